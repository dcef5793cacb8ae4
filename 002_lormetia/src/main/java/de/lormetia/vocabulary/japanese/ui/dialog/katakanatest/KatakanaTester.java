/*
 * Runs a modal katakana quiz: one character at a time is shown large, the user types its Hepburn
 * reading and submits it with Return or the check button, and each answer is checked, shown in an
 * evaluation dialog, counted and recorded in that katakana's internal data. The counters tested
 * and correctTested and the index shownKatakanaIndex are the shared state, and the summary fields
 * are refreshed from them after each answer. After the last katakana the dialog closes and a
 * summary dialog compares the last-ten-tests percentage from before the run with the one after it.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.katakanatest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.SelectionsHelper;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.InternalKanaDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.KatakanaTestChecker;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.SingleUserInputKatakanaCheckResult;
import de.lormetia.vocabulary.japanese.ui.dialog.katakanatest.components.KatakanaLabel;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class KatakanaTester extends ModalDialogBase {

	private static final Dimension DIALOG_DIMENSION = new Dimension(900, 800);

	private final List<Katakana> katakanaToTest;
	private final Options options;
	private final KatakanaLabel katakanaLabel;
	private final StringSelection hepburnTextField;
	/**
	 * Position in katakanaToTest of the character now shown; it rises by one per answer and stays
	 * inside the list because the run ends once tested reaches the list size.
	 */
	private int shownKatakanaIndex;
	private int tested;
	/**
	 * Also counts wrong answers that the evaluation dialog accepted as typing errors, so it can
	 * never exceed tested.
	 */
	private int correctTested;
	private final JButton quitButton;

	private final InternalKanaDataRequester requester;
	/**
	 * Taken in the constructor, before this run records any answer, so the final summary can show
	 * it next to the value computed after the run.
	 */
	private final double lastTenTestsPercentBefore;

	private final StringSelection numberOfKatakanaSelection;
	private final StringSelection numberOfDoneKatakanaSelection;
	private final StringSelection numberOfCorrectDoneKatakanaSelection;
	private final StringSelection correctDonePercentKatakanaSelection;

	public KatakanaTester(
			List<Katakana> katakanaToTest, Options options,
			InternalKanaDataRequester requester,
			Point parentLocation, Image programImage) {
		super(parentLocation, programImage, "Katakana-Test", DIALOG_DIMENSION);
		this.katakanaToTest = katakanaToTest;
		this.options = options;
		this.requester = requester;
		katakanaLabel = new KatakanaLabel();
		hepburnTextField = new StringSelection("Hepburn-Darstellung");
		// Kept as a field with empty text, because it is labelled in createQuitButton and
		// relabelled "Beenden" when the run ends.
		quitButton = new JButton("");
		lastTenTestsPercentBefore = VocabularyTrainerUiTools.createLastTenKatakanaTestsPercent(options, requester,
				katakanaToTest);

		numberOfKatakanaSelection = new StringSelection("Anzahl abzufragender Katakana");
		numberOfDoneKatakanaSelection = new StringSelection("Anzahl bereits abgefragte Katakana");
		numberOfCorrectDoneKatakanaSelection = new StringSelection("Anzahl korrekt beantworteter Katakana");
		correctDonePercentKatakanaSelection = new StringSelection("Prozent korrekt beantworteter Katakana");
		// init needs every field above to exist already, and it shows the katakana at index 0, so
		// the list must not be empty or get(0) throws.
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
		// Pressing Return in the input field submits the answer exactly like the check button.
		hepburnTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());

		SelectionsHelper.initSelectionAsViewer(numberOfKatakanaSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfDoneKatakanaSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfCorrectDoneKatakanaSelection);
		SelectionsHelper.initSelectionAsViewer(correctDonePercentKatakanaSelection);
		// The total is set once; the other three figures change with every answer.
		numberOfKatakanaSelection.setText(NumberString.taupu(katakanaToTest.size()));
		setNumbersAndPercent();
	}

	private void showKatakanaAtIndex() {
		Katakana katakana = katakanaToTest.get(shownKatakanaIndex);
		katakanaLabel.showKatakana(katakana);
		// Clears the previous answer and focuses the field so the next reading can be typed at
		// once.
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

	private void quit() {
		closeDialog();
	}

	private Component createOkButton() {
		JButton button = new JButton("   Prüfen   ");
		GuiTools.biggerFont(button, 5);
		button.addActionListener(e -> checkAndShowNextOrEndDialog());
		return button;
	}

	private void checkAndShowNextOrEndDialog() {
		// Raised before the check, so the end test below sees the count including this answer;
		// with 5 katakana the fifth answer makes tested 5 and ends the run.
		tested++;
		SingleUserInputKatakanaCheckResult result = check();
		boolean ok = result.isOk();
		if (result.isOk()) {
			correctTested++;
		}
		// The evaluation dialog is shown for every answer; the returned flag can only be true for
		// a wrong answer.
		boolean showSingleUserInputCheckResult = showSingleUserInputCheckResult(result);
		/* A wrong answer that was only a typing error counts as correct. */
		if (!result.isOk() && showSingleUserInputCheckResult) {
			correctTested++;
			ok = true;
		}
		// Stores ok rather than result.isOk(), so an accepted typing error is recorded as a
		// correct answer in the per-katakana data.
		saveUserTestAnswerInInternalKatakanaData(result.getKatakana(), ok);
		setNumbersAndPercent();
		// On the last answer the dialog closes before the summary is shown; otherwise the next
		// katakana in the list is displayed.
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
		String trimmedText = hepburnTextField.getTrimmedText();
		KatakanaTestChecker checker = new KatakanaTestChecker(katakana, trimmedText);
		checker.check();
		return checker.getResult();
	}

	/**
	 * For a correct answer it returns false without asking, so the caller never counts it twice;
	 * for a wrong one it reports the dialog's typing-error verdict after setVisible returns.
	 */
	private boolean showSingleUserInputCheckResult(SingleUserInputKatakanaCheckResult result) {
		String trimmedText = hepburnTextField.getTrimmedText();
		KatakanaTestEvaluationDialog showSingleUserInputCheckResult = new KatakanaTestEvaluationDialog(
				result, trimmedText, options, getParentLocation(), getProgramImage());
		showSingleUserInputCheckResult.setVisible(true);
		if (result.isOk()) {
			return false;
		}
		return showSingleUserInputCheckResult.wasOnlyTypingError();
	}

	private void saveUserTestAnswerInInternalKatakanaData(Katakana katakana, boolean isCorrect) {
		// Each answer updates the internal data of its katakana through tested(isCorrect), which
		// is what the last-ten-tests percentages are computed from.
		requester.getInternalDataForKatakana(katakana).tested(isCorrect);
	}

	public void setNumbersAndPercent() {
		numberOfDoneKatakanaSelection.setText(NumberString.taupu(tested));
		numberOfCorrectDoneKatakanaSelection.setText(NumberString.taupu(correctTested));
		// With nothing tested yet the percentage is written directly, so percent is never called
		// with zero tested.
		if (tested == 0) {
			correctDonePercentKatakanaSelection.setText("0.00 %");
		} else {
			correctDonePercentKatakanaSelection.setText(NumberString.percent(correctTested, tested) + " %");
		}
	}

	private void showTotalUserInputCheckResult() {
		quitButton.setText("Beenden");
		// The focus request is queued with invokeLater and runs after the current event handling
		// has finished.
		SwingUtilities.invokeLater(quitButton::requestFocus);
		// Computed again now that every answer of this run has been saved, to compare with
		// lastTenTestsPercentBefore.
		double createLastTenKatakanaTestsPercent = VocabularyTrainerUiTools.createLastTenKatakanaTestsPercent(
				options, requester, katakanaToTest);
		String title = createDialogTitle("Katakana abfragen");
		new AllKatakanaTestEvaluationDialog(
				options, tested, correctTested, getLocation(), getProgramImage(),
				lastTenTestsPercentBefore, createLastTenKatakanaTestsPercent, title)
				.setVisible(true);
	}

	private String createDialogTitle(String title) {
		return VocabularyTrainerUiTools.generateTitleWithKatakanaTestSuccesss(
				options, requester, katakanaToTest, title);
	}
}
