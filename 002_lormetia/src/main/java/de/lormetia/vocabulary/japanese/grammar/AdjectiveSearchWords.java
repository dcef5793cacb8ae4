/*
 * Orders vocables by the earliest adjective form named among their search words, using one
 * combined ranking: I-adjective forms first, then Na-adjective forms, then the prenominal entry.
 */
package de.lormetia.vocabulary.japanese.grammar;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdjectiveSearchWords {
	public static final String I_ADJECTIVE_POSITIVE_PRESENCE = "Positive Gegenwart I-Adjektiv";
	public static final String NA_ADJECTIVE_POSITIVE_PRESENCE = "Positive Gegenwart Na-Adjektiv";
	
	public static final List<String> SORTED_I_ADJEKTIVE_SEARCH_WORDS = CollectionsHelper.buildListFrom(
			I_ADJECTIVE_POSITIVE_PRESENCE,
			"Negative Gegenwart I-Adjektiv",
			"Positive Vergangenheit I-Adjektiv",
			"Negative Vergangenheit I-Adjektiv");
	
	public static final List<String> SORTED_NA_ADJEKTIVE_SEARCH_WORDS = CollectionsHelper.buildListFrom(
			NA_ADJECTIVE_POSITIVE_PRESENCE,
			"Negative Gegenwart Na-Adjektiv",
			"Negative Vergangenheit Na-Adjektiv");
	
	private static final List<String> OTHER_ADJEKTIVE_SEARCH_WORDS = CollectionsHelper.buildListFrom(
			"pränominales Adjektiv");
	
	/**
	 * Indices 0–3 are the I-forms, 4–6 the Na-forms and 7 the prenominal entry; these positions
	 * are the sort keys.
	 */
	private static final List<String> SORTED_ADJEKTIVE_SEARCH_WORDS = CollectionsHelper.joinLists(
			SORTED_I_ADJEKTIVE_SEARCH_WORDS, SORTED_NA_ADJEKTIVE_SEARCH_WORDS, OTHER_ADJEKTIVE_SEARCH_WORDS);

	/**
	 * Sorts in place with the stable Collections.sort, so vocables with equal keys keep their
	 * order and vocables with no ranked search word go last.
	 */
	public static void sortVocablesByAdjectiveForms(List<Vocable> vocables) {
		Collections.sort(vocables, new Comparator<>() {
			@Override
			public int compare(Vocable vocableOne, Vocable vocableTwo) {
				List<String> searchWordsOne = vocableOne.getSearchWords();
				List<String> searchWordsTwo = vocableTwo.getSearchWords();
				int indexOne = determineLowestExistingAdjectiveFormIndex(searchWordsOne);
				int indexTwo = determineLowestExistingAdjectiveFormIndex(searchWordsTwo);
				
				if (indexOne == -1) {
					indexOne = Integer.MAX_VALUE;
				}
				if (indexTwo == -1) {
					indexTwo = Integer.MAX_VALUE;
				}
				// Keys lie between 0 and Integer.MAX_VALUE, so the difference cannot overflow; for
				// example, keys 0 and 6 give -6, which puts the first vocable ahead.
				return indexOne - indexTwo;
			}
		});
	}

	/**
	 * Returns the smallest ranking index among the search words, or Integer.MAX_VALUE when none of
	 * them is ranked.
	 */
	private static int determineLowestExistingAdjectiveFormIndex(List<String> searchWords) {
		int lowestIndex = Integer.MAX_VALUE;
		for (String searchWord : searchWords) {
			int index = SORTED_ADJEKTIVE_SEARCH_WORDS.indexOf(searchWord);
			if (index != -1 && index < lowestIndex) {
				lowestIndex = index;
			}
		}
		return lowestIndex;
	}
}
