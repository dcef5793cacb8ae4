package de.lormetia.basics.datetime;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.datetime.time.ImmutualTime;

import java.time.LocalDateTime;

/**
 * Ein unveränderlicher Zeitpunkt aus Datum und Uhrzeit.
 */
public class DateAndTime {

	private static final int SECONDS_PER_DAY = 24 * 60 * 60;

	private final ImmutualDate date;
	private final ImmutualTime time;

	/** Erzeugt Datum und Uhrzeit von jetzt. */
	public DateAndTime() {
		this(LocalDateTime.now());
	}

	/* Datum und Uhrzeit stammen aus demselben Moment, auch kurz vor Mitternacht. */
	private DateAndTime(LocalDateTime moment) {
		this(new ImmutualDate(moment.getDayOfMonth(), moment.getMonthValue(), moment.getYear()),
				new ImmutualTime(moment.getHour(), moment.getMinute(), moment.getSecond()));
	}

	/** Legt einen Zeitpunkt aus Datum und Uhrzeit an. */
	public DateAndTime(ImmutualDate date, ImmutualTime time) {
		this.date = date;
		this.time = time;
	}

	public ImmutualDate getDate() {
		return date;
	}

	public ImmutualTime getTime() {
		return time;
	}

	/**
	 * Wie viele Sekunden liegt der andere Zeitpunkt nach diesem? Liegt er
	 * davor, ist das Ergebnis negativ.
	 */
	public long difference(DateAndTime otherDateAndTime) {
		long days = date.difference(otherDateAndTime.date);
		// Example: from 23:00 to 01:00 the next day gives 1 * 86400 + 3600 - 82800 = 7200 seconds.
		return days * SECONDS_PER_DAY + otherDateAndTime.secondsOfDay() - secondsOfDay();
	}

	/**
	 * Erzeugt den um die Minuten (auch negativ) verschobenen Zeitpunkt, wobei
	 * über Mitternacht hinweg das Datum mitgezählt wird.
	 */
	public DateAndTime addMinutes(int minutes) {
		// The 60L keeps large minute counts from overflowing int.
		long seconds = secondsOfDay() + minutes * 60L;
		// floorDiv and floorMod carry negative values into the day before: 00:10 minus 20 minutes
		// gives -600 seconds, which is day -1 at 85800 seconds, 23:50:00.
		int days = (int) Math.floorDiv(seconds, SECONDS_PER_DAY);
		int secondsOfNewDay = Math.floorMod(seconds, SECONDS_PER_DAY);
		ImmutualTime newTime = new ImmutualTime(secondsOfNewDay / 3600, (secondsOfNewDay / 60) % 60,
				secondsOfNewDay % 60);
		return new DateAndTime(date.addDays(days), newTime);
	}

	/** Erzeugt denselben Zeitpunkt mit null Sekunden. */
	public DateAndTime setSecondsToZero() {
		return new DateAndTime(date, new ImmutualTime(time.getHour(), time.getMinute(), 0));
	}

	private int secondsOfDay() {
		return time.getHour() * 3600 + time.getMinute() * 60 + time.getSecond();
	}

	/** Liefert den Zeitpunkt in der Form DD.MM.YYYY HH:MM:SS. */
	@Override
	public String toString() {
		return date + " " + time;
	}

}
