package de.lormetia.basics.io;

/**
 * Schnittstelle für das zeilenweise Lesen einer Textdatei.
 */
public interface Reader {

	/**
	 * Liest die nächste Zeile ohne den Zeilenumbruch. Am Ende der Datei wird
	 * null geliefert.
	 */
	String readNextLine();

	/** Liefert die Nummer der zuletzt gelesenen Zeile (ab 1, vor dem Lesen 0). */
	int getLineNumber();

	/** Schließt die Datei. */
	void close();

}
