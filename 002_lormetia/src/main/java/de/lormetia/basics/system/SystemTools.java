package de.lormetia.basics.system;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Helferlein für Angaben des Systems.
 */
public class SystemTools {

	/** Liefert das Heimatverzeichnis des Benutzers. */
	public static String getHomeDirectory() {
		return System.getProperty("user.home");
	}

	/**
	 * Lässt den aufrufenden Thread die angegebene Zeit ruhen. Wird er dabei
	 * unterbrochen, endet die Pause früher und die Unterbrechung bleibt für den
	 * Aufrufer sichtbar.
	 */
	public static void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException exception) {
			// The thrown exception clears the interrupt flag; setting it again lets the caller see
			// the interrupt.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Öffnet die Datei in dem Programm, das das System für ihre Art vorsieht (etwa eine
	 * HTML-Datei im Browser).
	 */
	public static void openInStandardProgram(String filename) {
		try {
			// Only IOException is wrapped. Desktop.getDesktop() throws
			// UnsupportedOperationException on systems without desktop support, and that passes
			// through unchanged.
			Desktop.getDesktop().open(new File(filename));
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht geöffnet werden.", e);
		}
	}
}
