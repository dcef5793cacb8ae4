/*
 * Writes each kanji set to its own file through KanjiSetWriter. Nothing is deleted here.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.vocabulary.japanese.data.KanjiSet;

import java.util.List;

/**
 * Schreibt alle KanjiSets.
 */
public class AllKanjiSetsWriter {

	public static void write(List<KanjiSet> kanjiSets) {
		for (KanjiSet kanjiSet : kanjiSets) {
			KanjiSetWriter.write(kanjiSet);
		}
	}
}
