/*
 * Builds a Dictionary from the lines that a StringsFromTextFileReader supplies. An unindented line
 * opens a new entry with that line as its main word. A line indented by exactly four spaces adds
 * an alternative to the open entry, and blank or comment lines are skipped. The fields carry
 * parsing state between the private steps: read() resets them, feeds every line through
 * workWithLine and then flushes the last open entry. getDictionary returns null until read() has
 * run. In strict mode, repeated phrases throw instead of being ignored.
 */
package de.lormetia.basics.io.textfile.dictionary.io.reader;

import de.lormetia.basics.io.textfile.StringsFromTextFileReader;
import de.lormetia.basics.io.textfile.dictionary.Dictionary;
import de.lormetia.basics.io.textfile.dictionary.DictionaryEntry;

/**
 * Liest aus dem Pfad einer Textdatei mit einfachem Textinhalt (UTF-8 oder
 * ISO-8859-1) das Wörterbuch (Dictionary) in eine {@link Dictionary}.
 */
public class DictionaryFromTextFileReader {
    private final StringsFromTextFileReader reader;
    /**
     * When true, a repeated alternative inside one block, or a phrase already present in an
     * earlier completed block, throws a RuntimeException.
     */
    private boolean multipleEqualValuesAreError;
    private Dictionary dictionary;
    /**
     * True while dictionaryEntry holds an entry that has not yet been added to dictionary.
     */
    private boolean dictionaryEntryIsOpened;
    private DictionaryEntry dictionaryEntry;

    public DictionaryFromTextFileReader(final StringsFromTextFileReader reader) {
	this.reader = reader;
	// Lines must arrive untrimmed because the leading whitespace decides between main word and
	// alternative.
	this.reader.doNotTrimLines();
	multipleEqualValuesAreError = false;
    }

    public void beQuiet() {
	reader.beQuiet();
    }

    public void multipleEqualValuesAreError() {
	multipleEqualValuesAreError = true;
    }

    /**
     * Es werden alle gelesenen Zeichen (Hauptworte und Alternativen) in
     * Kleinbuchstaben umgewandelt.
     */
    public void changeToLowerCase() {
	reader.changeToLowerCase();
    }

    public void read() {
	init();
	readAllLines();
	// Entries are only added when the next main word appears, so without this flush the final
	// block would be lost.
	addLastDictionaryEntry();
    }

    private void init() {
	dictionary = new Dictionary();
	dictionaryEntryIsOpened = false;
	dictionaryEntry = null;
    }

    private void readAllLines() {
	for (final String line : reader.read()) {
	    workWithLine(line);
	}
    }

    private void workWithLine(final String line) {
	if (!isLineIndentedComment(line)) {
	    workWithNotEmptyLine(line);
	}
    }

    /**
     * Indented comments are skipped too, e.g. "    # note". Blank lines are treated as comments
     * here.
     */
    private boolean isLineIndentedComment(final String line) {
	if (line.isBlank()) {
	    return true;
	}
	return line.trim().startsWith(reader.getCommentChar());
    }

    private void workWithNotEmptyLine(final String line) {
	if (isIndented(line)) {
	    workWithAlternativesLine(line);
	} else {
	    workWithMainWordLine(line);
	}
	// The check runs against dictionary, which holds only completed entries. A main word equal to
	// an alternative of the block just closed is therefore caught, while repeats inside the open
	// block are handled in workWithAlternativesLine.
	checkIfPhraseIsKnownInAlreadyCollectedDictionaryEntries(line);
    }

    private void checkIfPhraseIsKnownInAlreadyCollectedDictionaryEntries(final String line) {
	if (multipleEqualValuesAreError) {
	    final String phrase = line.strip();
	    if (dictionary.containsEntryWithMainWordOrAlternative(phrase)) {
		throw new RuntimeException("Hauptwort oder Alternative '" + phrase
			+ "' ist in verschiedenen Blöcken vorhanden, u.a. zu diesem Hauptwort: '"
			+ dictionaryEntry.getMainWord() + "'.");
	    }
	}
    }

    /**
     * Only exactly four spaces followed by a non-space, non-tab character count as indentation. "
     * Haus" gives true, "Haus" gives false, and five spaces, fewer than four spaces, a leading tab
     * or four spaces plus a tab all throw with the file name and line number.
     */
    private boolean isIndented(final String line) {
	if (line.startsWith("    ")) {
	    final String rest = line.substring(4);
	    if (rest.startsWith(" ")) {
		throw new IllegalArgumentException("Zeile '" + line + "' startet mit mehr als vier Leerzeichen.\n"
			+ "\tDateiname   : " + reader.getFilename() + "\n"
			+ "\tZeilennummer: " + reader.getLineNumber() + "\n");
	    }
	    if (rest.startsWith("\t")) {
		throw new IllegalArgumentException("Zeile '" + line
			+ "' startet mit vier Leerzeichen und einem Tabulator.\n"
			+ "\tDateiname   : " + reader.getFilename() + "\n"
			+ "\tZeilennummer: " + reader.getLineNumber() + "\n");
	    }
	    return true;
	} else {
	    if (line.startsWith(" ")) {
		throw new IllegalArgumentException("Zeile '" + line + "' startet mit weniger als vier Leerzeichen.\n"
			+ "\tDateiname   : " + reader.getFilename() + "\n"
			+ "\tZeilennummer: " + reader.getLineNumber() + "\n");
	    }
	    if (line.startsWith("\t")) {
		throw new IllegalArgumentException("Zeile '" + line
			+ "' startet mit einem Tabulator.\n"
			+ "\tDateiname   : " + reader.getFilename() + "\n"
			+ "\tZeilennummer: " + reader.getLineNumber() + "\n");
	    }
	    return false;
	}
    }

    private void workWithMainWordLine(final String line) {
	if (dictionaryEntryIsOpened) {
	    addDictionaryEntry();
	}
	// isIndented has ruled out leading whitespace here, so trim only strips trailing whitespace.
	final String mainWord = line.trim();
	dictionaryEntryIsOpened = true;
	dictionaryEntry = new DictionaryEntry(mainWord);
    }

    private void workWithAlternativesLine(final String line) {
	// An indented line before any main word in the file cannot be attached to an entry.
	if (!dictionaryEntryIsOpened) {
	    throw new IllegalArgumentException(
		    "Zeile '" + line + "' startet mit vier Leerzeichen, aber es fehlt das Hauptwort davor!.");
	}
	final String alternative = line.trim();
	// Outside strict mode, an alternative that contains already reports for this entry is dropped
	// silently.
	if (!dictionaryEntry.contains(alternative)) {
	    dictionaryEntry.addAlternative(alternative);
	} else if (multipleEqualValuesAreError) {
	    throw new RuntimeException("Die Alternative '" + alternative + "' ist im Block mit dem Hauptwort '"
		    + dictionaryEntry.getMainWord() + "'doppelt vorhanden: .");
	}
    }

    private void addLastDictionaryEntry() {
	if (dictionaryEntryIsOpened) {
	    addDictionaryEntry();
	}
    }

    private void addDictionaryEntry() {
	dictionary.addDictionaryEntry(dictionaryEntry);
	// dictionaryEntry is still referenced after this, so error messages can name its main word.
	dictionaryEntryIsOpened = false;
    }

    public Dictionary getDictionary() {
	return dictionary;
    }
}
