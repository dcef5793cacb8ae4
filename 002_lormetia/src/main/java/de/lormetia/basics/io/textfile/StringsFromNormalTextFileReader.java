package de.lormetia.basics.io.textfile;

import de.lormetia.basics.io.Charset;

/**
 * Liest die Zeilen einer Textdatei aus dem Dateisystem ohne Kommentare ein.
 */
public class StringsFromNormalTextFileReader extends StringsFromTextFileReader {

	/**
	 * Konstruktor.
	 *
	 * @param filename
	 *            Der Name der Textdatei.
	 * @param charset
	 *            Der Zeichensatz der Textdatei.
	 * @param commentChar
	 *            Das Zeichen, ab dem der Rest einer Zeile ein Kommentar ist.
	 */
	public StringsFromNormalTextFileReader(String filename, Charset charset, String commentChar) {
		// Reading the whole file is left to FullNormalTextFileReader; commentChar goes to the
		// superclass, which per the doc above treats the rest of a line from that character on as
		// comment.
		super(new FullNormalTextFileReader(filename, charset), commentChar);
	}

}
