/*
 * Generates the stroke map and wraps it in KanjiStrokes, which looks strokes up by the kanji
 * string rather than by code point. It prints its size, then asks knowsPathesForKanji before
 * fetching and printing the paths of one fixed kanji.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesDataStructureGenerator;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;

import java.util.List;
import java.util.Map;

public class StartKanjiStrokesDataStructureGeneratorForTestingViaKanjiStrokes {

	public static void main(String[] args) {
		KanjiStrokesDataStructureGenerator generator = new KanjiStrokesDataStructureGenerator();
		generator.generate();
		
		Map<Integer, List<KanjiStrokePath>> kanjiStrokesByCodePoint = generator.getKanjiStrokesByCodePoint();
		
		KanjiStrokes kanjiStrokes = new KanjiStrokes(kanjiStrokesByCodePoint);
		
		// The label calls this value the number of code points.
		int size = kanjiStrokes.size();
		System.out.println("Anzahl CodePoints : " + NumberString.taupu(size));
		
		String kanji = "漢";
		
		// Asking first turns a missing kanji into a message instead of a failed lookup.
		if (kanjiStrokes.knowsPathesForKanji(kanji)) {
			List<KanjiStrokePath> pathes = kanjiStrokes.getPathesByKanji(kanji);
			System.out.println("Zum Kanji " + kanji + " wurden " + NumberString.taupu(pathes.size()) + " Pfade gefunden:");
			CollectionsHelper.printListNice(pathes);
		} else {
			System.out.println("Zum Kanji " + kanji + " sind keine Striche hinterlegt.");
		}
	}
	
}
