/*
 * Wraps text at spaces so that lines fit a given width, and indents every output line after the
 * first by a fixed number of spaces. addLineBreaks splits the input at its existing line breaks.
 * breakAtSpaces and breakAtBestSpace then recursively cut each piece at the last space that still
 * fits, and generateOutputString joins the lines with breaks and indentation. The shared flag
 * firstOutputLine gives the first output line the full width, because that line gets no indent.
 */
package de.lormetia.basics.text;

import java.util.ArrayList;
import java.util.List;

/** Bricht einen unstrukturierten String bei Leerzeichen um. */
public class TextBreaker {
	
	private final int lineLength;
	private final int numberOfFrontSpaces;
	private boolean keepSpacesAtBreaks;
	
	private boolean firstOutputLine;

	public TextBreaker(int lineLength) {
		this(lineLength, 0);
	}
	
	public TextBreaker(int lineLength, int numberOfFrontSpaces) {
		if (numberOfFrontSpaces >= lineLength) {
			throw new IllegalArgumentException("Zu wenig Platz für den umzubrechenden Text!");
		}
		this.lineLength = lineLength - numberOfFrontSpaces;
		this.numberOfFrontSpaces = numberOfFrontSpaces;
		this.keepSpacesAtBreaks = false;
	}
	
	public void keepSpacesAtBreaks() {
		this.keepSpacesAtBreaks = true;
	}
	
	public String addLineBreaks(String text) {
		List<String> outputLines = new ArrayList<>();
		
		// This is reset on each call. It goes false after each input line, because every later
		// line is indented.
		firstOutputLine = true;
		
		for (String textLine : Text.splitByLineBreaks(text)) {
			outputLines.addAll(breakAtSpaces(textLine));
			firstOutputLine = false;
		}

		return generateOutputString(outputLines);
	}
	
	private String generateOutputString(List<String> outputLines) {
		StringBuilder builder = new StringBuilder();
		boolean first = true;

		for (String outputLine : outputLines) {
			if (first) {
				first = false;
			} else {
				builder.append(Text.LINE_BREAK);
				builder.append(Text.multipleString(' ', numberOfFrontSpaces));
			}
			builder.append(outputLine);
		}
		
		return builder.toString();
	}

	private List<String> breakAtSpaces(String text) {
		List<String> outputLines = new ArrayList<>();
		
		// A line without spaces is kept whole, even if it is too long.
		if (textIsSmallEnough(text) || textHasNoSpaces(text)) {
			// Der Text ist schon klein genug oder kleiner kann ich ihn nicht brechen.
			outputLines.add(text);
			firstOutputLine = false;
		} else {
			// Der Text ist selbst ein bisschen groß, das muss herunter gebrochen werden.
			outputLines.addAll(breakAtBestSpace(text));
		}

		return outputLines;
	}

	private List<String> breakAtBestSpace(String text) {
		List<String> outputLines = new ArrayList<>();
		int bestSpaceIndex;

		int firstSpaceIndex = text.indexOf(" ");
		// This picks the last space whose preceding text fits. At width 10, "aaaa bbbb cccc" gives
		// "aaaa bbbb" and wraps "cccc". If even the first space is too far, the line is cut there
		// and stays too long.
		if (textIsSmallEnoughAtSpaceIndex(firstSpaceIndex)) {
			bestSpaceIndex = firstSpaceIndex;
			int nextSpaceIndex = text.indexOf(" ", bestSpaceIndex + 1);
			while ((nextSpaceIndex > -1) 
					&& textIsSmallEnoughAtSpaceIndex(nextSpaceIndex)) {
				bestSpaceIndex = nextSpaceIndex;
				nextSpaceIndex = text.indexOf(" ", bestSpaceIndex + 1);
			}
		} else {
			// Selbst beim ersten Leerzeichen ist der 
			// Zeilenumbruch bereits zu lang.
			bestSpaceIndex = firstSpaceIndex;
		}
		
		String line;
		if (keepSpacesAtBreaks) {
			line = text.substring(0, bestSpaceIndex + 1);
		} else {
			line = text.substring(0, bestSpaceIndex);
		}
		// The rest always drops the space. With keepSpacesAtBreaks, the space ends the line
		// instead, and it then counts toward the width.
		String rest = text.substring(bestSpaceIndex + 1);
		
		outputLines.add(line);
		firstOutputLine = false;
		outputLines.addAll(breakAtSpaces(rest));
		
		return outputLines;
	}

	private boolean textIsSmallEnough(String text) {
		return text.length() <= determineLineLengthToCheck();
	}
	
	private boolean textIsSmallEnoughAtSpaceIndex(int spaceIndex) {
		if (keepSpacesAtBreaks) {
			return (spaceIndex + 1) <= determineLineLengthToCheck();
		}
		return spaceIndex <= determineLineLengthToCheck();
	}

	private int determineLineLengthToCheck() {
		if (firstOutputLine) {
			return lineLength + numberOfFrontSpaces;
		}
		return lineLength;
	}

	private boolean textHasNoSpaces(String text) {
		return !text.contains(" ");
	}
	
}
