package de.lormetia.basics.datetime.date;

/**
 * Helferlein rund um Daten.
 */
public class DateHelper {

	/**
	 * Liest ein Datum der Form YYYYMMDD, etwa "20240315" für den 15.03.2024.
	 * Die Werte werden nicht auf Gültigkeit geprüft.
	 */
	public static ImmutualDate getDateFromYYYYMMDD(String yyyymmdd) {
		// The text needs at least eight characters, or a StringIndexOutOfBoundsException is
		// thrown; non-digits throw a NumberFormatException.
		int year = Integer.parseInt(yyyymmdd.substring(0, 4));
		int month = Integer.parseInt(yyyymmdd.substring(4, 6));
		int day = Integer.parseInt(yyyymmdd.substring(6, 8));
		return new ImmutualDate(day, month, year);
	}

}
