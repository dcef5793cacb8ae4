/*
 * Builds option controls from the current values of Options and keeps, for each control, a
 * Runnable that writes the control's value back. populateDialog() builds either only the own-list
 * panel or eight tabs. Each create…Part method adds its controls through the add… helpers, which
 * place a control and register its setter in one step. Until apply() runs those setters in order
 * and sets applied, pending values live only in the controls themselves: check box state, combo
 * index, field text and label color.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.options;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.data.EmptyTranslationsAcceptance;
import de.lormetia.vocabulary.japanese.data.symbol.KanaSubType;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.options.colors.eleven.ElevenColorsOptionsUi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Der Dialog, in dem der Benutzer die Optionen des Vokabeltrainers ansieht und ändert. Er bietet
 * die Optionen an, die nicht schon an anderer Stelle gesetzt werden (wie die Sortierung, die
 * Übersetzungsrichtung, die Schriftgrößen, die drei Anzeige-Schalter im Menü und die von den
 * Dialogen gemerkten Orte, Größen, Verzeichnisse und Historien).
 * <p>
 * Erst populate() baut den Dialog auf; zuvor lässt er sich mit showOnlyOwnListDialogOptions() auf
 * die Optionen des Editors für eigene Listen beschränken. Nur "Übernehmen" schreibt die Eingaben in
 * die Optionen, ein Abbruch ändert nichts. Speichern muss der Aufrufer, wenn wasApplied() true
 * liefert.
 */
public class OptionsDialog extends ModalDialogBase {

	/**
	 * Read for the initial control values while building; written only by the Runnables in
	 * optionSetters.
	 */
	private final Options options;

	/**
	 * Für jede angezeigte Eingabe eine Aktion, die sie in die Optionen schreibt; sie laufen erst
	 * beim Übernehmen.
	 */
	private final List<Runnable> optionSetters;

	private boolean onlyOwnListDialogOptions;
	/**
	 * Becomes true only in apply(), after every setter has run; the cancel button leaves it false.
	 */
	private boolean applied;

	public OptionsDialog(Options options, Point parentLocation, FumikoUiObjects uiObjects) {
		super(parentLocation, uiObjects.getProgramImage(), "Optionen des Vokabeltrainers");
		this.options = options;
		// Empty until the controls are built, so applying before populate() would write nothing.
		optionSetters = new ArrayList<>();
		onlyOwnListDialogOptions = false;
		applied = false;
	}

	/** Es werden nur die Optionen des Editors für eigene Listen gezeigt. */
	public void showOnlyOwnListDialogOptions() {
		onlyOwnListDialogOptions = true;
		// Only the title changes here; which panels appear is decided when the dialog is built.
		setTitle("Optionen des Editors für eigene Listen");
	}

	/** Baut den Dialog mit den aktuellen Werten der Optionen auf. */
	public void populate() {
		fillDialog();
	}

	@Override
	protected void populateDialog() {
		// In own-list mode only that panel is built, so only its four setters, two numbers and two
		// check boxes, are registered.
		if (onlyOwnListDialogOptions) {
			add(createOwnListOptionsPart(), BorderLayout.CENTER);
		} else {
			add(createAllOptionsPart(), BorderLayout.CENTER);
		}
		add(createButtonsPart(), BorderLayout.SOUTH);
		addEscapeBehaviour();
	}

	private Component createAllOptionsPart() {
		JTabbedPane tabs = new JTabbedPane();
		// Every tab is wrapped in a scroll pane, because the longer panels, such as the one for
		// tests, may be taller than the dialog.
		tabs.add("Start und Ende", GuiTools.createScrollPane(createStartupOptionsPart()));
		tabs.add("Hauptfenster", GuiTools.createScrollPane(createMainWindowOptionsPart()));
		tabs.add("Abfrage", GuiTools.createScrollPane(createTestOptionsPart()));
		tabs.add("Anzeige", GuiTools.createScrollPane(createViewOptionsPart()));
		tabs.add("Kana, Kanji und Grammatik", GuiTools.createScrollPane(createKanaKanjiAndGrammarOptionsPart()));
		// The own-list panel is also one of the tabs, so these options can be edited in both
		// modes.
		tabs.add("Eigene Listen", GuiTools.createScrollPane(createOwnListOptionsPart()));
		tabs.add("Farben der Abfrageerfolge", GuiTools.createScrollPane(createElevenColorsPart()));
		tabs.add("Farben der Vokabeln", GuiTools.createScrollPane(createVocableColorsPart()));
		return tabs;
	}

