/*
 * Declares the single lookup that returns the internal additional data belonging to a vocable.
 */
package de.lormetia.vocabulary.japanese.logic.internal;

import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.data.Vocable;

public interface InternalDataRequester {
	public abstract InternalAdditionalVocableData getInternalDataForVocable(Vocable vocable);
}
