package de.lormetia.basics.io.textfile.dictionary;

import de.lormetia.basics.collections.CollectionsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Ein Wörterbuch enthält Wörter mit ihren Alternativen.
 * Die Wörterbucheinträge bestehen also jeweils aus einer Liste,
 * wobei das erste Element das Hauptwort und die restlichen Elemente
 * Alternativen sind. Die Alternativen sind bekannte Varianten dieses Wortes.
 * Das Wörterbuch enthält eine Menge solcher Wörterbucheinträge.
 */
public class Dictionary implements Iterable<DictionaryEntry> {
    /**
     * Entries in insertion order; nothing here prevents duplicate main words.
     */
    private final List<DictionaryEntry> dictionaryEntries = new ArrayList<>();

    public void addDictionaryEntry(final DictionaryEntry dictionaryEntry) {
        dictionaryEntries.add(dictionaryEntry);
    }

    @Override
    public Iterator<DictionaryEntry> iterator() {
        return dictionaryEntries.iterator();
    }

    public List<DictionaryEntry> getDictionaryEntries() {
        // Returns the internal list itself, so changes by the caller change this dictionary.
        return dictionaryEntries;
    }

    public String createDescription(final String title) {
        final StringBuilder description = new StringBuilder();
        description.append(title).append(":\n");
        description.append("\n");
        // With a title, every entry is indented by four extra spaces below the title line and a
        // blank line.
        description.append(createDescription(4));
        return description.toString();
    }

    public String createDescription() {
        return createDescription(0);
    }

