package de.lormetia.basics.logging;

/**
 * Schnittstelle für einen Logger, der in eine Logdatei schreibt.
 */
public interface Logger {

	/** Schreibt eine Nachricht ins Log. */
	void log(String message);

	/** Liefert den Namen der Logdatei. */
	String getLogFileName();

	/** Liefert die Nummer der zuletzt geschriebenen Zeile der Logdatei. */
	int getLastWrittenLineNumber();

}
