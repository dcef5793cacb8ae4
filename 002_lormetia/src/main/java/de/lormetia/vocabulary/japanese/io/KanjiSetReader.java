/*
 * Parses one kanji set file. The first line is the name, the second the group, and every further
 * non-blank line is one kanji, stripped of surrounding whitespace. A file with fewer than two
 * lines throws.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.data.KanjiSet;

import java.util.List;

/**
 * Liest ein KanjiSets ein.
 */
public class KanjiSetReader {

	public static KanjiSet read(String filename) {
		List<String> lines = FileHelper.readFileToList(filename, Charset.UTF_8);
		
		if (lines.isEmpty()) {
			throw new RuntimeException("Die Datei '" + filename
					+ "' ist leer.");
		}
		
		// remove(0) consumes the header lines, so the loop below sees only kanji lines.
		String name = lines.remove(0); 
		KanjiSet kanjiSet = new KanjiSet(name);
		
		if (lines.isEmpty()) {
			throw new RuntimeException("Die Datei '" + filename
					+ "' enthält keine Zeile für die Gruppe.");
		}
		
		String group = lines.remove(0); 
		kanjiSet.setGroup(group);
		
		for (String line : lines) {
			if (!line.isBlank()) {
				kanjiSet.addKanji(line.strip());
			}
		}
		
		return kanjiSet;
	}
}
