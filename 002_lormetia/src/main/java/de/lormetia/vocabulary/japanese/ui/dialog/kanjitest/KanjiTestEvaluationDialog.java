/*
 * Shows the outcome of checking one user answer in a kanji test as a modal dialog. The title,
 * message and background colour depend on result.isOk(). The dialog lists the kanji's data and the
 * three texts the user entered, plus the result's error description and memorandum only when they
 * are non-blank. For a wrong answer it adds a hint and binds Ctrl-Shift-K, which asks the user to
 * confirm a typing error and closes the dialog on yes. Callers read that choice through
 * wasOnlyTypingError.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanjitest;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.SelectionsHelper;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.SingleUserInputKanjiCheckResult;
import de.lormetia.vocabulary.japanese.ui.dialog.kanjitest.components.KanjiPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class KanjiTestEvaluationDialog extends ModalDialogBase {
	
	private static final int MIN_WIDTH = 700;
	
	private final SingleUserInputKanjiCheckResult result;
	private final Kanji kanji;
	/**
	 * Cached from result.isOk(); it decides the title, message, colour, typing-error hint and key
	 * binding.
	 */
	private final boolean correct;
	private final String message;
	/**
	 * Success or failure colour taken from the options, used for the message label and the quit
	 * button.
	 */
	private final Color backgroundColor;
	
	private final KanjiPanel kanjiPanel;
	private final JButton quitButton;
	/**
	 * False until the user confirms a typing error; it is the only value the dialog hands back.
	 */
	private boolean onlyTypingError;

	// Elements to show user input:
	private final StringSelection userInputGermanMeaningSelection;
	private final StringSelection userInputOnLesungenSelection;
	private final StringSelection userInputKunLesungenSelection;

	// Elements to show result messages:
	private final TextAreaSelection errorMessageSelection;
	private final TextAreaSelection memorandumSelection;
	/**
	 * Set in fillResultTextSelections; a text area whose flag is false is left out of the layout.
	 */
	private boolean errorFilled;
	private boolean memorandumFilled;

	public KanjiTestEvaluationDialog(SingleUserInputKanjiCheckResult result,
										String userInputGermanMeaning, String userInputOnLesungen, String userInputKunLesungen,
										Options options,
										Point point, Image dialogIcon) {
		super(point, dialogIcon, result.isOk() ? "Richtig!" : "Leider falsch");
		addEscapeBehaviour();
		this.result = result;
		this.kanji = result.getKanji();
		this.correct = result.isOk();
		
		this.onlyTypingError = false;
		message = correct ? "Richtig beantwortet, sehr gut!" : "Das war leider nicht richtig";
		
		VocableColors colors = new VocableColors(options);
		backgroundColor = correct ? colors.getSuccessColor() : colors.getFailureColor();
		
		quitButton = new JButton("Beenden");

		kanjiPanel = new KanjiPanel();

		userInputGermanMeaningSelection = new StringSelection("Eingebene deutsche Bedeutung");
		userInputOnLesungenSelection = new StringSelection("Eingebene ON-Lesungen");
		userInputKunLesungenSelection = new StringSelection("Eingebene kun-Lesungen");

		errorMessageSelection = new TextAreaSelection("Fehlermeldungen");
		memorandumSelection = new TextAreaSelection("Hinweise");

		// populateDialog reads errorFilled, memorandumFilled and the filled selections, so init
		// sets them before fillDialog is called.
		init(userInputGermanMeaning, userInputOnLesungen, userInputKunLesungen);
		
		fillDialog();
	}

	private void init(String userInputGermanMeaning, String userInputOnLesungen, String userInputKunLesungen) {
		initKanjiPanel();
		fillKanjiPanel();
		initUserInputTextSelectionms();
		fillUserInputTextSelections(userInputGermanMeaning, userInputOnLesungen, userInputKunLesungen);
		initResultTextSelections();
		fillResultTextSelections();
		
		initQuitButton();
	}

	private void initKanjiPanel() {
		kanjiPanel.createGui();
	}

	private void fillKanjiPanel() {
		kanjiPanel.showKanji(kanji);
	}

	private void initUserInputTextSelectionms() {
		SelectionsHelper.initSelectionAsViewer(userInputGermanMeaningSelection);
		SelectionsHelper.initSelectionAsViewer(userInputOnLesungenSelection);
		SelectionsHelper.initSelectionAsViewer(userInputKunLesungenSelection);
	}
	
	private void fillUserInputTextSelections(String userInputGermanMeaning,
			String userInputOnLesungen, String userInputKunLesungen) {
		userInputGermanMeaningSelection.setText(userInputGermanMeaning);
		userInputOnLesungenSelection.setText(userInputOnLesungen);
		userInputKunLesungenSelection.setText(userInputKunLesungen);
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
		
		// isBlank needs non-null strings from the result here; whitespace-only text counts as
		// empty and hides its area.
		errorFilled = !errorDescription.isBlank();
		memorandumFilled = !memorandum.isBlank();
	}

	private void initQuitButton() {
		// Return on the focused quit button clicks it, which closes the dialog through the
		// listener added in createQuitButton.
		GuiTools.addReturnListener(quitButton, () -> quitButton.doClick());
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		if (!correct) {
			// Only wrong answers can be marked as typing errors:
			keybindingsForOnlyTypingError();
		}
		
		// Focus is requested later so it reaches the quit button once the dialog is built; Return
		// then closes it.
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());

		// pack sizes the dialog to the preferred sizes of all parts added above, including the
		// 700-pixel message label.
		pack();
	}

	private Component createCenterPart() {
		JPanel part = new JPanel();
		part.setLayout(new VerticalLayout(0, 3));
		
		part.add(createMessagePart());
		part.add(createKanjiDataPart());
		part.add(createUserDataPart());
		
		// The heading for errors and notes appears only if at least one of the two texts is
		// non-blank.
		if (errorFilled || memorandumFilled) {
			part.add(createErrorMesageAndMemorandumPart());
		}
		if (!correct) {
			part.add(createOnlyTypingErrorLabel());
		}
		return GuiTools.createScrollPane(part);
	}
	
	private Component createMessagePart() {
		JPanel part = new JPanel();
		part.setLayout(new BorderLayout());
		
		GuiTools.createTitle(part);
		part.add(createMessageLabel(), BorderLayout.CENTER);
		
		return part;
	}
	
	private Component createMessageLabel() {
		JLabel messageLabel = new JLabel(message);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The fixed preferred width of MIN_WIDTH sets how wide the message line asks to be when
		// the dialog is packed.
		messageLabel.setPreferredSize(new Dimension(MIN_WIDTH, 30));
		GuiTools.biggerFont(messageLabel, 7);
		// A JLabel paints its background colour only when opaque.
		messageLabel.setOpaque(true);
		messageLabel.setBackground(backgroundColor);

		return messageLabel;
	}
	
	private Component createKanjiDataPart() {
		JPanel part = new JPanel();
		part.setLayout(new VerticalLayout(0, 3));
		
		GuiTools.createBlueTitle("Daten zum abgefragten Kanji:", part);
		part.add(kanjiPanel.getPanel());
		return part;
	}
	
	private Component createUserDataPart() {
		JPanel part = new JPanel();
		part.setLayout(new VerticalLayout(0, 3));
		
		GuiTools.createBlueTitle("Vom Benutzer eingegebene Daten:", part);
		part.add(userInputGermanMeaningSelection.getPanel());
		part.add(userInputOnLesungenSelection.getPanel());
		part.add(userInputKunLesungenSelection.getPanel());
		
		return part;
	}
	
	private Component createErrorMesageAndMemorandumPart() {
		JPanel part = new JPanel();
		part.setLayout(new VerticalLayout(0, 3));
		
		GuiTools.createBlueTitle("Fehler und Hinweise:", part);
		if (errorFilled) {
			part.add(errorMessageSelection.getPanel());
		}
		if (memorandumFilled) {
			part.add(memorandumSelection.getPanel());
		}
		
		return part;
	}
	
	private Component createOnlyTypingErrorLabel() {
		JLabel onlyTypinError = new JLabel("War es nur ein Tippfehler? Dann Strg-Shift-K drücken.");
		onlyTypinError.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		
		return onlyTypinError;
	}

	private Component createButtonsPart() {
		JPanel buttonPart = new JPanel();
		buttonPart.setLayout(new BorderLayout());
		
		buttonPart.add(createQuitButton(), BorderLayout.EAST);

		return buttonPart;
	}

	private Component createQuitButton() {
		// The close listener is attached here, when the buttons part is built.
		quitButton.addActionListener(e -> closeDialog());
		quitButton.setBackground(backgroundColor);
		return quitButton;
	}
	
	private void keybindingsForOnlyTypingError() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
		String actionKey = "Strg-Shift-K";
		// Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Ctrl-Shift-K works whichever
		// component in the dialog has focus.
		AbstractAction action = BindKeysOnRootPane.runnableToAction(() -> setToOnlyTypingError());

		JRootPane rootPane = getRootPane();
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, actionKey);
		rootPane.getActionMap().put(actionKey, action);
	}
	
	private void setToOnlyTypingError() {
		// The answer overwrites the flag: yes sets it and closes the dialog, while no leaves it
		// false and keeps the dialog open.
		onlyTypingError = GuiTools.askUser(getWindowAsComponent(), "War es nur ein Tippfehler?", "War die falsche Eingabe wirklich nur ein Tippfehler?\n"
					+ "Bitte gewissenhaft antworten und sich nicht selbst belügen.");
		if (onlyTypingError) {
			closeDialog();
		}
	}
	
	/**
	 * For a correct answer this is always false, since the key binding that can set it is never
	 * registered.
	 */
	public boolean wasOnlyTypingError() {
		return onlyTypingError;
	}
}
