package de.lormetia.basics.io.textfile;

import de.lormetia.basics.io.Charset;

/**
 * Liest die Zeilen einer Textdatei, die im Jar neben einer Klasse liegt, ohne
 * Kommentare ein.
 */
public class StringsFromTextFileInJarReader extends StringsFromTextFileReader {

	/**
	 * Konstruktor.
	 *
	 * @param path
	 *            Der Pfad der Datei, relativ zum Paket von callerClass.
	 * @param charset
	 *            Der Zeichensatz der Textdatei.
	 * @param callerClass
	 *            Die Klasse, neben der die Datei liegt.
	 * @param commentChar
	 *            Das Zeichen, ab dem der Rest einer Zeile ein Kommentar ist.
	 */
	public StringsFromTextFileInJarReader(String path, Charset charset, Class<?> callerClass,
			String commentChar) {
		// The path is resolved relative to the package of callerClass, so the same path names
		// different files for callers in different packages.
		super(new FullTextFileInJarReader(path, charset, callerClass), commentChar);
	}

}
