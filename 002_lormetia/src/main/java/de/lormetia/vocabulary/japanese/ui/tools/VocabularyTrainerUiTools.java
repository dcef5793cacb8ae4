/*
 * Static helpers for the trainer's Swing UI. They build window titles and raw percentages from the
 * test-success calculators for vocable, kanji, hiragana and katakana lists, make an icon button,
 * compose a German result message graded by the share of right answers, and open a monospaced text
 * viewer. Each percentage helper builds a fresh calculator, runs calculate() and only then reads
 * the result, so no state is kept between calls.
 */
package de.lormetia.vocabulary.japanese.ui.tools;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.text.TextViewer;
import de.lormetia.vocabulary.japanese.common.ui.resources.IconDefinitions;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.success.HiraganaListTestSuccesssCalculator;
import de.lormetia.vocabulary.japanese.logic.success.KanjiListTestSuccesssCalculator;
import de.lormetia.vocabulary.japanese.logic.success.KatakanaListTestSuccesssCalculator;
import de.lormetia.vocabulary.japanese.logic.success.VocabularyTestSuccesssCalculator;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

public class VocabularyTrainerUiTools {
	/**
	 * Runs the vocable calculator and appends its percent text in parentheses. For example, base
	 * title Vokabeln with a percent text of 80,00 gives 'Vokabeln (80,00%)'. The three methods
	 * below follow the same steps with the kanji, hiragana and katakana calculators.
	 */
	public static String generateTitleWithVocabularyTestSuccesss(List<Vocable> vocables, String baseTitle, FumikoDataStructures data) {
		VocabularyTestSuccesssCalculator calculator = new VocabularyTestSuccesssCalculator(vocables, data);
		calculator.calculate();
		String percent = calculator.getPercentTextWithTwoDigitsAfterComma();
		return baseTitle + " (" + percent +"%)";
	}
	
	public static String generateTitleWithKanjiTestSuccesss(List<Kanji> kanjis, String baseTitle, FumikoDataStructures data) {
		KanjiListTestSuccesssCalculator calculator = new KanjiListTestSuccesssCalculator(kanjis, data);
		calculator.calculate();
		String percent = calculator.getPercentTextWithTwoDigitsAfterComma();
		return baseTitle + " (" + percent +"%)";
	}
	
	public static String generateTitleWithHiraganaTestSuccesss(List<Hiragana> hiragana, String baseTitle, FumikoDataStructures data) {
		HiraganaListTestSuccesssCalculator calculator = new HiraganaListTestSuccesssCalculator(hiragana, data);
		calculator.calculate();
		String percent = calculator.getPercentTextWithTwoDigitsAfterComma();
		return baseTitle + " (" + percent +"%)";
	}
	
	public static String generateTitleWithKatakanaTestSuccesss(List<Katakana> katakana, String baseTitle, FumikoDataStructures data) {
		KatakanaListTestSuccesssCalculator calculator = new KatakanaListTestSuccesssCalculator(katakana, data);
		calculator.calculate();
		String percent = calculator.getPercentTextWithTwoDigitsAfterComma();
		return baseTitle + " (" + percent +"%)";
	}
	
	/**
	 * Same calculation as the matching title helper, but returns the numeric percent instead of
	 * formatted text; the three variants below differ only in the calculator used.
	 */
	public static double createLastTenTestsPercent(List<Vocable> vocables, FumikoDataStructures data) {
		VocabularyTestSuccesssCalculator calculator = new VocabularyTestSuccesssCalculator(vocables, data);
		calculator.calculate();
		return calculator.getPercent();
	}
	
	public static double createLastTenKanjiTestsPercent(List<Kanji> kanjis, FumikoDataStructures data) {
		KanjiListTestSuccesssCalculator calculator = new KanjiListTestSuccesssCalculator(kanjis, data);
		calculator.calculate();
		return calculator.getPercent();
	}
	
	public static double createLastTenHiraganaTestsPercent(List<Hiragana> hiragana, FumikoDataStructures data) {
		HiraganaListTestSuccesssCalculator calculator = new HiraganaListTestSuccesssCalculator(hiragana, data);
		calculator.calculate();
		return calculator.getPercent();
	}
	
	public static double createLastTenKatakanaTestsPercent(List<Katakana> katakana, FumikoDataStructures data) {
		KatakanaListTestSuccesssCalculator calculator = new KatakanaListTestSuccesssCalculator(katakana, data);
		calculator.calculate();
		return calculator.getPercent();
	}
	
	/**
	 * The button shows only the icon, with a raised bevel border; the icon is looked up on each
	 * call through a new IconDefinitions loader.
	 */
	public static JButton createPicturedButton(String imageName, ActionListener listener, String toolTip) {
		Icon icon = loadIcon(imageName);
		JButton button = new JButton(icon);
		button.setBorder(BorderFactory.createRaisedBevelBorder());
		button.addActionListener(listener);
		button.setToolTipText(toolTip);
		return button;
	}

	private static Icon loadIcon(String imageName) {
		return new IconDefinitions().createIconLoader().loadIcon(imageName);
	}

	/**
	 * Builds a two-part German summary: right and total counts with the list description and verb,
	 * then a grade sentence, joined by an HTML break tag.
	 */
	public static String createAllTestsMessage(String listInfo, String verb, int allCount, int rightCount) {
		String info  = 
			"Sie haben " + NumberString.taupu(rightCount) + " von " + NumberString.taupu(allCount) + " "
			+ listInfo + " richtig " + verb + ".";
		
		String evaluation = null;
		// Equal counts are checked before any percentage is computed, so a full score, and also 0
		// of 0, gets the 'alles richtig' sentence without percentAsNumber being called for a zero
		// total.
		if (allCount == rightCount) {
			evaluation = "Sehr gut, alles richtig " + verb + "!";
		} else {
			// Thresholds are tested from the highest down and each is inclusive: 90.0 takes the
			// top sentence, 70.0 falls to the 50 band, and anything under 25.0 gets the last
			// sentence.
			double percentDouble = NumberString.percentAsNumber(rightCount, allCount);
			if (percentDouble >= 90.0) {
				evaluation = "Das war schon sehr gut!";
			} else if (percentDouble >= 75.0) {
				evaluation = "Ein gutes Ergebnis!";
			} else if (percentDouble >= 50.0) {
				evaluation = "Immerhin war mindestens die Hälfte richtig.";
			} else if (percentDouble >= 25.0) {
				evaluation = "Es wird, aber es gibt noch viel Luft nach oben.";
			} else {
				evaluation = "Üben, üben, üben ...";
			}
		}
		info += "<br/>" + evaluation;
		return info;
	}

	public static void viewTextFile(String title, String text, Point location) {
		TextViewer viewer = new TextViewer(title, location, new Dimension(1200, 800));
		viewer.useMonoscpacedText();
		viewer.setText(text);
		viewer.setVisible(true);
		// Scrolling is requested only after the text is set and the window shown, so it acts on
		// the filled viewer and leaves it at the start of the text.
		viewer.scrollScrollbarToMinimumLater();
	}
}
