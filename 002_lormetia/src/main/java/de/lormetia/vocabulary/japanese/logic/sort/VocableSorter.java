/*
 * Reorders the caller's list of vocables in place so the best hits for a search come first. Each
 * vocable's weighting is computed once into a map, and the sort reads from that map.
 */
package de.lormetia.vocabulary.japanese.logic.sort;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VocableSorter {
	private final List<Vocable> vocables;
	private final String search;

	private Map<Vocable, Integer> relevanceWeighting;

	public VocableSorter(List<Vocable> vocables, String search) {
		this.vocables = vocables;
		this.search = search;
	}

	public void sort() {
		// Lists of zero or one vocable and blank searches keep their order, which also keeps an
		// empty search away from the calculator.
		if (vocables.size() > 1 && !search.isBlank()) {
			reallySort();
		}
	}

	private void reallySort() {
		createRelevanceWeighting();
		sortByRelevanceWeighting();
	}

	private void createRelevanceWeighting() {
		relevanceWeighting = new HashMap<>();
		for (Vocable vocable : vocables) {
			int calculateRelevanceWeighting = calculateRelevanceWeighting(vocable);
			relevanceWeighting.put(vocable, calculateRelevanceWeighting);
		}
	}

	private int calculateRelevanceWeighting(Vocable vocable) {
		VocableRelevanceWeightingCalculator calculator = new VocableRelevanceWeightingCalculator(vocable, search);
		calculator.calculate();
		return calculator.getWeighting();
	}

	private void sortByRelevanceWeighting() {
		// Collections.sort is stable, so vocables with equal weighting, such as all those at 999,
		// keep their input order. The subtraction cannot overflow because the weightings lie
		// between 1 and 999.
		Collections.sort(vocables, new Comparator<Vocable>() {
			@Override
			public int compare(Vocable vocable, Vocable otherVocable) {
				return relevanceWeighting.get(vocable) - relevanceWeighting.get(otherVocable);
			}
		});
	}
}
