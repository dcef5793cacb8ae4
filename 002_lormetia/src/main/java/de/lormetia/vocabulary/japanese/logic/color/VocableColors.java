/*
 * Turns a vocable's or kanji's recent test results into display colors. The public entry points
 * take the extra data and a flag, read total and correct counts (per translation direction for
 * vocables), reduce them to an index into the configured palette, and pass the base color with the
 * foreground or background delta to ColorTool. How the delta is applied is set once by the
 * configured ColorModificationType. The palette must have exactly NUMBER_OF_COLORS entries,
 * checked in the constructor, so every index from determineColorIndex is a valid list position.
 */
package de.lormetia.vocabulary.japanese.logic.color;

import de.lormetia.swing.ui.colors.ColorTool;
import de.lormetia.vocabulary.japanese.logic.color.data.ColorModificationType;
import de.lormetia.vocabulary.japanese.logic.color.data.TotalAndCorrectTotalCount;
import de.lormetia.vocabulary.japanese.logic.internal.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.logic.persistence.Options;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.logic.translation.TranslationDirection;

import java.awt.Color;
import java.util.List;

/**
 * Festlegen der Farben, die je nach Abfragereihenfolge angenommen
 * werden. 
 */
public class VocableColors {
	
	public static final int DEFAULT_DELTA_FOR_FOREGROUND_COLOR = -110;
	public static final int DEFAULT_DELTA_FOR_BACKGROUND_COLOR = 180;
	public static final int NUMBER_OF_COLORS = 11;
	
	/**
	 * The first palette entry stands for no correct answers, and the last (index 10) for all
	 * answers correct.
	 */
	private static final int FAILURE_COLOR_INDEX = 0;
	private static final int SUCCESS_COLOR_INDEX = NUMBER_OF_COLORS - 1;

	private final List<Color> colors;
	private final int deltaForForegroundColor;
	private final int deltaForBackgroundColor;
	private final ColorModificationType colorModificationType;

	public VocableColors(final Options options) {
		this(options.getColors(), options.getDeltaForForegroundColor(), options.getDeltaForBackgroundColor(), options.getColorModificationType());
	}
	
	/**
	 * Package-visible so the palette, deltas and modification type can be given directly instead
	 * of being read from Options.
	 */
	VocableColors(final List<Color> colors, final int deltaForForegroundColor, final int deltaForBackgroundColor, final ColorModificationType colorModificationType) {
		this.colors = colors;
		this.deltaForForegroundColor = deltaForForegroundColor;
		this.deltaForBackgroundColor = deltaForBackgroundColor;
		this.colorModificationType = colorModificationType;
		// Runs last, after all fields are set; a palette of any other size fails here rather than
		// on a later colors.get.
		checkNumberOfColors();
	}

	private void checkNumberOfColors() {
		if (colors.size() != NUMBER_OF_COLORS) {
			throw new RuntimeException("Es gibt nicht wie erwartet " + NUMBER_OF_COLORS + " Farben, sondern " + colors.size() + ".");
		}
	}

	/**
	 * Ermittelt die Hintergrundfarbe für ein Vokabel.
	 * @param data die Extradaten des Vokabels
	 * @param isColored soll farbig dargestellt werden (ansonsten wird Weiß geliefert)
	 * @param translationDirection die zu betrachtende Übersetzungsrichtung
	 * @return die Farbe für die Hintergrundfarbe für das Vokabel
	 */
	public Color determineBackgroundColor(final InternalAdditionalVocableData data, final boolean isColored, final TranslationDirection translationDirection) {
		if (isColored) {
			// Both paths pass through the same index logic, so a vocable's foreground and
			// background colors come from the same palette entry.
			final TotalAndCorrectTotalCount totalAndCorrectCount = createTotalAndCorrectCountOfLastTests(data, translationDirection);
			return determineBackgroundColor(totalAndCorrectCount);
		} else {
			return Color.WHITE;
		}
	}
	
	/**
	 * Ermittelt die Vordergrundfarbe für ein Vokabel.
	 * @param data die Extradaten des Vokabels
	 * @param isColored soll farbig dargestellt werden (ansonsten wird Schwarz geliefert)
	 * @param translationDirection die zu betrachtende Übersetzungsrichtung
	 * @return die Farbe für die Vordergrundfarbe des Vokabels
	 */
	public Color determineForegroundColor(final InternalAdditionalVocableData data, final boolean isColored, final TranslationDirection translationDirection) {
		if (isColored) {
			final TotalAndCorrectTotalCount totalAndCorrectCount = createTotalAndCorrectCountOfLastTests(data, translationDirection);
			return determineForegroundColor(totalAndCorrectCount);
		} else {
			return Color.BLACK;
		}
	}

