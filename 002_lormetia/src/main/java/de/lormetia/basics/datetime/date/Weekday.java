package de.lormetia.basics.datetime.date;

/**
 * Die Wochentage, beginnend mit Montag (Code 1) bis Sonntag (Code 7).
 */
public enum Weekday {

	/**
	 * DateCalculations indexes values() with Monday first, so each code must equal the ordinal
	 * plus one.
	 */
	MONDAY(1),
	TUESDAY(2),
	WEDNESDAY(3),
	THURSDAY(4),
	FRIDAY(5),
	SATURDAY(6),
	SUNDAY(7);

	private final int dayCode;

	private Weekday(int dayCode) {
		this.dayCode = dayCode;
	}

	/** Liefert die Nummer des Tages in der Woche, Montag ist 1, Sonntag 7. */
	public int getDayCode() {
		return dayCode;
	}

}
