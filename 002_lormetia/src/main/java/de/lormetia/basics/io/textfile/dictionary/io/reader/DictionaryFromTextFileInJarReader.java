package de.lormetia.basics.io.textfile.dictionary.io.reader;

import de.lormetia.basics.caller.CallerDeterminer;
import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.textfile.StringsFromTextFileInJarReader;

/**
 * Liest aus einer im JAR mitgelieferten Textdatei mit einfachem Textinhalt
 * (UTF-8 oder ISO-8859-1) das Wörterbuch ({@link Dictionary}) in eine
 * {@link Dictionary}.
 */
public class DictionaryFromTextFileInJarReader extends DictionaryFromTextFileReader {

    /**
     * Lines starting with this character, after leading whitespace, are comments.
     */
    private static final String DEFAULT_COMMENT_CHARACTER = "#";

    /**
     * Standardzeichensatz UTF-8.
     */
    public DictionaryFromTextFileInJarReader(final String filename) {
	// The caller class is looked up here, so the file is resolved relative to the class that
	// created this reader.
	this(filename, Charset.UTF_8, CallerDeterminer.determineCallingClass(), DEFAULT_COMMENT_CHARACTER);
    }

    public DictionaryFromTextFileInJarReader(final String filename, final Class<?> callerClass) {
	this(filename, Charset.UTF_8, callerClass, DEFAULT_COMMENT_CHARACTER);
    }

    public DictionaryFromTextFileInJarReader(final String filename, final Charset charset,
	    final Class<?> callerClass, final String commentCharacter) {
	// The caller class is passed on so that the file can be found relative to it inside the JAR.
	super(new StringsFromTextFileInJarReader(filename, charset, callerClass, commentCharacter));
    }
}
