/*
 * Predicate that decides which vocables belong to a related group.
 */
package de.lormetia.vocabulary.japanese.grammar.find;

import de.lormetia.vocabulary.japanese.data.Vocable;

public interface RelatedVocableDeterminer {
	boolean isRelatedVocable(Vocable vocable);
}
