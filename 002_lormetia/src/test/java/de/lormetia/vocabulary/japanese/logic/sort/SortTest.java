/*
 * Checks the relevance weighting the two calculators give a vocable or a kanji for a search term,
 * and the two sorters that reorder a list in place by it. Ties are expected to keep their current
 * order.
 */
package de.lormetia.vocabulary.japanese.logic.sort;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Die Gewichtung der Relevanz von Vokabeln und Kanji zu einem Suchbegriff und die Sortierung der
 * Suchergebnisse danach: je kleiner die Gewichtung, desto weiter vorn.
 */
class SortTest {

	private static final Vocable MIZU = vocable("みず", "水", "mizu", "Wasser").setComment("Mizu: kaltes Wasser");
	private static final Vocable SAKANA = vocable("さかな", "魚", "sakana", "Fisch");
	private static final Vocable NOMU = vocable("のむ", "飲む", "nomu", "trinken", "Wasser trinken");
	private static final Vocable TABERU = vocable("たべる", "食べる", "taberu", "etwas zu sich nehmen");

	@Test
	void vocableWeightingFollowsFieldAndKindOfMatch() {
		// Expected values rise from exact kana (1), kanji (2), romaji (3) and translation (5),
		// through matches with different case and partial matches, up to 999 when nothing matches.
		assertEquals(1, vocableWeighting(MIZU, "みず"));
		assertEquals(2, vocableWeighting(MIZU, "水"));
		assertEquals(3, vocableWeighting(MIZU, "mizu"));
		assertEquals(5, vocableWeighting(MIZU, "Wasser"));
		assertEquals(10, vocableWeighting(MIZU, "MIZU"));
		assertEquals(10, vocableWeighting(MIZU, "Mizu"));
		assertEquals(12, vocableWeighting(MIZU, "wasser"));
		assertEquals(18, vocableWeighting(NOMU, "Wasser-Trinken"));
		assertEquals(21, vocableWeighting(SAKANA, "さか"));
		assertEquals(25, vocableWeighting(NOMU, "Wasser"));
		assertEquals(41, vocableWeighting(TABERU, "べる"));
		assertEquals(65, vocableWeighting(TABERU, "zu"));
		assertEquals(999, vocableWeighting(SAKANA, "Wasser"));
	}

	@Test
	void vocablesAreSortedByWeightingAndKeepTheirOrderWhenEquallyRelevant() {
		// With "Wasser", MIZU weighs 5 and NOMU 25; SAKANA and TABERU come last, SAKANA still
		// ahead as in the input.
		List<Vocable> vocables = new ArrayList<>(List.of(SAKANA, TABERU, NOMU, MIZU));
		new VocableSorter(vocables, "Wasser").sort();
		assertEquals(List.of(MIZU, NOMU, SAKANA, TABERU), vocables);

		// A single space is expected to leave the order untouched, so all four count as equally
		// relevant and the sort must keep their input order.
		List<Vocable> unsorted = new ArrayList<>(List.of(SAKANA, TABERU, NOMU, MIZU));
		new VocableSorter(unsorted, " ").sort();
		assertEquals(List.of(SAKANA, TABERU, NOMU, MIZU), unsorted);
	}

	@Test
	void kanjiWeightingPrefersGermanMeaningThenOnThenKunAndExactThenLoweredThenStart() {
		assertEquals(1, kanjiWeighting(Kanji.WASSER, "Wasser"));
		assertEquals(2, kanjiWeighting(Kanji.WASSER, "SUI"));
		assertEquals(3, kanjiWeighting(Kanji.WASSER, "mizu"));
		// Lower case against "Wasser" gives 11 instead of 1, and the prefix "Para" gives 21.
		assertEquals(11, kanjiWeighting(Kanji.WASSER, "wasser"));
		assertEquals(12, kanjiWeighting(Kanji.GROSS, "dai"));
		assertEquals(21, kanjiWeighting(Kanji.HIMMEL_PARADIES, "Para"));
		assertEquals(23, kanjiWeighting(Kanji.GROSS, "oo"));
		assertEquals(999, kanjiWeighting(Kanji.FISCH, "Wasser"));
	}

	@Test
	void kanjiAreSortedByWeightingAndKeepTheirOrderWhenEquallyRelevant() {
		List<Kanji> kanjiList = new ArrayList<>(List.of(Kanji.FISCH, Kanji.GROSS, Kanji.WASSER, Kanji.HIMMEL_PARADIES));
		new KanjiListSorter(kanjiList, "wasser").sort();
		assertEquals(List.of(Kanji.WASSER, Kanji.FISCH, Kanji.GROSS, Kanji.HIMMEL_PARADIES), kanjiList);

		// This sort starts from the order the previous one left, so WASSER, FISCH, GROSS behind
		// HIMMEL_PARADIES shows that ties keep the current order, not the first one.
		new KanjiListSorter(kanjiList, "ame").sort();
		assertEquals(List.of(Kanji.HIMMEL_PARADIES, Kanji.WASSER, Kanji.FISCH, Kanji.GROSS), kanjiList);
	}

	private static int vocableWeighting(Vocable vocable, String search) {
		// The weighting is read only after calculate has run on the freshly built calculator.
		VocableRelevanceWeightingCalculator calculator = new VocableRelevanceWeightingCalculator(vocable, search);
		calculator.calculate();
		return calculator.getWeighting();
	}

	private static int kanjiWeighting(Kanji kanji, String search) {
		KanjiRelevanceWeightingCalculator calculator = new KanjiRelevanceWeightingCalculator(kanji, search);
		calculator.calculate();
		return calculator.getWeighting();
	}

	private static Vocable vocable(String kana, String kanji, String romaji, String... translations) {
		// The setters return the vocable so they chain, and translations are added in the order
		// given.
		Vocable vocable = new Vocable().setKana(kana).setKanji(kanji).setRomaji(romaji);
		for (String translation : translations) {
			vocable.addToTranslations(translation);
		}
		return vocable;
	}
}
