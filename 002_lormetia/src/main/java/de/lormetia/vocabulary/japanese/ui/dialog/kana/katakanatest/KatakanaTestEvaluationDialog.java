/*
 * Shows the outcome of one katakana answer in a modal dialog: a colored verdict banner, the
 * katakana with its Hepburn reading, the user's input and, if present, the error text. The
 * constructor derives the verdict, the texts and the background color from the check result,
 * creates the viewer components and fills them in init, and then calls fillDialog. populateDialog
 * arranges these components and wires the quit button. For a wrong answer only, a Ctrl+Shift+K
 * binding and a hint label let the user ask to count the answer as a typing error, which the
 * caller reads through wasOnlyTypingError.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.SingleUserInputKatakanaCheckResult;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest.components.KatakanaLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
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

/**
 * Modaler Dialog, der das Ergebnis der Antwort zu einem abgefragten Katakana zeigt. Bei einer
 * falschen Antwort kann der Benutzer sie mit Strg-Shift-K als reinen Tippfehler werten.
 */
public class KatakanaTestEvaluationDialog extends ModalDialogBase {

	/**
	 * Used only as the banner's preferred width; the banner's height is fixed at 30.
	 */
	private static final int MIN_WIDTH = 700;

	private final SingleUserInputKatakanaCheckResult result;
	private final Katakana katakana;
	private final boolean correct;
	private final String message;
	private final Color backgroundColor;

	private final KatakanaLabel katakanaLabel;
	private final StringSelection hepburnSelection;
	private final StringSelection userInputSelection;
	private final TextAreaSelection errorMessageSelection;
	private final JButton quitButton;

	/** Nur wahr, wenn der Benutzer eine falsche Antwort als Tippfehler bestätigt hat. */
	private boolean onlyTypingError;

	/**
	 * Die Datenstrukturen und UI-Objekte nimmt der Dialog wie die anderen Auswertungen entgegen,
	 * für die Anzeige eines Katakana braucht er aber nur die Optionen.
	 */
	public KatakanaTestEvaluationDialog(SingleUserInputKatakanaCheckResult result, String userInput,
			Options options, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			Point parentLocation, Image programImage) {
		// The title comes from the same isOk flag that later picks the message and the color, so
		// the title, the banner and the button color always agree.
		super(parentLocation, programImage, result.isOk() ? "Richtig!" : "Leider falsch");
		addEscapeBehaviour();
		this.result = result;
		this.katakana = result.getKatakana();
		this.correct = result.isOk();
		// Starts false, so a correct answer, or a dialog closed without confirming, reports no
		// typing error.
		this.onlyTypingError = false;
		message = correct ? "Richtig beantwortet, sehr gut!" : "Das war leider nicht richtig";
		VocableColors colors = new VocableColors(options);
		// The one color chosen here colors both the message banner and the quit button.
		backgroundColor = correct ? colors.getSuccessColor() : colors.getFailureColor();

		katakanaLabel = new KatakanaLabel();
		katakanaLabel.setBiggerFontSize(150);
		hepburnSelection = new StringSelection("Hepburn-Darstellung");
		userInputSelection = new StringSelection("Eingegebene Hepburn-Darstellung");
		errorMessageSelection = new TextAreaSelection("Fehlermeldungen");
		quitButton = new JButton("Beenden");

		// init fills the components created just above, so it must follow their construction and
		// come before fillDialog lays them out.
		init(userInput);
		fillDialog();
	}

