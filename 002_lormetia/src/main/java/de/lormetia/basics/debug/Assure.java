package de.lormetia.basics.debug;

import java.util.Collection;

/**
 * Prüft Zusicherungen und wirft bei einer Verletzung eine
 * IllegalArgumentException.
 */
public class Assure {

	/** Stellt sicher, dass das Objekt nicht null ist; die Beschreibung nennt es. */
	public static void notNull(String description, Object object) {
		if (object == null) {
			throw new IllegalArgumentException(description + " ist null.");
		}
	}

	/** Stellt sicher, dass die Zahl mindestens minimum ist. */
	public static void isAtLeast(int number, int minimum) {
		if (number < minimum) {
			throw new IllegalArgumentException("Die Zahl " + number + " ist kleiner als " + minimum + ".");
		}
	}

	/** Stellt sicher, dass die Zahl größer als 0 ist. */
	public static void isPositive(long number) {
		// Zero counts as a violation here, unlike isAtLeast(number, 0).
		if (number <= 0) {
			throw new IllegalArgumentException("Die Zahl " + number + " ist nicht positiv.");
		}
	}

	/** Stellt sicher, dass der Wert falsch ist. */
	public static void isFalse(boolean value) {
		if (value) {
			throw new IllegalArgumentException("Der Wert ist wahr, erwartet war falsch.");
		}
	}

	/** Stellt sicher, dass der Text weder null noch leer ist; die Beschreibung nennt ihn. */
	public static void notEmpty(String description, String text) {
		// null and "" give the same message. A text of only spaces passes.
		if (text == null || text.isEmpty()) {
			throw new IllegalArgumentException(description + " ist leer.");
		}
	}

	/** Stellt sicher, dass die Sammlung weder null noch leer ist. */
	public static void notEmpty(Collection<?> collection) {
		// A null collection is reported with the same message as an empty one.
		if (collection == null || collection.isEmpty()) {
			throw new IllegalArgumentException("Die Sammlung ist leer.");
		}
	}

}
