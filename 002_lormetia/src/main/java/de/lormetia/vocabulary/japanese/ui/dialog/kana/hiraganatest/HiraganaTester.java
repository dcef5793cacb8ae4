/*
 * Runs a hiragana quiz over the given list in its order. Each answer, given with Return or the
 * check button, goes through checkAndShowNextOrEndDialog(). That method checks the cleaned input
 * and shows a per-answer evaluation dialog. It then stores the verdict in the hiragana's internal
 * data and refreshes the counters. After the last hiragana the dialog closes and a summary
 * compares the last-ten-tests percentage from before and after the run. shownHiraganaIndex, tested
 * and correctTested move together, one step per answer.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.hiraganatest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.HiraganaTestChecker;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.SingleUserInputHiraganaCheckResult;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.hiraganatest.components.HiraganaLabel;
import de.lormetia.vocabulary.japanese.ui.dialog.testing.AllSymbolsTestEvaluationDialog;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Modaler Dialog, der zu jedem Hiragana der Liste in deren Reihenfolge die Hepburn-Darstellung
 * abfragt. Jede Antwort wird in den internen Daten des Hiragana gespeichert, am Ende steht eine
 * Gesamtauswertung.
 */
public class HiraganaTester extends ModalDialogBase {
	private static final Dimension DIALOG_DIMENSION = new Dimension(900, 800);

	private final List<Hiragana> hiraganaToTest;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private final HiraganaLabel hiraganaLabel;
	private final StringSelection hepburnTextField;

	/**
	 * Index of the hiragana currently shown; while it waits for its answer, the index equals
	 * tested.
	 */
	private int shownHiraganaIndex;
	private int tested;
	private int correctTested;

	private final JButton quitButton;

	/** Vor der ersten Antwort ermittelt, die Gesamtauswertung stellt ihm den Wert danach gegenüber. */
	private final double lastTenTestsPercentBefore;

	private final StringSelection numberOfHiraganaSelection;
	private final StringSelection numberOfDoneHiraganaSelection;
	private final StringSelection numberOfCorrectDoneHiraganaSelection;
	private final StringSelection correctDonePercentHiraganaSelection;

	public HiraganaTester(final List<Hiragana> hiraganaToTest,
			final FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(), "Hiragana-Test", DIALOG_DIMENSION);
		addClosingWindowListener(() -> quit());
		this.hiraganaToTest = hiraganaToTest;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.hiraganaLabel = new HiraganaLabel();
		hepburnTextField = new StringSelection("Hepburn-Darstellung");
		quitButton = new JButton("");
		lastTenTestsPercentBefore = VocabularyTrainerUiTools.createLastTenHiraganaTestsPercent(hiraganaToTest, dataStructures);
		numberOfHiraganaSelection = new StringSelection("Anzahl abzufragender Hiragana");
		numberOfDoneHiraganaSelection = new StringSelection("Anzahl bereits abgefragte Hiragana");
		numberOfCorrectDoneHiraganaSelection = new StringSelection("Anzahl korrekt beantworteter Hiragana");
		correctDonePercentHiraganaSelection = new StringSelection("Prozent korrekt beantworteter Hiragana");

