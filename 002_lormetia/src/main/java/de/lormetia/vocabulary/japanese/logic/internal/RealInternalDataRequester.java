/*
 * Answers internal-data requests from a map given at construction, and throws a RuntimeException
 * naming the vocable when the map has no entry for it.
 */
package de.lormetia.vocabulary.japanese.logic.internal;

import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.Map;

public class RealInternalDataRequester implements InternalDataRequester {
	private final Map<Vocable, InternalAdditionalVocableData> vocable2InternalDataMap;
		
	/**
	 * The map is kept by reference, so entries its owner adds later are seen by lookups.
	 */
	public RealInternalDataRequester(Map<Vocable, InternalAdditionalVocableData> vocable2InternalDataMap) {
		this.vocable2InternalDataMap = vocable2InternalDataMap;
	}

	@Override
	public InternalAdditionalVocableData getInternalDataForVocable(Vocable vocable) {
		// Checking containsKey first makes a missing vocable fail loudly; a vocable mapped to null
		// still yields null.
		if (vocable2InternalDataMap.containsKey(vocable)) {
			return vocable2InternalDataMap.get(vocable);
		} else {
			throw new RuntimeException(
					"Das Verzeichnis der internen Daten zu einer Vokabel nach der zugehörigen Variablen enthält keinen Eintrag für die übergebene Vokabel.\n"
							+ "\tVokabel: " + vocable);
		}
	}
}
