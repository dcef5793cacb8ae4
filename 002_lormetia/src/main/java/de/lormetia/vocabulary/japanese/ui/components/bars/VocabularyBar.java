/*
 * Shows one vocabulary as a horizontal bar: a title label (shortened and colored by test success),
 * an optional success percentage, a selection check box, and a button area that can switch between
 * three button sets. The button area is a card layout holding the test/view/list/sheet buttons,
 * the vertical move buttons and the own-list buttons, and the field shownButtonsType tracks which
 * set is showing. Clicks open viewer, list, sheet or test dialogs for the vocabulary's vocables,
 * while move and own-list actions are passed on to MovingGui and VocabularyTrainerGui. The public
 * refresh methods rebuild the title, color, percent or buttons after options or test results
 * change.
 */
package de.lormetia.vocabulary.japanese.ui.components.bars;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.move.VerticalMoveButtons;
import de.lormetia.swing.ui.move.data.MovingGui;
import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.logic.success.VocabularyTestSuccesssCalculator;
import de.lormetia.vocabulary.japanese.logic.test.VocableListTesterLogic;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.components.bars.data.VocabularyBarShownButtonsType;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.VocableSheetsCreator;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.VocabularySheetDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.single.SingleVocableVocabularyViewerDialog;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class VocabularyBar implements VerticalMoveButtonsUser {
	private static final String TEST_VIEW_LIST_SHEET_BUTTONS_NAME = "TEST-VIEW-LIST-SHEET-BUTTONS";
	private static final String MOVE_UP_AND_DOWN_BUTTONS_NAME = "MOVE-UP-AND-DOWN-BUTTONS";
	private static final String OWN_LISTS_EXTRA_BUTTONS_NAME = "OWN-LISTS-EXTRA-BUTTONS";

	/**
	 * The vocabulary this bar stands for; every dialog, test and success calculation works on its
	 * vocables.
	 */
	private final Vocabulary vocabulary;
	private final VocabularyTrainerLogic logic;
	private final VocabularyTrainerGui gui;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	/**
	 * Receives the move requests from the move buttons, always with this bar as the argument.
	 */
	private final MovingGui<VocabularyBar> movingGui;

	private final JPanel panel;

	private final JPanel testViewListSheetButtonsPanel;
	private final JPanel switchingContentButtonPanel;
	/**
	 * Shared with switchingContentButtonPanel and used by switchCardLayout to choose the visible
	 * button set.
	 */
	private final CardLayout cardLayout;
	private final VerticalMoveButtons moveButtons;
	private final JPanel ownListsExtraButtonsPanel;

	private final JCheckBox selectionCheckBox;
	private final JLabel vocabularyLabel;
	/**
	 * Not final because setCorrectText rebuilds it when the options for hiding or shortening the
	 * description change.
	 */
	private String perhapsShortenedVocabularyDescription;
	private final JPanel vocabularyAndPercentPanel;
	private final JLabel successPercentLabel;
	/**
	 * Records which card is visible, so that changeSwitchingContentButtons can tell whether a
	 * request should toggle back to the default set.
	 */
	private VocabularyBarShownButtonsType shownButtonsType;

	public VocabularyBar(Vocabulary vocabulary, VocabularyTrainerLogic logic, VocabularyTrainerGui gui,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, MovingGui<VocabularyBar> movingGui) {
		this.vocabulary = vocabulary;
		this.logic = logic;
		this.gui = gui;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.movingGui = movingGui;

		this.panel = new JPanel();

		this.moveButtons = new VerticalMoveButtons(this);
		this.selectionCheckBox = new JCheckBox();

		this.vocabularyLabel = new JLabel();
		this.successPercentLabel = new JLabel();
		this.testViewListSheetButtonsPanel = new JPanel();
		this.switchingContentButtonPanel = new JPanel();
		this.cardLayout = new CardLayout();

		// Must be built before setLabelText runs, because setLabelText only copies this field into
		// the label.
		this.perhapsShortenedVocabularyDescription = buildPerhapsShortenedVocabularyDescription();

		this.vocabularyAndPercentPanel = new JPanel();
		this.ownListsExtraButtonsPanel = new JPanel();

		// Matches the card layout's start state: CardLayout first shows the first card added,
		// which initSwitchingContentButtonPanel adds as the test/view/list/sheet panel.
		this.shownButtonsType = VocabularyBarShownButtonsType.TEST_VIEW_LIST_SHEET_BUTTONS;

		setLabelText();
		initSuccessPercentLabel();
		// Both button panels must be built before initSwitchingContentButtonPanel adds them as
		// cards.
		initViewTestListSheet();
		initOwnListsExtraButtons();
		initSwitchingContentButtonPanel();
		initOtherElements();
		fillPanel();
		// Also fills the percent label's text, which fillVocabularyAndPercentPanel then places
		// into the bar.
		setCorrectForegroundColor();
		fillVocabularyAndPercentPanel();
	}

	private void initSuccessPercentLabel() {
		GuiTools.setMonospacedFont(successPercentLabel);
		// The monospaced font and the 5-pixel side padding keep percent texts of the same length
		// at the same width across the bars.
		successPercentLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
	}

	/**
	 * Optionally hides the start of the description, then cuts it to the configured character
	 * limit, with " ..." counting toward the limit. Example: with a limit of 20, a 30-character
	 * description keeps its first 16 characters plus " ...", which makes exactly 20 characters.
	 */
	private String buildPerhapsShortenedVocabularyDescription() {
		String description = vocabulary.getDescription();
		Options options = dataStructures.getOptions();
		if (options.isHideStartOfVocabularyDescription()) {
			description = VocabularyTools.hideStartOfVocabularyDescription(description,
					options.isHideLessStartOfVocabularyDescriptionForVhs());
		}
		int numberOfCharsInVocableBarTitleShown = options.getNumberOfCharsInVocableBarTitleShown();
		if (description.length() > numberOfCharsInVocableBarTitleShown) {
			description = description.substring(0, numberOfCharsInVocableBarTitleShown - 4) + " ...";
		}
		return description;
	}

	private void setLabelText() {
		vocabularyLabel.setText(perhapsShortenedVocabularyDescription);
	}

	private void initViewTestListSheet() {
		testViewListSheetButtonsPanel.setLayout(new FlowLayout());
		populateViewTestListSheet();
	}

	/**
	 * Clears the panel first so it can be rebuilt without duplicate buttons. Rebuilding is needed
	 * because the test button's picture depends on the current translation direction.
	 */
	private void populateViewTestListSheet() {
		testViewListSheetButtonsPanel.removeAll();
		testViewListSheetButtonsPanel.add(createTestButton());
		testViewListSheetButtonsPanel.add(createViewButton());
		testViewListSheetButtonsPanel.add(createListButton());
		testViewListSheetButtonsPanel.add(createSheetButton());
		testViewListSheetButtonsPanel.repaint();
		testViewListSheetButtonsPanel.validate();
		testViewListSheetButtonsPanel.invalidate();
	}

	private Component createViewButton() {
		JButton button = VocabularyTrainerUiTools.createPicturedButton("VIEW_VOCABULARY", e -> viewVocabulary(),
				"Vokabeln anzeigen");
		// With no vocables there is nothing to view, so the button stays visible but disabled; the
		// test, list and sheet buttons follow the same rule.
		if (vocabulary.getVocables().isEmpty()) {
			button.setEnabled(false);
		}
		return button;
	}

	private void viewVocabulary() {
		new SingleVocableVocabularyViewerDialog(vocabulary.getVocables(),
				"Gesamtanzeige '" + vocabulary.getDescription() + "'", dataStructures, uiObjects).setVisible(true);
		gui.setMessageLater("Das Vokabular \"" + vocabulary.getDescription() + "\" wurde in Einzeldarstellung angezeigt.");
	}

	private Component createTestButton() {
		String pictureName;
		TranslationDirection translationDirection = dataStructures.getOptions().getTranslationDirection();
		// Only the two known directions have a picture; any other value throws, so a new direction
		// needs its own branch here.
		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			pictureName = "TEST_VOCABULARY_JAPANESE_TO_GERMAN";
		} else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
			pictureName = "TEST_VOCABULARY_GERMAN_TO_JAPANESE";
		} else {
			throw new RuntimeException("Unbekannte TranslationDirection " + translationDirection + ".");
		}
		JButton button = VocabularyTrainerUiTools.createPicturedButton(pictureName, e -> testVocabulary(),
				"Vokabeln abfragen");
		if (vocabulary.getVocables().isEmpty()) {
			button.setEnabled(false);
		}
		return button;
	}

	private void testVocabulary() {
		new VocableListTesterLogic(vocabulary.getVocables(), "Gesamtabfrage '" + vocabulary.getDescription() + "'", logic,
				dataStructures, uiObjects).test();
		// Runs after the test so the title color and percent show the results just recorded.
		setCorrectForegroundColor();
		gui.setMessageLater("Das Vokabular \"" + vocabulary.getDescription() + "\" wurde abgefragt.");
	}

	private Component createListButton() {
		JButton button = VocabularyTrainerUiTools.createPicturedButton("SHOW_VOCABULARY_LIST", e -> listVocabulary(),
				"Vokabeln als Liste anzeigen");
		if (vocabulary.getVocables().isEmpty()) {
			button.setEnabled(false);
		}
		return button;
	}

	private void listVocabulary() {
		new VocabularyListerDialog(vocabulary.getVocables(), vocabulary.getDescription(), dataStructures, uiObjects, uiObjects.getGuiLocation(), gui)
				.setVisible(true);
		gui.setMessageLater("Das Vokabular \"" + vocabulary.getDescription() + "\" wurde als Liste angezeigt.");
	}

	private Component createSheetButton() {
		JButton button = VocabularyTrainerUiTools.createPicturedButton("SHOW_VOCABULARY_SHEET", e -> listVocabularyAsSheet(),
				"Vokabeln auf einem Blatt anzeigen");
		if (vocabulary.getVocables().isEmpty()) {
			button.setEnabled(false);
		}
		return button;
	}

	/**
	 * Opens the sheet view in three steps: it starts the long-process indication, builds the sheet
	 * panels on a new thread, and hands them to the callback passed to VocableSheetsCreator, which
	 * shows the dialog.
	 */
	private void listVocabularyAsSheet() {
		gui.startLongTimeProcess("Öffne Blattdarstellung mit " + NumberString.taupu(vocabulary.getVocables().size())
				+ " Vokabeln");
		new Thread(() -> listVocabularyAsSheetInOwnThread()).start();
	}

	/**
	 * Any exception while the panels are built ends the long process here, so the indication does
	 * not keep running after a failure.
	 */
	private void listVocabularyAsSheetInOwnThread() {
		try {
			tryToListVocabularyAsSheetInOwnThread();
		} catch (Exception e) {
			GuiTools.informUser("Hier ging etwas schief", "Bei der Erzeugng der Panel für die Blattdarstellung gab es ein Problem.");
			gui.endLongTimeProcess();
		}
	}

	private void tryToListVocabularyAsSheetInOwnThread() {
		// The lambda is the callback that receives the vocables and the finished sheet panels; it
		// leads to listVocabularyAsSheetInEdt.
		new VocableSheetsCreator(vocabulary.getVocables(), dataStructures, uiObjects, (vocables, sheetPanels) -> listVocabularyAsSheetInEdt(vocables, sheetPanels), uiObjects.getGuiLocation()).create();
	}

	/**
	 * Like the thread-side wrapper, it tells the user and ends the long process if showing the
	 * dialog fails.
	 */
	private void listVocabularyAsSheetInEdt(List<Vocable> vocables, List<Component> sheetPanels) {
		try {
			tryToListVocabularyAsSheetInEdt(vocables, sheetPanels);
		} catch (Exception e) {
			GuiTools.informUser("Hier ging etwas schief", "Bei der Anzeige der Blattdarstellung gab es ein Problem.");
			gui.endLongTimeProcess();
		}
	}

	private void tryToListVocabularyAsSheetInEdt(List<Vocable> vocables, List<Component> sheetPanels) {
		VocabularySheetDialog dialog = new VocabularySheetDialog(vocables, sheetPanels, vocabulary.getDescription(), dataStructures, uiObjects, uiObjects.getInformer(),
				uiObjects.getGuiLocation());
		dialog.setVisible(true);
		dialog.requestFocus();
		// The long process ends only after the dialog has been made visible; the failure paths end
		// it in the catch blocks.
		gui.endLongTimeProcess();
		gui.setMessageLater("Das Vokabular \"" + vocabulary.getDescription() + "\" wurde als Blatt angezeigt.");
	}

	/**
	 * The move-button callbacks up to moveMoveButtonsUserToLast only pass this bar to movingGui,
	 * which decides and carries out the reordering.
	 */
	@Override
	public boolean canMoveButtonsUserMoveUp() {
		return movingGui.canBarMoveUp(this);
	}

	@Override
	public boolean canMoveButtonsUserMoveDown() {
		return movingGui.canBarMoveDown(this);
	}

	@Override
	public void moveMoveButtonsUserToFirst() {
		movingGui.moveBarToFirst(this);
	}

	@Override
	public void moveMoveButtonsUserUp() {
		movingGui.moveBarUp(this);
	}

	@Override
	public void moveMoveButtonsUserDown() {
		movingGui.moveBarDown(this);
	}

	@Override
	public void moveMoveButtonsUserToLast() {
		movingGui.moveBarToLast(this);
	}

	public void setUpAndDownButtonColorsAndEnabled() {
		moveButtons.setUpAndDownButtonColorsAndEnabled();
	}

	private void initOwnListsExtraButtons() {
		// One row and any number of columns, with 2-pixel gaps; the empty label fills a fourth
		// cell beside the three buttons.
		ownListsExtraButtonsPanel.setLayout(new GridLayout(1, 0, 2, 2));
		ownListsExtraButtonsPanel.add(createDeleteButton());
		ownListsExtraButtonsPanel.add(createEditButton());
		ownListsExtraButtonsPanel.add(createExportButton());
		ownListsExtraButtonsPanel.add(new JLabel());
	}

	private Component createDeleteButton() {
		// The three own-list buttons call getVocabularyAsOwnList when clicked, so they work only
		// on bars whose vocabulary is an OwnList.
		JButton button = VocabularyTrainerUiTools.createPicturedButton("DELETE_OWN_LIST",
				e -> gui.deleteOwnList(getVocabularyAsOwnList()), "Vokabelliste löschen");
		button.setForeground(Color.RED);
		return button;
	}

	private Component createEditButton() {
		return VocabularyTrainerUiTools.createPicturedButton("EDIT_OWN_LIST", e -> gui.editOwnList(getVocabularyAsOwnList()),
				"Vokabelliste bearbeiten");
	}

	private Component createExportButton() {
		return VocabularyTrainerUiTools.createPicturedButton("EXPORT_OWN_LIST", e -> gui.exportListOwnList(getVocabularyAsOwnList()),
				"Vokabelliste exportieren");
	}

	private void initSwitchingContentButtonPanel() {
		switchingContentButtonPanel.setLayout(cardLayout);
		switchingContentButtonPanel.add(testViewListSheetButtonsPanel, TEST_VIEW_LIST_SHEET_BUTTONS_NAME);
		switchingContentButtonPanel.add(moveButtons.getPanel(), MOVE_UP_AND_DOWN_BUTTONS_NAME);
		switchingContentButtonPanel.add(ownListsExtraButtonsPanel, OWN_LISTS_EXTRA_BUTTONS_NAME);
	}

	private void initOtherElements() {
		GuiTools.biggerFont(vocabularyLabel, 7);
		vocabularyLabel.setHorizontalAlignment(SwingConstants.CENTER);
	}

	private void fillPanel() {
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(vocabularyAndPercentPanel, BorderLayout.CENTER);
		panel.add(createButtonBar(), BorderLayout.EAST);
	}

	/**
	 * Clears the panel before refilling it so that showOrHidePercent can run it again after the
	 * option changes; successPercentLabel is reused, so its text is kept.
	 */
	private void fillVocabularyAndPercentPanel() {
		vocabularyAndPercentPanel.setLayout(new BorderLayout());
		vocabularyAndPercentPanel.removeAll();
		vocabularyAndPercentPanel.add(vocabularyLabel, BorderLayout.CENTER);
		if (dataStructures.getOptions().isShowSuccessPercentInVocabularyBar()) {
			vocabularyAndPercentPanel.add(createSuccessPercentLabelPart(), BorderLayout.EAST);
		}
	}

	private Component createSuccessPercentLabelPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(successPercentLabel, BorderLayout.CENTER);
		return panel;
	}

	private Component createButtonBar() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(switchingContentButtonPanel, BorderLayout.CENTER);
		panel.add(selectionCheckBox, BorderLayout.EAST);
		return panel;
	}

	/**
	 * Creates a new calculator on every call, and calculate must run before the color and percent
	 * text are read. The method is public so that callers can refresh the bar after the success
	 * data changes.
	 */
	public void setCorrectForegroundColor() {
		VocabularyTestSuccesssCalculator calculator = new VocabularyTestSuccesssCalculator(vocabulary, dataStructures);
		calculator.calculate();
		Color foregroundColor = calculator.getForegroundColor();
		vocabularyLabel.setForeground(foregroundColor);
		vocabularyLabel.repaint();
		vocabularyLabel.invalidate();
		vocabularyLabel.validate();
		successPercentLabel.setText(calculator.getPercentText());
	}

	/**
	 * Reads the current options again, so a change in the shortening or hiding settings shows up
	 * in the title.
	 */
	public void setCorrectText() {
		perhapsShortenedVocabularyDescription = buildPerhapsShortenedVocabularyDescription();
		setLabelText();
		vocabularyLabel.repaint();
		vocabularyLabel.invalidate();
		vocabularyLabel.validate();
	}

	public void showOrHidePercent() {
		fillVocabularyAndPercentPanel();
	}

	public JPanel getPanel() {
		return panel;
	}

	public boolean isSelected() {
		return selectionCheckBox.isSelected();
	}

	public void setSelected(boolean selected) {
		selectionCheckBox.setSelected(selected);
	}

	public Vocabulary getVocabulary() {
		return vocabulary;
	}

	public String getVocabularyCategory() {
		return vocabulary.getCategory();
	}

	public String getVocabularySubCategory() {
		return vocabulary.getSubCategory();
	}

	/**
	 * Rebuilding the button row makes a fresh test button whose picture matches the current
	 * translation direction.
	 */
	public void showTranslationDirectionOnBarButtons() {
		populateViewTestListSheet();
	}

	/**
	 * Throws for a vocabulary that is not an OwnList; callers can check isOwnListsBar first.
	 */
	public OwnList getVocabularyAsOwnList() {
		if (vocabulary instanceof OwnList) {
			return (OwnList) vocabulary;
		}
		throw new RuntimeException("Es wird versucht, ein Vokabular als eigene Liste zurückzugeben, welches keine eigene Liste ist.");
	}

	public void showOrHideIndividualVocabularySortModeMoveButtons() {
		changeSwitchingContentButtons(VocabularyBarShownButtonsType.MOVE_UP_AND_DOWN_BUTTONS);
	}

	public void toggleShowOwnListButtons() {
		changeSwitchingContentButtons(VocabularyBarShownButtonsType.OWN_LISTS_EXTRA_BUTTONS);
	}

	/**
	 * Acts as a toggle: asking for the set that is already shown goes back to the
	 * test/view/list/sheet buttons, and otherwise the requested set is shown. Example: while the
	 * own-list buttons are showing, a request for the move buttons shows the move buttons
	 * directly, and a second request for them returns to the default set.
	 */
	private void changeSwitchingContentButtons(VocabularyBarShownButtonsType type) {
		if (shownButtonsType == type) {
			showTestViewListSheetButtons();
		} else if (type == VocabularyBarShownButtonsType.MOVE_UP_AND_DOWN_BUTTONS) {
			showMoveUpAndDownButtons();
		} else if (type == VocabularyBarShownButtonsType.OWN_LISTS_EXTRA_BUTTONS) {
			showOwnListExtraButtons();
		} else {
			throw new RuntimeException("Logikfehler.");
		}
	}

	public void showTestViewListSheetButtons() {
		shownButtonsType = VocabularyBarShownButtonsType.TEST_VIEW_LIST_SHEET_BUTTONS;
		switchCardLayout(TEST_VIEW_LIST_SHEET_BUTTONS_NAME);
	}

	private void showMoveUpAndDownButtons() {
		shownButtonsType = VocabularyBarShownButtonsType.MOVE_UP_AND_DOWN_BUTTONS;
		switchCardLayout(MOVE_UP_AND_DOWN_BUTTONS_NAME);
	}

	public void showOwnListExtraButtons() {
		shownButtonsType = VocabularyBarShownButtonsType.OWN_LISTS_EXTRA_BUTTONS;
		switchCardLayout(OWN_LISTS_EXTRA_BUTTONS_NAME);
	}

	/**
	 * Repaints the whole bar so the newly chosen card appears at once.
	 */
	private void switchCardLayout(String cardName) {
		cardLayout.show(switchingContentButtonPanel, cardName);
		panel.repaint();
	}

	public boolean isOwnListsBar() {
		return vocabulary instanceof OwnList;
	}
}
