/*
 * Builds the Swing content for one vocable: a scrollable area with the vocable viewer and one
 * read-only row per vocable property and per user-specific test statistic, plus a fixed lower area
 * with kanji buttons, list and related-word buttons, an F9 hint and a quit button. The constructor
 * gathers everything first (helper GUIs, the vocable's internal data, the kanji found in its text)
 * and only then lays out the panel, because the row builders read data and the lower area reads
 * kanjiInVocable. The hosting window supplies the location, the root pane and closing, and the
 * inModalWindow flag decides which kind of kanji window opens.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.AbstractDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.components.VocableViewer;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.detail.KanjiDetailDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.detail.KanjiDetailFrame;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.addtolist.VocableToOwnListAdderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.findlists.ListsWithVocableFinderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.related.VerbsAndAdjectivesFinderGui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

class VocableWithInternaPanel {

	/**
	 * Window size shared by the modal dialog and the non-modal viewer that host this panel: 1000
	 * pixels wide and 900 high.
	 */
	static final Dimension DIALOG_DIMENSION = new Dimension(1000,900);

	/**
	 * Host window: its location places the helper GUIs and kanji windows, its root pane receives
	 * the F9 binding, and the quit button calls its closeDialog.
	 */
	private final AbstractDialogBase usingComponent;
	private final Vocable vocable;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	/**
	 * User-specific learning data for the vocable, fetched once in the constructor and read by the
	 * date, count and last-ten-results rows.
	 */
	private final InternalAdditionalVocableData data;
	/**
	 * True when hosted by the modal dialog; then kanji buttons open KanjiDetailDialogs, otherwise
	 * KanjiDetailFrames.
	 */
	private final boolean inModalWindow;
	private final JPanel panel;
	private final ListsWithVocableFinderGui listsWithVocableFinderGui;
	private final VocableToOwnListAdderGui vocableToOwnListAdderGui;
	private final VerbsAndAdjectivesFinderGui verbsAndAdjectivesFinderGui;

	/**
	 * Not final because it is filled in init(), after the final fields are set; the lower area and
	 * the kanji buttons read it.
	 */
	private List<Kanji> kanjiInVocable;

	public VocableWithInternaPanel(AbstractDialogBase usingComponent,
			Vocable vocable, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			Component parent, LongTimeProcessInformer informer,
			boolean inModalWindow) {
		this.usingComponent = usingComponent;
		this.vocable = vocable;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.inModalWindow = inModalWindow;
		// The three helper GUIs are created here and later add their buttons to the lower area in
		// createLowerPart.
		listsWithVocableFinderGui = new ListsWithVocableFinderGui(vocable, dataStructures, parent);
		vocableToOwnListAdderGui = new VocableToOwnListAdderGui(vocable, dataStructures, uiObjects,
				usingComponent.getLocation());
		verbsAndAdjectivesFinderGui = new VerbsAndAdjectivesFinderGui(vocable,
				dataStructures, uiObjects, usingComponent.getLocation(), informer);
		// data must be set before fillPanel(), since every statistics row reads it.
		data = dataStructures.getInternalDataRequester().
				getInternalDataForVocable(vocable);
		panel = new JPanel();
		// init() has to run before fillPanel(), because createLowerPart checks kanjiInVocable for
		// emptiness and would fail on a null list.
		init();
		fillPanel();
	}

	private void init() {
		determineKanjiInVocable();
	}

	private void determineKanjiInVocable() {
		// Kanji from the kanji spelling come first, followed by those in the comment, so the
		// buttons follow that order; the combined list is then passed to
		// CollectionsHelper.makeListDisjunct.
		kanjiInVocable = new ArrayList<>();
		kanjiInVocable.addAll(Kanji.getAllKanjiFromText(vocable.getKanji()));
		kanjiInVocable.addAll(Kanji.getAllKanjiFromText(vocable.getComment()));
		CollectionsHelper.makeListDisjunct(kanjiInVocable);
	}

	private void fillPanel() {
		// The details go into a scroll pane in the centre while the lower area sits in SOUTH
		// outside it, so the buttons stay visible however long the detail list gets.
		panel.setLayout(new BorderLayout());
		Component mainPanel = createMainPanel();
		JScrollPane scrollPane = GuiTools.createScrollPane(mainPanel);
		panel.add(scrollPane, BorderLayout.CENTER);
		Component lowerPart = createLowerPart();
		panel.add(lowerPart, BorderLayout.SOUTH);
		GuiTools.scrollScrollbarToMinimumLater(scrollPane);
		// Bound last; the binding goes on the host's root pane, not on this panel.
		keybindingsForPlaySound();
	}

	private Component createMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		Component vocableViewerPart = createVocableViewerPart();
		mainPanel.add(vocableViewerPart, BorderLayout.NORTH);
		Component vocableAndInternalDataSectionPart = createVocableAndInternalDataSectionPart();
		mainPanel.add(vocableAndInternalDataSectionPart, BorderLayout.CENTER);
		return mainPanel;
	}

	private Component createVocableViewerPart() {
		Options options = dataStructures.getOptions();
		InternalDataRequester internalDataRequester = dataStructures.getInternalDataRequester();
		VocableViewer vocableViewer = new VocableViewer(options);
		// The viewer is set to show all translations before showVocable receives the vocable and
		// its internal data, which are requested from the data requester again here.
		vocableViewer.showAllTranslationsForUseInDetailsDialog();
		InternalAdditionalVocableData internalDataForVocable = internalDataRequester.getInternalDataForVocable(vocable);
		vocableViewer.showVocable(vocable, internalDataForVocable);
		return vocableViewer.getPanel();
	}

	private Component createVocableAndInternalDataSectionPart() {
		// This local panel shadows the field of the same name, so the rows below go into the
		// stacked section, not into the outer panel.
		JPanel panel = new JPanel();
		// VerticalLayout stacks the rows in the order they are added below: vocable properties
		// first, then the first-seen date, then the Japanese-German statistics, then the
		// German-Japanese ones.
		panel.setLayout(new VerticalLayout(0, 3));
		Component kanaPart = createKanaPart();
		panel.add(kanaPart);
		Component kanjiPart = createKanjiPart();
		panel.add(kanjiPart);
		Component romajiPart = createRomajiPart();
		panel.add(romajiPart);
		Component pronunciationPart = createPronunciationPart();
		panel.add(pronunciationPart);
		Component translationsPart = createTranslationsPart();
		panel.add(translationsPart);
		Component commentPart = createCommentPart();
		panel.add(commentPart);
		Component searchWordsPart = createSearchWordsPart();
		panel.add(searchWordsPart);
		Component partsOfSpeechPart = createPartsOfSpeechPart();
		panel.add(partsOfSpeechPart);
		Component vocabularyDescriptionPart = createVocabularyDescriptionPart();
		panel.add(vocabularyDescriptionPart);
		Component firstSeenDatePart = createFirstSeenDatePart();
		panel.add(firstSeenDatePart);
		Component japaneseToGermanTestCountPart = createJapaneseToGermanTestCountPart();
		panel.add(japaneseToGermanTestCountPart);
		Component correctJapaneseToGermanTestCountPart = createCorrectJapaneseToGermanTestCountPart();
		panel.add(correctJapaneseToGermanTestCountPart);
		Component lastJapaneseToGermanTestDatePart = createLastJapaneseToGermanTestDatePart();
		panel.add(lastJapaneseToGermanTestDatePart);
		Component lastCorrectJapaneseToGermanTestDatePart = createLastCorrectJapaneseToGermanTestDatePart();
		panel.add(lastCorrectJapaneseToGermanTestDatePart);
		Component lastTenJapaneseToGermanTestResultsPart = createLastTenJapaneseToGermanTestResultsPart();
		panel.add(lastTenJapaneseToGermanTestResultsPart);
		Component germanToJapaneseTestCountPart = createGermanToJapaneseTestCountPart();
		panel.add(germanToJapaneseTestCountPart);
		Component correctGermanToJapaneseTestCountPart = createCorrectGermanToJapaneseTestCountPart();
		panel.add(correctGermanToJapaneseTestCountPart);
		Component lastGermanToJapaneseTestDatePart = createLastGermanToJapaneseTestDatePart();
		panel.add(lastGermanToJapaneseTestDatePart);
		Component lastCorrectGermanToJapaneseTestDatePart = createLastCorrectGermanToJapaneseTestDatePart();
		panel.add(lastCorrectGermanToJapaneseTestDatePart);
		Component lastTenGermanToJapaneseTestResultsPart = createLastTenGermanToJapaneseTestResultsPart();
		panel.add(lastTenGermanToJapaneseTestResultsPart);
		return panel;
	}

	private Component createKanaPart() {
		return createSingleStringPart("Kana", vocable.getKana());
	}

	private Component createKanjiPart() {
		return createSingleStringPart("Kanji", vocable.getKanji());
	}

	private Component createRomajiPart() {
		return createSingleStringPart("Romaji", vocable.getRomaji());
	}

	private Component createPronunciationPart() {
		return createSingleStringPart("Aussprache", vocable.getPronunciation());
	}

	private Component createTranslationsPart() {
		return createListPart("Übersetzung", "Übersetzungen", vocable.getTranslations());
	}

	private Component createCommentPart() {
		// The comment may be long, so it goes through the wrapping builder, which switches to a
		// multi-line area when wrapping gives more than one line.
		return createSingleLongStringPart("Kommentar", vocable.getComment());
	}

	private Component createSearchWordsPart() {
		return createListPart("Suchbegriff", "Suchbegriffe", vocable.getSearchWords());
	}

	private Component createPartsOfSpeechPart() {
		return createListPart("Wortart", "Wortarten", vocable.getPartsOfSpeech());
	}

	private Component createVocabularyDescriptionPart() {
		return createSingleStringPart("Beschreibung des Vokabulars", vocable.getVocabularyDescription());
	}

	private Component createFirstSeenDatePart() {
		return createDatePart("Zuerst gesehen am", data.getFirstSeenDate());
	}

	private Component createJapaneseToGermanTestCountPart() {
		return createIntPart("Anzahl der Übersetzungen Japanisch - Deutsch",
				data.getJapaneseToGermanTestCount());
	}

	private Component createCorrectJapaneseToGermanTestCountPart() {
		return createIntPart("Anzahl der richtigen Übersetzungen Japanisch - Deutsch",
				data.getCorrectJapaneseToGermanTestCount());
	}

	private Component createLastJapaneseToGermanTestDatePart() {
		return createDatePart("Zuletzt abgefragt Japanisch - Deutsch",
				data.getLastJapaneseToGermanTestDate());
	}

	private Component createLastCorrectJapaneseToGermanTestDatePart() {
		return createDatePart("Zuletzt abgefragt und richtig beantwortet Japanisch - Deutsch",
				data.getLastCorrectJapaneseToGermanTestDate());
	}

	private Component createLastTenJapaneseToGermanTestResultsPart() {
		// The last-ten results appear in the storage-string form returned by the data object,
		// without reformatting.
		return createSingleStringPart("Erfolg der letzten 10 Abfragen Japanisch - Deutsch",
				data.getLastTenJapaneseToGermanTestResultsAsStorageString());
	}

	private Component createGermanToJapaneseTestCountPart() {
		return createIntPart("Anzahl der Übersetzungen Deutsch - Japanisch",
				data.getGermanToJapaneseTestCount());
	}

	private Component createCorrectGermanToJapaneseTestCountPart() {
		return createIntPart("Anzahl der richtigen Übersetzungen Deutsch - Japanisch",
				data.getCorrectGermanToJapaneseTestCount());
	}

	private Component createLastGermanToJapaneseTestDatePart() {
		return createDatePart("Zuletzt abgefragt Deutsch - Japanisch",
				data.getLastGermanToJapaneseTestDate());
	}

	private Component createLastCorrectGermanToJapaneseTestDatePart() {
		return createDatePart("Zuletzt abgefragt und richtig beantwortet Deutsch - Japanisch",
				data.getLastCorrectGermanToJapaneseTestDate());
	}

	private Component createLastTenGermanToJapaneseTestResultsPart() {
		return createSingleStringPart("Erfolg der letzten 10 Abfragen Deutsch - Japanisch",
				data.getLastTenGermanToJapaneseTestResultsAsStorageString());
	}

	/**
	 * Common builder for a labelled single-line read-only row, used for every row except
	 * multi-line cases. The selection is set up as a viewer, made focusable, given its text, and
	 * its panel is returned.
	 */
	private Component createSingleStringPart(String label, String text) {
		StringSelection pronunciationSelection = new StringSelection(label);
		SelectionsHelper.initSelectionAsViewer(pronunciationSelection);
		pronunciationSelection.setFocusable(true);
		pronunciationSelection.setText(text);
		return pronunciationSelection.getPanel();
	}

	private Component createSingleLongStringPart(String label, String pronunciation) {
		// Wraps the text at 60 characters per line and counts the resulting lines; when wrapping
		// yields one line, it stays a single-line row with the same label.
		String pronunciationWithBreaks = Text.addLineBreaks(pronunciation, 60);
		List<String> pronunciationAsLines = Text.splitByLineBreaks(pronunciationWithBreaks);
		int numberOfPronunciationLines = pronunciationAsLines.size();
		if (numberOfPronunciationLines == 1)
			return createSingleStringPart(label, pronunciationAsLines.get(0));
		// With several lines, a text area gets exactly as many rows as the wrapped text has lines;
		// for example, a comment wrapped into three lines shows as a three-row area.
		TextAreaSelection pronunciationSelection = new TextAreaSelection(label);
		SelectionsHelper.initSelectionAsViewer(pronunciationSelection);
		pronunciationSelection.setFocusable(true);
		pronunciationSelection.setText(pronunciationWithBreaks);
		pronunciationSelection.setRows(numberOfPronunciationLines);
		return pronunciationSelection.getPanel();
	}

	private Component createListPart(String singularLabel, String pluralLabel,
			List<String> items) {
		// Exactly one item uses the singular label and a single-line row, for example Übersetzung
		// with one translation. Zero or several items take the plural label and a text area with
		// one item per line.
		if (items.size() == 1)
			return createSingleStringPart(singularLabel, items.get(0));
		TextAreaSelection listViewer = new TextAreaSelection(pluralLabel);
		SelectionsHelper.initSelectionAsViewer(listViewer);
		listViewer.setFocusable(true);
		String allItems = Text.joinWithLineBreak(items);
		listViewer.setText(allItems);
		return listViewer.getPanel();
	}

	private Component createDatePart(String label, ImmutualDate date) {
		String dateString = "";
		// The sentinel InternalAdditionalVocableData.NOT_SEEN_DATE is shown as an empty field; any
		// other date uses its toString form. A null date would throw here, since equals is called
		// on it.
		if (!date.equals(InternalAdditionalVocableData.NOT_SEEN_DATE))
			dateString = date.toString();
		return createSingleStringPart(label, dateString);
	}

	private Component createIntPart(String label, int number) {
		return createSingleStringPart(label, Integer.toString(number));
	}

	private Component createLowerPart() {
		JPanel lowerPart = new JPanel();
		lowerPart.setLayout(new VerticalLayout(0,3));
		// The kanji button row is added only when the kanji spelling or the comment contains at
		// least one kanji.
		if (!kanjiInVocable.isEmpty()) {
			Component kanjiButtonsPart = createKanjiButtonsPart();
			lowerPart.add(kanjiButtonsPart);
		}
		// The helper GUIs add their own buttons between the kanji row and the bottom button row.
		listsWithVocableFinderGui.appendButtonToPanel(lowerPart);
		vocableToOwnListAdderGui.appendButtonToPanel(lowerPart);
		verbsAndAdjectivesFinderGui.appendButtonsToPanel(lowerPart);
		Component buttonPart = createButtonsPart();
		lowerPart.add(buttonPart);
		return lowerPart;
	}

	private Component createKanjiButtonsPart() {
		JPanel panel = new JPanel();
		// One row and zero columns give a single row with as many equal-width columns as there are
		// kanji buttons.
		panel.setLayout(new GridLayout(1, 0, 0, 0));
		List<JButton> kanjiButtons = createKanjiButtons();
		for (JButton button : kanjiButtons)
			panel.add(button);
		return panel;
	}

	private List<JButton> createKanjiButtons() {
		List<JButton> kanjiButtons = new ArrayList<>();
		for (Kanji kanji : kanjiInVocable)
			kanjiButtons.add(createKanjiButton(kanji));
		return kanjiButtons;
	}

	private JButton createKanjiButton(Kanji kanji) {
		JButton kanjiButton = new JButton(kanji.getCharacter());
		// Each listener captures its own kanji, so a click opens details for exactly that
		// character.
		kanjiButton.addActionListener(ae -> showKanji(kanji));
		return kanjiButton;
	}

	private void showKanji(Kanji kanji) {
		// Every click creates a new window at the host's current location; a modal host gets a
		// modal kanji dialog and a frame host gets a frame.
		if (inModalWindow)
			new KanjiDetailDialog(kanji, dataStructures, uiObjects,
					usingComponent, usingComponent.getLocation()).setVisible(true);
		else
			new KanjiDetailFrame(kanji, dataStructures, uiObjects,
					usingComponent, usingComponent.getLocation()).setVisible(true);
	}

	private Component createButtonsPart() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		Component playSoundKeyCombinationLabel = createPlaySoundKeyCombinationLabel();
		buttonPanel.add(playSoundKeyCombinationLabel, BorderLayout.WEST);
		Component quitButton = createQuitButton();
		buttonPanel.add(quitButton, BorderLayout.EAST);
		return buttonPanel;
	}

	private Component createPlaySoundKeyCombinationLabel() {
		// This text must match the key stroke bound in keybindingsForPlaySound.
		JLabel label = new JLabel("Abspielen mit F9");
		label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		return label;
	}

	private void keybindingsForPlaySound() {
		// Plain F9, with no modifier keys (0).
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
		String keyBinding = "F9";
		AbstractAction action = BindKeysOnRootPane.runnableToAction(() -> playMp3());
		JRootPane rootPane = usingComponent.getRootPane();
		// WHEN_IN_FOCUSED_WINDOW makes F9 work wherever focus is inside the host window. The
		// string F9 links this input-map entry to the action stored under the same key in the
		// action map.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke,
				keyBinding);
		rootPane.getActionMap().put(keyBinding, action);
	}

	private void playMp3() {
		// Plays the vocable's mp3 through VocabularyTools; in this class only the F9 binding calls
		// it.
		VocabularyTools.playMp3(vocable.getMp3());
	}

	private Component createQuitButton() {
		JButton quitButton = new JButton("Beenden");
		quitButton.addActionListener(ae -> quit());
		return quitButton;
	}

	private void quit() {
		// Closing goes through the host window, so the same button works whether the panel sits in
		// the modal dialog or in the non-modal frame.
		usingComponent.closeDialog();
	}

	/**
	 * The panel is fully built in the constructor; hosts add it to their window, which also
	 * provides the root pane used for F9.
	 */
	public JPanel getPanel() {
		return panel;
	}

}
