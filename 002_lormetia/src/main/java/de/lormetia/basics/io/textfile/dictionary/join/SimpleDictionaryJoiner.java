package de.lormetia.basics.io.textfile.dictionary.join;

import de.lormetia.basics.io.textfile.dictionary.Dictionary;
import de.lormetia.basics.io.textfile.dictionary.DictionaryEntry;

/**
 * Fügt mehrere Wörterbücher einfach zusammen, indem Kopien aller Einträge in
 * ein neues Wörterbuch übernommen werden.
 */
public class SimpleDictionaryJoiner {

    /**
     * Unlike DictionaryJoiner, equal main words are not merged; each entry is copied as it stands.
     */
    public static Dictionary join(final Dictionary... dictionarys) {
	final Dictionary dictionary = new Dictionary();
	for (final Dictionary d : dictionarys) {
	    for (final DictionaryEntry entry : d) {
		dictionary.addDictionaryEntry(new DictionaryEntry(entry));
	    }
	}
	return dictionary;
    }
}
