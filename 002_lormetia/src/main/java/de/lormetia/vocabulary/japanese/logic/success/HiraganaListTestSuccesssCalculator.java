/*
 * Sums, over a list of hiragana, how many recent tests were taken and how many were answered
 * correctly, then turns the two sums into a display color and percentage texts. Each entry's data
 * comes from the kana data requester held by dataStructures. calculate() must run before any
 * getter, because until then the getters return null or 0.
 */
package de.lormetia.vocabulary.japanese.logic.success;

import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;

import java.awt.Color;
import java.util.List;

public class HiraganaListTestSuccesssCalculator {

	private final List<Hiragana> hiraganaList;
	private final FumikoDataStructures dataStructures;

	private int lastCountSum;
	private int lastCorrectCountSum;

	private Color foregroundColor;
	private String percentText;
	private double percent;
	private String percentTextWithTwoDigitsAfterComma;

	public HiraganaListTestSuccesssCalculator(List<Hiragana> hiraganaList, FumikoDataStructures dataStructures) {
		this.hiraganaList = hiraganaList;
		this.dataStructures = dataStructures;
	}

	/**
	 * The counts must be computed first, because both the color and the percentages read the two
	 * sums. Calling this again resets the sums and recomputes everything.
	 */
	public void calculate() {
		calculateCounts();
		foregroundColor = determineForegroundColor();
		determinePercentAndPercentText();
	}

	private void calculateCounts() {
		lastCountSum = 0;
		lastCorrectCountSum = 0;
		for (Hiragana hiragana : hiraganaList) {
			calculateCountsForHiragana(hiragana);
		}
	}

	/**
	 * Example: one hiragana tested ten times with seven correct and one never tested give sums of
	 * 20 and 7, which is 35 percent rather than 70.
	 */
	private void calculateCountsForHiragana(Hiragana hiragana) {
		InternalAdditionalKanaData internalDataForHiragana = dataStructures.getInternalKanaDataRequester()
				.getInternalDataForHiragana(hiragana);
		int lastTenTestsCount = internalDataForHiragana.getLastTenTestsCount();
		int lastCorrectTestsCount = internalDataForHiragana.getLastCorrectTestsCount();
		lastCountSum += lastTenTestsCount;
		lastCorrectCountSum += lastCorrectTestsCount;
		// Noch nie getestete Einträge zählen wie zehn Fehlversuche.
		if (lastTenTestsCount == 0) {
			lastCountSum += 10;
		}
	}

	/**
	 * If the option to color by last success is off, black is returned without looking at the
	 * sums.
	 */
	private Color determineForegroundColor() {
		Options options = dataStructures.getOptions();
		if (options.isColorVocabularyDependingOnLastSuccess()) {
			VocableColors colors = new VocableColors(options);
			return colors.determineForegroundColor(lastCountSum, lastCorrectCountSum);
		}
		return Color.BLACK;
	}

	private void determinePercentAndPercentText() {
		percentTextWithTwoDigitsAfterComma = NumberString.percent(lastCorrectCountSum, lastCountSum);
		percent = NumberString.percentAsNumber(lastCorrectCountSum, lastCountSum);
		// The percent is rounded to a whole number, so 35.0 gives "35", and that text is then
		// padded at the front to width 3.
		percentText = Text.fillWithSpacesAtFront(String.format("%.0f", percent), 3);
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public String getPercentText() {
		return percentText;
	}

	public String getPercentTextWithTwoDigitsAfterComma() {
		return percentTextWithTwoDigitsAfterComma;
	}

	public double getPercent() {
		return percent;
	}
}
