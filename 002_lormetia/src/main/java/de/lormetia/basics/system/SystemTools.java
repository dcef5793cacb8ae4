package de.lormetia.basics.system;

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
			Thread.currentThread().interrupt();
		}
	}

}
