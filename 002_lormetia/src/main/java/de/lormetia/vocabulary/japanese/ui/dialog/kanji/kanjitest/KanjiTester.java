/*
 * Runs a quiz over a list of kanji. init() resets the counters and shows the kanji at index 0.
 * Each press of the check button, or of Enter in one of the three answer fields, calls
 * checkAndShowNextOrEndDialog(). That method checks the trimmed inputs through KanjiTestChecker,
 * shows the evaluation for this kanji, saves the outcome in the kanji's internal data and
 * refreshes the summary fields. It then either moves shownKanjiIndex on or, once tested reaches
 * the list size, closes and shows the overall evaluation. tested and shownKanjiIndex both start at
 * 0 and each answer raises both, except the last, so on entry to a check they are equal.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.KanjiTestChecker;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.SingleUserInputKanjiCheckResult;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.components.KanjiLabel;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Modaler Dialog, der jedes Kanji der Liste in deren Reihenfolge einmal abfragt: die deutsche
 * Bedeutung, die ON- und die kun-Lesungen. Jede Antwort wird in den internen Daten des Kanji
 * gespeichert, nach der letzten folgt eine Gesamtauswertung.
 */
public class KanjiTester extends ModalDialogBase {
	
	private static final Dimension DIALOG_DIMENSION = new Dimension(900, 800);
	
	private final List<Kanji> kanjiToTest;
	private final String testTitle;
	
	/**
	 * Each flag goes unchanged to KanjiTestChecker for its matching answer field.
	 */
	private final boolean germanMeaningCaseSensitivity;
	private final boolean onLesungCaseSensitivity;
	private final boolean kunLesungCaseSensitivity;
	
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	
	private final KanjiLabel kanjiLabel;
	private final StringSelection germanMeaningTextField;
	private final StringSelection onLesungTextField;
	private final StringSelection kunLesungTextField;
	
	/**
	 * Position in kanjiToTest of the kanji on screen; both check() and showKanjiAtIndex() read it,
	 * so it may change only after a check and before the next kanji is shown.
	 */
	private int shownKanjiIndex;
	
	/**
	 * Number of kanji answered so far.
	 */
	private int tested;
	/**
	 * Answers counted as correct, including wrong answers the user marked as typing errors.
	 */
	private int correctTested;
	
	private final JButton quitButton;
	
	private final double lastTenTestsPercentBefore;
	
	private final StringSelection numberOfKanjiSelection;
	private final StringSelection numberOfDoneKanjiSelection;
	private final StringSelection numberOfCorrectDoneKanjiSelection;
	private final StringSelection correctDonePercentKanjiSelection;
	
	public KanjiTester(final List<Kanji> kanjiToTest,
			final String testTitle,
			final boolean germanMeaningCaseSensitivity,
			final boolean onLesungCaseSensitivity,
			final boolean kunLesungCaseSensitivity,
			final FumikoDataStructures dataStructures,
			final FumikoUiObjects uiObjects,
			final Point parentLocation) {
		super(parentLocation, uiObjects.getProgramImage(), "Kanji-Test: " + testTitle, DIALOG_DIMENSION);
		// Closing the window through its frame runs quit() just like the cancel button, so the
		// same message is set either way.
		addClosingWindowListener(() -> quit());
		this.kanjiToTest = kanjiToTest;
		this.testTitle = testTitle;
		this.germanMeaningCaseSensitivity = germanMeaningCaseSensitivity;
		this.onLesungCaseSensitivity = onLesungCaseSensitivity;
		this.kunLesungCaseSensitivity = kunLesungCaseSensitivity;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.kanjiLabel = new KanjiLabel();
		this.germanMeaningTextField = new StringSelection("Deutsche Bedeutung");
		this.onLesungTextField = new StringSelection("ON-Lesung");
		this.kunLesungTextField = new StringSelection("kun-Lesung");
		this.quitButton = new JButton("");
		// Vor der ersten Antwort ermittelt, die Gesamtauswertung stellt ihm den Wert danach gegenüber.
		this.lastTenTestsPercentBefore = VocabularyTrainerUiTools.createLastTenKanjiTestsPercent(kanjiToTest, dataStructures);
		this.numberOfKanjiSelection = new StringSelection("Anzahl abzufragender Kanji");
		this.numberOfDoneKanjiSelection = new StringSelection("Anzahl bereits abgefragte Kanji");
		this.numberOfCorrectDoneKanjiSelection = new StringSelection("Anzahl korrekt beantworteter Kanji");
		this.correctDonePercentKanjiSelection = new StringSelection("Prozent korrekt beantworteter Kanji");
		// init() zeigt das erste Kanji, die Liste darf also nicht leer sein.
		init();
		fillDialog();
	}
	
