/*
 * Runs a modal quiz that shows each katakana of the given list in turn and asks for its Hepburn
 * spelling. The constructor records the last-ten-tests success rate, resets the counters and shows
 * the first symbol. Each press of the OK button or the Return key then checks the trimmed,
 * punctuation-free input, lets an evaluation dialog show the result, stores the outcome in the
 * per-katakana internal data, updates the four counter fields and moves on. After the last symbol
 * the tester closes and a summary dialog compares the rate before and after. Closing the window or
 * pressing the quit button instead reports that the quiz was aborted.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.KatakanaTestChecker;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.SingleUserInputKatakanaCheckResult;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest.components.KatakanaLabel;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class KatakanaTester extends ModalDialogBase {
	private static final Dimension DIALOG_DIMENSION = new Dimension(900, 800);

	/**
	 * Symbols in asking order; the list must not be empty, since the constructor fetches the
	 * element at index 0.
	 */
	private final List<Katakana> katakanaToTest;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private final KatakanaLabel katakanaLabel;
	private final StringSelection hepburnTextField;

	/**
	 * Index of the symbol on screen; it grows in step with tested, so after each non-final answer
	 * it equals tested.
	 */
	private int shownKatakanaIndex;
	/**
	 * tested counts every answer given; correctTested counts right answers plus wrong ones the
	 * user flagged as typing errors.
	 */
	private int tested;
	private int correctTested;

	private final JButton quitButton;

	/**
	 * Taken in the constructor before any answer of this run is stored, so the summary can set it
	 * against the value computed after the last answer.
	 */
	private final double lastTenTestsPercentBefore;

	private final StringSelection numberOfKatakanaSelection;
	private final StringSelection numberOfDoneKatakanaSelection;
	private final StringSelection numberOfCorrectDoneKatakanaSelection;
	private final StringSelection correctDonePercentKatakanaSelection;

	public KatakanaTester(final List<Katakana> katakanaToTest,
			final FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(), "Katakana-Test", DIALOG_DIMENSION);
		addClosingWindowListener(() -> quit());
		this.katakanaToTest = katakanaToTest;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.katakanaLabel = new KatakanaLabel();
		hepburnTextField = new StringSelection("Hepburn-Darstellung");
		quitButton = new JButton("");
		lastTenTestsPercentBefore = VocabularyTrainerUiTools.createLastTenKatakanaTestsPercent(katakanaToTest, dataStructures);
		numberOfKatakanaSelection = new StringSelection("Anzahl abzufragender Katakana");
		numberOfDoneKatakanaSelection = new StringSelection("Anzahl bereits abgefragte Katakana");
		numberOfCorrectDoneKatakanaSelection = new StringSelection("Anzahl korrekt beantworteter Katakana");
		correctDonePercentKatakanaSelection = new StringSelection("Prozent korrekt beantworteter Katakana");

		// init runs before fillDialog, so the counters and the first symbol are already set when
		// the dialog is filled.
		init();
		fillDialog();
	}

	private void init() {
		tested = 0;
		correctTested = 0;
		initStringSelections();
		shownKatakanaIndex = 0;
		showKatakanaAtIndex();
	}

	private void initStringSelections() {
		SelectionsHelper.initSelectionAsEditor(hepburnTextField);
		// Return in the input field runs the same check as the OK button.
		hepburnTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());

		SelectionsHelper.initSelectionAsViewer(numberOfKatakanaSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfDoneKatakanaSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfCorrectDoneKatakanaSelection);
		SelectionsHelper.initSelectionAsViewer(correctDonePercentKatakanaSelection);

		// The total stays fixed for the whole run, so it is set once here; the other counters are
		// refreshed after each answer.
		numberOfKatakanaSelection.setText(NumberString.taupu(katakanaToTest.size()));
		setNumbersAndPercent();
	}

	private void showKatakanaAtIndex() {
		Katakana katakana = katakanaToTest.get(shownKatakanaIndex);
		katakanaLabel.showKatakana(katakana);
		// Clearing the field keeps the previous answer out of the next check.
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
		panel.add(createKatakanaLablePart(), BorderLayout.CENTER);
		panel.add(createUserInputPart(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createSummeryPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 3, 3));
		panel.add(numberOfKatakanaSelection.getPanel());
		panel.add(numberOfDoneKatakanaSelection.getPanel());
		panel.add(numberOfCorrectDoneKatakanaSelection.getPanel());
		panel.add(correctDonePercentKatakanaSelection.getPanel());
		return panel;
	}

	private Component createKatakanaLablePart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(katakanaLabel.getLabel(), BorderLayout.CENTER);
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

	/**
	 * Both the quit button and the window-closing listener end up here, so either one reports the
	 * quiz as aborted.
	 */
	private void quit() {
		uiObjects.getMessageSetter().setMessage("Abfage der Katakana abgebrochen.");
		closeDialog();
	}

	private Component createOkButton() {
		JButton button = new JButton("   Prüfen   ");
		GuiTools.biggerFont(button, 5);
		button.addActionListener(e -> checkAndShowNextOrEndDialog());
		return button;
	}

	private void checkAndShowNextOrEndDialog() {
		// Counted before checking, so the end test below already includes this answer; with three
		// symbols, the third answer makes tested 3 and ends the run.
		tested++;

		SingleUserInputKatakanaCheckResult result = check();
		boolean correct = result.isOk();
		if (result.isOk()) {
			correctTested++;
		}
		// For a right answer this returns false, so correctTested is never raised twice for one
		// answer.
		boolean showSingleUserInputCheckResult = showSingleUserInputCheckResult(result);
		// A wrong answer marked by the user as a mere typing error counts as correct.
		if ((!result.isOk()) && (showSingleUserInputCheckResult)) {
			correctTested++;
			correct = true;
		}

		// The stored flag is the adjusted one, so an answer accepted as a typing error is recorded
		// as correct.
		saveUserTestAnswerInInternalKatakanaData(result.getKatakana(), correct);
		setNumbersAndPercent();

		// Reaching the list size ends the run; otherwise the index moves on, and because both
		// values grow together it never passes the last element.
		if (tested == katakanaToTest.size()) {
			closeDialog();
			showTotalUserInputCheckResult();
		} else {
			shownKatakanaIndex++;
			showKatakanaAtIndex();
		}
	}

	private SingleUserInputKatakanaCheckResult check() {
		Katakana katakana = katakanaToTest.get(shownKatakanaIndex);
		// Input is trimmed and stripped of punctuation before the checker compares it with the
		// katakana.
		String userInput = VocabularyTools.removePuncuationMarks(hepburnTextField.getTrimmedText());
		KatakanaTestChecker checker = new KatakanaTestChecker(katakana, userInput);
		checker.check();
		return checker.getResult();
	}

	private boolean showSingleUserInputCheckResult(SingleUserInputKatakanaCheckResult result) {

		// Uses the same cleaning as check, so the evaluation dialog shows the string that was
		// judged.
		String userInput = VocabularyTools.removePuncuationMarks(hepburnTextField.getTrimmedText());
		final Options options = dataStructures.getOptions();
		final KatakanaTestEvaluationDialog dialog = new KatakanaTestEvaluationDialog(result, userInput, options,
				dataStructures, uiObjects, getParentLocation(), getProgramImage());

		dialog.setVisible(true);

		// wasOnlyTypingError is read after setVisible returns, and it only matters for wrong
		// answers.
		if (result.isOk()) {
			return false;
		}
		return dialog.wasOnlyTypingError();
	}

	private void saveUserTestAnswerInInternalKatakanaData(Katakana katakana, boolean correct) {
		dataStructures.getInternalKanaDataRequester().getInternalDataForKatakana(katakana).tested(correct);
	}

	public void setNumbersAndPercent() {
		numberOfDoneKatakanaSelection.setText(NumberString.taupu(tested));
		numberOfCorrectDoneKatakanaSelection.setText(NumberString.taupu(correctTested));
		// Before any answer the percent is shown as fixed text, so percent is never called with a
		// zero total.
		if (tested == 0) {
			correctDonePercentKatakanaSelection.setText("0.00 %");
		} else {
			correctDonePercentKatakanaSelection
					.setText(NumberString.percent(correctTested, tested) + " %");
		}
	}

	private void showTotalUserInputCheckResult() {
		// After the last answer the quit button is relabelled and gets focus on a later event
		// cycle.
		quitButton.setText("Beenden");
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
		// Computed after every answer of this run has been stored, giving the rate to compare with
		// lastTenTestsPercentBefore.
		double lastTenTestsPercentAfter = VocabularyTrainerUiTools.createLastTenKatakanaTestsPercent(katakanaToTest,
				dataStructures);
		String title = createDialogTitle("Katakana abfragen");
		final Options options = dataStructures.getOptions();
		new AllKatakanaTestEvaluationDialog(options, tested, correctTested, getLocation(),
				getProgramImage(), lastTenTestsPercentBefore, lastTenTestsPercentAfter, title).setVisible(true);
		uiObjects.getMessageSetter().setMessage("Es wurden " + katakanaToTest.size() + " Katakana abgefragt.");
	}

	private String createDialogTitle(String baseTitle) {
		return VocabularyTrainerUiTools.generateTitleWithKatakanaTestSuccesss(katakanaToTest, baseTitle, dataStructures);
	}
}