	private void init(String userInput) {
		katakanaLabel.showKatakana(katakana);
		SelectionsHelper.initSelectionAsViewer(hepburnSelection);
		SelectionsHelper.initSelectionAsViewer(userInputSelection);
		SelectionsHelper.initSelectionAsViewer(errorMessageSelection);
		hepburnSelection.setText(katakana.getHepburn());
		userInputSelection.setText(userInput);
		// The error viewer is filled even when the description is empty; createCenterPart decides
		// whether it is shown at all.
		errorMessageSelection.setText(result.getErrorDescription());
		// Enter on the focused quit button triggers its click, which reaches the closeDialog
		// listener added in createButtonsPart.
		GuiTools.addReturnListener(quitButton, () -> quitButton.doClick());
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		// Nur eine falsche Antwort kann ein Tippfehler sein.
		if (!correct) {
			// A correct answer gets no Ctrl+Shift+K binding, so the typing-error flag can only
			// change after a wrong answer.
			keybindingsForOnlyTypingError();
		}
		// The focus request is queued on the event thread, so it runs after the current setup;
		// Enter then hits the quit button.
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
		pack();
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(createMessagePart());
		panel.add(createKatakanaDataPart());
		panel.add(createUserDataPart());
		// An empty or whitespace-only description, such as "" or "  ", hides the error viewer
		// completely.
		if (!result.getErrorDescription().isBlank()) {
			panel.add(errorMessageSelection.getPanel());
		}
		if (!correct) {
			// The hint label appears under the same condition as the key binding in
			// populateDialog, so the hint never names a shortcut that is not bound.
			panel.add(createOnlyTypingErrorLabel());
		}
		return panel;
	}

	private Component createMessagePart() {
		JLabel messageLabel = new JLabel(message);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Die bevorzugte Breite des Labels ist die Mindestbreite des Dialogs.
		messageLabel.setPreferredSize(new Dimension(MIN_WIDTH, 30));
		GuiTools.biggerFont(messageLabel, 7);
		messageLabel.setOpaque(true);
		messageLabel.setBackground(backgroundColor);
		return messageLabel;
	}

	private Component createKatakanaDataPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		GuiTools.createBlueTitle("Daten zum abgefragten Katakana:", panel);
		panel.add(katakanaLabel.getLabel());
		panel.add(hepburnSelection.getPanel());
		return panel;
	}

	private Component createUserDataPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		GuiTools.createBlueTitle("Vom Benutzer eingegebene Daten:", panel);
		panel.add(userInputSelection.getPanel());
		return panel;
	}

	private Component createOnlyTypingErrorLabel() {
		JLabel label = new JLabel("War es nur ein Tippfehler? Dann Strg-Shift-K drücken.");
		label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		return label;
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// Closing through this button leaves onlyTypingError unchanged, which is false unless a
		// typing error was already confirmed.
		quitButton.addActionListener(e -> closeDialog());
		quitButton.setBackground(backgroundColor);
		panel.add(quitButton, BorderLayout.EAST);
		return panel;
	}

	private void keybindingsForOnlyTypingError() {
		// Ctrl+Shift+K is built from both modifier masks; holding only one of the two modifiers
		// does not match.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_K,
				InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		// The same string links the input map entry to the action map entry, so both puts below
		// must use it.
		String commandName = "Strg-Shift-K";
		AbstractAction action = BindKeysOnRootPane.runnableToAction(() -> setToOnlyTypingError());
		JRootPane rootPane = getRootPane();
		// WHEN_IN_FOCUSED_WINDOW makes the shortcut fire wherever the focus is inside the dialog,
		// not only on the root pane.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, commandName);
		rootPane.getActionMap().put(commandName, action);
	}

	/** Der Dialog schließt nur, wenn der Benutzer den Tippfehler bestätigt. */
	private void setToOnlyTypingError() {
		// The answer overwrites the flag on each press, so declining after an earlier yes sets it
		// back to false.
		onlyTypingError = GuiTools.askUser(getWindowAsComponent(), "War es nur ein Tippfehler?",
				"War die falsche Eingabe wirklich nur ein Tippfehler?\n"
						+ "Bitte gewissenhaft antworten und sich nicht selbst belügen.");
		if (onlyTypingError) {
			closeDialog();
		}
	}

	/** Nach dem Schließen abzufragen: wahr nur für eine als Tippfehler bestätigte falsche Antwort. */
	public boolean wasOnlyTypingError() {
		return onlyTypingError;
	}
}
