/*
 * Indexes vocables by their Japanese spelling so a Japanese prompt can be mapped back to the
 * vocables it may stand for. The constructor fills two maps in one pass over all vocabularies: one
 * keyed by kana alone and one keyed by the kana and kanji pair. The kana map can hold several
 * vocables for a reading that is written with different kanji, while the pair map separates them.
 * Both lookups throw when nothing matches, and an optional print lists kana shared by several
 * vocables.
 */
package de.lormetia.vocabulary.japanese.logic.translation;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.translation.data.KanaAndKanji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JapaneseToGermanTranslation {
	
	/**
	 * Compile-time switch for the diagnostic print of ambiguous kana; while false nothing is
	 * printed.
	 */
	private static final boolean PRINT_MULTIPLE_VOCABLE_ONLY_KANA = false;
	
	public JapaneseToGermanTranslation(List<Vocabulary> vocabularies) {
		this.vocabularies = vocabularies;
		vocablesByKana = new HashMap<>();
		vocablesByKanaAndKanji = new HashMap<>();
		
		// Both maps are filled before the optional print, which reads only the kana map.
		fillHashes();
		printMultipleVocableOnlyKana();
	}

	private void fillHashes() {
		for (Vocabulary vocabulary : vocabularies) {
			fillHashesForVocabulary(vocabulary);
		}
	}
	
	private void fillHashesForVocabulary(Vocabulary vocabulary) {
		for (Vocable vocable : vocabulary.getVocables()) {
			fillKanaHashForVocable(vocable);
			// Each vocable is entered into both maps in the same step, so every vocable found
			// under a pair key is also found under its kana alone.
			fillKanaAndKanjiHashForVocable(vocable);
		}
	}
	
	/**
	 * A repeated vocable is stored only once per kana, by Vocable's equals. For example, two
	 * vocables read "はし" but written with different kanji both land in the list for "はし".
	 */
	private void fillKanaHashForVocable(Vocable vocable) {
		String kana = vocable.getKana();
		if (! vocablesByKana.containsKey(kana)) {
			vocablesByKana.put(kana, new ArrayList<>());
		}
		List<Vocable> vocables = vocablesByKana.get(kana);
		if (! vocables.contains(vocable)) {
			vocables.add(vocable);
		}
	}

	/**
	 * The pair key is a KanaAndKanji object, so finding an existing entry depends on that class's
	 * equals and hashCode treating equal strings as the same key.
	 */
	private void fillKanaAndKanjiHashForVocable(Vocable vocable) {
		String kana = vocable.getKana();
		String kanji = vocable.getKanji();
		KanaAndKanji keyForHash = new KanaAndKanji(kana, kanji);
		if (! vocablesByKanaAndKanji.containsKey(keyForHash)) {
			vocablesByKanaAndKanji.put(keyForHash, new ArrayList<>());
		}
		List<Vocable> vocables = vocablesByKanaAndKanji.get(keyForHash);
		if (! vocables.contains(vocable)) {
			vocables.add(vocable);
		}
	}
	
	/**
	 * Returns the stored list itself; a kana with no vocable is reported as an exception, not an
	 * empty list.
	 */
	public List<Vocable> getMatchingVocablesForKana(String kana) {
		if (vocablesByKana.containsKey(kana)) {
			return vocablesByKana.get(kana);
		}
		throw new RuntimeException(
				"Zur Darstelung in Kana '" + kana + "' ist keine zugehörige Vokabel bekannt.");
	}

	/**
	 * Builds a fresh key from the two strings and looks it up, so the kanji must match as well as
	 * the kana; with the "はし" example this returns just one of the two vocables.
	 */
	public List<Vocable> getMatchingVocablesForKanaAndKanji(String kanaName, String kanjiName) {
		KanaAndKanji keyForHash = new KanaAndKanji(kanaName, kanjiName);
		if (vocablesByKanaAndKanji.containsKey(keyForHash)) {
			return vocablesByKanaAndKanji.get(keyForHash);
		}
		throw new RuntimeException(
				"Zur Darstelung in Kana '" + kanaName + "' und Kanji '" 
						+ kanjiName + "'ist keine zugehörige Vokabel bekannt.");
	}

	private void printMultipleVocableOnlyKana() {
		if (PRINT_MULTIPLE_VOCABLE_ONLY_KANA) {
			reallyPrintMultipleVocableOnlyKana();
		}
	}

	private void reallyPrintMultipleVocableOnlyKana() {
		System.out.println("Alle Kana, die zu mehr als einer Vokabel passen:");
		List<String> kanas = CollectionsHelper.getSortedMapStringIndices(vocablesByKana);
		for (String kana : kanas) {
			List<Vocable> vocables = vocablesByKana.get(kana);
			// Only kana that map to more than one vocable are printed, with each vocable's kanji,
			// kana and first translation.
			if (vocables.size() > 1) {
				System.out.print(kana);
				for (Vocable vocable : vocables) {
					System.out.print(
							" - " + vocable.getKanji() + " " + vocable.getKana() + " " + vocable.getTranslations().get(0));
				}
				System.out.println(); 
			}
		}
	}

	private final List<Vocabulary> vocabularies;
	private final Map<String, List<Vocable>> vocablesByKana;
	private final Map<KanaAndKanji, List<Vocable>> vocablesByKanaAndKanji;

}
