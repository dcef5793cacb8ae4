/*
 * Builds the Swing content of a vocable detail dialog: the vocable's own fields, its per-user
 * learning statistics, and a lower area of action buttons. The constructor wires three helper
 * GUIs, loads the statistics through the requester, collects the kanji that occur in the vocable,
 * and only then assembles the panel, because the section builders and the lower area read both.
 * Every field row ends in createSingleStringPart or in a TextAreaSelection set up the same way, so
 * all rows share one viewer style. F9 is bound on the host dialog's root pane to play the
 * vocable's sound, and the quit button closes that host dialog.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.detail;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.SelectionsHelper;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.dialogs.base.AbstractDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.components.VocableViewer;
import de.lormetia.vocabulary.japanese.ui.data.MessageSetter;
import de.lormetia.vocabulary.japanese.ui.dialog.detail.addtolist.VocableToOwnListAdderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.detail.findlists.ListsWithVocableFinderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.detail.related.VerbsAndAdjectivesFinderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.components.KanjiDetailDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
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
	 * Size shared with the hosting dialog, which hands it to its base class as the window
	 * dimension.
	 */
	static final Dimension DIALOG_DIMENSION = new Dimension(1000, 900);
	
	private final AbstractDialogBase usingComponent;
	private final Options options;
	private final InternalDataRequester requester;
	private final InternalKanjiDataRequester kanjiRequester;
	private final Vocable vocable;
	private final InternalAdditionalVocableData data;
	
	/**
	 * Several builder methods declare a local JPanel also named panel that shadows this field; the
	 * annotation silences that warning, so inside those methods panel means the local one.
	 */
	@SuppressWarnings("hiding")
	private final JPanel panel;
	
	private final ListsWithVocableFinderGui listsWithVocableFinderGui;
	private final VocableToOwnListAdderGui vocableToOwnListAdderGui;
	private final VerbsAndAdjectivesFinderGui verbsAndAdjectivesFinderGui;
	
	/**
	 * Set once by init() before any component is built; createLowerPart skips the kanji button row
	 * when it is empty and otherwise adds one button per entry, in list order.
	 */
	private List<Kanji> kanjiInVocable;
	
	private final Point location;
	private final Image programImage;
	
	public VocableWithInternaPanel(AbstractDialogBase usingComponent, Options options,
			InternalDataRequester requester, Vocable vocable, OwnLists ownLists,
			InternalKanjiDataRequester kanjiRequester, Component parentComponent,
			MessageSetter messageSetter, Point location, Image programImage,
			LongTimeProcessInformer informer) {
		this.usingComponent = usingComponent;
		this.options = options;
		this.requester = requester;
		this.kanjiRequester = kanjiRequester;
		this.vocable = vocable;
		this.location = location;
		this.programImage = programImage;
		this.listsWithVocableFinderGui = new ListsWithVocableFinderGui(vocable,
				ownLists, parentComponent, location);
		this.vocableToOwnListAdderGui = new VocableToOwnListAdderGui(vocable,
				ownLists, location, programImage);
		this.verbsAndAdjectivesFinderGui = new VerbsAndAdjectivesFinderGui(vocable,
				options, requester, ownLists, kanjiRequester, messageSetter,
				location, programImage, informer);
		// The statistics are fetched once here and read by every date and count row, so this must
		// happen before fillPanel, their first reader.
		this.data = requester.getInternalDataForVocable(vocable);
		this.panel = new JPanel();
		// init() runs before fillPanel() because createLowerPart calls isEmpty on kanjiInVocable;
		// reversing the two would leave that list null when it is read.
		init();
		fillPanel();
	}

	private void init() {
		determineKanjiInVocable();
	}
	
	/**
	 * Kanji from the kanji spelling are added before those from the comment, so they come first in
	 * the button row.
	 */
	private void determineKanjiInVocable() {
		kanjiInVocable = new ArrayList<>();
		kanjiInVocable.addAll(Kanji.getAllKanjiFromText(vocable.getKanji()));
		kanjiInVocable.addAll(Kanji.getAllKanjiFromText(vocable.getComment()));
		// The combined list is passed through CollectionsHelper.makeListDisjunct in place, before
		// any buttons are made from it.
		CollectionsHelper.makeListDisjunct(kanjiInVocable);
	}

	private void fillPanel() {
		panel.setLayout(new BorderLayout());
		// The field sections sit inside a scroll pane while the lower area is added outside it in
		// SOUTH, so the buttons stay visible however long the field list grows.
		JScrollPane pane = GuiTools.createScrollPane(createMainPanel());
		panel.add(pane, BorderLayout.CENTER);
		panel.add(createLowerPart(), BorderLayout.SOUTH);
		// Asks GuiTools to move the scrollbar to its minimum later rather than immediately, so the
		// view starts at the first rows once the pane has been laid out.
		GuiTools.scrollScrollbarToMinimumLater(pane);
		keybindingsForPlaySound();
	}

	private Component createMainPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createVocableViewerPart(), BorderLayout.NORTH);
		panel.add(createVocableAndInternalDataSectionPart(), BorderLayout.CENTER);
		return panel;
	}

	private Component createVocableViewerPart() {
		VocableViewer viewer = new VocableViewer(options);
		viewer.showAllTranslationsForUseInDetailsDialog();
		// The internal data is requested again here for the viewer instead of reusing the data
		// field.
		viewer.showVocable(vocable, requester.getInternalDataForVocable(vocable));
		return viewer.getPanel();
	}

	/**
	 * Rows stack in the order added: the vocable's own fields first, then the first-seen date,
	 * then five Japanese-to-German statistic rows and the same five rows for German-to-Japanese.
	 */
	private Component createVocableAndInternalDataSectionPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(createKanaPart());
		panel.add(createKanjiPart());
		panel.add(createRomajiPart());
		panel.add(createPronunciationPart());
		panel.add(createTranslationsPart());
		panel.add(createCommentPart());
		panel.add(createSearchWordsPart());
		panel.add(createPartsOfSpeechPart());
		panel.add(createVocabularyDescriptionPart());
		panel.add(createFirstSeenDatePart());
		panel.add(createJapaneseToGermanTestCountPart());
		panel.add(createCorrectJapaneseToGermanTestCountPart());
		panel.add(createLastJapaneseToGermanTestDatePart());
		panel.add(createLastCorrectJapaneseToGermanTestDatePart());
		panel.add(createLastTenJapaneseToGermanTestResultsPart());
		panel.add(createGermanToJapaneseTestCountPart());
		panel.add(createCorrectGermanToJapaneseTestCountPart());
		panel.add(createLastGermanToJapaneseTestDatePart());
		panel.add(createLastCorrectGermanToJapaneseTestDatePart());
		panel.add(createLastTenGermanToJapaneseTestResultsPart());
		return panel;
	}

	private Component createKanaPart() {
		return createSingleStringPart(
				"Kana",
				vocable.getKana());
	}

	private Component createKanjiPart() {
		return createSingleStringPart(
				"Kanji",
				vocable.getKanji());
	}

	private Component createRomajiPart() {
		return createSingleStringPart(
				"Romaji",
				vocable.getRomaji());
	}

	private Component createPronunciationPart() {
		return createSingleStringPart(
				"Aussprache",
				vocable.getPronunciation());
	}

	private Component createTranslationsPart() {
		return createListPart(
				"Übersetzung",
				"Übersetzungen",
				vocable.getTranslations());
	}

	private Component createCommentPart() {
		return createSingleLongStringPart(
				"Kommentar",
				vocable.getComment());
	}

	private Component createSearchWordsPart() {
		return createListPart(
				"Suchbegriff",
				"Suchbegriffe",
				vocable.getSearchWords());
	}

	private Component createPartsOfSpeechPart() {
		return createListPart(
				"Wortart",
				"Wortarten",
				vocable.getPartsOfSpeech());
	}

	private Component createVocabularyDescriptionPart() {
		return createSingleStringPart(
				"Beschreibung des Vokabulars",
				vocable.getVocabularyDescription());
	}

	private Component createFirstSeenDatePart() {
		return createDatePart(
				"Zuerst gesehen am",
				data.getFirstSeenDate());
	}

	private Component createJapaneseToGermanTestCountPart() {
		return createIntPart(
				"Anzahl der Übersetzungen Japanisch - Deutsch",
				data.getJapaneseToGermanTestCount());
	}

	private Component createCorrectJapaneseToGermanTestCountPart() {
		return createIntPart(
				"Anzahl der richtigen Übersetzungen Japanisch - Deutsch",
				data.getCorrectJapaneseToGermanTestCount());
	}

	private Component createLastJapaneseToGermanTestDatePart() {
		return createDatePart(
				"Zuletzt abgefragt Japanisch - Deutsch",
				data.getLastJapaneseToGermanTestDate());
	}

	private Component createLastCorrectJapaneseToGermanTestDatePart() {
		return createDatePart(
				"Zuletzt abgefragt und richtig beantwortet Japanisch - Deutsch",
				data.getLastCorrectJapaneseToGermanTestDate());
	}

	/**
	 * The last ten results are shown in their storage string form, without any reformatting.
	 */
	private Component createLastTenJapaneseToGermanTestResultsPart() {
		return createSingleStringPart(
				"Erfolg der letzten 10 Abfragen Japanisch - Deutsch",
				data.getLastTenJapaneseToGermanTestResultsAsStorageString());
	}

	private Component createGermanToJapaneseTestCountPart() {
		return createIntPart(
				"Anzahl der Übersetzungen Deutsch - Japanisch",
				data.getGermanToJapaneseTestCount());
	}

	private Component createCorrectGermanToJapaneseTestCountPart() {
		return createIntPart(
				"Anzahl der richtigen Übersetzungen Deutsch - Japanisch",
				data.getCorrectGermanToJapaneseTestCount());
	}

	private Component createLastGermanToJapaneseTestDatePart() {
		return createDatePart(
				"Zuletzt abgefragt Deutsch - Japanisch",
				data.getLastGermanToJapaneseTestDate());
	}

	private Component createLastCorrectGermanToJapaneseTestDatePart() {
		return createDatePart(
				"Zuletzt abgefragt und richtig beantwortet Deutsch - Japanisch",
				data.getLastCorrectGermanToJapaneseTestDate());
	}

	private Component createLastTenGermanToJapaneseTestResultsPart() {
		return createSingleStringPart(
				"Erfolg der letzten 10 Abfragen Deutsch - Japanisch",
				data.getLastTenGermanToJapaneseTestResultsAsStorageString());
	}
	
	/**
	 * Common row builder: a labelled selection initialised as a viewer but kept focusable, holding
	 * the given text; only its panel is returned to the caller.
	 */
	private Component createSingleStringPart(String label, String text) {
		StringSelection selection = new StringSelection(label);
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setFocusable(true);
		selection.setText(text);
		return selection.getPanel();
	}
	
	/**
	 * Wraps the text at 60 characters and counts the resulting lines to choose the widget; for
	 * example, if wrapping yields four lines, a text area with exactly four rows is created.
	 */
	private Component createSingleLongStringPart(String label, String text) {
		String wrappedText = Text.addLineBreaks(text, 60);
		List<String> lines = Text.splitByLineBreaks(wrappedText);
		int rows = lines.size();
		// With one line the plain row gets lines.get(0), so it looks like any short field.
		if (rows == 1)
			return createSingleStringPart(label, lines.get(0));
		TextAreaSelection selection = new TextAreaSelection(label);
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setFocusable(true);
		selection.setText(wrappedText);
		selection.setRows(rows);
		return selection.getPanel();
	}
	
	/**
	 * The list must not be null because size() is called on it. Exactly one entry shows as a plain
	 * row under the singular label; zero or several entries go into a text area under the plural
	 * label, one per line, e.g. two translations give the plural label and two lines.
	 */
	private Component createListPart(String singularLabel, String pluralLabel, List<String> list) {
		if (list.size() == 1)
			return createSingleStringPart(singularLabel, list.get(0));
		TextAreaSelection selection = new TextAreaSelection(pluralLabel);
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setFocusable(true);
		selection.setText(Text.joinWithLineBreak(list));
		return selection.getPanel();
	}
	
	/**
	 * The date must not be null since equals is called on it; the NOT_SEEN_DATE marker shows as an
	 * empty field, any other date through toString.
	 */
	private Component createDatePart(String label, ImmutualDate date) {
		String dateText;
		if (date.equals(InternalAdditionalVocableData.NOT_SEEN_DATE))
			dateText = "";
		else
			dateText = date.toString();
		return createSingleStringPart(label, dateText);
	}
	
	private Component createIntPart(String label, int value) {
		return createSingleStringPart(label, Integer.toString(value));
	}
	
	/**
	 * Top to bottom: the kanji button row (only when the vocable contains kanji), the buttons of
	 * the list finder, the list adder and the verbs-and-adjectives finder in that order, then the
	 * row with the F9 hint and the quit button.
	 */
	private Component createLowerPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		if (!kanjiInVocable.isEmpty())
			panel.add(createKanjiButtonsPart());
		listsWithVocableFinderGui.appendButtonToPanel(panel);
		vocableToOwnListAdderGui.appendButtonToPanel(panel);
		verbsAndAdjectivesFinderGui.appendButtonsToPanel(panel);
		panel.add(createButtonsPart());
		return panel;
	}

	private Component createKanjiButtonsPart() {
		JPanel panel = new JPanel();
		// One row with zero columns lets the column count follow the number of buttons, so each
		// kanji button gets the same width.
		panel.setLayout(new GridLayout(1, 0, 0, 0));
		for (JButton button : createKanjiButtons())
			panel.add(button);
		return panel;
	}
	
	private List<JButton> createKanjiButtons() {
		List<JButton> buttons = new ArrayList<>();
		for (Kanji kanji : kanjiInVocable)
			buttons.add(createKanjiButton(kanji));
		return buttons;
	}
	
	private JButton createKanjiButton(Kanji kanji) {
		JButton button = new JButton(kanji.getCharacter());
		// Each listener captures its own kanji, so a click opens the details of exactly that
		// character.
		button.addActionListener(e -> showKanji(kanji));
		return button;
	}

	/**
	 * Every click creates and shows a new detail dialog at the stored location; earlier dialogs
	 * are not reused.
	 */
	private void showKanji(Kanji kanji) {
		KanjiDetailDialog dialog = new KanjiDetailDialog(kanji,
				kanjiRequester, location, programImage);
		dialog.setVisible(true);
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createPlaySoundKeyCombinationLabel(), BorderLayout.WEST);
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}
	
	private Component createPlaySoundKeyCombinationLabel() {
		JLabel label = new JLabel("Abspielen mit F9");
		label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		return label;
	}
	
	/**
	 * Binds on the host dialog's root pane with WHEN_IN_FOCUSED_WINDOW, so F9 works whichever
	 * child has focus; the name string links the InputMap entry to the ActionMap entry, so both
	 * must use the same key.
	 */
	private void keybindingsForPlaySound() {
		KeyStroke f9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
		String f9Name = "F9";
		AbstractAction playSound = BindKeysOnRootPane.runnableToAction(() -> playMp3());
		JRootPane rootPane = usingComponent.getRootPane();
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9, f9Name);
		rootPane.getActionMap().put(f9Name, playSound);
	}
	
	private void playMp3() {
		VocabularyTools.playMp3(vocable.getMp3());
	}

	private Component createQuitButton() {
		JButton button = new JButton("Beenden");
		button.addActionListener(e -> quit());
		return button;
	}

	/**
	 * Closing goes through the host dialog, so the whole window is dismissed, not just this panel.
	 */
	private void quit() {
		usingComponent.closeDialog();
	}

	public JPanel getPanel() {
		return panel;
	}
}
