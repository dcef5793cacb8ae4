/*
 * Groups the raw string paths of one character under its code point, which is also kept as a
 * string. The list is stored exactly as passed in and getPathes returns that same list object, so
 * changes made through either reference are visible in both.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract.data;

import java.util.List;

public class PathesWithStrokeNumbers {

	private final String codePoint;

	private final List<PathWithStrokeNumber> pathes;

	public PathesWithStrokeNumbers(final String codePoint,
			final List<PathWithStrokeNumber> pathes) {
		this.codePoint = codePoint;
		this.pathes = pathes;
	}

	public String getCodePoint() {
		return codePoint;
	}

	public List<PathWithStrokeNumber> getPathes() {
		return pathes;
	}

	@Override
	public String toString() {
		return "PathesWithStrokeNumbers [codePoint=" + codePoint
				+ ", pathes=" + pathes + "]";
	}

}
