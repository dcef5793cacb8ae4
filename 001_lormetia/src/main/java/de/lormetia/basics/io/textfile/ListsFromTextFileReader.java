/*
 * Reads lines through the wrapped StringsFromTextFileReader and splits each kept line with
 * Text.splitByKomma, giving one list of fields per line in file order. The option methods only
 * forward to the reader, so they must be called before read to take effect.
 */
package de.lormetia.basics.io.textfile;

import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

public class ListsFromTextFileReader {

	private final StringsFromTextFileReader reader;
	
	public ListsFromTextFileReader(StringsFromTextFileReader reader) {
		this.reader = reader;
	}

	public void beQuiet() {
		reader.beQuiet();
	}
	
	public void includeBlankLinesIntoResult() {
		reader.includeBlankLinesIntoResult();
	}

	public void changeToLowerCase() {
		reader.changeToLowerCase();
	}

	public void doNotTrimLines() {
		reader.doNotTrimLines();
	}
	
	/**
	 * Each call reads the file again and returns a new list.
	 */
	public List<List<String>> read() {
		List<String> rawLines = reader.read();
		return splitLines(rawLines);
	}

	private List<List<String>> splitLines(List<String> rawLines) {
		List<List<String>> lines = new ArrayList<>();
		for (String line : rawLines) {
			splitLine(lines, line);
		}
		return lines;
	}

	private void splitLine(List<List<String>> lines, String line) {
		List<String> splittedLine = Text.splitByKomma(line);
		lines.add(splittedLine);
	}
}
