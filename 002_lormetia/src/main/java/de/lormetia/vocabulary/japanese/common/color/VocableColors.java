/*
 * Maps the test results of vocables, kanji and kana to display colours. Counts of recent tests and
 * correct answers become an index into a list of exactly eleven base colours, from failure at
 * index 0 to success at index 10. That base colour is then shifted by a foreground or background
 * delta in additive or multiplicative mode, all taken from Options. When test counts are not
 * displayed, the methods return a white background and a black foreground instead.
 */
package de.lormetia.vocabulary.japanese.common.color;

import de.lormetia.swing.ui.colors.ColorTool;
import de.lormetia.vocabulary.japanese.common.color.data.ColorModificationType;
import de.lormetia.vocabulary.japanese.common.color.data.TotalAndCorrectTotalCount;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;

import java.awt.Color;
import java.util.List;

public class VocableColors {
	/**
	 * Public defaults for the two deltas; an instance uses the deltas passed to its constructor.
	 */
	public static final int DEFAULT_DELTA_FOR_FOREGROUND_COLOR = -110;
	public static final int DEFAULT_DELTA_FOR_BACKGROUND_COLOR = 180;

	/**
	 * checkNumberOfColors enforces this size, so every index determineColorIndex can return for 0
	 * <= correct <= total, 0 to 10, is valid for colors.get.
	 */
	public static final int NUMBER_OF_COLORS = 11;
	private static final int FAILURE_COLOR_INDEX = 0;
	private static final int SUCCESS_COLOR_INDEX = VocableColors.NUMBER_OF_COLORS - 1;
	private final List<Color> colors;
	private final int deltaForForegroundColor;
	private final int deltaForBackgroundColor;
	private final ColorModificationType colorModificationType;

	public VocableColors(Options options) {
		this(
				options.getColors(),
				options.getDeltaForForegroundColor(),
				options.getDeltaForBackgroundColor(),
				options.getColorModificationType());
	}

	/**
	 * Package-private constructor that takes the values directly; the list reference is stored as
	 * given, and a wrong size throws at once.
	 */
	VocableColors(List<Color> colors,
			int deltaForForegroundColor, int deltaForBackgroundColor,
			ColorModificationType colorModificationType) {
		this.colors = colors;
		this.deltaForForegroundColor = deltaForForegroundColor;
		this.deltaForBackgroundColor = deltaForBackgroundColor;
		this.colorModificationType = colorModificationType;
		this.checkNumberOfColors();
	}

	private void checkNumberOfColors() {
		if (colors.size() != VocableColors.NUMBER_OF_COLORS)
			throw new RuntimeException("Es gibt nicht wie erwartet " + VocableColors.NUMBER_OF_COLORS + " Farben, sondern " + colors.size() + ".");
	}

	public Color determineBackgroundColor(
			InternalAdditionalVocableData internalAdditionalVocableData,
			boolean displayTestCounts,
			TranslationDirection direction) {
		if (displayTestCounts)
			return determineBackgroundColor(
					createTotalAndCorrectCountOfLastTests(internalAdditionalVocableData, direction));
		return Color.WHITE;
	}

	public Color determineForegroundColor(
			InternalAdditionalVocableData internalAdditionalVocableData,
			boolean displayTestCounts,
			TranslationDirection direction) {
		if (displayTestCounts)
			return determineForegroundColor(
					createTotalAndCorrectCountOfLastTests(internalAdditionalVocableData, direction));
		return Color.BLACK;
	}

	private static TotalAndCorrectTotalCount createTotalAndCorrectCountOfLastTests(
			InternalAdditionalVocableData internalAdditionalVocableData,
			TranslationDirection direction) {
		int lastTenTestsCount;
		int lastCorrectTestsCount;
		// The direction selects which pair of counters is read; any other value, including null,
		// throws.
		if (direction == TranslationDirection.JAPANESE_TO_GERMAN) {
			lastTenTestsCount = internalAdditionalVocableData.getLastTenJapaneseToGermanTestsCount();
			lastCorrectTestsCount = internalAdditionalVocableData.getLastCorrectJapaneseToGermanTestsCount();
		} else if (direction == TranslationDirection.GERMAN_TO_JAPANESE) {
			lastTenTestsCount = internalAdditionalVocableData.getLastGermanToJapaneseTestsCount();
			lastCorrectTestsCount = internalAdditionalVocableData.getLastCorrectGermanToJapaneseTestsCount();
		} else {
			throw new RuntimeException("Unbekannte Übersetzungsrichgtung " + direction);
		}
		return new TotalAndCorrectTotalCount(lastTenTestsCount, lastCorrectTestsCount);
	}

	private Color determineForegroundColor(TotalAndCorrectTotalCount direction) {
		return determineForegroundColor(direction.getTotal(), direction.getCorrect());
	}

	private Color determineBackgroundColor(TotalAndCorrectTotalCount direction) {
		return determineBackgroundColor(direction.getTotal(), direction.getCorrect());
	}

	public Color determineForegroundColor(int total, int correct) {
		int colorIndex = determineColorIndex(total, correct);

		return createForegroundColor(colorIndex);
	}

