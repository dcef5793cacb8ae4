package de.lormetia.basics.text.html.data;

/**
 * Ein Treffer eines regulären Ausdrucks in einem Text: Anfang, Ende (die
 * Position hinter dem Treffer) und der getroffene Text.
 */
public class RegExpMatch {

	/**
	 * Character positions in the searched text. end is exclusive, so end - start is the length of
	 * matchedPart.
	 */
	private final int start;
	private final int end;
	private final String matchedPart;

	public RegExpMatch(int start, int end, String matchedPart) {
		this.start = start;
		this.end = end;
		this.matchedPart = matchedPart;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public String getMatchedPart() {
		return matchedPart;
	}

}
