/*
 * Callback that receives a list of vocables passed on after filtering.
 */
package de.lormetia.vocabulary.japanese.ui.filter;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.List;

public interface FilteredVocablesReactor {

	public void reactOnFilteredVocables(List<Vocable> filteredVocables);

}