	private Component createStartupOptionsPart() {
		JPanel panel = createOptionsPanel();
		// Each check box starts from the current getter and registers the matching setter; apply()
		// writes them in the order they are added here.
		addCheckBox(panel, "Der Vokabeltrainer startet auch, wenn zu Vokabeln keine MP3-Datei gefunden wird.",
				options.isAllowMissingMp3(), options::setAllowMissingMp3);
		addCheckBox(panel, "Fehlende MP3-Dateien werden dann als Warnung gemeldet.",
				options.isReportMissingMp3(), options::setReportMissingMp3);
		addCheckBox(panel, "Mehrfach vorkommende Namen von MP3-Dateien verhindern den Start (sonst nur Warnung).",
				options.isInformAboutDoubleMp3AtStartup(), options::setInformAboutDoubleMp3AtStartup);
		addCheckBox(panel, "Vokabeln mit gleichem Kana und Kanji verhindern den Start (sonst nur Warnung).",
				options.isInformAboutEqualKanaAndKanjiAtStartup(), options::setInformAboutEqualKanaAndKanjiAtStartup);
		addCheckBox(panel, "Beim Start werden die Vokabeln auf 'e' oder 'u' in der Aussprache geprüft.",
				options.isInformAboutEOrUInVocableFieldAusspracheAtStartup(),
				options::setInformAboutEOrUInVocableFieldAusspracheAtStartup);
		addCheckBox(panel, "Die Übersetzung von Deutsch nach Japanisch wird schon beim Start erzeugt.",
				options.isCreateGermanJapaneseTranslationAtStartup(),
				options::setCreateGermanJapaneseTranslationAtStartup);
		addCheckBox(panel, "Die Meldungen beim Start erhalten Zeitstempel.",
				options.isShowTimestampsInStartup(), options::setShowTimestampsInStartup);
		addCheckBox(panel, "Nach dem Start wird angehalten, bis der Benutzer bestätigt.",
				options.isStopAfterStartup(), options::setStopAfterStartup);
		addCheckBox(panel, "Das Fenster mit den Meldungen des Starts bleibt offen, bis der Benutzer es schließt.",
				options.isWaitForXAfterStartup(), options::setWaitForXAfterStartup);
		addCheckBox(panel, "Warnungen beim Start werden danach angezeigt.",
				options.isShowWarningsAfterStart(), options::setShowWarningsAfterStart);
		addCheckBox(panel, "Beim Start wird nach neuen Versionen der Gruppen eigener Listen gesucht.",
				options.isCheckNewOwnListsVersionAtStart(), options::setCheckNewOwnListsVersionAtStart);
		addCheckBox(panel, "Beim Beenden werden alle Fenster des Vokabeltrainers geschlossen.",
				options.isCloseAllWindowsOnQuitProgram(), options::setCloseAllWindowsOnQuitProgram);
		return panel;
	}

	private Component createMainWindowOptionsPart() {
		JPanel panel = createOptionsPanel();
		// With minimum 1, an entry of 0 or less keeps the current number of columns.
		addNumberSelection(panel, "Anzahl der Spalten mit Vokabularien (mindestens 1)",
				options.getNumberOfVocabularyBarColumns(), 1, options::setNumberOfVocabularyBarColumns);
		// With minimum 4, entering 3 keeps the old number of characters, while 10 is stored.
		addNumberSelection(panel, "Anzahl der gezeigten Zeichen der Beschreibung eines Vokabulars (mindestens 4)",
				options.getNumberOfCharsInVocableBarTitleShown(), 4, options::setNumberOfCharsInVocableBarTitleShown);
		addCheckBox(panel, "Wird der Anfang der Beschreibung verborgen, so bei VHS-Vokabularien nur ein kürzerer.",
				options.isHideLessStartOfVocabularyDescriptionForVhs(),
				options::setHideLessStartOfVocabularyDescriptionForVhs);
		// Minimum 0 accepts any non-negative count of days; a negative entry keeps the old value.
		addNumberSelection(panel, "Anzahl Tage für 'eine Weile' (nicht abgefragt seit einer Weile)",
				options.getNumberOfDaysForAWhile(), 0, options::setNumberOfDaysForAWhile);
		addNumberSelection(panel, "Anzahl Tage, die eine Vokabel als neu gilt",
				options.getNumberOfDaysAVocableIsNew(), 0, options::setNumberOfDaysAVocableIsNew);
		addCheckBox(panel, "Die Suche unterscheidet Groß- und Kleinschreibung.",
				options.isSearchIsCaseSensitive(), options::setSearchIsCaseSensitive);
		addCheckBox(panel, "Nach einer Abfrage wird gefragt, ob die nicht gewussten Vokabeln als Liste gespeichert werden.",
				options.isAskToSaveTestedUnknownVocableAsList(), options::setAskToSaveTestedUnknownVocableAsList);
		return panel;
	}

