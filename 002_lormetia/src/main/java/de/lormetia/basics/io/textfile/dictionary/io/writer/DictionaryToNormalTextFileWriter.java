package de.lormetia.basics.io.textfile.dictionary.io.writer;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.textfile.dictionary.Dictionary;

/**
 * Schreibt einen {@link Dictionary} und deren Kommentar in eine einfache
 * Textdatei.
 */
public class DictionaryToNormalTextFileWriter {

    public static void writeDictionary(final String filename, final Charset charset, final Dictionary dictionary) {
	// A comment header goes first, so reading the file back skips it as a comment line.
	FileHelper.writeTextToFile("# Automatisch erzeugtes Wörterbuch\n\n" + dictionary.createDescription(), filename,
		charset);
    }
}
