/*
 * Orders verb vocables by the earliest conjugation form named among their search words.
 * SORTED_VERB_SEARCH_WORDS fixes that order: dictionary form first, then polite and plain present
 * and past, volitional, imperative, desire, continuous, potential and try forms, with the
 * Suru-Verb entry last. sortVocablesByVerbForms uses each vocable's lowest index in that list as
 * its sort key.
 */
package de.lormetia.vocabulary.japanese.grammar;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VerbSearchWords {
	/**
	 * Dictionary-form label at index 0 of the ranking, so vocables carrying it sort first.
	 */
	public static final String WOERERBUCHFORM = "Wörterbuchform";
	
	/**
	 * Position is the rank. The 51 entries use indices 0–8 for present and past, 9–10 for
	 * volitional, 11–13 for imperative, 14–21 for desire, 22–29 for continuous, 30–37 for
	 * potential, 38–49 for try forms and 50 for Suru-Verb. Inserting an entry shifts the rank of
	 * everything after it.
	 */
	public static final List<String> SORTED_VERB_SEARCH_WORDS = CollectionsHelper.buildListFrom(
			// Presence and past
			WOERERBUCHFORM,
			"höflich Gegenwart/Zukunft",
			"höflich Gegenwart/Zukunft verneint",
			"höflich Vergangenheit",
			"höflich Vergangenheit verneint",
			"normal Gegenwart/Zukunft",
			"normal Gegenwart/Zukunft verneint",
			"normal Vergangenheit",
			"normal Vergangenheit verneint",
			
			// Volitional.
			"Willensform",
			"normale Willensform",
			
			// The imperative (commands).
			"Aufforderungsform",
			"Aufforderungsform verneint",
			"Aufforderungsform an Kinder",
			
			// Desires
			"höfliche Wunschform Gegenwart/Zukunft",
			"höfliche Wunschform Gegenwart/Zukunft verneint",
			"höfliche Wunschform Vergangenheit",
			"höfliche Wunschform Vergangenheit verneint",
			"normale Wunschform Gegenwart/Zukunft",
			"normale Wunschform Gegenwart/Zukunft verneint",
			"normale Wunschform Vergangenheit",
			"normale Wunschform Vergangenheit verneint",
			
			// Continuous action
			"höfliche Verlaufsform Gegenwart",
			"höfliche Verlaufsform Gegenwart verneint",
			"höfliche Verlaufsform Vergangenheit",
			"höfliche Verlaufsform Vergangenheit verneint",
			"normale Verlaufsform Gegenwart",
			"normale Verlaufsform Gegenwart verneint",
			"normale Verlaufsform Vergangenheit",
			"normale Verlaufsform Vergangenheit verneint",
			
			// Potential
			"höfliche Potentialform Gegenwart/Zukunft",
			"höfliche Potentialform Gegenwart/Zukunft verneint",
			"höfliche Potentialform Vergangenheit",
			"höfliche Potentialform Vergangenheit verneint",
			"normale Potentialform Gegenwart/Zukunft",
			"normale Potentialform Gegenwart/Zukunft verneint",
			"normale Potentialform Vergangenheit",
			"normale Potentialform Vergangenheit verneint",
			
			// Try form
			"höfliche Versuchsform Gegenwart/Zukunft",
			"höfliche Versuchsform Gegenwart/Zukunft verneint",
			"höfliche Versuchsform Vergangenheit",
			"höfliche Versuchsform Vergangenheit verneint",
			"normale Versuchsform Gegenwart/Zukunft",
			"normale Versuchsform Gegenwart/Zukunft verneint",
			"normale Versuchsform Vergangenheit",
			"normale Versuchsform Vergangenheit verneint",
			"Versuchsform-Aufforderungsform",
			"normale Versuchsform-Wunschform",
			"normale Versuchsform-Willensform",
			"höfliche Versuchsform-Willensform",
			
			// Sonderfall.
			"Suru-Verb"
			);

	/**
	 * Sorts in place with the stable Collections.sort, so vocables with equal keys keep their
	 * order, and those with no listed form get key Integer.MAX_VALUE and end up last.
	 */
	public static void sortVocablesByVerbForms(List<Vocable> vocables) {
		Collections.sort(vocables, new Comparator<>() {
			@Override
			public int compare(Vocable vocableOne, Vocable vocableTwo) {
				List<String> searchWordsOne = vocableOne.getSearchWords();
				List<String> searchWordsTwo = vocableTwo.getSearchWords();
				int verbFormIndexOne = determineLowestExistingVerbFormIndex(searchWordsOne);
				int verbFormIndexTwo = determineLowestExistingVerbFormIndex(searchWordsTwo);
				
				if (verbFormIndexOne == -1) {
					verbFormIndexOne = Integer.MAX_VALUE;
				}
				if (verbFormIndexTwo == -1) {
					verbFormIndexTwo = Integer.MAX_VALUE;
				}
				// Keys are never negative, so the subtraction stays in int range. For example, a
				// vocable with normal Vergangenheit (7) and Willensform (9) has key 7; against a
				// dictionary form (0) the result is 7, which places it after.
				return verbFormIndexOne - verbFormIndexTwo;
			}
		});
	}

	/**
	 * Scans every search word with indexOf, skipping unknown ones, and returns the smallest rank
	 * found, or Integer.MAX_VALUE if none match.
	 */
	private static int determineLowestExistingVerbFormIndex(List<String> searchWords) {
		int lowestIndex = Integer.MAX_VALUE;
		for (String searchWord : searchWords) {
			int index = SORTED_VERB_SEARCH_WORDS.indexOf(searchWord);
			if (index != -1 && index < lowestIndex) {
				lowestIndex = index;
			}
		}
		return lowestIndex;
	}
}
