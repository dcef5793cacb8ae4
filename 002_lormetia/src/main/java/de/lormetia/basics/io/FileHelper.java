package de.lormetia.basics.io;

import de.lormetia.basics.system.SystemTools;

import java.io.File;

/**
 * Helferlein für den Umgang mit Dateien und Verzeichnissen.
 */
public class FileHelper {

	/**
	 * Liefert den Pfad des Verzeichnisses mit dem Namen directoryName im
	 * Heimatverzeichnis des Benutzers. Gibt es das Verzeichnis noch nicht, wird
	 * es angelegt.
	 */
	public static String getAndPerhapsCreateDirectoryAtHome(String directoryName) {
		File directory = new File(SystemTools.getHomeDirectory(), directoryName);
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new RuntimeException("Das Verzeichnis '" + directory.getPath()
					+ "' konnte nicht angelegt werden.");
		}
		return directory.getPath();
	}

}
