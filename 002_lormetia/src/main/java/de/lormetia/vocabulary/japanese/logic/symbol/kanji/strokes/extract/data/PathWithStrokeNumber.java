/*
 * Immutable pair of a stroke number and the path for that stroke, both kept as raw strings with no
 * parsing or checking; toString shows both values.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract.data;

public class PathWithStrokeNumber {

	private final String strokeNumber;

	private final String path;

	public PathWithStrokeNumber(final String strokeNumber,
			final String path) {
		this.strokeNumber = strokeNumber;
		this.path = path;
	}

	public String getStrokeNumber() {
		return strokeNumber;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return "PathWithStrokeNumber [strokeNumber=" + strokeNumber
				+ ", path=" + path + "]";
	}

}
