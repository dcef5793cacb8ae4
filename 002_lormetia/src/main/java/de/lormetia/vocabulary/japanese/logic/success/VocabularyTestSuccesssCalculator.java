/*
 * Computes a success rate for a set of vocables from their recent test results in the translation
 * direction currently set in the options. From that rate it derives a display color and percentage
 * texts. calculate() fills every result field, and the getters return null or 0 before it has run.
 * Apart from choosing the counters by direction, the steps match those of the hiragana calculator.
 */
package de.lormetia.vocabulary.japanese.logic.success;

import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.awt.Color;
import java.util.List;

public class VocabularyTestSuccesssCalculator {

	private final List<Vocable> vocables;
	private final FumikoDataStructures dataStructures;

	private int lastCountSum;
	private int lastCorrectCountSum;

	private Color foregroundColor;
	private String percentText;
	private double percent;
	private String percentTextWithTwoDigitsAfterComma;

	/**
	 * Delegates to the list constructor with the vocabulary's vocables.
	 */
	public VocabularyTestSuccesssCalculator(Vocabulary vocabulary, FumikoDataStructures dataStructures) {
		this(vocabulary.getVocables(), dataStructures);
	}

	public VocabularyTestSuccesssCalculator(List<Vocable> vocables, FumikoDataStructures dataStructures) {
		this.vocables = vocables;
		this.dataStructures = dataStructures;
	}

	public void calculate() {
		calculateCounts();
		foregroundColor = determineForegroundColor();
		determinePercentAndPercentText();
	}

	/**
	 * Both sums are reset first, so repeated calls do not accumulate. An empty list leaves both
	 * sums at 0.
	 */
	private void calculateCounts() {
		lastCountSum = 0;
		lastCorrectCountSum = 0;
		for (Vocable vocable : vocables) {
			calculateCountsForVocable(vocable);
		}
	}

	private void calculateCountsForVocable(Vocable vocable) {
		InternalAdditionalVocableData internalDataForVocable = dataStructures.getInternalDataRequester()
				.getInternalDataForVocable(vocable);
		// The direction is read from the options for each vocable, so the result reflects the
		// options as they are when calculate() runs.
		TranslationDirection translationDirection = dataStructures.getOptions().getTranslationDirection();
		int lastTenTestsCount;
		int lastCorrectTestsCount;
		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			lastTenTestsCount = internalDataForVocable.getLastTenJapaneseToGermanTestsCount();
			lastCorrectTestsCount = internalDataForVocable.getLastCorrectJapaneseToGermanTestsCount();
		} else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
			lastTenTestsCount = internalDataForVocable.getLastGermanToJapaneseTestsCount();
			lastCorrectTestsCount = internalDataForVocable.getLastCorrectGermanToJapaneseTestsCount();
		} else {
			throw new RuntimeException("Unbekannte Übersetzungsrichtung " + translationDirection);
		}
		lastCountSum += lastTenTestsCount;
		lastCorrectCountSum += lastCorrectTestsCount;
		// Noch nie getestete Vokabeln zählen wie zehn Fehlversuche.
		if (lastTenTestsCount == 0) {
			lastCountSum += 10;
		}
	}

	/**
	 * VocableColors chooses the color from the raw sums. Black is used when the option is off.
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
		// The two-digit text and the numeric percent are computed from the same two sums, so they
		// always agree.
		percentTextWithTwoDigitsAfterComma = NumberString.percent(lastCorrectCountSum, lastCountSum);
		percent = NumberString.percentAsNumber(lastCorrectCountSum, lastCountSum);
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
