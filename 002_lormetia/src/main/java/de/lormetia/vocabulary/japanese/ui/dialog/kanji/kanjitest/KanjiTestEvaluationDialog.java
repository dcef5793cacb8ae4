/*
 * Shows the outcome of one kanji test answer in a modal dialog: a header coloured for success or
 * failure, the tested kanji, its stored meanings and readings, what the user typed, and any error
 * description or memorandum from the check result. The constructor copies state from the result,
 * then prepares and fills the text areas, and only then builds the layout, because the layout code
 * reads flags set during that filling. Buttons and Ctrl-D / Ctrl-S open the kanji's detail dialog
 * or its stroke order. After a wrong answer, Ctrl-Shift-K plus a confirmation marks the mistake as
 * a mere typing error, which callers read through wasOnlyTypingError once the dialog is closed.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.KanjiUserInputType;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.SingleUserInputKanjiCheckResult;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.detail.KanjiDetailDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.display.KanjiGermanMeaningAndLesungenPanel;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.display.KanjiPanel;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.KanjiStrokesUiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class KanjiTestEvaluationDialog extends ModalDialogBase {
	/**
	 * Used only as the preferred width of the message label, which in turn widens the whole packed
	 * dialog to at least this size.
	 */
	private static final int MIN_WIDTH = 1400;

	private final SingleUserInputKanjiCheckResult result;
	private final Kanji kanji;
	private final boolean correct;

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private final String message;
	private final VocableColors vocableColors;
	/**
	 * Chosen once from the overall result and shared by the message label and the quit button, so
	 * both show the same success or failure colour.
	 */
	private final Color backgroundColor;

	private final KanjiPanel kanjiPanel;
	private final KanjiGermanMeaningAndLesungenPanel kanjiGermanMeaningAnLesungenPanel;

	private final JButton quitButton;
	/**
	 * Starts false and can only become true through the Ctrl-Shift-K confirmation, which is
	 * registered only for wrong answers.
	 */
	private boolean onlyTypingError;

	private final TextAreaSelection userInputGermanMeaningSelection;
	private final TextAreaSelection userInputOnLesungenSelection;
	private final TextAreaSelection userInputKunLesungenSelection;

	private final TextAreaSelection errorMessageSelection;
	private final TextAreaSelection memorandumSelection;
	/**
	 * Set by fillResultTextSelections; true only when the text is not blank, and read by the
	 * layout code to decide whether the matching area is added at all.
	 */
	private boolean errorFilled;
	private boolean memorandumFilled;

	public KanjiTestEvaluationDialog(SingleUserInputKanjiCheckResult result, String userInputGermanMeaning,
			String userInputOnLesungen, String userInputKunLesungen, FumikoDataStructures dataStructures,
			FumikoUiObjects uiObjects, Point location) {
		// The dialog title depends only on result.isOk(), the same value stored in correct below.
		super(location, uiObjects.getProgramImage(), result.isOk() ? "Richtig!" : "Leider falsch");
		addEscapeBehaviour();
		this.result = result;
		this.kanji = result.getKanji();
		this.correct = result.isOk();
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.onlyTypingError = false;
		this.message = correct ? "Richtig beantwortet, sehr gut!" : "Das war leider nicht richtig";
		this.vocableColors = new VocableColors(dataStructures.getOptions());
		this.backgroundColor = correct ? vocableColors.getSuccessColor() : vocableColors.getFailureColor();
		this.quitButton = new JButton("Beenden");
		this.kanjiPanel = new KanjiPanel();
		// The kanji is drawn at a large font size; the runnable below re-packs the dialog when the
		// panel's font buttons change that size, so the window grows or shrinks with it.
		this.kanjiPanel.setBiggerFontSize(200);
		this.kanjiPanel.showKanji(kanji);
		this.kanjiPanel.setAfterFontButtonPressedRunnable(() -> pack());
		this.kanjiGermanMeaningAnLesungenPanel = new KanjiGermanMeaningAndLesungenPanel(kanji);
		this.userInputGermanMeaningSelection = new TextAreaSelection("Eingebene deutsche Bedeutung");
		this.userInputOnLesungenSelection = new TextAreaSelection("Eingebene ON-Lesungen");
		this.userInputKunLesungenSelection = new TextAreaSelection("Eingebene kun-Lesungen");
		this.errorMessageSelection = new TextAreaSelection("Fehlermeldungen");
		this.memorandumSelection = new TextAreaSelection("Hinweise");
		// init must run before fillDialog: it fills the text areas and sets errorFilled and
		// memorandumFilled, which the layout methods consult when choosing which panels to add.
		init(userInputGermanMeaning, userInputOnLesungen, userInputKunLesungen);
		fillDialog();
	}

	private void init(String userInputGermanMeaning, String userInputOnLesungen, String userInputKunLesungen) {
		initUserInputTextSelections();
		fillUserInputTextSelections(userInputGermanMeaning, userInputOnLesungen, userInputKunLesungen);
		initResultTextSelections();
		fillResultTextSelections();
		initQuitButton();
	}

	private void initUserInputTextSelections() {
		SelectionsHelper.initSelectionAsViewer(userInputGermanMeaningSelection);
		SelectionsHelper.initSelectionAsViewer(userInputOnLesungenSelection);
		SelectionsHelper.initSelectionAsViewer(userInputKunLesungenSelection);
		// Called after the viewer setup so these calls decide the final focus state of the user
		// input areas.
		userInputGermanMeaningSelection.setFocusable(true);
		userInputOnLesungenSelection.setFocusable(true);
		userInputKunLesungenSelection.setFocusable(true);
		// Colouring each input field separately is optional; without it the input areas keep the
		// look given by the viewer setup.
		if (dataStructures.getOptions().isColorUserInputAtKanjiTestEvaluationDialog())
			setUserInputTextSelectionsBackgrounds();
	}

	/**
	 * A field counts as correct when its type is absent from the wrong-input list. Example: a list
	 * holding only ON_LESUNG gives the German meaning and kun areas the success colour and the ON
	 * area the failure colour.
	 */
	private void setUserInputTextSelectionsBackgrounds() {
		List<KanjiUserInputType> wrongKanjiUserInputTypes = result.getWrongKanjiUserInputTypes();
		boolean correctGermanMeaning = !wrongKanjiUserInputTypes.contains(KanjiUserInputType.GERMAN_MEANING);
		boolean correctOnLesungen = !wrongKanjiUserInputTypes.contains(KanjiUserInputType.ON_LESUNG);
		boolean correctKunLesungen = !wrongKanjiUserInputTypes.contains(KanjiUserInputType.KUN_LESUNG);
		Color germanMeaningColor = getSuccessOrFailureColor(correctGermanMeaning);
		Color onLesungenColor = getSuccessOrFailureColor(correctOnLesungen);
		Color kunLesungenColor = getSuccessOrFailureColor(correctKunLesungen);
		userInputGermanMeaningSelection.setBackgroundColor(germanMeaningColor);
		userInputOnLesungenSelection.setBackgroundColor(onLesungenColor);
		userInputKunLesungenSelection.setBackgroundColor(kunLesungenColor);
	}

	private Color getSuccessOrFailureColor(boolean success) {
		if (success)
			return vocableColors.getSuccessColor();
		return vocableColors.getFailureColor();
	}

	private void fillUserInputTextSelections(String userInputGermanMeaning, String userInputOnLesungen,
			String userInputKunLesungen) {
		// The numbers of stored meanings and readings become the minimum line counts of the
		// matching input areas, so a user who typed fewer entries still sees one line per expected
		// entry, the missing ones empty.
		int originalGermanMeaningCount = kanji.getGermanMeanings().size();
		int originalOnLesungenCount = kanji.getOnLesungen().size();
		int originalKunLesungenCount = kanji.getKunLesungen().size();
		String userInputGermanMeaningsAsString;
		// If any stored meaning contains a space, such as a multi-word phrase, splitting the
		// user's meaning input at spaces would cut such phrases apart, so only commas separate
		// entries there; readings are always split at spaces or commas.
		if (kanjiHasSpacesInGermanMeanings())
			userInputGermanMeaningsAsString = splitByKomma(userInputGermanMeaning, originalGermanMeaningCount);
		else
			userInputGermanMeaningsAsString = splitBySpaceOrKomma(userInputGermanMeaning, originalGermanMeaningCount);
		String userInputOnLesungensAsString = splitBySpaceOrKomma(userInputOnLesungen, originalOnLesungenCount);
		String userInputKunLesungensAsString = splitBySpaceOrKomma(userInputKunLesungen, originalKunLesungenCount);
		userInputGermanMeaningSelection.setText(userInputGermanMeaningsAsString);
		userInputOnLesungenSelection.setText(userInputOnLesungensAsString);
		userInputKunLesungenSelection.setText(userInputKunLesungensAsString);
	}

	private boolean kanjiHasSpacesInGermanMeanings() {
		for (String germanVocable : kanji.getGermanMeanings())
			if (germanVocable.contains(" "))
				return true;
		return false;
	}

	private String splitByKomma(String userInputGermanMeaning, int originalCount) {
		List<String> userInputGermanMeaningsRaw = Text.splitByKomma(userInputGermanMeaning);
		return joinWithLineBreak(userInputGermanMeaningsRaw, originalCount);
	}

	/** Splits at commas (with optional surrounding spaces) or at runs of spaces. */
	private String splitBySpaceOrKomma(String userInputSingleStringRaw, int originalCount) {
		// Example with the pattern shown: "ka, ke  ko" yields the three entries "ka", "ke" and
		// "ko".
		List<String> userInputSingleStringRaws = Text.splitBy(userInputSingleStringRaw, " *, *| +");
		return joinWithLineBreak(userInputSingleStringRaws, originalCount);
	}

	/** Pads the list with empty lines up to the original count, then joins it line by line. */
	private String joinWithLineBreak(List<String> userInputRaws, int originalCount) {
		// Adds to the list it was handed. Example: two typed entries against four stored readings
		// gives two empty strings appended, so four lines are joined; if the user typed more
		// entries than stored, nothing is removed.
		while (userInputRaws.size() < originalCount)
			userInputRaws.add("");
		return Text.joinWithLineBreak(userInputRaws);
	}

	private void initResultTextSelections() {
		SelectionsHelper.initSelectionAsViewer(errorMessageSelection);
		SelectionsHelper.initSelectionAsViewer(memorandumSelection);
	}

	private void fillResultTextSelections() {
		String errorDescription = result.getErrorDescription();
		String memorandum = result.getMemorandum();
		errorMessageSelection.setText(errorDescription);
		memorandumSelection.setText(memorandum);
		// isBlank treats an empty or whitespace-only text as not filled, so such a text hides its
		// area even though it was set.
		errorFilled = !errorDescription.isBlank();
		memorandumFilled = !memorandum.isBlank();
	}

	private void initQuitButton() {
		// Pressing Return while the quit button has focus clicks it, which runs the close action
		// added in createQuitButton.
		GuiTools.addReturnListener(quitButton, () -> quitButton.doClick());
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		// The typing-error shortcut exists only for wrong answers, matching the hint label that
		// createButtonsPart shows only in that case.
		if (!correct)
			keybindingsForOnlyTypingError();
		keybindingsForDetailAndStrokesDialog();
		// Deferred with invokeLater so the focus request runs after the current layout work; with
		// focus on the quit button, Return closes the dialog at once.
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
		pack();
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createMessagePart(), BorderLayout.NORTH);
		panel.add(createBigCenterPart(), BorderLayout.CENTER);
		return panel;
	}

	private Component createMessagePart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(createMessageLabel(), BorderLayout.CENTER);
		return panel;
	}

	private Component createMessageLabel() {
		JLabel messageLabel = new JLabel(message);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setPreferredSize(new Dimension(MIN_WIDTH, 30));
		GuiTools.biggerFont(messageLabel, 7);
		messageLabel.setOpaque(true);
		messageLabel.setBackground(backgroundColor);
		return messageLabel;
	}

	private Component createBigCenterPart() {
		JPanel panel = new JPanel();
		// Stacks two rows: the first holds the kanji and the notes, the second the stored meanings
		// and readings next to the user's input.
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(createLeftBigCenterPart());
		panel.add(createRightBigCenterPart());
		return panel;
	}

	private Component createLeftBigCenterPart() {
		JPanel panel = new JPanel();
		// GridLayout with one row and zero columns places the added parts side by side in equally
		// wide cells.
		panel.setLayout(new GridLayout(1, 0, 2, 2));
		panel.add(createUpperLeftBigCenterPart());
		panel.add(createUpperRightBigCenterPart());
		return panel;
	}

	private Component createRightBigCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 2, 2));
		panel.add(createLowerLeftBigCenterPart());
		panel.add(createLowerRightBigCenterPart());
		return panel;
	}

	private Component createUpperLeftBigCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createBlueTitle("Daten zum abgefragten Kanji:", panel);
		panel.add(kanjiPanel.getPanel(), BorderLayout.NORTH);
		return panel;
	}

	private Component createUpperRightBigCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// Without error text or memorandum the panel stays empty but still takes its grid cell,
		// keeping the kanji panel to the left at half width.
		if (errorFilled || memorandumFilled)
			panel.add(createErrorMessageAndMemorandumPart(), BorderLayout.NORTH);
		return panel;
	}

	private Component createLowerLeftBigCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createBlueTitle("Daten zum abgefragten Kanji:", panel);
		// Placed at SOUTH so the stored meanings and readings line up with the bottom of the user
		// data part in the neighbouring cell, which is also placed at SOUTH.
		panel.add(kanjiGermanMeaningAnLesungenPanel.getPanel(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createLowerRightBigCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createUserDataPart(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createErrorMessageAndMemorandumPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		GuiTools.createBlueTitle("Anmerkungen:", panel);
		// Each area is added only when its text is not blank; createUpperRightBigCenterPart calls
		// this method only when at least one of them is filled.
		if (errorFilled)
			panel.add(createErrorMessagePart());
		if (memorandumFilled)
			panel.add(createMemorandumPart());
		return panel;
	}

	private Component createUserDataPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		GuiTools.createBlueTitle("Vom Benutzer eingegebene Daten:", panel);
		panel.add(userInputGermanMeaningSelection.getPanel());
		panel.add(userInputOnLesungenSelection.getPanel());
		panel.add(userInputKunLesungenSelection.getPanel());
		return panel;
	}

	private Component createErrorMessagePart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(errorMessageSelection.getPanel());
		return panel;
	}

	private Component createMemorandumPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(memorandumSelection.getPanel());
		return panel;
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createLeftButtonsPart(), BorderLayout.WEST);
		// The hint for the typing-error shortcut appears only after a wrong answer, centred
		// between the left buttons and the quit button.
		if (!correct)
			panel.add(GuiTools.centerHorizontal(createOnlyTypingErrorLabel()), BorderLayout.CENTER);
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createLeftButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		panel.add(createDetailButton());
		panel.add(createStrokesButton());
		return panel;
	}

	private Component createDetailButton() {
		JButton button = new JButton("Details anzeigen");
		button.addActionListener(e -> showDetails());
		return button;
	}

	private void showDetails() {
		// The detail dialog opens at this dialog's current location; the same method serves both
		// the button and Ctrl-D.
		new KanjiDetailDialog(kanji, dataStructures, uiObjects, uiObjects.getInformer(), getLocation())
			.setVisible(true);
	}

	private Component createStrokesButton() {
		JButton button = new JButton("Strichfolge anzeigenn");
		button.addActionListener(e -> showStrokes());
		return button;
	}

	private void showStrokes() {
		// The stroke display receives the kanji character and the stroke data from the shared data
		// structures; the same method serves both the button and Ctrl-S.
		KanjiStrokesUiTools.showKanjiStrokes(kanji.getCharacter(), dataStructures.getKanjiStrokes(),
				getWindowAsComponent(), getLocation(), uiObjects.getProgramImage());
	}

	private void keybindingsForDetailAndStrokesDialog() {
		KeyStroke keyStrokeDetials = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		String commandNameDetails = "Strg-D";
		AbstractAction actionDetails = BindKeysOnRootPane.runnableToAction(() -> showDetails());
		KeyStroke keyStrokeStrokes = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
		String commandNameStrokes = "Strg-S";
		AbstractAction actionStrokes = BindKeysOnRootPane.runnableToAction(() -> showStrokes());

		JRootPane rootPane = getRootPane();
		// WHEN_IN_FOCUSED_WINDOW makes the shortcuts work whichever component inside the dialog
		// has focus, including the quit button that receives focus initially.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(keyStrokeDetials, commandNameDetails);
		rootPane.getActionMap().put(commandNameDetails, actionDetails);
		inputMap.put(keyStrokeStrokes, commandNameStrokes);
		rootPane.getActionMap().put(commandNameStrokes, actionStrokes);
	}

	private Component createOnlyTypingErrorLabel() {
		JLabel onlyTypingErrorLabel = new JLabel("War es nur ein Tippfehler? Dann Strg-Shift-K drücken.");
		onlyTypingErrorLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		return onlyTypingErrorLabel;
	}

	private Component createQuitButton() {
		quitButton.addActionListener(e -> closeDialog());
		quitButton.setBackground(backgroundColor);
		return quitButton;
	}

	private void keybindingsForOnlyTypingError() {
		// CTRL_DOWN_MASK (128) and SHIFT_DOWN_MASK (64) are separate bits, so adding them gives
		// 192, the same as combining them with a bitwise or.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK);
		String commandName = "Strg-Shift-K";
		AbstractAction action = BindKeysOnRootPane.runnableToAction(() -> setToOnlyTypingError());

		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(keyStroke, commandName);
		rootPane.getActionMap().put(commandName, action);
	}

	private void setToOnlyTypingError() {
		// The user's answer is stored directly: confirming sets the flag and closes the dialog,
		// while declining leaves it false and keeps the dialog open.
		onlyTypingError = GuiTools.askUser(getWindowAsComponent(), "War es nur ein Tippfehler?",
				"War die falsche Eingabe wirklich nur ein Tippfehler?\nBitte gewissenhaft antworten und sich nicht selbst belügen.");
		if (onlyTypingError)
			closeDialog();
	}

	/**
	 * Meant to be read after the dialog has closed; it stays false after a correct answer and
	 * whenever the user did not confirm the typing-error question.
	 */
	public boolean wasOnlyTypingError() {
		return onlyTypingError;
	}
}
