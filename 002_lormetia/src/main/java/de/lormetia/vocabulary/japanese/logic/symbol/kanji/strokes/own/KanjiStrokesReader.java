/*
 * Loads every stroke path from the tab-separated resource file next to this class and turns each
 * data row into a KanjiStrokePath, keeping the rows in file order. read must be called before
 * getKanjiStrokePathes, which otherwise returns null.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Lines;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;

import java.util.ArrayList;
import java.util.List;

public class KanjiStrokesReader {

	private List<KanjiStrokePath> kanjiStrokePathes;

	public void read() {
		final Lines lines = FileHelper.readFileInJarBesideJavaClassAsLines(getClass(), "kanji_strokes.txt");
		// The first line is a header and is dropped without being checked. If the file has no
		// lines at all, this remove call fails.
		lines.remove(0); // Remove head row
		kanjiStrokePathes = new ArrayList<>();
		for (final String line : lines) {
			final List<String> parts = Text.splitByTabulator(line);
			// Each row must have exactly three columns: the code point in hex, the stroke number,
			// and the path. A row with any other number of columns stops the whole read with an
			// exception.
			if (parts.size() != 3) {
				throw new RuntimeException("Eine Zeile aus der Datei mit den Pfaden mit Strichnummern "
						+ "der Kanji hat keine drei Teile.\n"
						+ "\tline : " + line + "\n");
			}
			final String codePointText = parts.get(0);
			final String strokeNumberText = parts.get(1);
			final String path = parts.get(2);
			// The code point column is read as base 16, so "4e00" becomes 19968. A column that is
			// not valid hex throws NumberFormatException.
			final int codePoint = Integer.parseInt(codePointText, 16);
			final int strokeNumber = NumberString.parseInt(strokeNumberText);
			final KanjiStrokePath kanjiStrokePath = new KanjiStrokePath(codePoint, strokeNumber, path);
			kanjiStrokePathes.add(kanjiStrokePath);
		}
	}

	public List<KanjiStrokePath> getKanjiStrokePathes() {
		return kanjiStrokePathes;
	}

}
