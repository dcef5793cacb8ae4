package de.lormetia.basics.io.textfile.dictionary.io.reader;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.textfile.StringsFromNormalTextFileReader;

/**
 * Liest aus einer Textdatei mit einfachem Textinhalt (UTF-8 oder ISO-8859-1)
 * das Wörterbuch ({@link Dictionary}) in eine {@link Dictionary}.
 */
public class DictionaryFromNormalTextFileReader extends DictionaryFromTextFileReader {

    /**
     * Lines starting with this character, after leading whitespace, are comments in the dictionary
     * file.
     */
    private static final String DEFAULT_COMMENT_CHARACTER = "#";

    /**
     * Standardzeichensatz UTF-8.
     */
    public DictionaryFromNormalTextFileReader(final String filename) {
	this(filename, Charset.UTF_8, DEFAULT_COMMENT_CHARACTER);
    }

    public DictionaryFromNormalTextFileReader(final String filename, final Charset charset) {
	this(filename, charset, DEFAULT_COMMENT_CHARACTER);
    }

    public DictionaryFromNormalTextFileReader(final String filename, final Charset charset,
	    final String commentCharacter) {
	// The line reader does file access, charset and lower-casing; parsing lives in the superclass.
	super(new StringsFromNormalTextFileReader(filename, charset, commentCharacter));
    }
}
