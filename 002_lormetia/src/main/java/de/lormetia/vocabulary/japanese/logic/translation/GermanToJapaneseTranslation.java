/*
 * Builds a lookup from German translation terms to the vocables that list them, so a German answer
 * can be mapped back to candidate Japanese vocables. The constructor fills the map once by walking
 * every vocabulary, every vocable in it and every translation of that vocable, and the map is not
 * changed afterwards. Lookups return the stored list or throw when the term is unknown. An
 * optional diagnostic print shows terms shared by several vocables.
 */
package de.lormetia.vocabulary.japanese.logic.translation;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GermanToJapaneseTranslation {
	
	/**
	 * Compile-time switch for the diagnostic print; while false the constructor does no printing.
	 */
	private static final boolean PRINT_MULTIPLE_VOCABLE_GERMAN_TERMS = false;
	
	/**
	 * The fields must be assigned before fillHash runs, since it reads both; the print comes after
	 * filling so it sees the complete map.
	 */
	public GermanToJapaneseTranslation(List<Vocabulary> vocabularies) {
		this.vocabularies = vocabularies;
		vocablesByGermanTerms = new HashMap<>();
		
		fillHash();
		printMultipleVocableGermanTerms();
	}

	private void fillHash() {
		for (Vocabulary vocabulary : vocabularies) {
			fillHashForVocabulary(vocabulary);
		}
	}
	
	private void fillHashForVocabulary(Vocabulary vocabulary) {
		for (Vocable vocable : vocabulary.getVocables()) {
			fillHashForVocable(vocable);
		}
	}
	
	/**
	 * Each translation term gets its own list, created on first sight. The contains check keeps a
	 * vocable from appearing twice under one term, judged by Vocable's equals. For example, if two
	 * vocables both list "Haus", the key "Haus" ends up with both of them.
	 */
	private void fillHashForVocable(Vocable vocable) {
		for (String germanTerm : vocable.getTranslations()) {
			if (! vocablesByGermanTerms.containsKey(germanTerm)) {
				vocablesByGermanTerms.put(germanTerm, new ArrayList<>());
			}
			List<Vocable> vocables = vocablesByGermanTerms.get(germanTerm);
			if (! vocables.contains(vocable)) {
				vocables.add(vocable);
			}
		}
	}
	
	/**
	 * Returns the stored list itself, not a copy; an unknown term is an error rather than an empty
	 * result.
	 */
	public List<Vocable> getMatchingVocablesForGermanTerm(String germanTerm) {
		if (vocablesByGermanTerms.containsKey(germanTerm)) {
			return vocablesByGermanTerms.get(germanTerm);
		}
		throw new RuntimeException(
				"Zum deutschen Begriff '" + germanTerm + "' ist keine zugehörige Vokabel bekannt.");
	}

	private void printMultipleVocableGermanTerms() {
		if (PRINT_MULTIPLE_VOCABLE_GERMAN_TERMS) {
			reallyPrintMultipleVocableGermanTerms();
		}
	}

	private void reallyPrintMultipleVocableGermanTerms() {
		System.out.println("Alle Übersetzungen, die zu mehr als einer Vokabel passen:");
		List<String> germanTerms = CollectionsHelper.getSortedMapStringIndices(vocablesByGermanTerms);
		for (String germanTerm : germanTerms) {
			List<Vocable> vocables = vocablesByGermanTerms.get(germanTerm);
			// Only terms mapping to two or more vocables are printed, each on one line followed by
			// every matching vocable's kanji, kana and first translation.
			if (vocables.size() > 1) {
				System.out.print(germanTerm);
				for (Vocable vocable : vocables) {
					System.out.print(
							" - " + vocable.getKanji() + " " + vocable.getKana() + " " + vocable.getTranslations().get(0));
				}
				System.out.println(); 
			}
		}
	}

	private final List<Vocabulary> vocabularies;
	private final Map<String, List<Vocable>> vocablesByGermanTerms;

}
