package de.lormetia.basics.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Liest eine Textdatei zeilenweise ein, ohne Angabe des Zeichensatzes in UTF-8.
 */
public class FineFileReader implements Reader {

	private final String filename;
	private final BufferedReader reader;
	private int lineNumber;

	/** Öffnet die Datei in UTF-8 zum Lesen. */
	public FineFileReader(String filename) {
		this(filename, Charset.UTF_8);
	}

	/** Öffnet die Datei im angegebenen Zeichensatz zum Lesen. */
	public FineFileReader(String filename, Charset charset) {
		this.filename = filename;
		lineNumber = 0;
		try {
			// The file stays open from here on, so the owner must either read to the end or call
			// close.
			reader = Files.newBufferedReader(Paths.get(filename), charset.getJavaCharset());
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht geöffnet werden.", e);
		}
	}

	/**
	 * Liest die nächste Zeile ohne den Zeilenumbruch. Am Ende der Datei wird
	 * null geliefert und die Datei geschlossen.
	 */
	@Override
	public String readNextLine() {
		try {
			String line = reader.readLine();
			if (null == line) {
				// Closing at end of file means a caller who reads until null needs no close. A
				// further call then throws, because the reader is closed.
				reader.close();
			} else {
				// Only real lines are counted, so at the end the number stays at the last line.
				lineNumber++;
			}
			return line;
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Lesen der Datei '" + filename + "'.", e);
		}
	}

	/** Liefert die Nummer der zuletzt gelesenen Zeile (ab 1, vor dem Lesen 0). */
	@Override
	public int getLineNumber() {
		return lineNumber;
	}

	/** Liest alle (übrigen) Zeilen der Datei in eine Liste ein. */
	public List<String> readFileToListOfStrings() {
		List<String> lines = new ArrayList<>();
		String line;
		while (null != (line = readNextLine())) {
			lines.add(line);
		}
		return lines;
	}

	/**
	 * Schließt die Datei. Das ist auch dann erlaubt, wenn sie am Ende schon
	 * geschlossen wurde.
	 */
	@Override
	public void close() {
		try {
			// Closing a BufferedReader twice does nothing the second time, so this is safe after
			// the automatic close.
			reader.close();
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Schließen der Datei '" + filename + "'.", e);
		}
	}

}
