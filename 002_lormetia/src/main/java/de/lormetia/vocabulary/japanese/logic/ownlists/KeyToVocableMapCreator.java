/*
 * Builds a lookup from each vocable's internal key to the vocable by walking every vocable of
 * every given vocabulary and asking the requester for its key. create() must run before
 * getKeyToVocable, which returns null until then.
 */
package de.lormetia.vocabulary.japanese.logic.ownlists;

import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyToVocableMapCreator {
	private final List<Vocabulary> vocabularies;
	private final InternalDataRequester requester;
	/**
	 * Stays null until create() runs, and is assigned only after the whole build succeeds.
	 */
	private Map<String, Vocable> keyToVocable;
	
	public KeyToVocableMapCreator(List<Vocabulary> vocabularies, InternalDataRequester requester) {
		this.vocabularies = vocabularies;
		this.requester = requester;
	}
	
	public void create() {
		keyToVocable = buildKeyToVocableMap(vocabularies);
	}

	private Map<String, Vocable> buildKeyToVocableMap(List<Vocabulary> vocabularies) {
		Map<String, Vocable> result = new HashMap<>();
		for (Vocabulary vocabulary : vocabularies) {
			for (Vocable vocable : vocabulary.getVocables()) {
				InternalAdditionalVocableData data = requester.getInternalDataForVocable(vocable);
				String key = data.getKey();
				// Keys must be unique across all vocabularies: if two vocables both report key
				// "k1", the second aborts the build with an exception, and no map is stored.
				if (result.containsKey(key)) {
					throw new RuntimeException("Der Schlüssel '" + key + "' kommt mehrfach vor!");
				} else {
					result.put(key, vocable);
				}
			}
		}
		return result;
	}
	
	public Map<String, Vocable> getKeyToVocable() {
		return keyToVocable;
	}
}
