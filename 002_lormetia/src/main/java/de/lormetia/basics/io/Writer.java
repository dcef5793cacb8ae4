package de.lormetia.basics.io;

/**
 * Schnittstelle für das zeilenweise Schreiben einer Textdatei.
 */
public interface Writer {

	/** Schreibt den Text und danach einen Zeilenumbruch. */
	void writeln(String text);

	/** Schreibt einen Zeilenumbruch, also eine leere Zeile. */
	void writeln();

	/** Schreibt alle Zeilen, jede gefolgt von einem Zeilenumbruch. */
	void writeAllLines(Iterable<String> lines);

	/** Schließt die Datei. */
	void close();

}
