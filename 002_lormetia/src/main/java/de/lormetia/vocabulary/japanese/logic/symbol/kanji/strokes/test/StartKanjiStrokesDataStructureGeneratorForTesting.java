/*
 * Generates the map from code point to stroke paths, prints how many code points it holds, then
 * looks up the paths of one fixed kanji directly by its code point and prints them.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesDataStructureGenerator;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.tools.CodePointTools;

import java.util.List;
import java.util.Map;

public class StartKanjiStrokesDataStructureGeneratorForTesting {

	public static void main(String[] args) {
		KanjiStrokesDataStructureGenerator generator = new KanjiStrokesDataStructureGenerator();
		generator.generate();
		
		Map<Integer, List<KanjiStrokePath>> kanjiStrokesByCodePoint = generator.getKanjiStrokesByCodePoint();
		int size = kanjiStrokesByCodePoint.size();
		System.out.println("Anzahl CodePoints : " + NumberString.taupu(size));
		
		String kanji = "漢";
		// Only the first code point of the string is used, so a longer string would be reduced to
		// its first character.
		int codePoint = CodePointTools.characterToCodePoint(kanji);
		
		System.out.println("codePoint = " + codePoint);
		
		// Assumes the map has an entry for this code point; otherwise get yields null and the next
		// line cannot read its size.
		List<KanjiStrokePath> pathes = kanjiStrokesByCodePoint.get(codePoint);
		System.out.println("Zum Kanji " + kanji + " bzw. dem Code-Point " + codePoint + " wurden " + NumberString.taupu(pathes.size()) + " Pfade gefunden:");
		CollectionsHelper.printListNice(pathes);
	}

}
