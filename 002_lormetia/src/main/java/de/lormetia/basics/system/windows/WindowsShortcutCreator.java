/*
 * Builds a Windows shortcut (.lnk) by generating a short VBScript that calls WScript.Shell's
 * CreateShortcut, writing it to a temporary file, running it with wscript and then deleting it.
 * The constructor fixes the target file, and createDesktopShortcut or createShortcutAtGivenPath
 * must set the link path before create runs; setIcon and setWorkingDirectory are optional. create
 * checks the paths and assembles the script, and any optional setting left blank is left out of
 * the script.
 */
package de.lormetia.basics.system.windows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WindowsShortcutCreator {
	
	private final File sourceFile;
	private String linkFilename;
	private String iconFilename;
	private String workingDirectory;
	
	public WindowsShortcutCreator(final String sourceFilename) {
		sourceFile = new File(sourceFilename);
		// Empty strings mean "not set": create tests isBlank, so empty or whitespace-only values
		// skip the icon and working-directory lines.
		iconFilename = "";
		workingDirectory = "";
	}
	
	public void createDesktopShortcut(final String filename) {
		final String linkFilename = createDesktopLinkPath(filename);
		createShortcutAtGivenPath(linkFilename);
	}
	
	private static String createDesktopLinkPath(final String filename) {
		return System.getProperty("user.home") + "\\Desktop\\" + filename;
	}

	/**
	 * Only records the path; nothing is written to disk until create runs.
	 */
	public void createShortcutAtGivenPath(final String linkFilename) {
		this.linkFilename = linkFilename;
	}

	public void setIcon(final String iconFilename) {
		this.iconFilename = iconFilename;
	}
	
	public void setWorkingDirectory(final String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public void create() {
		// Both checks run before any script is built, so a missing target or a name without ".lnk"
		// throws a RuntimeException and no temporary file is created.
		checkSourceFileExists();
		checkLinkFilenameEndsWithLnk();
		final StringBuilder builder = new StringBuilder();
		builder.append("Set wsObj = WScript.CreateObject(\"WScript.shell\")\n");
		// Each value is placed inside a VBScript double-quoted string literal.
		builder.append("scPath = \"" + linkFilename + "\"\n");
		builder.append("Set scObj = wsObj.CreateShortcut(scPath)\n");
		// A relative source name resolves against the JVM's working directory, so the shortcut
		// always gets an absolute target.
		final String absolutePath = sourceFile.getAbsolutePath();
		builder.append("\tscObj.TargetPath = \"" + absolutePath + "\"\n");
		if (!iconFilename.isBlank()) {
			final File iconFile = new File(iconFilename);
			if (!iconFile.exists()) {
				throw new RuntimeException("Der Pfad " + iconFile.getAbsolutePath() + " existiert nicht.");
			}
			final String iconAbsolutePath = iconFile.getAbsolutePath();
			builder.append("\tscObj.IconLocation = \"" + iconAbsolutePath + "\"\n");
		}
		if (!workingDirectory.isBlank()) {
			final File workingDirectoryFile = new File(workingDirectory);
			// isDirectory is false both for a missing path and for a regular file, so either case
			// throws.
			if (!workingDirectoryFile.isDirectory()) {
				throw new RuntimeException("Das Verzeichnis " + workingDirectoryFile.getAbsolutePath() + " existiert nicht.");
			}
			final String workingDirectoryAbsolutePath = workingDirectoryFile.getAbsolutePath();
			builder.append("\tscObj.WorkingDirectory = \"" + workingDirectoryAbsolutePath + "\"\n");
		}
		// Save is what writes the .lnk file; the property assignments above only configure the
		// in-memory shortcut object.
		builder.append("scObj.Save\n");
		createRunAndDeleteVbs(builder.toString());
	}
	
	private void checkSourceFileExists() {
		if (!sourceFile.exists()) {
			throw new RuntimeException("Der Pfad " + sourceFile.getAbsolutePath() + " existiert nicht.");
		}
	}

	private void checkLinkFilenameEndsWithLnk() {
		if (!linkFilename.endsWith(".lnk")) {
			throw new RuntimeException("Der Dateiname der Verknüppfung muss auf '.lnk' enden.");
		}
	}
	
	private void createRunAndDeleteVbs(final String vbsCode) {
		try {
			tryToCreateRunAndDeleteVbs(vbsCode);
		}
		catch (final Exception e) {
			// Wraps any failure together with the full script text; the temporary file can remain
			// because deletion is only reached when writing and running succeed.
			throw new RuntimeException("Beim Versuch VBS-Code in eine temporäre Datei zu schreiben und auszuführen, trat ein Problem auf."
					+ "\n\tvbsCode: \n" + vbsCode + "\n\tMeldung: " + e.getMessage()
					+ "\nMöglicherweise ist die temporär angelegte Datei mit dem VBS-Code noch vorhanden.\n");
		}
	}

	private void tryToCreateRunAndDeleteVbs(final String vbsCode) throws IOException, InterruptedException {
		final File file = File.createTempFile("verknuepfung_anlegen_", ".vbs");
		final FileWriter writer = new FileWriter(file);
		writer.write(vbsCode);
		writer.close();
		// waitFor blocks until wscript exits, so the file is deleted only after the script has
		// run; the process exit code is not checked.
		Runtime.getRuntime().exec("wscript \"" + file.getAbsolutePath() + "\"").waitFor();
		// A failed delete only prints a warning and does not throw.
		if (!file.delete()) {
			System.err.println("Warnung: Die temporär angelegte Datei '" + file.getAbsolutePath() + "' konnte nicht gelöscht werden.");
		}
	}
}