	private Component createTestOptionsPart() {
		JPanel panel = createOptionsPanel();
		// Items are added in values() order, so an item's index equals its constant's ordinal;
		// both the initial selection and the setter rely on this.
		JComboBox<String> shuffleTypeComboBox = new JComboBox<>();
		for (VocablesShuffleType type : VocablesShuffleType.values()) {
			shuffleTypeComboBox.addItem(type.getDescription());
		}
		shuffleTypeComboBox.setSelectedIndex(options.getVocablesShuffleType().ordinal());
		// The setter maps the selected index back to the constant through values(), at the moment
		// apply() runs.
		addComboBox(panel, "Reihenfolge der abgefragten Vokabeln:", shuffleTypeComboBox, () -> options
				.setVocablesShuffleType(VocablesShuffleType.values()[shuffleTypeComboBox.getSelectedIndex()]));
		addCheckBox(panel, "Diese Reihenfolge gilt auch für die Anzeige als Liste und als Blatt.",
				options.isUseVocablesShuffleTypeForShowingListsAndSheetsToo(),
				options::setUseVocablesShuffleTypeForShowingListsAndSheetsToo);
		addCheckBox(panel, "Diese Reihenfolge gilt auch für die Einzeldarstellung.",
				options.isUseTestOrderForViewingVocables(), options::setUseTestOrderForViewingVocables);

		// Same index-to-ordinal mapping as the order combo box, here for
		// EmptyTranslationsAcceptance.
		JComboBox<String> emptyTranslationsComboBox = new JComboBox<>();
		for (EmptyTranslationsAcceptance acceptance : EmptyTranslationsAcceptance.values()) {
			emptyTranslationsComboBox.addItem(acceptance.getOptionDescription());
		}
		emptyTranslationsComboBox.setSelectedIndex(options.getEmptyTranslationsAcceptance().ordinal());
		addComboBox(panel, "Leere Übersetzungen werden akzeptiert:", emptyTranslationsComboBox,
				() -> options.setEmptyTranslationsAcceptance(
						EmptyTranslationsAcceptance.values()[emptyTranslationsComboBox.getSelectedIndex()]));

		addCheckBox(panel, "Nach der Eingabe der Übersetzung geht es gleich zur nächsten Vokabel.",
				options.isSwitchToNextVocableAfterEntringTranslation(),
				options::setSwitchToNextVocableAfterEntringTranslation);
		addCheckBox(panel, "Beim Abfragen wird die MP3-Datei der Vokabel abgespielt.",
				options.isPlayMP3WhenTestingVocables(), options::setPlayMP3WhenTestingVocables);
		addCheckBox(panel, "Beim Abfragen wird Kana gezeigt.",
				options.isShowKanaWhenTestingVocable(), options::setShowKanaWhenTestingVocable);
		addCheckBox(panel, "Beim Abfragen wird Kana so groß wie Kanji gezeigt.",
				options.isShowKanaInKanjiSizeWhenTestingVocable(), options::setShowKanaInKanjiSizeWhenTestingVocable);
		addCheckBox(panel, "Beim Abfragen wird Kanji gezeigt.",
				options.isShowKanjiWhenTestingVocable(), options::setShowKanjiWhenTestingVocable);
		addCheckBox(panel, "Beim Abfragen wird Romaji gezeigt.",
				options.isShowRomajiWhenTestingVocable(), options::setShowRomajiWhenTestingVocable);
		addCheckBox(panel, "Beim Abfragen wird die Aussprache gezeigt.",
				options.isShowPronunciationWhenTestingVocable(), options::setShowPronunciationWhenTestingVocable);
		addCheckBox(panel, "Besteht das Kana nur aus Hiragana, wird Kanji nicht gezeigt.",
				options.isHideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana(),
				options::setHideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana);
		addCheckBox(panel, "Besteht das Kana nur aus Hiragana, wird Romaji nicht gezeigt.",
				options.isHideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana(),
				options::setHideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana);
		addCheckBox(panel, "Besteht das Kana nur aus Hiragana, wird die Aussprache nicht gezeigt.",
				options.isHidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana(),
				options::setHidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana);
		addCheckBox(panel, "Beim Abfragen wird der Kommentar gezeigt.",
				options.isShowCommentWhenTestingVocable(), options::setShowCommentWhenTestingVocable);
		addCheckBox(panel, "Beim Abfragen wird die Beschreibung des Vokabulars gezeigt.",
				options.isShowVocabularyDescriptionWhenTestingVocable(),
				options::setShowVocabularyDescriptionWhenTestingVocable);
		addCheckBox(panel, "Beim Abfragen von Deutsch nach Japanisch wird nur der erste deutsche Begriff gezeigt.",
				options.isUseOnlyFirstGermanTermWhenTestingVocableGermanToJapanese(),
				options::setUseOnlyFirstGermanTermWhenTestingVocableGermanToJapanese);
		addCheckBox(panel, "Beim Abfragen wird die Vokabel nach dem Erfolg der letzten Abfragen eingefärbt.",
				options.isColorVocableDependingOnLastSuccessWhenTestingVocable(),
				options::setColorVocableDependingOnLastSuccessWhenTestingVocable);
		return panel;
	}

