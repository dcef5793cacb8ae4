/*
 * Turns the flat list of stroke paths loaded by KanjiStrokesReader into a map from code point to
 * that kanji's strokes. generate must run before getKanjiStrokesByCodePoint, which otherwise
 * returns null. The steps run in a fixed order: read the file, create an empty map, then group the
 * list into it. The strokes of each kanji keep the order in which they appear in the file.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own;

import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KanjiStrokesDataStructureGenerator {

	private List<KanjiStrokePath> kanjiStrokePathes;

	private Map<Integer, List<KanjiStrokePath>> kanjiStrokesByCodePoint;

	public KanjiStrokesDataStructureGenerator() {
		// Empty
	}


	public void generate() {
		readStrokePathes();
		initMap();
		fillMap();
	}


	private void readStrokePathes() {
		final KanjiStrokesReader reader = new KanjiStrokesReader();
		reader.read();
		kanjiStrokePathes = reader.getKanjiStrokePathes();
	}


	private void initMap() {
		kanjiStrokesByCodePoint = new HashMap<>();
	}


	/**
	 * Groups runs of consecutive entries that share a code point, so the entries of one kanji must
	 * sit next to each other. If a code point shows up again later, its later run replaces the
	 * earlier list. The start value -1 never reaches the map, because a list is stored only once
	 * it holds at least one entry.
	 */
	private void fillMap() {
		int currentCodePoint = -1;
		List<KanjiStrokePath> strokesOfCurrentKanji = new ArrayList<>();
		for (final KanjiStrokePath path : kanjiStrokePathes) {
			final int codePoint = path.getCodePoint();
			if (codePoint != currentCodePoint) {
				if (!strokesOfCurrentKanji.isEmpty()) {
					kanjiStrokesByCodePoint.put(currentCodePoint, strokesOfCurrentKanji);
					strokesOfCurrentKanji = new ArrayList<>();
				}
				currentCodePoint = codePoint;
			}
			strokesOfCurrentKanji.add(path);
		}

		// The last run has no following code point to trigger the put inside the loop, so it is
		// stored here. With an empty input nothing is stored.
		if (!strokesOfCurrentKanji.isEmpty()) {
			kanjiStrokesByCodePoint.put(currentCodePoint, strokesOfCurrentKanji);
		}
	}

	public Map<Integer, List<KanjiStrokePath>> getKanjiStrokesByCodePoint() {
		return kanjiStrokesByCodePoint;
	}

}