	/**
	 * Only the two known directions are handled; any other value, including null, ends in a
	 * RuntimeException.
	 */
	private static TotalAndCorrectTotalCount createTotalAndCorrectCountOfLastTests(final InternalAdditionalVocableData data, final TranslationDirection translationDirection) {
		final int total;
		final int correct;
		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			total = data.getLastTenJapaneseToGermanTestsCount();
			correct = data.getLastCorrectJapaneseToGermanTestsCount();
		} else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
			total = data.getLastGermanToJapaneseTestsCount();
			correct = data.getLastCorrectGermanToJapaneseTestsCount();
		} else {
			throw new RuntimeException("Unbekannte Übersetzungsrichgtung " + translationDirection);
		}
		return new TotalAndCorrectTotalCount(total, correct);
	}
	
	private Color determineForegroundColor(final TotalAndCorrectTotalCount totalAndCorrectCount) {
		return determineForegroundColor(totalAndCorrectCount.getTotal(), totalAndCorrectCount.getCorrect());
	}

	private Color determineBackgroundColor(final TotalAndCorrectTotalCount totalAndCorrectCount) {
		return determineBackgroundColor(totalAndCorrectCount.getTotal(), totalAndCorrectCount.getCorrect());
	}

	/**
	 * Unlike the background, zero tests is not special-cased here: determineColorIndex returns the
	 * failure index, so the text gets the failure color on a white background.
	 */
	public Color determineForegroundColor(final int totalTests, final int correctTests) {
		final int index = determineColorIndex(totalTests, correctTests);
		return createForegroundColor(index);
	}

	public Color determineBackgroundColor(final int totalTests, final int correctTests) {
		final Color backgroundColor;
		// An untested item keeps a white background instead of being shown in the failure color.
		if (totalTests == 0) {
			backgroundColor = Color.WHITE;
		} else {
			final int index = determineColorIndex(totalTests, correctTests);
			backgroundColor = createBackgroundColor(index);
		}
		return backgroundColor;
	}
	
	/**
	 * Ermittelt den Index für die Farbe basierend auf der Fehlerrate.
	 * @param totalAmountOfTests Anzahl der Tests eines Vokabels
	 * @param totalAmountOfCorrectAnswers Anzahl der richtigen Antworten
	 * @return der Index für die Farbwahl
	 */
	static int determineColorIndex(final int totalAmountOfTests, final int totalAmountOfCorrectAnswers) {
		final int index;
		// Zero tests is checked before the division below, so it never divides by zero.
		if (totalAmountOfTests == 0 || totalAmountOfCorrectAnswers == 0) {
			index = FAILURE_COLOR_INDEX;
		} else if (totalAmountOfTests == totalAmountOfCorrectAnswers) {
			index = SUCCESS_COLOR_INDEX;
		} else {
			// Example: 7 correct of 10 gives 70.0 percent, divided by 11 is 6.36, cut to 6, so the
			// index is 7. With fewer correct than total answers, the percentage is below 100, so
			// this branch yields indexes 1 to 10. For instance 99 of 100 gives 99 / 11 = 9.0 and
			// index 10, the same as all correct.
			final double percentageSuccess = 100.0 * totalAmountOfCorrectAnswers / totalAmountOfTests; 
			final double totalColors = NUMBER_OF_COLORS;
			final double colorRange = percentageSuccess / totalColors;
			// The leading 1 keeps any partial success away from index 0, which only zero correct
			// answers reach.
			index = 1 + (int) colorRange;
		}
		return index;
	}

	Color createForegroundColor(final int index) {
		final Color baseColor = colors.get(index);
		return createForegroundColor(baseColor);
	}

	Color createBackgroundColor(final int index) {
		final Color baseColor = colors.get(index);
		return createBackgroundColor(baseColor);
	}
	
	public Color createForegroundColor(final Color baseColor) {
		return modifyColor(baseColor, deltaForForegroundColor);
	}
	
	public Color createBackgroundColor(final Color baseColor) {
		return modifyColor(baseColor, deltaForBackgroundColor);
	}
	
	/**
	 * The same delta is used in either mode; only the ColorTool method chosen depends on
	 * colorModificationType. The default branch is reached only if the enum gains a value that has
	 * no case here.
	 */
	private Color modifyColor(final Color baseColor, final int delta) {
		switch (colorModificationType) {
			case ADDITIVE:
				return ColorTool.changeColor(baseColor, delta);
			case MULTIPLICATIVE:
				return ColorTool.changeColorMultiplicative(baseColor, delta);
			default:
				throw new RuntimeException("Unbekannte Art '" + colorModificationType + "' wie Farben für die Erzeugung von Vorder- bzw. Hintergrundfarben modifiziert werden.");
		}
	}
	
	/**
	 * These are the background variants of the last and first palette entries, independent of any
	 * test counts.
	 */
	public Color getSuccessColor() {
		return createBackgroundColor(SUCCESS_COLOR_INDEX);
	}
	
	public Color getFailureColor() {
		return createBackgroundColor(FAILURE_COLOR_INDEX);
	}

	/**
	 * Same flow as the vocable methods, but kanji data has a single count pair with no translation
	 * direction.
	 */
	public Color determineKanjiBackgroundColor(final InternalAdditionalKanjiData data, final boolean isColored) {
		if (isColored) {
			final TotalAndCorrectTotalCount totalAndCorrectCount = createTotalAndCorrectCountOfLastKanjiTests(data);
			return determineBackgroundColor(totalAndCorrectCount);
		} else {
			return Color.WHITE;
		}
	}
	
	public Color determineKanjiForegroundColor(final InternalAdditionalKanjiData data, final boolean isColored) {
		if (isColored) {
			final TotalAndCorrectTotalCount totalAndCorrectCount = createTotalAndCorrectCountOfLastKanjiTests(data);
			return determineForegroundColor(totalAndCorrectCount);
		} else {
			return Color.BLACK;
		}
	}

	private static TotalAndCorrectTotalCount createTotalAndCorrectCountOfLastKanjiTests(final InternalAdditionalKanjiData data) {
		final int total = data.getLastTenTestsCount();
		final int correct = data.getLastCorrectTestsCount();
		return new TotalAndCorrectTotalCount(total, correct);
	}
}
