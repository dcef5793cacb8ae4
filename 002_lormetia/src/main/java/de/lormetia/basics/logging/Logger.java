package de.lormetia.basics.logging;

/**
 * Schnittstelle für einen Logger, der in eine Logdatei schreibt.
 */
public interface Logger {

	/** Schreibt eine Nachricht ins Log. */
	void log(String message);

	/**
	 * Schreibt eine Nachricht ins Log. Die Tiefe gibt an, wie viele Aufrufe
	 * über der Methode, die diese Methode aufruft, die Methode steht, die als
	 * Quelle der Nachricht festgehalten wird: bei 0 ist es der Aufrufer selbst,
	 * bei 1 dessen Aufrufer.
	 */
	void log(String message, int methodDepth);

	/** Liefert den Namen der Logdatei. */
	String getLogFileName();

	/** Liefert das Verzeichnis der Logdatei. */
	String getLogPath();

	/** Liefert die Nummer der zuletzt geschriebenen Zeile der Logdatei. */
	int getLastWrittenLineNumber();

}
