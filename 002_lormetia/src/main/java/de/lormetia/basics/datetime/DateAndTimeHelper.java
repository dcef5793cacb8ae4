package de.lormetia.basics.datetime;

/**
 * Helferlein rund um Datum und Uhrzeit.
 */
public class DateAndTimeHelper {

	/** Liefert Datum und Uhrzeit von jetzt in der Form DD.MM.YYYY HH:MM:SS. */
	public static String now() {
		// Each call reads the clock anew, taking date and time from the same moment.
		return new DateAndTime().toString();
	}

}