	public Color determineBackgroundColor(int total, int correct) {
		// No tests yet gives a white background, while the foreground path goes on to the failure
		// colour at index 0.
		if (total == 0)
			return Color.WHITE;

		int colorIndex = determineColorIndex(total, correct);

		return createBackgroundColor(colorIndex);
	}

	static int determineColorIndex(int total, int correct) {
		if (total == 0 || correct == 0)
			return VocableColors.FAILURE_COLOR_INDEX;
		if (total == correct)
			return VocableColors.SUCCESS_COLOR_INDEX;
		// Otherwise the percentage correct is divided by 11 and shifted by one: 5 of 10 gives 50 /
		// 11 = 4.5, truncated to 4, index 5, and 99 of 100 gives 9, index 10. For 0 < correct <
		// total the result stays between 1 and 10.
		return 1 + (int) (100.0 * correct / total / VocableColors.NUMBER_OF_COLORS);
	}

	Color createForegroundColor(int colorIndex) {
		Color sourceColor = colors.get(colorIndex);

		return createForegroundColor(sourceColor);
	}

	Color createBackgroundColor(int colorIndex) {
		Color sourceColor = colors.get(colorIndex);

		return createBackgroundColor(sourceColor);
	}

	public Color createForegroundColor(Color sourceColor) {
		return modifyColor(sourceColor, deltaForForegroundColor);
	}

	public Color createBackgroundColor(Color sourceColor) {
		return modifyColor(sourceColor, deltaForBackgroundColor);
	}

	/**
	 * What the delta means depends on colorModificationType; the shift itself is done in
	 * ColorTool.
	 */
	private Color modifyColor(Color sourceColor, int modifyColorValue) {
		Color result;
		switch (colorModificationType) {
		case ADDITIVE:
			result = ColorTool.changeColor(sourceColor, modifyColorValue);
			break;

		case MULTIPLICATIVE:
			result = ColorTool.changeColorMultiplicative(sourceColor, modifyColorValue);
			break;

		// An unsupported mode is rejected only when a colour is computed, not in the constructor.
		default:
			throw new RuntimeException("Unbekannte Art '" + colorModificationType
					+ "' wie Farben für die Erzeugung von Vorder- bzw. Hintergrundfarben modifiziert werden.");
		}
		return result;
	}

	/**
	 * The success and failure colours are the background variants of the last and first list
	 * entries.
	 */
	public Color getSuccessColor() {
		return createBackgroundColor(VocableColors.SUCCESS_COLOR_INDEX);
	}

	public Color getFailureColor() {
		return createBackgroundColor(VocableColors.FAILURE_COLOR_INDEX);
	}

	/**
	 * Kanji and kana use a single test history without a direction; apart from that, the same
	 * index and colour rules as for vocables apply.
	 */
	public Color determineKanjiBackgroundColor(InternalAdditionalKanjiData additionalKanjiData,
			boolean displayTestCounts) {
		if (displayTestCounts)
			return determineBackgroundColor(
					createTotalAndCorrectCountOfLastKanjiTests(additionalKanjiData));
		return Color.WHITE;
	}

	public Color determineKanjiForegroundColor(InternalAdditionalKanjiData additionalKanjiData,
			boolean displayTestCounts) {
		if (displayTestCounts)
			return determineForegroundColor(
					createTotalAndCorrectCountOfLastKanjiTests(additionalKanjiData));
		return Color.BLACK;
	}

	private static TotalAndCorrectTotalCount createTotalAndCorrectCountOfLastKanjiTests(
			InternalAdditionalKanjiData additionalKanjiData) {
		// getLastTenTestsCount supplies the total and getLastCorrectTestsCount the correct count
		// used by determineColorIndex.
		int lastTenTestsCount = additionalKanjiData.getLastTenTestsCount();
		int lastCorrectTestsCount = additionalKanjiData.getLastCorrectTestsCount();
		return new TotalAndCorrectTotalCount(lastTenTestsCount, lastCorrectTestsCount);
	}

	public Color determineKanaBackgroundColor(InternalAdditionalKanaData additionalKanaData,
			boolean displayTestCounts) {
		if (displayTestCounts)
			return determineBackgroundColor(
					createTotalAndCorrectCountOfLastKanaTests(additionalKanaData));
		return Color.WHITE;
	}

	public Color determineKanaForegroundColor(InternalAdditionalKanaData additionalKanaData,
			boolean displayTestCounts) {
		if (displayTestCounts)
			return determineForegroundColor(
					createTotalAndCorrectCountOfLastKanaTests(additionalKanaData));
		return Color.BLACK;
	}

	private TotalAndCorrectTotalCount createTotalAndCorrectCountOfLastKanaTests(
			InternalAdditionalKanaData additionalKanaData) {
		int lastTenTestsCount = additionalKanaData.getLastTenTestsCount();
		int lastCorrectTestsCount = additionalKanaData.getLastCorrectTestsCount();
		return new TotalAndCorrectTotalCount(lastTenTestsCount, lastCorrectTestsCount);
	}
}
