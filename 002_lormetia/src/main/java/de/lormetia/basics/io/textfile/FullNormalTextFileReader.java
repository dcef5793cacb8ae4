/*
 * Supplies the file-system source for FullTextFileReader, whose read() calls openReader once per
 * read, opening the stored filename with the given charset and closing it afterwards.
 */
package de.lormetia.basics.io.textfile;

import de.lormetia.basics.io.Charset;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Liest eine Textdatei aus dem Dateisystem vollständig Zeile für Zeile.
 */
public class FullNormalTextFileReader extends FullTextFileReader {

	public FullNormalTextFileReader(String filename, Charset charset) {
		super(filename, charset);
	}

	@Override
	protected BufferedReader openReader(Charset charset) throws IOException {
		// A missing file makes Files.newBufferedReader throw an IOException, which read() wraps in
		// an UncheckedIOException.
		return Files.newBufferedReader(Paths.get(getFilename()), charset.getJavaCharset());
	}

}