	private Component createViewOptionsPart() {
		JPanel panel = createOptionsPanel();
		addCheckBox(panel, "Beim Ansehen wird die Vokabel nach dem Erfolg der letzten Abfragen eingefärbt.",
				options.isColorVocableDependingOnLastSuccessWhenViewingVocable(),
				options::setColorVocableDependingOnLastSuccessWhenViewingVocable);
		addCheckBox(panel, "Es werden alle Übersetzungen gezeigt.",
				options.isShowAllTranslations(), options::setShowAllTranslations);
		addNumberSelection(panel, "Anzahl der gezeigten Übersetzungen, wenn nicht alle gezeigt werden (mindestens 1)",
				options.getNumberOfShownTranslations(), 1, options::setNumberOfShownTranslations);
		addCheckBox(panel, "Die Schalter unter den Details einer Vokabel gibt es auch bei der Bewertung einer Übersetzung.",
				options.isShowDetailBottomButonsInTranslationEvaluationToo(),
				options::setShowDetailBottomButonsInTranslationEvaluationToo);
		addCheckBox(panel, "In der Einzeldarstellung gibt es einen Schalter für die Details.",
				options.isShowDetailsButtonInEinzeldarstellung(), options::setShowDetailsButtonInEinzeldarstellung);
		addCheckBox(panel, "In der Blattdarstellung gibt es Schalter für die Details.",
				options.isShowDetailsButtonInVokabelblattDarstellung(),
				options::setShowDetailsButtonInVokabelblattDarstellung);
		addCheckBox(panel, "In der Listendarstellung wird die Anzahl der eigenen Listen mit der Vokabel gezeigt.",
				options.isShowNumberOfListsInLister(), options::setShowNumberOfListsInLister);
		return panel;
	}

