package de.lormetia.basics.io;

import de.lormetia.basics.text.Text;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Schreibt eine Textdatei, ohne Angabe des Zeichensatzes in UTF-8. Eine
 * vorhandene Datei wird überschrieben.
 */
public class FineFileWriter implements Writer {

	private final String filename;
	private final BufferedWriter writer;

	/** Legt die Datei an (oder leert sie) und öffnet sie in UTF-8 zum Schreiben. */
	public FineFileWriter(String filename) {
		this(filename, Charset.UTF_8);
	}

	/**
	 * Legt die Datei an (oder leert sie) und öffnet sie im angegebenen
	 * Zeichensatz zum Schreiben.
	 */
	public FineFileWriter(String filename, Charset charset) {
		this.filename = filename;
		try {
			// The default options create or truncate, so an existing file is emptied here even if
			// nothing is written.
			writer = Files.newBufferedWriter(Paths.get(filename), charset.getJavaCharset());
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht zum Schreiben geöffnet werden.", e);
		}
	}

	/** Schreibt den Text ohne Zeilenumbruch. */
	public void write(String text) {
		try {
			// Output is buffered and may reach the file only on close.
			writer.write(text);
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Schreiben in die Datei '" + filename + "'.", e);
		}
	}

	/** Schreibt den Text und danach einen Zeilenumbruch. */
	@Override
	public void writeln(String text) {
		// The break is appended before writing, so text and break go out in one write call.
		write(text + Text.LINE_BREAK);
	}

	/** Schreibt einen Zeilenumbruch, also eine leere Zeile. */
	@Override
	public void writeln() {
		write(Text.LINE_BREAK);
	}

	/** Schreibt alle Zeilen, jede gefolgt von einem Zeilenumbruch. */
	@Override
	public void writeAllLines(Iterable<String> lines) {
		for (String line : lines) {
			writeln(line);
		}
	}

	/** Schließt die Datei. */
	@Override
	public void close() {
		try {
			// close flushes the buffer. Without it, text may be lost.
			writer.close();
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Schließen der Datei '" + filename + "'.", e);
		}
	}

}
