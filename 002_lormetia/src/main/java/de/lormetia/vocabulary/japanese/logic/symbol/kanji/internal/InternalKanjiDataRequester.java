/*
 * Declares lookup of the internal per-kanji data for a given Kanji; RealInternalKanjiDataRequester
 * answers it from a map.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal;

import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

public interface InternalKanjiDataRequester {
	public InternalAdditionalKanjiData getInternalDataForKanji(Kanji kanji);
}
