package de.lormetia.basics.io;

import de.lormetia.basics.text.Text;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Schreibt eine Textdatei in UTF-8. Eine vorhandene Datei wird überschrieben.
 */
public class FineFileWriter {

	private final String filename;
	private final BufferedWriter writer;

	/** Legt die Datei an (oder leert sie) und öffnet sie zum Schreiben. */
	public FineFileWriter(String filename) {
		this.filename = filename;
		try {
			writer = Files.newBufferedWriter(Paths.get(filename), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht zum Schreiben geöffnet werden.", e);
		}
	}

	/** Schreibt den Text ohne Zeilenumbruch. */
	public void write(String text) {
		try {
			writer.write(text);
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Schreiben in die Datei '" + filename + "'.", e);
		}
	}

	/** Schreibt den Text und danach einen Zeilenumbruch. */
	public void writeln(String text) {
		write(text + Text.LINE_BREAK);
	}

	/** Schließt die Datei. */
	public void close() {
		try {
			writer.close();
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Schließen der Datei '" + filename + "'.", e);
		}
	}

}
