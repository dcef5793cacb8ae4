/*
 * Writes a kanji set as UTF-8 in the layout KanjiSetReader expects: a name line, a group line,
 * then one character per line. The target is the file derived from the set itself.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.ArrayList;
import java.util.List;

/**
 * Schreibt ein KanjiSets.
 */
public class KanjiSetWriter {

	public static void write(KanjiSet kanjiSet) {
		String filename = kanjiSet.determineFilename();
		
		List<String> lines = new ArrayList<String>();
		lines.add(kanjiSet.getName());
		lines.add(kanjiSet.getGroup());
		for (Kanji kanji : kanjiSet.getSet()) {
			lines.add(kanji.getCharacter());
		}
		
		FileHelper.writeLinesToFile(lines, filename, Charset.UTF_8);
	}
}
