/*
 * Loads every kanji set stored as a .kst file in the kanji set directory and returns them ordered
 * by KanjiSet.sort. The directory is created first so that the search always has a folder to scan.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.data.KanjiSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Liest alle KanjiSets ein.
 */
public class AllKanjiSetsReader {

	public static List<KanjiSet> read() {
		FileHelper.createDirectoryIfNotExists(KanjiSet.KANJI_SET_DIRECTORY);
		
		List<String> kanjiSetFiles =
				FileHelper.findFilesInMainDirectoryNio2WithExtensions(
						KanjiSet.KANJI_SET_DIRECTORY, ".kst");
		List<KanjiSet> kanjiSets = new ArrayList<KanjiSet>();
		
		for (String filename : kanjiSetFiles) {
			// An empty or headerless file makes KanjiSetReader throw, which aborts the whole load.
			kanjiSets.add(KanjiSetReader.read(filename));
		}
		
		KanjiSet.sort(kanjiSets);
		
		return kanjiSets;
	}
}
