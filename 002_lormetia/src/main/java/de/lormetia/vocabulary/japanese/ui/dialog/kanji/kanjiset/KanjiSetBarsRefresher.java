/*
 * Callback a kanji set bar uses to remove a set and its file from disk, and to redraw all set
 * bars.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset;

import de.lormetia.vocabulary.japanese.data.KanjiSet;

public interface KanjiSetBarsRefresher {

	void deleteKanjiSetFromListAndFileFromDisk(KanjiSet kanjiSet);

	void refreshKanjiSetBars();

}
