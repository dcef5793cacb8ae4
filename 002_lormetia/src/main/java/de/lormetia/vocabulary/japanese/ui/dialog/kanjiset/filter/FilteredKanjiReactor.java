/*
 * Callback that receives each list of kanji produced by a kanji filter run.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanjiset.filter;

import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.List;

public interface FilteredKanjiReactor {
	void reactOnFilteredKanjiList(List<Kanji> filteredKanjiList);
}
