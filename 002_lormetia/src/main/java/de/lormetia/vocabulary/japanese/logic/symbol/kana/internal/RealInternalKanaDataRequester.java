/*
 * Answers kana data lookups from a map whose keys are a type prefix followed by the enum constant
 * name. The map is stored as given and not copied, so later changes to it show up in lookups.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.internal;

import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;

import java.util.Map;

public class RealInternalKanaDataRequester implements InternalKanaDataRequester {

	/**
	 * The two prefixes keep hiragana and katakana keys apart when constants share a name. The
	 * reader uses the same prefixes to name entries and files.
	 */
	public static final String HIRAGANA_PRE = "HIRAGANA_";
	public static final String KATAKANA_PRE = "KATAKANA_";

	private final Map<String, InternalAdditionalKanaData> key2InternalKanaDataMap;

	public RealInternalKanaDataRequester(Map<String, InternalAdditionalKanaData> key2InternalKanaDataMap) {
		this.key2InternalKanaDataMap = key2InternalKanaDataMap;
	}

	@Override
	public InternalAdditionalKanaData getInternalDataForHiragana(Hiragana hiragana) {
		String key = HIRAGANA_PRE + hiragana.name();
		// A missing key is treated as a hard error instead of returning null. A map built by
		// InternalKanaDataReader has an entry for every Hiragana and Katakana constant.
		if (key2InternalKanaDataMap.containsKey(key)) {
			return key2InternalKanaDataMap.get(key);
		} else {
			throw new RuntimeException(
					"Das Verzeichnis der internen Daten zu einem Hiragana nach dem dem Schlüssel "
							+ "des zugehörigen Hiragana enthält keinen Eintrag für das übergebene Hiragana.\n" + "\thiragana: "
							+ hiragana + "\n" + "\tkey  : " + key + "\n");
		}
	}

	@Override
	public InternalAdditionalKanaData getInternalDataForKatakana(Katakana katakana) {
		String key = KATAKANA_PRE + katakana.name();
		if (key2InternalKanaDataMap.containsKey(key)) {
			return key2InternalKanaDataMap.get(key);
		} else {
			throw new RuntimeException(
					"Das Verzeichnis der internen Daten zu einem Katakana nach dem dem Schlüssel "
							+ "des zugehörigen Katakana enthält keinen Eintrag für das übergebene Katakana.\n" + "\tkatakana: "
							+ katakana + "\n" + "\tkey  : " + key + "\n");
		}
	}
}
