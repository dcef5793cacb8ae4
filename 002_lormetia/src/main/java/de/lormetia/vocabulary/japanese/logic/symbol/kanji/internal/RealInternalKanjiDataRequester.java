/*
 * Answers kanji data lookups from a map keyed by each Kanji's name(), as built by
 * InternalKanjiDataReader; a missing key raises an error instead of yielding null.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal;

import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.Map;

public class RealInternalKanjiDataRequester implements InternalKanjiDataRequester {

	private final Map<String, InternalAdditionalKanjiData> key2InternalKanjiDataMap;

	/**
	 * Keeps a reference to the given map, so entries the caller adds to it later are visible to
	 * lookups.
	 */
	public RealInternalKanjiDataRequester(Map<String, InternalAdditionalKanjiData> key2InternalKanjiDataMap) {
		this.key2InternalKanjiDataMap = key2InternalKanjiDataMap;
	}

	@Override
	public InternalAdditionalKanjiData getInternalDataForKanji(Kanji kanji) {
		String key = kanji.name();
		if (key2InternalKanjiDataMap.containsKey(key)) {
			return key2InternalKanjiDataMap.get(key);
		}
		// Throwing here means callers never receive null; the German message carries both the
		// kanji and the key that was looked up.
		throw new RuntimeException("Das Verzeichnis der internen Daten zu einem Kanji nach dem dem Schlüssel "
				+ "des zugehörigen Kanji enthält keinen Eintrag für das übergebene Kanji.\n"
				+ "	kanji: " + kanji + "\n"
				+ "	key  : " + key + "\n");
	}

}
