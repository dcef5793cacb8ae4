/*
 * Reads a text file line by line through FullTextFileReader and keeps the lines that pass its
 * filters. Lines starting with the comment sign are dropped, text from the comment sign onward is
 * cut off, and blank lines are dropped unless includeBlankLinesIntoResult was called. Trimming is
 * on by default, while lowercase and quiet mode are off. The switch methods only set flags, which
 * apply to the next read. Each read starts a new list, and analyseLine passes each line between
 * its steps through the field outputLine.
 */
package de.lormetia.basics.io.textfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringsFromTextFileReader {
	private final FullTextFileReader reader;
	private final String commentChar;
	
	private List<String> strings;
	private boolean quiet;
	private boolean includeBlankLinesIntoResult;
	private boolean trimLines;
	private boolean toLowerCase;
	private String outputLine;
	
	public StringsFromTextFileReader(FullTextFileReader reader, String commentChar) {
		this.reader = reader;
		this.commentChar = commentChar;
		this.quiet = false;
		this.includeBlankLinesIntoResult = false;
		this.trimLines = true;
		this.toLowerCase = false;
	}
	
	public void beQuiet() {
		this.quiet = true;
	}
	
	public void includeBlankLinesIntoResult() {
		this.includeBlankLinesIntoResult = true;
	}

	public void changeToLowerCase() {
		this.toLowerCase = true;
	}
	
	public void doNotTrimLines() {
		this.trimLines = false;
	}
	
	public List<String> read() {
		// A new list per call means lists returned by earlier reads are not changed.
		strings = new ArrayList<>();
		if (quiet)
			reader.beQuiet();
		reader.read(line -> analyseLine(line));
		return strings;
	}

	private void analyseLine(String line) {
		// Trimming comes before the comment check, so with trimming on an indented comment line is
		// dropped completely.
		outputLine = trimLines ? line.trim() : line;
		if (doNotAnalyseLine())
			return;
		removeCommentFromLine();
		toLowerCase();
		strings.add(outputLine);
	}

	private boolean doNotAnalyseLine() {
		return
			(outputLine.isEmpty() && !includeBlankLinesIntoResult)
			||
			outputLine.startsWith(commentChar);
	}

	private void removeCommentFromLine() {
		// Cuts at the first occurrence, so "Wort # Notiz" becomes "Wort"; a comment sign inside
		// the data is cut the same way.
		int commentIndex = outputLine.indexOf(commentChar);
		if (commentIndex > -1) {
			outputLine = outputLine.substring(0, commentIndex);
			if (trimLines)
				outputLine = outputLine.trim();
		}
	}

	private void toLowerCase() {
		if (toLowerCase)
			outputLine = outputLine.toLowerCase(Locale.GERMAN);
	}

	public String getCommentChar() {
		return commentChar;
	}

	public String getFilename() {
		return reader.getFilename();
	}

	/**
	 * The number of the line read last; after read() that is the last line of the file.
	 */
	public int getLineNumber() {
		return reader.getLineNumber();
	}
}
