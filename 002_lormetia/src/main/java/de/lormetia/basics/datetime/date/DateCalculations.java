package de.lormetia.basics.datetime.date;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Berechnungen rund um Daten des gregorianischen Kalenders.
 */
public class DateCalculations {

	/** Ein Datum der Form DD.MM.YYYY, Tag und Monat auch einstellig. */
	private static final Pattern GERMAN_DATE_PATTERN = Pattern.compile(
			"(\\d{1,2})\\.(\\d{1,2})\\.(\\d{4})");

	/**
	 * Die Form von java.util.Date.toString(), etwa
	 * "Wed Jan 31 13:45:07 CET 2024". Die Zeitzone kann auch die Form
	 * "GMT+01:00" haben.
	 */
	private static final Pattern JAVA_DATE_PATTERN = Pattern.compile(
			"[A-Z][a-z]{2} ([A-Z][a-z]{2}) (\\d{1,2}) \\d{2}:\\d{2}:\\d{2} \\S+ (\\d{4,})");

	/** Die englischen Monatskürzel, die Date.toString() verwendet. */
	private static final List<String> ENGLISH_MONTH_ABBREVIATIONS = List.of("Jan", "Feb", "Mar",
			"Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");

	/**
	 * Liest ein Datum der Form DD.MM.YYYY oder in der Form von
	 * java.util.Date.toString(). Die Werte werden nicht auf Gültigkeit geprüft.
	 */
	public static ImmutualDate parseDate(String dateAsString) {
		// Both patterns use matches, so after trimming the whole text must fit one of them.
		String trimmed = dateAsString.trim();

		Matcher germanMatcher = GERMAN_DATE_PATTERN.matcher(trimmed);
		if (germanMatcher.matches()) {
			return new ImmutualDate(Integer.parseInt(germanMatcher.group(1)),
					Integer.parseInt(germanMatcher.group(2)),
					Integer.parseInt(germanMatcher.group(3)));
		}

		Matcher javaMatcher = JAVA_DATE_PATTERN.matcher(trimmed);
		if (javaMatcher.matches()) {
			// An unknown abbreviation gives indexOf -1 and so month 0, which falls through to the
			// exception.
			int month = ENGLISH_MONTH_ABBREVIATIONS.indexOf(javaMatcher.group(1)) + 1;
			if (month > 0) {
				return new ImmutualDate(Integer.parseInt(javaMatcher.group(2)), month,
						Integer.parseInt(javaMatcher.group(3)));
			}
		}

		throw new IllegalArgumentException("Das Datum '" + dateAsString + "' kann nicht gelesen werden.");
	}

	/** Gibt an, ob das Jahr ein Schaltjahr ist. */
	public static boolean isLeapYear(int year) {
		// 1900 is not a leap year, but 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** Liefert die Anzahl der Tage des Monats (1 bis 12) im angegebenen Jahr. */
	public static int monthDays(int month, int year) {
		switch (month) {
		case 1: case 3: case 5: case 7: case 8: case 10: case 12:
			return 31;
		case 4: case 6: case 9: case 11:
			return 30;
		case 2:
			return isLeapYear(year) ? 29 : 28;
		default:
			// Only months 1 to 12 are accepted.
			throw new IllegalArgumentException("Monat " + month + " im falschen Bereich!");
		}
	}

	/**
	 * Ermittelt den Wochentag eines Datums (Verfahren nach Sakamoto). Der Monat
	 * muss zwischen 1 und 12 liegen, ein Tag außerhalb des Monats wird
	 * weitergezählt.
	 */
	public static Weekday dayOfTheWeek(int day, int month, int year) {
		int[] monthOffsets = { 0, 3, 2, 5, 0, 3, 5, 1, 4, 6, 2, 4 };
		// January and February count toward the previous year, so the leap day falls at the end of
		// that year; the offset table assumes this.
		int shiftedYear = month < 3 ? year - 1 : year;
		// Hier ist 0 der Sonntag, 1 der Montag usw.
		int dayIndex = Math.floorMod(shiftedYear + Math.floorDiv(shiftedYear, 4)
				- Math.floorDiv(shiftedYear, 100) + Math.floorDiv(shiftedYear, 400)
				+ monthOffsets[month - 1] + day, 7);
		// Example: 1.1.2024 gives 2023 + 505 - 20 + 5 + 0 + 1 = 2514, and 2514 mod 7 = 1, which is
		// Monday.
		return dayIndex == 0 ? Weekday.SUNDAY : Weekday.values()[dayIndex - 1];
	}

	/**
	 * Berechnet den Ostersonntag des Jahres im gregorianischen Kalender (nach
	 * der Gaußschen Osterformel in der Form von Meeus, Jones und Butcher).
	 */
	public static ImmutualDate calculateEasterSunday(int year) {
		int a = year % 19;
		int b = year / 100;
		int c = year % 100;
		int d = b / 4;
		int e = b % 4;
		int f = (b + 8) / 25;
		int g = (b - f + 1) / 3;
		int h = (19 * a + b - d - g + 15) % 30;
		int i = c / 4;
		int k = c % 4;
		int l = (32 + 2 * e + 2 * i - h - k) % 7;
		int m = (a + 11 * h + 22 * l) / 451;
		// Example for 2024: h = 4 and l = 5, so 123 / 31 = 3 and 123 % 31 + 1 = 31, which is 31
		// March.
		int month = (h + l - 7 * m + 114) / 31;
		int day = ((h + l - 7 * m + 114) % 31) + 1;
		return new ImmutualDate(day, month, year);
	}

}