    /**
     * Entries are separated by an extra line break; each entry description already ends with one,
     * so a blank line lies between entries.
     */
    private String createDescription(final int extraIndentSpace) {
        final StringBuilder description = new StringBuilder();
        boolean first = true;
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (first) {
                first = false;
            } else {
                description.append("\n");
            }
            description.append(entry.createDescription(extraIndentSpace));
        }
        return description.toString();
    }

    /**
     * Gibt true zurück, wenn es einen Wörterbucheintrag gibt, dessen Hauptwort
     * mit dem übergebenen Wort übereinstimmt. Es geht hier also nur um das
     * Hauptwort eines Eintrags, nicht auch um die Alternativen. Um auch diese
     * mit zu beachten sollte die Methode containsEntryWithMainWordOrAlternative()
     * genutzt werden.
     *
     * @param p_word Das gesuchte Hauptwort.
     * @return true, wenn das Wörterbuch einen entsprechenden Eintrag enthält.
     */
    public boolean containsEntryWithMainWord(final String p_word) {
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (p_word.equals(entry.getMainWord()))
                return true;
        }
        return false;
    }

    /**
     * Gibt true zurück, wenn es einen Wörterbucheintrag gibt, dessen Hauptwort
     * oder eine Alternative mit dem übergebenen Wort übereinstimmt.
     *
     * @param p_word Das gesuchte Wort (Hauptwort oder Alternative).
     * @return true, wenn das Wörterbuch einen entsprechenden Eintrag enthält.
     */
    public boolean containsEntryWithMainWordOrAlternative(final String p_word) {
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (entry.contains(p_word))
                return true;
        }
        return false;
    }

    /**
     * Gibt true zurück, wenn der Text mindestens einen der im Wörterbuch gelisteten Strings als Teilstring enthält.
     *
     * @param p_text Der zu durchsuchende Text.
     */
    public boolean textContainsMainWordOrAlternative(final String p_text) {
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (entry.textContainsMainWordOrAlternative(p_text))
                return true;
        }
        return false;
    }

    /**
     * Gibt den Wörterbucheintrag mit dem übergebenen Hauptwort zurück.
     * Wird kein entsprechender Eintrag gefunden, wird eine RuntimeException geworfen.
     *
     * @param p_mainWord Das Hauptwort eines Eintrags.
     * @return Der entsprechende Eintrag.
     */
    public DictionaryEntry getEntryWithMainWord(final String p_mainWord) {
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (p_mainWord.equals(entry.getMainWord()))
                return entry;
        }
        throw new RuntimeException("Es wurde kein Wörterbucheintrag mit dem Hauptwort '" + p_mainWord + "' gefunden.");
    }

    public int size() {
        return dictionaryEntries.size();
    }

    public DictionaryEntry get(final int p_index) {
        return dictionaryEntries.get(p_index);
    }

    /**
     * Returns the main word of the first entry containing the word as main word or alternative; if
     * none does, the word itself is returned.
     */
    public String getMainWordOfAlternative(final String p_alternative) {
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (entry.contains(p_alternative))
                return entry.getMainWord();
        }
        return p_alternative;
    }

    /**
     * Like getMainWordOfAlternative(), but an unknown word gives an empty string.
     */
    public String getMainWordOfAlternativeToEmptyIfNotFound(final String p_alternative) {
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (entry.contains(p_alternative))
                return entry.getMainWord();
        }
        return "";
    }

    /**
     * Like getMainWordOfAlternative(), but an unknown word throws with the given message.
     */
    public String getMainWordOfAlternativeWithError(final String p_alternative, final String p_message) {
        for (final DictionaryEntry entry : dictionaryEntries) {
            if (entry.contains(p_alternative))
                return entry.getMainWord();
        }
        throw new RuntimeException(p_message);
    }

    /**
     * Sortiert die Alternativen-Bezeichnungen aller Wörterbucheinträge.
     * Das Hauptwort wird nie in seiner Reihenfolge verschoben –
     * nur die Sortierung der Alternativen wird beachtet.
     */
    public void sortAlternatives() {
        for (final DictionaryEntry entry : dictionaryEntries) {
            entry.sortAlternatives();
        }
    }

    /** Absteigend nach der Länge sortieren. */
    public void sortAllAlternativesByLengthDescanding() {
        for (final DictionaryEntry entry : dictionaryEntries) {
            entry.sortAllAlternativesByLengthDescanding();
        }
    }

    public List<List<String>> toListOfLists() {
        final List<List<String>> listOfLists = new ArrayList<>();
        for (final DictionaryEntry entry : dictionaryEntries) {
            final List<String> entryAsFlatList = entry.getAsFlatList();
            listOfLists.add(entryAsFlatList);
        }
        return listOfLists;
    }

    public List<String> toFlatList() {
        final List<String> flatList = new ArrayList<>();
        for (final DictionaryEntry entry : dictionaryEntries) {
            flatList.add(entry.getMainWord());
            flatList.addAll(entry.getAlternatives());
        }
        return flatList;
    }

    /**
     * Duplicates are removed before sorting so that longer words come first, for example when they
     * are searched in a text before their shorter parts.
     */
    public List<String> toDisjunctFlatListSortedByLengthDescanding() {
        final List<String> flatList = toFlatList();
        CollectionsHelper.makeListDisjunct(flatList);
        CollectionsHelper.sortStringListByLengthDescanding(flatList);
        return flatList;
    }

    public Map<String, List<String>> createMapFromDictionary() {
        return createMapFromDictionaryInternal(false);
    }

    public Map<String, List<String>> createMapFromDictionaryMultipleMainWordsAreError() {
        return createMapFromDictionaryInternal(true);
    }

    /**
     * With duplicate main words the later entry replaces the earlier one unless
     * multipleMainWordsAreError is set. Each value is the full word list including the main word.
     */
    private Map<String, List<String>> createMapFromDictionaryInternal(final boolean multipleMainWordsAreError) {
        final Map<String, List<String>> mainWordToAlternatives = new HashMap<>();
        for (final DictionaryEntry entry : dictionaryEntries) {
            final String mainWord = entry.getMainWord();
            if (mainWordToAlternatives.containsKey(mainWord)) {
                if (multipleMainWordsAreError) {
                    throw new RuntimeException("Doppelter Schlüssel '" + mainWord + "' in Wörterbuch");
                }
            }
            final List<String> alternatives = entry.getAsFlatList();
            mainWordToAlternatives.put(mainWord, alternatives);
        }
        return mainWordToAlternatives;
    }

    public List<String> getMainWords() {
        final List<String> mainWords = new ArrayList<>();
        for (final DictionaryEntry dictionaryEntry : dictionaryEntries) {
            final String mainWord = dictionaryEntry.getMainWord();
            mainWords.add(mainWord);
        }
        return mainWords;
    }

    /**
     * A word is reported once for each further occurrence, whether it appears as main word or
     * alternative, within one entry or across entries. The check is quadratic in the number of
     * words.
     */
    public void checkAllMaiwordsAndAlternativesAreUnique() {
        final List<String> alreadyThere = new ArrayList<>();
        final List<String> doubled = new ArrayList<>();
        for (final DictionaryEntry dictionaryEntry : dictionaryEntries) {
            final String mainWord = dictionaryEntry.getMainWord();
            if (alreadyThere.contains(mainWord))
                doubled.add(mainWord);
            alreadyThere.add(mainWord);
            for (final String alternative : dictionaryEntry.getAlternatives()) {
                if (alreadyThere.contains(alternative))
                    doubled.add(alternative);
                alreadyThere.add(alternative);
            }
        }
        if (!doubled.isEmpty()) {
            throw new RuntimeException(
                        "Die folgenden Einträge kommen mehr als einmal im Dictionary vor:\n"
                      + CollectionsHelper.listListNice(doubled));
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(dictionaryEntries);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Dictionary other = (Dictionary) obj;
        return Objects.equals(dictionaryEntries, other.dictionaryEntries);
    }

    @Override
    public String toString() {
        return "Dictionary [dictionaryEntries=" + dictionaryEntries + "]";
    }

}
