/*
 * Declares a callback that receives a constraint name with its vocables for listing.
 */
package de.lormetia.vocabulary.japanese.ui.data;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.List;

public interface VocablesWithSpecificConstraintLister {
	void listVocablesWithSpecificConstraint(String constraintName, List<Vocable> vocables);
}
