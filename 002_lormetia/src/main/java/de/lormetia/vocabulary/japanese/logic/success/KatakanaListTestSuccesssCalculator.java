/*
 * Works like the kanji calculator but reads the counts through the kana data requester. For each
 * katakana, the number of its last tests and of its correct answers are summed, and NumberString
 * turns the sums into a percent text and a number. Example: one katakana with 4 tests, all
 * correct, and one untested katakana give 4 of 4 + 10 = 14, about 28.57 percent.
 */
package de.lormetia.vocabulary.japanese.logic.success;

import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;

import java.util.List;

/**
 * Fasst die letzten Abfrageergebnisse einer Liste von Katakana zu einem Prozentsatz zusammen. Vor den
 * Gettern ist calculate() aufzurufen.
 */
public class KatakanaListTestSuccesssCalculator {

	private final List<Katakana> katakanaList;
	private final FumikoDataStructures dataStructures;

	/**
	 * Reset in calculateCounts, so calling calculate() again starts from zero instead of adding to
	 * the last result.
	 */
	private int lastCountSum;
	private int lastCorrectCountSum;

	private double percent;
	private String percentTextWithTwoDigitsAfterComma;

	public KatakanaListTestSuccesssCalculator(List<Katakana> katakanaList, FumikoDataStructures dataStructures) {
		this.katakanaList = katakanaList;
		this.dataStructures = dataStructures;
	}

	public void calculate() {
		calculateCounts();
		determinePercentAndPercentText();
	}

	private void calculateCounts() {
		lastCountSum = 0;
		lastCorrectCountSum = 0;
		for (Katakana katakana : katakanaList) {
			calculateCountsForKatakana(katakana);
		}
	}

	private void calculateCountsForKatakana(Katakana katakana) {
		InternalAdditionalKanaData internalDataForKatakana = dataStructures.getInternalKanaDataRequester()
				.getInternalDataForKatakana(katakana);
		// Only a count of zero triggers the penalty. A katakana tested once counts with its single
		// result.
		int lastTenTestsCount = internalDataForKatakana.getLastTenTestsCount();
		int lastCorrectTestsCount = internalDataForKatakana.getLastCorrectTestsCount();
		lastCountSum += lastTenTestsCount;
		lastCorrectCountSum += lastCorrectTestsCount;
		// Noch nie getestete Einträge zählen wie zehn Fehlversuche.
		if (lastTenTestsCount == 0) {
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
