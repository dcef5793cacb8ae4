package de.lormetia.basics.debug;

/**
 * Prüft Zusicherungen und wirft bei einer Verletzung eine
 * IllegalArgumentException.
 */
public class Assure {

	/** Stellt sicher, dass die Zahl mindestens minimum ist. */
	public static void isAtLeast(int number, int minimum) {
		if (number < minimum) {
			throw new IllegalArgumentException("Die Zahl " + number + " ist kleiner als " + minimum + ".");
		}
	}

}
