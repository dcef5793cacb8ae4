package de.lormetia.basics.system;

/**
 * Helferlein für Angaben des Systems.
 */
public class SystemTools {

	/** Liefert das Heimatverzeichnis des Benutzers. */
	public static String getHomeDirectory() {
		return System.getProperty("user.home");
	}

}
