package de.lormetia.basics.datetime;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Erzeugt Zeitstempel.
 */
public class Timestamp {

	/** Ohne Doppelpunkte, damit der Zeitstempel auch in Dateinamen taugt. */
	private static final DateTimeFormatter FULL_TIMESTAMP_FORMAT =
			DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

	/** Der reguläre Ausdruck für einen Zeitstempel aus fullTimestamp(). */
	public static final String FULL_TIMESTAMP_REGEX = "\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}";

	/**
	 * The pattern checks only digit counts, so values such as 9999-99-99 match as well.
	 */
	private static final Pattern FULL_TIMESTAMP_PATTERN = Pattern.compile(FULL_TIMESTAMP_REGEX);

	/** Erzeugt einen Zeitstempel der aktuellen Zeit in der Form 2024-01-31_13-45-07. */
	public static String fullTimestamp() {
		return LocalDateTime.now().format(FULL_TIMESTAMP_FORMAT);
	}

	/**
	 * Ersetzt den (letzten) Zeitstempel im Namen durch einen der aktuellen Zeit.
	 * Enthält der Name keinen Zeitstempel, wird eine Ausnahme geworfen.
	 */
	public static String switchDateTimePartInName(String name) {
		Matcher matcher = FULL_TIMESTAMP_PATTERN.matcher(name);
		int start = -1;
		int end = -1;
		// The loop keeps the last match, so only the final timestamp in the name is replaced.
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();
		}
		if (start < 0) {
			throw new IllegalArgumentException("Der Name '" + name + "' enthält keinen Zeitstempel.");
		}
		// Text around the stamp is kept: "log_2024-01-31_13-45-07.txt" becomes "log_" plus the
		// current stamp plus ".txt".
		return name.substring(0, start) + fullTimestamp() + name.substring(end);
	}

}
