/*
 * Groups the lines of a text file into dictionary entries: an unindented line starts a new entry
 * with that word, and each line indented by exactly four spaces adds a trimmed item to it. The
 * wrapped reader is told not to trim, so indentation survives until isIndented checks it. Blank
 * lines and comment lines are skipped, and wrong indentation throws IllegalArgumentException.
 */
package de.lormetia.basics.io.textfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Diese Klasse liest ein Wörterbuch aus einer Textdatei ein.
 */
public class DictionaryFromTextFileReader {
	private final StringsFromTextFileReader reader;
	
	public DictionaryFromTextFileReader(StringsFromTextFileReader reader) {
		this.reader = reader;
		// With trimming on, every line would arrive unindented and start a new entry.
		reader.doNotTrimLines();
	}
	
	public void beQuiet() {
		reader.beQuiet();
	}

	public void changeToLowerCase() {
		reader.changeToLowerCase();
	}
	
	/**
	 * Example: "Haus", "    house", "Baum" gives [["Haus", "house"], ["Baum"]]. The last entry is
	 * added after the loop because no later word line closes it. word stays empty until the first
	 * word line, so an indented line before it throws instead of touching the null currentEntry.
	 */
	public List<List<String>> read() {
		List<List<String>> dictionary = new ArrayList<>();
		List<String> currentEntry = null;
		String word = "";
		for (String line : reader.read()) {
			if (isLineIndentedComment(line))
				continue;
			if (isIndented(line)) {
				if (word.isEmpty())
					throw new IllegalArgumentException(
						"Zeile '" + line + "' startet mit vier Buchstaben,"
						+ " aber es fehlt die Vokabel davor!.");
				currentEntry.add(line.trim());
			}
			else {
				if (!word.isEmpty())
					dictionary.add(currentEntry);
				currentEntry = new ArrayList<>();
				word = line.trim();
				currentEntry.add(word);
			}
		}
		if (!word.isEmpty())
			dictionary.add(currentEntry);
		return dictionary;
	}

	/**
	 * Since the wrapped reader does not trim, it drops only comments at the very start of a line;
	 * indented comment lines reach here and are skipped after trimming.
	 */
	private boolean isLineIndentedComment(String line) {
		if (line.isBlank())
			return true;
		line = line.trim();
		return line.startsWith(reader.getCommentChar());
	}

	/**
	 * Exactly four leading spaces mean indented; one to three, or five and more, throw. A line
	 * starting with a tab counts as a new word.
	 */
	private boolean isIndented(String line) {
		if (line.startsWith("    ")) {
			if (line.substring(4).startsWith(" "))
				throw new IllegalArgumentException(
						"Zeile '" + line + "' startet mit mehr als vier Buchstaben.");
			return true;
		}
		if (line.startsWith(" "))
			throw new IllegalArgumentException(
					"Zeile '" + line + "' startet mit weniger als vier Buchstaben.");
		return false;
	}
}
