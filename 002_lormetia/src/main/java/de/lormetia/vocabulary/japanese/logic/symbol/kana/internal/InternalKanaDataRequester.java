/*
 * Looks up the stored per-user test data for a single hiragana or katakana symbol. Callers read
 * recent test counts from the returned record.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.internal;

import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;

public interface InternalKanaDataRequester {

	public InternalAdditionalKanaData getInternalDataForHiragana(Hiragana hiragana);

	public InternalAdditionalKanaData getInternalDataForKatakana(Katakana katakana);
}
