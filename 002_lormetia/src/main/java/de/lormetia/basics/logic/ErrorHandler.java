package de.lormetia.basics.logic;

/**
 * Schnittstelle für den Umgang mit Warnungen und Fehlern.
 */
public interface ErrorHandler {

	/** Meldet eine Warnung. */
	void warning(String warning);

	/** Meldet einen Fehler. */
	void error(String error);

	/** Meldet einen Fehler mit der Ausnahme, die ihn ausgelöst hat. */
	void error(String error, Exception exception);

}
