package de.lormetia.basics.datetime.time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Eine unveränderliche Uhrzeit aus Stunde, Minute und Sekunde.
 */
public class ImmutualTime {

	/** Eine Uhrzeit der Form HH:MM:SS oder HH:MM, die Stunde auch einstellig. */
	private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");

	private final int hour;
	private final int minute;
	private final int second;

	/** Legt eine Uhrzeit aus Stunde, Minute und Sekunde an. */
	public ImmutualTime(int hour, int minute, int second) {
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	/**
	 * Liest eine Uhrzeit der Form HH:MM:SS oder HH:MM (dann mit Sekunde 0).
	 * Ist der Text keine gültige Uhrzeit zwischen 00:00:00 und 23:59:59, wird
	 * eine IllegalArgumentException geworfen, deren Meldung man dem Benutzer
	 * zeigen kann.
	 */
	public ImmutualTime(String timeAsString) {
		// Surrounding whitespace is ignored, and "7:05" reads as 07:05:00.
		Matcher matcher = TIME_PATTERN.matcher(timeAsString.strip());
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Die Uhrzeit '" + timeAsString
					+ "' hat nicht die Form HH:MM:SS oder HH:MM.");
		}
		hour = Integer.parseInt(matcher.group(1));
		minute = Integer.parseInt(matcher.group(2));
		second = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
		// The pattern allows only digits, so only upper bounds need checking.
		if (hour > 23 || minute > 59 || second > 59) {
			throw new IllegalArgumentException("Die Uhrzeit '" + timeAsString
					+ "' liegt nicht zwischen 00:00:00 und 23:59:59.");
		}
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	/** Liefert die Uhrzeit in der Form HH:MM:SS. */
	@Override
	public String toString() {
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

}
