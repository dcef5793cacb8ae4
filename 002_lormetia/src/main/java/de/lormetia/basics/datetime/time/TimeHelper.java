package de.lormetia.basics.datetime.time;

/**
 * Helferlein zum Umrechnen von Zeitdauern.
 */
public class TimeHelper {

	/**
	 * Wandelt Sekunden in die Form MM:SS, etwa 90 in "01:30". Mehr als 99
	 * Minuten werden dreistellig.
	 */
	public static String secondsToMinutesSeconds(int seconds) {
		// Negative input gives mixed signs: -90 becomes "-1:-30".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Wandelt Sekunden in die Form HH:MM:SS, etwa 90 in "00:01:30". Mehr als
	 * 99 Stunden werden dreistellig.
	 */
	public static String secondsToHoursMinutesSeconds(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	/**
	 * Liest eine Dauer der Form HH:MM:SS (die Stunden auch mehrstellig) und
	 * liefert sie in Sekunden, etwa 90 zu "00:01:30".
	 */
	public static long hoursMinutesSecondsToSeconds(String hoursMinutesSeconds) {
		// Minutes and seconds are not limited to 59, so "00:90:00" gives 5400; negative parts are
		// accepted too.
		String[] parts = hoursMinutesSeconds.strip().split(":");
		if (parts.length != 3) {
			throw new IllegalArgumentException("Die Dauer '" + hoursMinutesSeconds
					+ "' hat nicht die Form HH:MM:SS.");
		}
		long hours = Long.parseLong(parts[0]);
		long minutes = Long.parseLong(parts[1]);
		long seconds = Long.parseLong(parts[2]);
		return hours * 3600 + minutes * 60 + seconds;
	}

}
