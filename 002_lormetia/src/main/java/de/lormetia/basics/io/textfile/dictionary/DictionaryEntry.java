/*
 * Keeps a main word followed by its alternatives in one list, with the main word at index 0. The
 * single-word constructor rejects an empty main word, and the list constructor rejects an empty
 * list or an empty first element. Adding alternatives skips words already present, and both sort
 * methods rebuild the list with the main word first, reordering only the rest. Equality and hash
 * use the whole ordered list, so sorting alternatives can change equals results.
 */
package de.lormetia.basics.io.textfile.dictionary;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Ein Eintrag im Wörterbuch mit einem Hauptwort und beliebig vielen Alternativen.
 */
public class DictionaryEntry implements Iterable<String> {
    /**
     * Index 0 is the main word and the rest are alternatives; the list constructor can bring in
     * duplicates, since only addAlternative checks for them.
     */
    private final List<String> words;

    public DictionaryEntry(final String mainWord) {
        if (mainWord.isEmpty()) {
            throw new IllegalArgumentException("Die Hauptwort darf nicht leer sein.");
        }
        this.words = new ArrayList<>();
        this.words.add(mainWord);
    }

    public DictionaryEntry(final List<String> mainWordAndAlternatives) {
        if (mainWordAndAlternatives.isEmpty()) {
            throw new IllegalArgumentException("Die Liste darf nicht leer sein, sie muss mindestens ein Element, nämlich das Hauptwort enthalten!");
        }
        if (mainWordAndAlternatives.get(0).isEmpty()) {
            throw new IllegalArgumentException("Die Hauptwort darf nicht leer sein.");
        }
        this.words = CollectionsHelper.copyList(mainWordAndAlternatives);
    }

    public DictionaryEntry(final DictionaryEntry dictionaryEntry) {
        this.words = CollectionsHelper.copyList(dictionaryEntry.words);
    }

    public void addAlternative(final String word) {
        // A word equal to the main word is ignored too, e.g. adding "Haus" to ["Haus"] leaves size
        // 1.
        if (!words.contains(word)) {
            words.add(word);
        }
    }

    public void addAlternatives(final List<String> alternatives) {
        for (final String alternative : alternatives) {
            addAlternative(alternative);
        }
    }

    @Override
    public Iterator<String> iterator() {
        return words.iterator();
    }

    public String getMainWord() {
        return words.get(0);
    }

    public List<String> getAlternatives() {
        return CollectionsHelper.sublist(words, 1);
    }

    public List<String> getAsFlatList() {
        return CollectionsHelper.copyList(words);
    }

    public boolean contains(final String string) {
        return words.contains(string);
    }

    /**
     * Gibt true zurück, wenn string mindestens einen der im Worteintrag gelisteten Strings als Teilstring enthält.
     */
    public boolean textContainsMainWordOrAlternative(final String string) {
        // Substring test, e.g. "Hausdach" matches the word "Haus"; an empty alternative matches
        // any text, because String.contains("") is true.
        for (final String word : words) {
            if (string.contains(word))
                return true;
        }
        return false;
    }

    public int size() {
        return words.size();
    }

    /**
     * Sortiert die Alternativen-Bezeichnungen.
     * Das Hauptwort bleibt davon unberührt.
     */
    public void sortAlternatives() {
        final String mainWord = getMainWord();
        // The alternatives are read before words is cleared on the next line, so the main word can
        // be put back first.
        final List<String> list = getAlternatives();
        words.clear();
        words.add(mainWord);
        // Natural String order, which is case-sensitive, so "b" sorts after "Z".
        Collections.sort(list);
        words.addAll(list);
    }

    /**
     * Absteigend nach der Länge der Alternativen sortieren.
     * Das Hauptwort bleibt davon unberührt.
     */
    public void sortAllAlternativesByLengthDescanding() {
        final String mainWord = getMainWord();
        final List<String> list = getAlternatives();
        words.clear();
        words.add(mainWord);
        CollectionsHelper.sortStringListByLengthDescanding(list);
        words.addAll(list);
    }

    public String createDescription(final int extraIndentSpace) {
        // E.g. an extraIndentSpace of 4 indents the main word by 4 spaces and each alternative by
        // 8, with each ending in a newline.
        final String indentMainWord = Text.multipleString(" ", extraIndentSpace);
        final String indentAlternatives = Text.multipleString(" ", extraIndentSpace + 4);
        final StringBuilder description = new StringBuilder();
        description.append(indentMainWord).append(getMainWord()).append("\n");
        for (final String alternative : getAlternatives()) {
            description.append(indentAlternatives).append(alternative).append("\n");
        }
        return description.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(words);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final DictionaryEntry other = (DictionaryEntry) obj;
        // Compares the ordered lists, so ["a", "x", "y"] differs from ["a", "y", "x"].
        return Objects.equals(words, other.words);
    }

    @Override
    public String toString() {
        return "DictionaryEntry [words=" + words + "]";
    }

}
