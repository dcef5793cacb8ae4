package de.lormetia.basics.datetime;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Erzeugt Zeitstempel.
 */
public class Timestamp {

	/** Ohne Doppelpunkte, damit der Zeitstempel auch in Dateinamen taugt. */
	private static final DateTimeFormatter FULL_TIMESTAMP_FORMAT =
			DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

	/** Erzeugt einen Zeitstempel der aktuellen Zeit in der Form 2024-01-31_13-45-07. */
	public static String fullTimestamp() {
		return LocalDateTime.now().format(FULL_TIMESTAMP_FORMAT);
	}

}
