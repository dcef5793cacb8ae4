/*
 * Tests the two lookup tables built over all vocabularies. Japanese-to-German looks vocables up by
 * kana or by kana plus kanji; German-to-Japanese looks them up by one German term. Four vocables
 * in two vocabularies set up a shared kana (あめ for rain and for candy) and a shared German term
 * (Süßigkeit, given twice for OKASHI). The asserted lists follow the order of the vocabularies and
 * their vocables. Unknown keys throw instead of giving an empty list.
 */
package de.lormetia.vocabulary.japanese.logic.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Die Übersetzungen in beide Richtungen über alle Vokabulare: vom Japanischen (Kana, oder Kana
 * und Kanji) zu den Vokabeln und von einem deutschen Begriff zu den Vokabeln.
 */
class TranslationTest {

	private static final Vocable AME_RAIN = vocable("あめ", "雨", "Regen");
	private static final Vocable AME_CANDY = vocable("あめ", "飴", "Bonbon", "Süßigkeit");
	/**
	 * Süßigkeit is given twice here, yet the German lookup below must return this vocable only
	 * once.
	 */
	private static final Vocable OKASHI = vocable("おかし", "お菓子", "Süßigkeit", "Süßigkeit");
	private static final Vocable MIZU = vocable("みず", "水", "Wasser");

	private static final List<Vocabulary> VOCABULARIES = List.of(
			new Vocabulary("Wetter", List.of(AME_RAIN), "Natur", "Wetter"),
			new Vocabulary("Essen und Trinken", List.of(AME_CANDY, OKASHI, MIZU), "Alltag", "Essen"));

	@Test
	void japaneseToGermanFindsAllVocablesOfAKanaAndSeparatesThemByKanji() {
		JapaneseToGermanTranslation translation = new JapaneseToGermanTranslation(VOCABULARIES);

		// The two あめ vocables come from different vocabularies and are returned in vocabulary
		// order.
		assertEquals(List.of(AME_RAIN, AME_CANDY), translation.getMatchingVocablesForKana("あめ"));
		assertEquals(List.of(MIZU), translation.getMatchingVocablesForKana("みず"));
		assertEquals(List.of(AME_CANDY), translation.getMatchingVocablesForKanaAndKanji("あめ", "飴"));
		assertEquals(List.of(AME_RAIN), translation.getMatchingVocablesForKanaAndKanji("あめ", "雨"));
		// A kana found in no vocabulary throws a RuntimeException rather than returning an empty
		// list.
		assertThrows(RuntimeException.class, () -> translation.getMatchingVocablesForKana("さかな"));
		// Kana and kanji that both exist, but not on the same vocable, also throw.
		assertThrows(RuntimeException.class, () -> translation.getMatchingVocablesForKanaAndKanji("みず", "雨"));
	}

	@Test
	void germanToJapaneseFindsEveryVocableOfATermOnceAcrossVocabularies() {
		GermanToJapaneseTranslation translation = new GermanToJapaneseTranslation(VOCABULARIES);

		assertEquals(List.of(AME_CANDY, OKASHI), translation.getMatchingVocablesForGermanTerm("Süßigkeit"));
		assertEquals(List.of(AME_RAIN), translation.getMatchingVocablesForGermanTerm("Regen"));
		assertEquals(List.of(AME_CANDY), translation.getMatchingVocablesForGermanTerm("Bonbon"));
		// The German term is matched with its case: 'regen' does not find 'Regen' and throws.
		assertThrows(RuntimeException.class, () -> translation.getMatchingVocablesForGermanTerm("regen"));
		assertThrows(RuntimeException.class, () -> translation.getMatchingVocablesForGermanTerm("Fisch"));
	}

	/**
	 * Builds a vocable with kana, kanji and any number of translations, added in the order given.
	 */
	private static Vocable vocable(String kana, String kanji, String... translations) {
		Vocable vocable = new Vocable().setKana(kana).setKanji(kanji);
		for (String translation : translations) {
			vocable.addToTranslations(translation);
		}
		return vocable;
	}
}
