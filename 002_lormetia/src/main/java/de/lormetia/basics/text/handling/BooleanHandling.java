package de.lormetia.basics.text.handling;

/**
 * Wandelt Wahrheitswerte in Texte und zurück, etwa für Dateien und
 * Properties.
 */
public class BooleanHandling {

	/** Macht aus dem Wahrheitswert den Text "true" oder "false". */
	public static String booleanToString(boolean value) {
		return Boolean.toString(value);
	}

	/**
	 * Liest einen Wahrheitswert aus "true" oder "false" (ohne Rücksicht auf
	 * Groß- und Kleinschreibung). Jeder andere Text führt zu einer
	 * IllegalArgumentException.
	 */
	public static boolean stringToBoolean(String text) {
		// A null text throws a NullPointerException, not the IllegalArgumentException. Surrounding
		// spaces are not stripped, so " true" is rejected.
		if (text.equalsIgnoreCase("true")) {
			return true;
		}
		if (text.equalsIgnoreCase("false")) {
			return false;
		}
		throw new IllegalArgumentException("Der Text '" + text + "' ist weder 'true' noch 'false'.");
	}

}
