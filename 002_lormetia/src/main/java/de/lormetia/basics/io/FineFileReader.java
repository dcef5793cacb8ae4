package de.lormetia.basics.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Liest eine Textdatei in UTF-8 zeilenweise ein.
 */
public class FineFileReader {

	private final String filename;
	private final BufferedReader reader;

	/** Öffnet die Datei zum Lesen. */
	public FineFileReader(String filename) {
		this.filename = filename;
		try {
			reader = Files.newBufferedReader(Paths.get(filename), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht geöffnet werden.", e);
		}
	}

	/**
	 * Liest die nächste Zeile ohne den Zeilenumbruch. Am Ende der Datei wird
	 * null geliefert und die Datei geschlossen.
	 */
	public String readNextLine() {
		try {
			String line = reader.readLine();
			if (null == line) {
				reader.close();
			}
			return line;
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Lesen der Datei '" + filename + "'.", e);
		}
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

}