	private Component createKanaKanjiAndGrammarOptionsPart() {
		JPanel panel = createOptionsPanel();
		// A plain heading label with no setter; the eight check boxes below belong to it.
		panel.add(new JLabel("Bei der Abfrage der Hiragana und Katakana sind diese Kana vorausgewählt:"));
		// Each check box is labelled with its KanaSubType's description and bound to that sub
		// type's own preselection option.
		addCheckBox(panel, KanaSubType.STANDARD.getDescription(),
				options.isSelectStandardKanaForKanaTests(), options::setSelectStandardKanaForKanaTests);
		addCheckBox(panel, KanaSubType.WITH_DAKUTEN.getDescription(),
				options.isSelectKanaWithDakutenForKanaTests(), options::setSelectKanaWithDakutenForKanaTests);
		addCheckBox(panel, KanaSubType.WITH_HANDAKUTEN.getDescription(),
				options.isSelectKanaWithHandakutenForKanaTests(), options::setSelectKanaWithHandakutenForKanaTests);
		addCheckBox(panel, KanaSubType.COMPOUND.getDescription(),
				options.isSelectCompoundKanaForKanaTests(), options::setSelectCompoundKanaForKanaTests);
		addCheckBox(panel, KanaSubType.COMPOUND_WITH_DAKUTEN.getDescription(),
				options.isSelectCompoundKanaWithDakutenForKanaTests(),
				options::setSelectCompoundKanaWithDakutenForKanaTests);
		addCheckBox(panel, KanaSubType.COMPOUND_WITH_HANDAKUTEN.getDescription(),
				options.isSelectCompoundKanaWithHandakutenForKanaTests(),
				options::setSelectCompoundKanaWithHandakutenForKanaTests);
		addCheckBox(panel, KanaSubType.FOR_FOREIGN_WORDS.getDescription(),
				options.isSelectKanaForForeignWordsForKanaTests(), options::setSelectKanaForForeignWordsForKanaTests);
		addCheckBox(panel, KanaSubType.SMALL.getDescription(),
				options.isSelectSmallKanaForKanaTests(), options::setSelectSmallKanaForKanaTests);
		// An empty label that only adds space before the kanji options.
		panel.add(new JLabel(" "));
		addCheckBox(panel, "Beim Kanji-Test werden Klammern in den Lesungen ignoriert.",
				options.isKanjiTestIgnoreBracketsInLesung(), options::setKanjiTestIgnoreBracketsInLesung);
		addCheckBox(panel, "In der Bewertung eines Kanji-Tests werden die Eingaben nach Erfolg eingefärbt.",
				options.isColorUserInputAtKanjiTestEvaluationDialog(),
				options::setColorUserInputAtKanjiTestEvaluationDialog);
		addCheckBox(panel, "Nach dem Bearbeiten von Kanji-Mengen wird ihre Integrität geprüft.",
				options.isCheckKanjiSetIntegrityAfterEditingKanjiSets(),
				options::setCheckKanjiSetIntegrityAfterEditingKanjiSets);
		// KanjiTableDialog reads this option to decide whether to add the handwritten-number
		// column.
		addCheckBox(panel, "Die Kanji-Tabelle zeigt die Nummern der Kanji in meinen handschriftlichen Heften.",
				options.isShowKanjiNumberInMyHandwrittenKanjiNotebooks(),
				options::setShowKanjiNumberInMyHandwrittenKanjiNotebooks);
		addCheckBox(panel, "Für die Grammatik-Tabellen werden die Grundformen gesucht.",
				options.isGrammarTableSearchForBaseForms(), options::setGrammarTableSearchForBaseForms);
		return panel;
	}

	private Component createOwnListOptionsPart() {
		JPanel panel = createOptionsPanel();
		addNumberSelection(panel, "Anzahl der Vokabeln pro Seite im Suchbereich des Editors (mindestens 1)",
				options.getNumberOfDatasetsPerPageOfOwnListEditor(), 1,
				options::setNumberOfDatasetsPerPageOfOwnListEditor);
		addNumberSelection(panel, "Anzahl der Spalten im Suchbereich des Editors (mindestens 1)",
				options.getNumberOfColumnsOfOwnListEditor(), 1, options::setNumberOfColumnsOfOwnListEditor);
		addCheckBox(panel, "Der Editor teilt Suchbereich und Liste mit einem verschiebbaren Trenner.",
				options.isUseSplitPaneInOwnListEditor(), options::setUseSplitPaneInOwnListEditor);
		addCheckBox(panel, "Vokabeln, die schon in der Liste sind, werden im Suchbereich verborgen.",
				options.isHideVocablesFromListInSearchAreaInOwnListEditor(),
				options::setHideVocablesFromListInSearchAreaInOwnListEditor);
		return panel;
	}

	private Component createElevenColorsPart() {
		// The eleven-color panel is built over a VocableColors made from the current options,
		// filled from them, and written back as a whole by one setter.
		ElevenColorsOptionsUi elevenColorsOptionsUi = new ElevenColorsOptionsUi(new VocableColors(options));
		elevenColorsOptionsUi.initWithOptions(options);
		optionSetters.add(() -> elevenColorsOptionsUi.setIntoOptions(options));
		return elevenColorsOptionsUi.getPanel();
	}

	private Component createVocableColorsPart() {
		JPanel panel = createOptionsPanel();
		// Each entry shows its name in the current color; the label's color is what gets stored.
		addColorSelection(panel, "Standard", options.getVocableColorStandard(), options::setVocableColorStandard);
		addColorSelection(panel, "Kanji", options.getVocableColorKanji(), options::setVocableColorKanji);
		addColorSelection(panel, "Kana", options.getVocableColorKana(), options::setVocableColorKana);
		addColorSelection(panel, "Romaji", options.getVocableColorRomaji(), options::setVocableColorRomaji);
		addColorSelection(panel, "Aussprache", options.getVocableColorPronunciation(),
				options::setVocableColorPronunciation);
		addColorSelection(panel, "Übersetzung", options.getVocableColorTranslation(),
				options::setVocableColorTranslation);
		addColorSelection(panel, "Kommentar", options.getVocableColorComment(), options::setVocableColorComment);
		addColorSelection(panel, "Suchbegriffe", options.getVocableColorSearchWords(),
				options::setVocableColorSearchWords);
		addColorSelection(panel, "Wortarten", options.getVocableColorPartOfSpeach(),
				options::setVocableColorPartOfSpeach);
		return panel;
	}

