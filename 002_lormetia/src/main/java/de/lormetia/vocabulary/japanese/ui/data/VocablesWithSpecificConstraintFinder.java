/*
 * Declares a lookup that returns the vocables matching a constraint identified by id.
 */
package de.lormetia.vocabulary.japanese.ui.data;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.List;

public interface VocablesWithSpecificConstraintFinder {
	List<Vocable> findVocablesWithSpecificConstraint(String constraintId);
}
