/*
 * Sums, over all kanji of the list, the number of their last tests and the number of correct
 * answers, then turns the two sums into a percentage, as text and as a number, via NumberString.
 * Example: one kanji with 10 tests and 7 correct, plus one kanji never tested, gives 7 correct of
 * 10 + 10 = 20, so 35 percent.
 */
package de.lormetia.vocabulary.japanese.logic.success;

import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.List;

/**
 * Fasst die letzten Abfrageergebnisse einer Liste von Kanji zu einem Prozentsatz zusammen. Vor den
 * Gettern ist calculate() aufzurufen.
 */
public class KanjiListTestSuccesssCalculator {

	private final List<Kanji> kanjiList;
	private final FumikoDataStructures dataStructures;

	/**
	 * Both sums are reset at the start of each calculate(), so repeated calls do not add up.
	 */
	private int lastCountSum;
	private int lastCorrectCountSum;

	private double percent;
	private String percentTextWithTwoDigitsAfterComma;

	public KanjiListTestSuccesssCalculator(List<Kanji> kanjiList, FumikoDataStructures dataStructures) {
		this.kanjiList = kanjiList;
		this.dataStructures = dataStructures;
	}

	public void calculate() {
		calculateCounts();
		determinePercentAndPercentText();
	}

	private void calculateCounts() {
		lastCountSum = 0;
		lastCorrectCountSum = 0;
		for (Kanji kanji : kanjiList) {
			calculateCountsForKanji(kanji);
		}
	}

	private void calculateCountsForKanji(Kanji kanji) {
		InternalAdditionalKanjiData internalDataForKanji = dataStructures.getInternalKanjiDataRequester()
				.getInternalDataForKanji(kanji);
		int lastTenTestsCount = internalDataForKanji.getLastTenTestsCount();
		int lastCorrectTestsCount = internalDataForKanji.getLastCorrectTestsCount();
		lastCountSum += lastTenTestsCount;
		lastCorrectCountSum += lastCorrectTestsCount;
		// Noch nie getestete Einträge zählen wie zehn Fehlversuche.
		if (lastTenTestsCount == 0) {
			// Without this step, an untested kanji would add nothing and leave the percentage
			// unchanged.
			lastCountSum += 10;
		}
	}

	private void determinePercentAndPercentText() {
		percentTextWithTwoDigitsAfterComma = NumberString.percent(lastCorrectCountSum, lastCountSum);
		percent = NumberString.percentAsNumber(lastCorrectCountSum, lastCountSum);
	}

	public String getPercentTextWithTwoDigitsAfterComma() {
		return percentTextWithTwoDigitsAfterComma;
	}

	public double getPercent() {
		return percent;
	}
}