	private static JPanel createOptionsPanel() {
		JPanel panel = new JPanel();
		// Controls are stacked left-aligned with 5 pixels between them, inside a 5 pixel empty
		// border.
		panel.setLayout(new VerticalLayout(5, VerticalLayout.LEFT));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return panel;
	}

	private void addCheckBox(JPanel panel, String text, boolean selected, Consumer<Boolean> setter) {
		JCheckBox checkBox = new JCheckBox(text, selected);
		panel.add(checkBox);
		// The setter reads isSelected() when it runs, so the state at apply time counts, not the
		// initial one.
		optionSetters.add(() -> setter.accept(checkBox.isSelected()));
	}

	private void addComboBox(JPanel panel, String text, JComboBox<String> comboBox, Runnable setter) {
		JPanel comboBoxPanel = new JPanel();
		comboBoxPanel.setLayout(new BorderLayout(5, 0));
		comboBoxPanel.add(new JLabel(text), BorderLayout.WEST);
		comboBoxPanel.add(comboBox, BorderLayout.CENTER);
		panel.add(comboBoxPanel);
		// The caller's Runnable is stored as it is; it must read the combo box itself when it
		// runs.
		optionSetters.add(setter);
	}

	/**
	 * Eine Eingabe, die keine Zahl ist oder unter dem Minimum liegt, lässt den bisherigen Wert
	 * stehen.
	 */
	private void addNumberSelection(JPanel panel, String title, int value, int minimum, IntConsumer setter) {
		StringSelection selection = new StringSelection(title);
		// The field starts with the current value as text.
		selection.setText(value);
		panel.add(selection.getPanel());
		optionSetters.add(() -> {
			// Example with value 20 and minimum 4: the text 25 stores 25, the text 3 stores 20,
			// and text that is not a number falls back to 20; the setter is called in every case,
			// even when nothing changed.
			int number = NumberString.parseIntIgnore(selection.getTrimmedText(), value);
			setter.accept(number < minimum ? value : number);
		});
	}

	/** Zeigt den Namen in der Farbe; der Schalter daneben lässt eine andere wählen. */
	private void addColorSelection(JPanel panel, String name, Color color, Consumer<Color> setter) {
		// The label's foreground is both the preview and the only storage of the pending color.
		JLabel label = new JLabel(name);
		label.setForeground(color);
		GuiTools.biggerFont(label, 5);
		JButton button = new JButton("Farbe ändern");
		button.addActionListener(e -> {
			// JColorChooser.showDialog returns null when the chooser is cancelled, so the label
			// keeps its earlier color.
			Color chosenColor = JColorChooser.showDialog(getWindowAsComponent(), "Farbe für " + name + " wählen",
					label.getForeground());
			if (null != chosenColor) {
				label.setForeground(chosenColor);
			}
		});
		JPanel colorPanel = new JPanel();
		colorPanel.setLayout(new BorderLayout(10, 0));
		colorPanel.add(button, BorderLayout.WEST);
		colorPanel.add(label, BorderLayout.CENTER);
		panel.add(colorPanel);
		// Reads the label color at apply time, so an unchanged color is written back as it is.
		optionSetters.add(() -> setter.accept(label.getForeground()));
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JButton quitButton = new JButton("Abbrechen");
		// Closes without running any setter, so Options keeps its values.
		quitButton.addActionListener(e -> closeDialog());
		panel.add(quitButton, BorderLayout.WEST);
		JButton applyButton = new JButton("Übernehmen");
		applyButton.addActionListener(e -> apply());
		panel.add(applyButton, BorderLayout.EAST);
		return panel;
	}

	private void apply() {
		// The setters run in the order the controls were registered, tab by tab and top to bottom.
		for (Runnable optionSetter : optionSetters) {
			optionSetter.run();
		}
		// Set before closing, so wasApplied() already reports true once the dialog has closed.
		applied = true;
		closeDialog();
	}

	/** Gibt an, ob der Benutzer die Eingaben übernommen hat. */
	public boolean wasApplied() {
		return applied;
	}

}
