package de.lormetia.basics.text;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Lines implements Iterable<String> {
	
	/**
	 * Never null, because every constructor goes through Lines(), so the null checks in hashCode
	 * and equals never take effect.
	 */
	private final List<String> lines;
	
	public Lines() {
		lines = new ArrayList<>();
	}
	
	public Lines(final List<String> lines) {
		this();
		// The given list is copied, so later changes to the caller's list do not show up here.
		this.lines.addAll(lines);
	}
	
	public Lines(final Lines lines) {
		this(lines.getLines());
	}
	
	public void add(final String line) {
		lines.add(line);
	}
	
	public void addAll(final Lines additionalLines) {
		lines.addAll(additionalLines.getLines());
	}
	
	public void addAll(final List<String> additionalLines) {
		lines.addAll(additionalLines);
	}
	
	public String remove(final int index) {
		return lines.remove(index);
	}
	
	@Override
	public Iterator<String> iterator() {
		return lines.iterator();
	}
	
	public List<String> getLines() {
		// Returns the live internal list. Lines(Lines) and addAll(Lines) both copy from it.
		return lines;
	}
	
	public String joinWithLineBreak() {
		return Text.joinWithLineBreak(lines);
	}

	public int size() {
		return lines.size();
	}

	public String get(final int index) {
		return lines.get(index);
	}
	
	public boolean isEmpty() {
		return lines.isEmpty();
	}

	public void writeToFile(final String filename) {
		// Writes ISO-8859-1 by default, not UTF-8.
		writeToFile(filename, Charset.ISO_8859_1);
	}
	
	public void writeToFile(final String filename, final Charset charset) {
		FileHelper.writeLinesToFile(lines, filename, charset);
	}

	public void skipFirstAndLast() {
		if (lines.size() < 2) {
			throw new RuntimeException("Zu wenige Zeilen vorhanden, um die erste und letzte Zeile zu entfernen.");
		}
		else {
			// Removes the last line first so that index 0 is still the first line. With exactly 2
			// lines, the result is empty.
			lines.remove(lines.size() - 1);
			lines.remove(0);
		}
	}
	
	/**
	 * Liefert eine Schätzung der Bytezahl, wenn alle Zeilen in einem Stück abgespeichert werden (mit zwei Bytes je
	 * Zeilenumbruch).
	 * 
	 * @return die geschätzte Bytezahl einer Speicherung.
	 */
	public int countEstimatedByteLength() {
		// Counts 2 bytes for each line break, including one after the last line. For example,
		// lines "ab" and "c" give 2*2+2+1 = 7.
		int minimumByteLength = 2 * lines.size();
		for (final String line : lines) {
			// getBytes() uses the platform default charset, so the estimate can differ from what
			// writeToFile writes.
			minimumByteLength += line.getBytes().length;
		}
		return minimumByteLength;
	}
	
	@Override
	public String toString() {
		return toNiceString();
	}

	public String toNiceString() {
		return CollectionsHelper.listListNice(lines);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((lines == null) ? 0 : lines.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes, so a Fields and a Lines with the same entries are not equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Lines other = (Lines) obj;
		if (lines == null) {
			if (other.lines != null) {
				return false;
			}
		}
		else if (!lines.equals(other.lines)) {
			return false;
		}
		return true;
	}

	public static Lines readFileToLines(final String filename) {
		return new Lines(FileHelper.readFileToList(filename));
	}
	
	public static Lines readFileToLines(final String filename, final Charset charset) {
		return new Lines(FileHelper.readFileToList(filename, charset));
	}
	
	/**
	 * Liefert ein Objekt, das die Zeilen des übergebenen Strings als einzelne Zeilen enthält.
	 * 
	 * @param text
	 *            ein String mit mehreren Zeilen, die dort durch Zeilenumbrüche getrennt sind.
	 * 
	 * @return ein Objekt, das die Zeilen des übergebenen Strings als einzelne Zeilen enthält.
	 */
	public static Lines splitTextByLineBreaks(final String text) {
		return new Lines(Text.splitByLineBreaks(text));
	}
	
	/**
	 * Wandelt eine Liste von Listen von Strings in eine Liste von Lines-Objekten.
	 * 
	 * @param listOfListOfStrings
	 *            eine Liste von Listen von Strings.
	 * 
	 * @return eine Liste von Lines-Objekten.
	 */
	public static List<Lines> createListOfLinesFromListOfListOfStrings(final List<List<String>> listOfListOfStrings) {
		final List<Lines> listOfLines = new ArrayList<>();
		for (final List<String> listOfStrings : listOfListOfStrings) {
			listOfLines.add(new Lines(listOfStrings));
		}
		return listOfLines;
	}
	
	public static Lines buildListFrom(final String... lines) {
		return new Lines(CollectionsHelper.buildListFrom(lines));
	}

	public static Lines createFromMultipleLineInOneString(final String multipleLinesInOneString) {
		final List<String> lines = Text.splitByLineBreaks(multipleLinesInOneString);
		return new Lines(lines);
	}

}
