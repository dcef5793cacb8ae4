package de.lormetia.basics.datetime.time.watch;

/**
 * Basis für Uhren, die eine Zeit in der Form HH:MM:SS anzeigen.
 */
public abstract class WatchBase {

	/** Liefert die Zeit der Uhr in der Form HH:MM:SS. */
	public abstract String getTime();

	/**
	 * Wandelt Millisekunden in die Form HH:MM:SS. Angefangene Sekunden zählen
	 * nicht, mehr als 99 Stunden werden dreistellig.
	 */
	protected static String millisToTime(long millis) {
		long seconds = millis / 1000;
		// Hours do not wrap at 24. For example, 90061000 ms gives 25:01:01.
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

}
