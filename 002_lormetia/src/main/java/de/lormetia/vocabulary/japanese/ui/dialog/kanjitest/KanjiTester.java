/*
 * Runs a kanji quiz dialog that shows one kanji of the given list at a time in large type and asks
 * for its German meaning, ON reading and kun reading. Pressing return in any input field, or
 * pressing the check button, grades the entries with KanjiTestChecker and shows a per-kanji
 * evaluation dialog. It then records the outcome in the kanji's internal data and advances to the
 * next kanji. Running counts and a percentage are shown at the top. After the last kanji the
 * dialog closes, and a summary dialog compares the last-ten-tests percentage from before the run
 * with the one after it.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanjitest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.SelectionsHelper;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.KanjiTestChecker;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.SingleUserInputKanjiCheckResult;
import de.lormetia.vocabulary.japanese.ui.dialog.kanjitest.components.KanjiLabel;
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

public class KanjiTester extends ModalDialogBase {
	
	private static final Dimension DIALOG_DIMENSION = new Dimension(900, 800);
	
	/**
	 * Kanji are asked in list order; shownKanjiIndex points into this list and must stay below its
	 * size.
	 */
	private final List<Kanji> kanjiToTest;
	
	/**
	 * Each flag is passed to KanjiTestChecker for its own field, so one field can be compared
	 * case-sensitively while another is not.
	 */
	private final boolean germanMeaningCaseSensitivity;
	private final boolean onLesungCaseSensitivity;
	private final boolean kunLesungCaseSensitivity;
	
	private final Options options;
	
	private final KanjiLabel kanjiLabel;
	private final StringSelection germanMeaningTextField;
	private final StringSelection onLesungTextField;
	private final StringSelection kunLesungTextField;
	
	private int shownKanjiIndex;
	
	/**
	 * tested rises by one per check and correctTested by at most one per check, so correctTested
	 * never exceeds tested.
	 */
	private int tested;
	private int correctTested;
	
	private final JButton quitButton;
	
	private final InternalKanjiDataRequester requester;
	
	/**
	 * Computed in the constructor before any answer of this run is stored, so the summary can
	 * compare it with the value computed again after all answers have been saved.
	 */
	private final double lastTenTestsPercentBefore;
	
	private final StringSelection numberOfKanjiSelection;
	private final StringSelection numberOfDoneKanjiSelection;
	private final StringSelection numberOfCorrectDoneKanjiSelection;
	private final StringSelection correctDonePercentKanjiSelection;
	
	public KanjiTester(final List<Kanji> kanjiToTest,
			final boolean germanMeaningCaseSensitivity,
			final boolean onLesungCaseSensitivity,
			final boolean kunLesungCaseSensitivity,
			final Options options,
			final InternalKanjiDataRequester requester,
			final Point parentLocation,	final Image programImage) {
		super(parentLocation, programImage, "Kanji-Test", DIALOG_DIMENSION);
		this.kanjiToTest = kanjiToTest;
		this.germanMeaningCaseSensitivity = germanMeaningCaseSensitivity;
		this.onLesungCaseSensitivity = onLesungCaseSensitivity;
		this.kunLesungCaseSensitivity = kunLesungCaseSensitivity;
		this.options = options;
		this.requester = requester;
		this.kanjiLabel = new KanjiLabel();
		this.germanMeaningTextField = new StringSelection("Deutsche Bedeutung");
		this.onLesungTextField = new StringSelection("ON-Lesung");
		this.kunLesungTextField = new StringSelection("kun-Lesung");
		this.quitButton = new JButton("");
		this.lastTenTestsPercentBefore = VocabularyTrainerUiTools.createLastTenKanjiTestsPercent(options, requester, kanjiToTest);
		this.numberOfKanjiSelection = new StringSelection("Anzahl abzufragender Kanji");
		this.numberOfDoneKanjiSelection = new StringSelection("Anzahl bereits abgefragte Kanji");
		this.numberOfCorrectDoneKanjiSelection = new StringSelection("Anzahl korrekt beantworteter Kanji");
		this.correctDonePercentKanjiSelection = new StringSelection("Prozent korrekt beantworteter Kanji");
		init();
		fillDialog();
	}
	
	private void init() {
		tested = 0;
		correctTested = 0;
		initStringSelections();
		shownKanjiIndex = 0;
		showKanjiAtIndex();
	}

	private void initStringSelections() {
		SelectionsHelper.initSelectionAsEditor(germanMeaningTextField);
		SelectionsHelper.initSelectionAsEditor(onLesungTextField);
		SelectionsHelper.initSelectionAsEditor(kunLesungTextField);
		
		// All three fields share one return action, so pressing return in any of them grades the
		// whole answer, even while other fields are still empty.
		germanMeaningTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());
		onLesungTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());
		kunLesungTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());
		
		SelectionsHelper.initSelectionAsViewer(numberOfKanjiSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfDoneKanjiSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfCorrectDoneKanjiSelection);
		SelectionsHelper.initSelectionAsViewer(correctDonePercentKanjiSelection);
		
		// The total never changes during a run, so it is set once here, while the other counters
		// are refreshed after every check.
		numberOfKanjiSelection.setText(NumberString.taupu(kanjiToTest.size()));
		
		setNumbersAndPercent();
	}
	
	private void showKanjiAtIndex() {
		// The first call comes from init() with index 0, so kanjiToTest must not be empty,
		// otherwise get throws IndexOutOfBoundsException.
		final Kanji kanji = kanjiToTest.get(shownKanjiIndex);
		kanjiLabel.showKanji(kanji);
		// Clearing is safe here because checkAndShowNextOrEndDialog has already read the previous
		// entries for grading and for the evaluation dialog.
		germanMeaningTextField.setText("");
		onLesungTextField.setText("");
		kunLesungTextField.setText("");
		germanMeaningTextField.requestFocus();
	}
	
	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
	}

	private Component createCenterPart() {
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createSummeryPart(), BorderLayout.NORTH);
		panel.add(createKanjiLablePart(), BorderLayout.CENTER);
		panel.add(createUserInputPart(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createSummeryPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 3, 3));
		
		panel.add(numberOfKanjiSelection.getPanel());
		panel.add(numberOfDoneKanjiSelection.getPanel());
		panel.add(numberOfCorrectDoneKanjiSelection.getPanel());
		panel.add(correctDonePercentKanjiSelection.getPanel());
		
		return panel;
	}
	
	private Component createKanjiLablePart() {
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(kanjiLabel.getLabel(), BorderLayout.CENTER);
		return panel;
	}
	
	private Component createUserInputPart() {
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createPureUserInputPart(), BorderLayout.CENTER);
		panel.add(createButtonsPart(), BorderLayout.SOUTH);
		return panel;
	}
	
	private Component createPureUserInputPart() {
		final JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(3, 3));
		GuiTools.createTitle(panel);
		panel.add(germanMeaningTextField.getPanel());
		panel.add(onLesungTextField.getPanel());
		panel.add(kunLesungTextField.getPanel());
		return panel;
	}
	
	private Component createButtonsPart() {
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.WEST);
		panel.add(createOkButton(), BorderLayout.EAST);
		return panel;
	}
	
	private Component createQuitButton() {
		quitButton.setText("Abbrechen"); 
		quitButton.addActionListener(event -> quit());
		return quitButton;
	}
	
	private void quit() {
		closeDialog();
	}

	private Component createOkButton() {
		JButton button = new JButton("   Pr\u00fcfen   ");
		GuiTools.biggerFont(button, 5);
		button.addActionListener(event -> checkAndShowNextOrEndDialog());
		return button;
	}
	
	/**
	 * Example with three kanji: the first check raises tested to 1 and shownKanjiIndex to 1, and
	 * the second raises both to 2. The third raises tested to 3, which equals the list size, so
	 * the summary appears instead of an attempt to read index 3.
	 */
	private void checkAndShowNextOrEndDialog() {
		++tested;
		final SingleUserInputKanjiCheckResult result = check();
		boolean shownKanjiIsOk = result.isOk();
		if (result.isOk()) {
			++correctTested;
		}
		// Must run before showKanjiAtIndex, because the evaluation dialog is fed the trimmed text
		// still in the fields, and showing the next kanji clears them.
		final boolean onlyTypingError = showSingleUserInputCheckResult(result);
		// A wrong answer that was only a typing error counts as correct.
		if ((result.isOk() == false) && onlyTypingError) {
			++correctTested;
			shownKanjiIsOk = true;
		}
		// The stored outcome uses the typing-error-adjusted flag rather than result.isOk(), so the
		// kanji's internal data agrees with the counters shown.
		saveUserTestAnswerInInternalKanjiData(result.getKanji(), shownKanjiIsOk);
		setNumbersAndPercent();
		
		if (tested == kanjiToTest.size()) {
			closeDialog();
			showTotalUserInputCheckResult();
		} else {
			++shownKanjiIndex;
			showKanjiAtIndex();
		}
	}

	/**
	 * Builds a fresh checker for the kanji at shownKanjiIndex from the trimmed entries, so leading
	 * or trailing spaces do not enter the comparison.
	 */
	private SingleUserInputKanjiCheckResult check() {
		final Kanji kanji = kanjiToTest.get(shownKanjiIndex);
		final String enteredMeaning = germanMeaningTextField.getTrimmedText();
		final String enteredOnLesung = onLesungTextField.getTrimmedText();
		final String enteredKunLesung = kunLesungTextField.getTrimmedText();
		final KanjiTestChecker checker = new KanjiTestChecker(kanji, enteredMeaning, enteredOnLesung,
				enteredKunLesung, germanMeaningCaseSensitivity, onLesungCaseSensitivity, kunLesungCaseSensitivity);
		checker.check();
		return checker.getResult();
	}

	/**
	 * Returns true only when the answer was wrong and the evaluation dialog, after being shown,
	 * reports it as merely a typing error; a correct answer always yields false.
	 */
	private boolean showSingleUserInputCheckResult(final SingleUserInputKanjiCheckResult result) {
		final String enteredMeaning = germanMeaningTextField.getTrimmedText();
		final String enteredOnLesung = onLesungTextField.getTrimmedText();
		final String enteredKunLesung = kunLesungTextField.getTrimmedText();
		
		final KanjiTestEvaluationDialog dialog = new KanjiTestEvaluationDialog(result, enteredMeaning, enteredOnLesung,
				enteredKunLesung, options, getParentLocation(), getProgramImage());
		dialog.setVisible(true);
		
		if (result.isOk()) {
			return false;
		}
		return dialog.wasOnlyTypingError();
	}

	private void saveUserTestAnswerInInternalKanjiData(final Kanji kanji, final boolean testWasSuccess) {
		requester.getInternalDataForKanji(kanji).tested(testWasSuccess);
	}

	public void setNumbersAndPercent() {
		numberOfDoneKanjiSelection.setText(NumberString.taupu(tested));
		numberOfCorrectDoneKanjiSelection.setText(NumberString.taupu(correctTested));
		// Covers the state before the first answer, which initStringSelections displays, so
		// percent is never called with zero tested.
		if (tested == 0) {
			correctDonePercentKanjiSelection.setText("0.00 %");
		} else {
			// For 3 correct out of 4 tested, this shows the text of NumberString.percent(3, 4)
			// followed by " %".
			correctDonePercentKanjiSelection.setText(NumberString.percent(correctTested, tested) + " %");
		}
	}

	private void showTotalUserInputCheckResult() {
		// The quit button is relabelled for the finished state; invokeLater defers the focus
		// request until pending Swing events have been processed.
		quitButton.setText("Beenden");
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
		
		// Recomputed now that every answer of this run has been saved, giving the after value for
		// the comparison with lastTenTestsPercentBefore.
		double lastTenTestsPercentAfter = VocabularyTrainerUiTools.createLastTenKanjiTestsPercent(options, requester,
				kanjiToTest);
		String title = createDialogTitle("Kanji abfragen");
		new AllKanjiTestEvaluationDialog(options, tested, correctTested, getLocation(),
				getProgramImage(), lastTenTestsPercentBefore, lastTenTestsPercentAfter,
				title).setVisible(true);
	}
	
	/**
	 * Uses the same options, requester and kanji list as the percentages, so the title is built
	 * after this run's answers are stored.
	 */
	private String createDialogTitle(final String testDescription) {
		return VocabularyTrainerUiTools.generateTitleWithKanjiTestSuccesss(options, requester, kanjiToTest,
				testDescription);
	}
}