		// init() zeigt das erste Hiragana, die Liste darf also nicht leer sein.
		init();
		fillDialog();
	}

	private void init() {
		// The counters are reset before initStringSelections(), because that method already
		// displays them.
		tested = 0;
		correctTested = 0;
		initStringSelections();
		shownHiraganaIndex = 0;
		showHiraganaAtIndex();
	}

	private void initStringSelections() {
		SelectionsHelper.initSelectionAsEditor(hepburnTextField);
		hepburnTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());

		SelectionsHelper.initSelectionAsViewer(numberOfHiraganaSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfDoneHiraganaSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfCorrectDoneHiraganaSelection);
		SelectionsHelper.initSelectionAsViewer(correctDonePercentHiraganaSelection);

		// The total stays fixed for the whole run; only the other three fields change with each
		// answer.
		numberOfHiraganaSelection.setText(NumberString.taupu(hiraganaToTest.size()));
		setNumbersAndPercent();
	}

	private void showHiraganaAtIndex() {
		// get() throws if the index is outside the list; checkAndShowNextOrEndDialog() advances
		// the index only while tested is below the list size.
		Hiragana hiragana = hiraganaToTest.get(shownHiraganaIndex);
		hiraganaLabel.showHiragana(hiragana);
		// Clears the previous answer so each hiragana starts with an empty field.
		hepburnTextField.setText("");
		hepburnTextField.requestFocus();
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createSummeryPart(), BorderLayout.NORTH);
		panel.add(createHiraganaLablePart(), BorderLayout.CENTER);
		panel.add(createUserInputPart(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createSummeryPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 3, 3));
		panel.add(numberOfHiraganaSelection.getPanel());
		panel.add(numberOfDoneHiraganaSelection.getPanel());
		panel.add(numberOfCorrectDoneHiraganaSelection.getPanel());
		panel.add(correctDonePercentHiraganaSelection.getPanel());
		return panel;
	}

	private Component createHiraganaLablePart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(hiraganaLabel.getLabel(), BorderLayout.CENTER);
		return panel;
	}

	private Component createUserInputPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createPureUserInputPart(), BorderLayout.CENTER);
		panel.add(createButtonsPart(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createPureUserInputPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(3, 3));
		GuiTools.createTitle(panel);
		panel.add(hepburnTextField.getPanel());
		return panel;
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.WEST);
		panel.add(createOkButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createQuitButton() {
		quitButton.setText("Abbrechen");
		quitButton.addActionListener(e -> quit());
		return quitButton;
	}

	private void quit() {
		// Also bound to closing the window in the constructor, so closing through the window frame
		// reports the run as cancelled as well.
		uiObjects.getMessageSetter().setMessage("Abfrage der Hiragana abgebrochen.");
		closeDialog();
	}

	private Component createOkButton() {
		JButton button = new JButton("   Prüfen   ");
		GuiTools.biggerFont(button, 5);
		button.addActionListener(e -> checkAndShowNextOrEndDialog());
		return button;
	}

	/** Läuft einmal je Antwort, über die Eingabetaste oder den Knopf zum Prüfen. */
	private void checkAndShowNextOrEndDialog() {
		// Counted before the check, so the end test below already includes this answer.
		tested++;

		SingleUserInputHiraganaCheckResult result = check();
		boolean correct = result.isOk();
		if (result.isOk()) {
			correctTested++;
		}
		// The evaluation dialog is shown for every answer, right or wrong; it returns true only
		// for a wrong answer the user marked as a typing error.
		boolean showSingleUserInputCheckResult = showSingleUserInputCheckResult(result);
		// Eine falsche Antwort, die der Benutzer als Tippfehler markiert, zählt als richtig.
		if ((!result.isOk()) && (showSingleUserInputCheckResult)) {
			correctTested++;
			correct = true;
		}

		// Stores the final verdict, so an answer marked as a typing error is saved as correct.
		saveUserTestAnswerInInternalHiraganaData(result.getHiragana(), correct);
		setNumbersAndPercent();

		// Example: with 3 hiragana, the third answer makes tested 3, which closes the dialog and
		// opens the summary instead of moving the index to 3.
		if (tested == hiraganaToTest.size()) {
			closeDialog();
			showTotalUserInputCheckResult();
		} else {
			shownHiraganaIndex++;
			showHiraganaAtIndex();
		}
	}

	private SingleUserInputHiraganaCheckResult check() {
		Hiragana hiragana = hiraganaToTest.get(shownHiraganaIndex);
		// Die Auswertung zeigt die Eingabe genauso bereinigt, wie sie hier geprüft wird.
		String userInput = VocabularyTools.removePuncuationMarks(hepburnTextField.getTrimmedText());
		HiraganaTestChecker checker = new HiraganaTestChecker(hiragana, userInput);
		checker.check();
		return checker.getResult();
	}

	private boolean showSingleUserInputCheckResult(SingleUserInputHiraganaCheckResult result) {

		// Uses the same cleaning as check(), read again from the field, which still holds the
		// answer until showHiraganaAtIndex() clears it.
		String userInput = VocabularyTools.removePuncuationMarks(hepburnTextField.getTrimmedText());
		final Options options = dataStructures.getOptions();
		final HiraganaTestEvaluationDialog dialog = new HiraganaTestEvaluationDialog(result, userInput, options,
				getParentLocation(), getProgramImage());

		dialog.setVisible(true);

		// Eine richtige Antwort darf nicht noch einmal als richtig gezählt werden.
		if (result.isOk()) {
			return false;
		}
		// Read after setVisible(true) returns, so the answer reflects the user's choice in the
		// evaluation dialog.
		return dialog.wasOnlyTypingError();
	}

	private void saveUserTestAnswerInInternalHiraganaData(Hiragana hiragana, boolean correct) {
		dataStructures.getInternalKanaDataRequester().getInternalDataForHiragana(hiragana).tested(correct);
	}

	public void setNumbersAndPercent() {
		numberOfDoneHiraganaSelection.setText(NumberString.taupu(tested));
		numberOfCorrectDoneHiraganaSelection.setText(NumberString.taupu(correctTested));
		// Guards the percentage against a division by zero before the first answer.
		if (tested == 0) {
			correctDonePercentHiraganaSelection.setText("0.00 %");
		} else {
			// Example: 7 correct answers out of 8 tested pass 7 and 8 to NumberString.percent().
			correctDonePercentHiraganaSelection
					.setText(NumberString.percent(correctTested, tested) + " %");
		}
	}

	private void showTotalUserInputCheckResult() {
		quitButton.setText("Beenden");
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
		// Computed after every answer has been saved, so its difference to
		// lastTenTestsPercentBefore shows the effect of this run.
		double lastTenTestsPercentAfter = VocabularyTrainerUiTools.createLastTenHiraganaTestsPercent(hiraganaToTest,
				dataStructures);
		String title = createDialogTitle("Hiragana abfragen");
		final Options options = dataStructures.getOptions();
		new AllSymbolsTestEvaluationDialog(options, tested, correctTested, getLocation(),
				getProgramImage(), lastTenTestsPercentBefore, lastTenTestsPercentAfter, title, "Hiragana",
				"erkannt").setVisible(true);
		// Uses the list size, which equals tested here, because this method runs only after the
		// last answer.
		uiObjects.getMessageSetter().setMessage("Es wurden " + hiraganaToTest.size() + " Hiragana abgefragt.");
	}

	private String createDialogTitle(String baseTitle) {
		return VocabularyTrainerUiTools.generateTitleWithHiraganaTestSuccesss(hiraganaToTest, baseTitle, dataStructures);
	}
}
