/*
 * Checks the date arithmetic of ImmutualDate: differences in days, adding days across month, year
 * and leap-day boundaries, leap-year detection, parsing of "day.month.year" text and the
 * no-argument constructor as today's date. It also checks that Version.isNewerThan compares dotted
 * version numbers part by part.
 */
package de.lormetia.basics.datetime.date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.version.Version;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * Datumsrechnung, nach der der Trainer seine Abfragen zeitlich einordnet, und der Vergleich von
 * Versionsnummern.
 */
class ImmutualDateTest {

	@Test
	void daysAreCountedAcrossMonthsYearsAndLeapDays() {
		ImmutualDate date = new ImmutualDate("20.02.2011");
		assertEquals(1, date.difference(new ImmutualDate("21.02.2011")));
		assertEquals(-1, new ImmutualDate("21.02.2011").difference(date));
		// 2024 is a leap year, so 01.01.2024 to 01.01.2025 passes 29 February and counts 366 days;
		// from 01.03.2024 the leap day is already behind, giving 365.
		assertEquals(366, new ImmutualDate("01.01.2024").difference(new ImmutualDate("01.01.2025")));
		assertEquals(365, new ImmutualDate("01.03.2024").difference(new ImmutualDate("01.03.2025")));
		assertEquals(new ImmutualDate("01.03.2024"), new ImmutualDate("28.02.2024").addDays(2));
		assertEquals(new ImmutualDate("29.02.2024"), new ImmutualDate("01.03.2024").addDays(-1));
		assertEquals("01.01.2025", new ImmutualDate("31.12.2024").addDays(1).toString());
	}

	@Test
	void leapYearsFollowTheGregorianRule() {
		assertTrue(new ImmutualDate("01.01.2024").isLeapYear());
		assertTrue(new ImmutualDate("01.01.2000").isLeapYear());
		// 1900 is divisible by 100 but not by 400, so it is no leap year, while 2000 is divisible
		// by 400 and is one.
		assertFalse(new ImmutualDate("01.01.1900").isLeapYear());
		assertFalse(new ImmutualDate("01.01.2023").isLeapYear());
	}

	@Test
	void datesAreParsedAndTodayIsToday() {
		// Day and month with one digit are accepted; toString pads them back to two digits.
		ImmutualDate date = new ImmutualDate("5.1.2015");
		assertEquals(5, date.getDay());
		assertEquals(1, date.getMonth());
		assertEquals(2015, date.getYear());
		assertEquals("05.01.2015", date.toString());
		LocalDate today = LocalDate.now();
		assertEquals(new ImmutualDate(today.getDayOfMonth(), today.getMonthValue(), today.getYear()),
				new ImmutualDate());
	}

	@Test
	void versionNumbersAreComparedPartByPart() {
		// Parts are compared as numbers, not as text: 12 beats 9 in the third part although "12"
		// sorts before "9" as a string.
		assertTrue(version("0.06.12").isNewerThan(version("0.06.9")));
		assertTrue(version("1.0").isNewerThan(version("0.99.99")));
		assertTrue(version("0.06.1").isNewerThan(version("0.06")));
		assertFalse(version("0.06.9").isNewerThan(version("0.06.12")));
		assertFalse(version("0.06.12").isNewerThan(version("0.06.12")));
	}

	private static Version version(String number) {
		// Every version here gets the same second argument, so only the number decides the
		// comparison.
		return new Version(number, "interessiert nicht");
	}
}
