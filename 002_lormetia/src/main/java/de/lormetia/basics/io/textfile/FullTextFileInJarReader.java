package de.lormetia.basics.io.textfile;

import de.lormetia.basics.io.Charset;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Liest eine Textdatei, die im Jar (oder im Klassenpfad) liegt, vollständig
 * Zeile für Zeile. Ein relativer Pfad wird vom Paket der übergebenen Klasse aus
 * gesucht, ein Pfad mit "/" am Anfang von der Wurzel des Klassenpfades aus.
 */
public class FullTextFileInJarReader extends FullTextFileReader {

	private final Class<?> callerClass;

	public FullTextFileInJarReader(String path, Charset charset, Class<?> callerClass) {
		super(path, charset);
		this.callerClass = callerClass;
	}

	@Override
	protected BufferedReader openReader(Charset charset) throws IOException {
		// getResourceAsStream returns null instead of throwing, so a missing file becomes a
		// FileNotFoundException, which read() wraps.
		InputStream stream = callerClass.getResourceAsStream(getFilename());
		if (null == stream) {
			throw new FileNotFoundException("Die Datei '" + getFilename() + "' wurde neben der Klasse "
					+ callerClass.getName() + " nicht gefunden.");
		}
		// InputStreamReader replaces malformed input instead of failing, unlike the file-system
		// reader.
		return new BufferedReader(new InputStreamReader(stream, charset.getJavaCharset()));
	}

}
