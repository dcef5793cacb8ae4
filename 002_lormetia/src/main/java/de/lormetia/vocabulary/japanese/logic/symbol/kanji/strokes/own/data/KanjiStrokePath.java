/*
 * Holds one stroke of one kanji with the code point and stroke number already parsed to ints, and
 * the path kept as text. The fields are final and can only be set through the constructor.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data;

public class KanjiStrokePath {

	private final int codePoint;

	private final int strokeNumber;

	private final String path;

	public KanjiStrokePath(final int codePoint, final int strokeNumber,
			final String path) {
		this.codePoint = codePoint;
		this.strokeNumber = strokeNumber;
		this.path = path;
	}

	public int getCodePoint() {
		return codePoint;
	}

	public int getStrokeNumber() {
		return strokeNumber;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return "KanjiStrokePath [codePoint=" + codePoint
				+ ", strokeNumber=" + strokeNumber
				+ ", path=" + path + "]";
	}

}
