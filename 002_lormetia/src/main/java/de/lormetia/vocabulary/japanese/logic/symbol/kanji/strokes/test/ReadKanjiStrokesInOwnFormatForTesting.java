/*
 * Reads the stroke paths from the own file format and prints each one, with a header line whenever
 * the code point changes, then the totals and the runtime. Kanji are counted by changes of code
 * point, so the count is right only if all paths of a kanji follow each other; interleaved paths
 * count the same kanji again.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesReader;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.tools.CodePointTools;

import java.util.List;

public class ReadKanjiStrokesInOwnFormatForTesting {

	public static void main(String[] args) {
		// Created before reading, so the printed runtime covers both reading and printing.
		StopWatch watch = new StopWatch();
		KanjiStrokesReader reader = new KanjiStrokesReader();
		reader.read();
		
		List<KanjiStrokePath> pathes = reader.getKanjiStrokePathes();
		// -1 differs from every valid code point, so the first path with a valid one always opens
		// a group.
		int lastCodePoint = -1;
		int countKanji = 0;
		for (KanjiStrokePath path : pathes) {
			int codePoint = path.getCodePoint();
			if (codePoint != lastCodePoint) {
				countKanji++;
				lastCodePoint = codePoint;
				// Invalid values are only reported, because Character.toChars throws
				// IllegalArgumentException for them.
				if (Character.isValidCodePoint(lastCodePoint)) {
					String kanjiCharacter = CodePointTools.codePointToCharacter(lastCodePoint);
					System.out.println("CodePoint " + lastCodePoint + " -> Kanji " + kanjiCharacter);
				} else {
					System.out.println("Ungültiger CodePoint: " + lastCodePoint);		
				}
			}
			System.out.println(path);
		}
		System.out.println("Eingelesen wurden " + NumberString.taupu(pathes.size()) + " KanjiStrokePaths zu " + NumberString.taupu(countKanji) + " Kanji.");
		System.out.println("Laufzeit: " + watch.getTime());
	}

}
