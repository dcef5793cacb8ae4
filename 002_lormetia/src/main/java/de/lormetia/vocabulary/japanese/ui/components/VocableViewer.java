package de.lormetia.vocabulary.japanese.ui.components;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.ui.buttons.painted.GoButton;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.components.display.KanjiAndKanaDisplay;
import de.lormetia.vocabulary.japanese.ui.components.display.RomajiAndPronunciationDisplay;
import de.lormetia.vocabulary.japanese.ui.components.display.TranslationCommentAndVocabularyDescriptionDisplay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Zeigt eine Vokabel vollständig an: Kanji und Kana mit einem Schalter zum Abspielen, darunter
 * Romaji und Aussprache, darunter Übersetzungen, Kommentar und das Vokabular, aus dem sie stammt.
 *
 * Derselbe Viewer kann nacheinander verschiedene Vokabeln anzeigen.
 */
public class VocableViewer {

	private final Options options;

	private final JPanel panel;

	private final JTextPane kanjiAndKanaPane;
	private final JTextPane romajiAndPronunciationPane;
	private final JTextPane translationCommentAndVocabularyDescriptionPane;
	private final GoButton playMp3Button;

	/**
	 * Zu Beginn wie in den Optionen eingestellt, im Detaildialog immer alle.
	 */
	private boolean showAllTranslations;

	/**
	 * Null until the first showVocable. playMp3 is public and checks for that.
	 */
	private Vocable vocable;

	public VocableViewer(Options options) {
		this.options = options;

		panel = new JPanel();
		kanjiAndKanaPane = new JTextPane();
		romajiAndPronunciationPane = new JTextPane();
		translationCommentAndVocabularyDescriptionPane = new JTextPane();
		playMp3Button = new GoButton();

		// This is read only once, here. Later changes of the option do not reach an existing
		// viewer, and afterwards the flag can only be switched on.
		showAllTranslations = options.isShowAllTranslations();

		init();
	}

	private void init() {
		// The listener goes through playMp3, so it always plays the vocable shown last, not one
		// captured at construction.
		playMp3Button.addActionListener(event -> playMp3());
		playMp3Button.setForceSquare(true);
		playMp3Button.setPreferredSize(new Dimension(50, 50));

		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(createKanjiKanaAndMp3PlayButtonArea());
		panel.add(romajiAndPronunciationPane);
		panel.add(translationCommentAndVocabularyDescriptionPane);
	}

	private Component createKanjiKanaAndMp3PlayButtonArea() {
		JPanel area = new JPanel();
		area.setLayout(new BorderLayout());
		area.add(kanjiAndKanaPane, BorderLayout.CENTER);
		area.add(playMp3Button, BorderLayout.EAST);
		return area;
	}

	/**
	 * Im Detaildialog werden alle Übersetzungen angezeigt, auch wenn die Optionen die Anzahl
	 * begrenzen. Wirkt ab der nächsten angezeigten Vokabel.
	 */
	public void showAllTranslationsForUseInDetailsDialog() {
		showAllTranslations = true;
	}

	/**
	 * Zeigt die Vokabel an. Die internen Daten bestimmen die Hintergrundfarbe, wenn die Optionen
	 * das Einfärben nach dem Erfolg der letzten Abfragen vorsehen.
	 */
	public void showVocable(Vocable vocable, InternalAdditionalVocableData internalVocableData) {
		this.vocable = vocable;

		// One colour serves all three text panes, the button and the panel, so the whole viewer
		// shares a single background.
		Color backgroundColor = new VocableColors(options).determineBackgroundColor(
				internalVocableData, options.isColorVocableDependingOnLastSuccessWhenViewingVocable(),
				options.getTranslationDirection());

		new KanjiAndKanaDisplay(vocable, kanjiAndKanaPane, backgroundColor, options).display();
		new RomajiAndPronunciationDisplay(vocable, romajiAndPronunciationPane, backgroundColor, options).display();
		displayTranslationCommentAndVocabularyDescription(backgroundColor);

		playMp3Button.setBackgroundColor(backgroundColor);
		// A blank path disables the button without asking the file system, and getMp3 must not
		// return null here. The state is recomputed for each vocable, so a button disabled for one
		// vocable works again for the next.
		String mp3Path = vocable.getMp3();
		// Dieselbe Bedingung, die VocabularyTools.playMp3 prüft.
		playMp3Button.setEnabled(!mp3Path.isBlank() && FileHelper.isFile(mp3Path));
		panel.setBackground(backgroundColor);
		panel.repaint();
	}

	private void displayTranslationCommentAndVocabularyDescription(Color backgroundColor) {
		TranslationCommentAndVocabularyDescriptionDisplay display =
				new TranslationCommentAndVocabularyDescriptionDisplay(vocable,
						translationCommentAndVocabularyDescriptionPane, backgroundColor, options);
		// When all translations are shown, no limit is passed. Otherwise the number from the
		// options caps the list.
		if (!showAllTranslations) {
			display.setNumberOfShownTranslations(options.getNumberOfShownTranslations());
		}
		display.display();
	}

	/**
	 * Spielt die MP3 der zuletzt angezeigten Vokabel ab, ohne Vokabel oder ohne Datei geschieht
	 * nichts.
	 */
	public void playMp3() {
		if (null != vocable) {
			VocabularyTools.playMp3(vocable.getMp3());
		}
	}

	public JPanel getPanel() {
		return panel;
	}

}
