/*
 * Lets callers look up the strokes of a kanji, either by character or by code point, in a map
 * built beforehand. The map is used as passed in and is not copied. The code-point getter returns
 * the stored list itself. Asking for a kanji or code point the map does not hold throws, so
 * callers are expected to check knowsPathesForKanji first.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data;

import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.tools.CodePointTools;

import java.util.List;
import java.util.Map;

public class KanjiStrokes {

	private final Map<Integer, List<KanjiStrokePath>> kanjiStrokesByCodePoint;

	public KanjiStrokes(final Map<Integer, List<KanjiStrokePath>> kanjiStrokesByCodePoint) {
		this.kanjiStrokesByCodePoint = kanjiStrokesByCodePoint;
	}

	/**
	 * Counts the distinct code points, not the individual strokes.
	 */
	public int size() {
		return kanjiStrokesByCodePoint.size();
	}

	public boolean knowsPathesForKanji(final String character) {
		final int codePoint = CodePointTools.characterToCodePoint(character);
		return knowsPathesForCodePoint(codePoint);
	}

	private boolean knowsPathesForCodePoint(final int codePoint) {
		return kanjiStrokesByCodePoint.containsKey(codePoint);
	}

	/**
	 * Converts the character to a code point twice, once for the check and once for the lookup.
	 * Both conversions use the same CodePointTools call, so they yield the same key.
	 */
	public List<KanjiStrokePath> getPathesByKanji(final String character) {
		if (!knowsPathesForKanji(character)) {
			throw new RuntimeException("Zum Kanji '" + character + "' sind keine Strichfolgen bekannt."
					+ "\nBitte vorher mit knowsPathesForKanji(kanji) \u00fcberpr\u00fcfen.\n");
		}
		final int codePoint = CodePointTools.characterToCodePoint(character);
		return getPathesByCodePoint(codePoint);
	}

	/**
	 * The containsKey check separates a missing key from a key stored with a null value, and only
	 * the missing key throws.
	 */
	public List<KanjiStrokePath> getPathesByCodePoint(final int codePoint) {
		if (!kanjiStrokesByCodePoint.containsKey(codePoint)) {
			throw new RuntimeException("Zum Code-Point '" + codePoint + "' sind keine "
					+ "Strichfolgen bekannt.");
		}
		return kanjiStrokesByCodePoint.get(codePoint);
	}
}
