/*
 * Merges two dictionaries into a new one, keyed by main word. Entries of dictionary1 and then
 * dictionary2 go into joinedDictionary. When a main word is already present, only the alternatives
 * missing from the existing entry are appended to it. join() must run before getJoinedDictionary,
 * which returns null until then, and each call builds a fresh result.
 */
package de.lormetia.basics.io.textfile.dictionary.join;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.textfile.dictionary.Dictionary;
import de.lormetia.basics.io.textfile.dictionary.DictionaryEntry;

/**
 * Fügt zwei Wörterbücher zusammen. Trefen im Wörterbuch B Einträge auf, die
 * mithilfe des Hauptworts bereits ins Wörterbuch A geschrieben wurden, so
 * werden im Eintrag von A alle Alternativen aus B hinzugefügt, die dort noch
 * nicht vorhanden sind.
 */
public class DictionaryJoiner {
    private final Dictionary dictionary1;
    private final Dictionary dictionary2;

    private Dictionary joinedDictionary;

    public DictionaryJoiner(final Dictionary dictionary1, final Dictionary dictionary2) {
	this.dictionary1 = dictionary1;
	this.dictionary2 = dictionary2;
    }

    public DictionaryJoiner(final String filename1, final Charset charset1, final String filename2,
	    final Charset charset2) {
	// Both files are read here, so read errors surface at construction rather than in join().
	dictionary1 = FileHelper.readDictionaryFromNormalTextFile(filename1, charset1);
	dictionary2 = FileHelper.readDictionaryFromNormalTextFile(filename2, charset2);
    }

    public void join() {
	joinedDictionary = new Dictionary();
	// Order matters: for a shared main word, dictionary1's alternatives come first and
	// dictionary2's new ones are appended after them.
	addDictionary(dictionary1);
	addDictionary(dictionary2);
    }

    private void addDictionary(final Dictionary dictionary) {
	for (final DictionaryEntry entry : dictionary) {
	    addList(entry);
	}
    }

    private void addList(final DictionaryEntry entry) {
	final String mainWord = entry.getMainWord();
	if (joinedDictionary.containsEntryWithMainWord(mainWord)) {
	    joinEntries(joinedDictionary.getEntryWithMainWord(mainWord), entry);
	} else {
	    addNewEntry(entry);
	}
    }

    private void addNewEntry(final DictionaryEntry entry) {
	// joinEntries later appends alternatives to the entry stored here, so a new DictionaryEntry
	// built from the source is stored instead of the source object itself.
	final DictionaryEntry copiedEntry = new DictionaryEntry(entry);
	joinedDictionary.addDictionaryEntry(copiedEntry);
    }

    private void joinEntries(final DictionaryEntry joinedEntry, final DictionaryEntry entry) {
	// Example: A has "Haus" with [Heim] and B has "Haus" with [Heim, Gebäude]; the joined entry
	// becomes "Haus" with [Heim, Gebäude].
	for (final String alternative : entry.getAlternatives()) {
	    if (!joinedEntry.contains(alternative)) {
		joinedEntry.addAlternative(alternative);
	    }
	}
    }

    public Dictionary getJoinedDictionary() {
	return joinedDictionary;
    }
}