	private void init() {
		// The counters must be reset before initStringSelections(), because that ends with
		// setNumbersAndPercent(), which displays them.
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
		
		// Die Eingabetaste in jedem der drei Felder prüft die Antwort wie der Knopf zum Prüfen.
		germanMeaningTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());
		onLesungTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());
		kunLesungTextField.addReturnListener(() -> checkAndShowNextOrEndDialog());
		
		SelectionsHelper.initSelectionAsViewer(numberOfKanjiSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfDoneKanjiSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfCorrectDoneKanjiSelection);
		SelectionsHelper.initSelectionAsViewer(correctDonePercentKanjiSelection);
		
		// The total is written once here; the other three summary fields are refreshed after every
		// answer.
		numberOfKanjiSelection.setText(NumberString.taupu(kanjiToTest.size()));
		
		setNumbersAndPercent();
	}
	
	private void showKanjiAtIndex() {
		final Kanji kanji = kanjiToTest.get(shownKanjiIndex);
		kanjiLabel.showKanji(kanji);
		// Clearing all three fields and focusing the meaning field readies the input for the new
		// kanji.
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
		// One row with as many equal columns as components, so the four summary fields sit side by
		// side with 3 pixel gaps.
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
		uiObjects.getMessageSetter().setMessage("Abfrage der Kanji abgebrochen.");
		closeDialog();
	}

	private Component createOkButton() {
		JButton button = new JButton("   Prüfen   ");
		GuiTools.biggerFont(button, 5);
		button.addActionListener(event -> checkAndShowNextOrEndDialog());
		return button;
	}
	
	private void checkAndShowNextOrEndDialog() {
		// The answer is counted before the end test below, which compares tested with the list
		// size.
		++tested;
		final SingleUserInputKanjiCheckResult result = check();
		// Starts as the checker's verdict and may be raised to true below.
		boolean shownKanjiIsOk = result.isOk();
		if (result.isOk()) {
			++correctTested;
		}
		// Returns true only for a wrong answer that the user declared a typing error in the
		// evaluation dialog.
		final boolean onlyTypingError = showSingleUserInputCheckResult(result);
		// Eine falsche Antwort, die der Benutzer als Tippfehler markiert, zählt als richtig.
		if ((result.isOk() == false) && onlyTypingError) {
			++correctTested;
			shownKanjiIsOk = true;
		}
		// The saved outcome is the possibly raised verdict, so a wrong answer marked as a typing
		// error is stored as a success.
		saveUserTestAnswerInInternalKanjiData(result.getKanji(), shownKanjiIsOk);
		setNumbersAndPercent();
		
		// Example with three kanji: the first two answers move the index to 1 and 2; the third
		// makes tested 3, which equals the size and ends the test.
		if (tested == kanjiToTest.size()) {
			closeDialog();
			showTotalUserInputCheckResult();
		} else {
			++shownKanjiIndex;
			showKanjiAtIndex();
		}
	}

	private SingleUserInputKanjiCheckResult check() {
		// Reads the kanji at the current index, which has not moved yet for this answer.
		final Kanji kanji = kanjiToTest.get(shownKanjiIndex);
		final String enteredMeaning = germanMeaningTextField.getTrimmedText();
		final String enteredOnLesung = onLesungTextField.getTrimmedText();
		final String enteredKunLesung = kunLesungTextField.getTrimmedText();
		final KanjiTestChecker checker = new KanjiTestChecker(kanji, enteredMeaning, enteredOnLesung,
				enteredKunLesung, germanMeaningCaseSensitivity, onLesungCaseSensitivity, kunLesungCaseSensitivity,
				dataStructures);
		checker.check();
		return checker.getResult();
	}

	/** Eine richtige Antwort darf nicht noch einmal als richtig gezählt werden. */
	private boolean showSingleUserInputCheckResult(final SingleUserInputKanjiCheckResult result) {
		// The fields still hold the checked answer, because only showKanjiAtIndex() clears them,
		// and that runs after this method.
		final String enteredMeaning = germanMeaningTextField.getTrimmedText();
		final String enteredOnLesung = onLesungTextField.getTrimmedText();
		final String enteredKunLesung = kunLesungTextField.getTrimmedText();
		
		final KanjiTestEvaluationDialog dialog = new KanjiTestEvaluationDialog(result, enteredMeaning, enteredOnLesung,
				enteredKunLesung, dataStructures, uiObjects, getParentLocation());
		dialog.setVisible(true);
		
		if (result.isOk()) {
			return false;
		}
		return dialog.wasOnlyTypingError();
	}

	private void saveUserTestAnswerInInternalKanjiData(final Kanji kanji, final boolean testWasSuccess) {
		dataStructures.getInternalKanjiDataRequester().getInternalDataForKanji(kanji).tested(testWasSuccess);
	}

	public void setNumbersAndPercent() {
		numberOfDoneKanjiSelection.setText(NumberString.taupu(tested));
		numberOfCorrectDoneKanjiSelection.setText(NumberString.taupu(correctTested));
		// Before the first answer a fixed text is shown instead of calling percent with a divisor
		// of zero; with 3 correct out of 4 answered, percent(3, 4) is shown.
		if (tested == 0) {
			correctDonePercentKanjiSelection.setText("0.00 %");
		} else {
			correctDonePercentKanjiSelection.setText(NumberString.percent(correctTested, tested) + " %");
		}
	}

	private void showTotalUserInputCheckResult() {
		quitButton.setText("Beenden");
		// The focus request is queued with invokeLater, so it runs after the current event has
		// been handled.
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
		
		// Recomputed now that every answer has been saved, so together with
		// lastTenTestsPercentBefore it shows how this run changed the last ten results.
		double lastTenTestsPercentAfter = VocabularyTrainerUiTools.createLastTenKanjiTestsPercent(kanjiToTest,
				dataStructures);
		String title = VocabularyTrainerUiTools.generateTitleWithKanjiTestSuccesss(kanjiToTest, testTitle,
				dataStructures);
		new AllKanjiTestEvaluationDialog(dataStructures.getOptions(), tested, correctTested, getLocation(),
				getProgramImage(), lastTenTestsPercentBefore, lastTenTestsPercentAfter,
				title).setVisible(true);
		uiObjects.getMessageSetter().setMessage("Es wurden " + kanjiToTest.size() + " Kanji abgefragt.");
	}
}
