/*
 * Looks for the 7-Zip executable in three steps: first the given path, then automatic detection,
 * then a file chooser that opens in the home directory. Each step runs only if the path so far is
 * empty or not an existing file.
 */
package de.lormetia.swing.sevenzip;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.zip.sevenzip.SevenZipPathDeterminer;
import de.lormetia.basics.system.SystemTools;
import de.lormetia.swing.ui.GuiTools;

/**
 * Diese Klasse enthält Werkzeuge rund um das Programm 7zip.
 */
public class SevenZipTools {
	
	public static String determine7ZipPath( String alreadyKnownPath ) {
		String path = alreadyKnownPath;
		// The given path must not be null, because isEmpty is called on it directly.
		if ( path.isEmpty() || ( ! FileHelper.isFile( path ) ) ) {
			path = SevenZipPathDeterminer.determine7zipPath();
		}
		if ( path.isEmpty() || ( ! FileHelper.isFile( path ) ) ) {
			path = GuiTools.openFileWithExtension( "Bitte wählen sie die Datei 7zip.exe aus dem installierten Programm 7zip aus.", ".exe", SystemTools.getHomeDirectory() );
			if ( path.isEmpty() || ( ! FileHelper.isFile( path ) ) ) {
				// An empty string tells the caller that no usable file was found, not even through
				// the dialog.
				path = "";
			}
		}
		return path;
	}
}
