/*
 * Runs a modal test over a list of vocables. The list is first reordered by VocableListShuffler
 * according to the options, then shown one entry at a time in a VocableTester, while four
 * read-only fields above it show the total, the number done, the number correct and the correct
 * percentage. The tester reports back through the VocableTestReactor methods, and answer handling
 * is forwarded to VocableListTesterLogic. The counters change only through the public increase
 * methods and reach the screen when setNumbersAndPercent runs. switchToNextVocable moves through
 * the list; when it is called on the last vocable, a summary compares the last-ten-tests
 * percentage from before the test with the value after it.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.testing;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.test.VocableListTesterLogic;
import de.lormetia.vocabulary.japanese.tools.VocableListShuffler;
import de.lormetia.vocabulary.japanese.ui.components.VocableTester;
import de.lormetia.vocabulary.japanese.ui.components.data.VocableTestReactor;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class VocableListTesterDialog extends ModalDialogBase implements VocableTestReactor {
	/**
	 * The shuffled copy returned by the shuffler, not the list passed in; every index in this
	 * class refers to this order.
	 */
	private final List<Vocable> vocables;
	private final String testTitle;

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private final VocableTester vocableTester;
	private final JButton quitButton;

	private final StringSelection numberOfVocablesSelection;
	private final StringSelection numberOfDoneVocablesSelection;
	private final StringSelection numberOfCorrectDoneVocablesSelection;
	private final StringSelection correctDonePercentVocablesSelection;

	/**
	 * The two counters start at zero in showFirstVocable. Changing them alone does not update the
	 * labels.
	 */
	private int numberOfDoneVocables;
	private int numberOfCorrectDoneVocables;
	/**
	 * Position of the shown vocable in the shuffled list, from 0 to vocables.size() - 1. It is
	 * never moved past the last entry.
	 */
	private int indexOfShownVocable;

	private final VocableListTesterLogic logic;

	/**
	 * Captured before any answer is given, so the final summary can set it against the value
	 * computed after the test.
	 */
	private final double lastTenTestsPercentBefore;

	public VocableListTesterDialog(List<Vocable> vocables, String testTitle, VocableListTesterLogic logic, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		// The title is built by a static helper because no instance member may be used inside the
		// super call.
		super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(), createDialogTitle(vocables, testTitle, dataStructures));

		this.testTitle = testTitle;
		this.logic = logic;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		Options options = dataStructures.getOptions();
		VocablesShuffleType vocablesShuffleType = options.getVocablesShuffleType();
		VocableListShuffler shuffler = new VocableListShuffler(vocables, vocablesShuffleType, dataStructures);
		shuffler.shuffle();
		// From here on the shuffled order is used. The parameter itself is still read once more,
		// for lastTenTestsPercentBefore.
		this.vocables = shuffler.getVocables();
		vocableTester = new VocableTester(this, options);

		quitButton = new JButton();
		numberOfVocablesSelection = new StringSelection("Anzahl abzufragender Vokabeln");
		numberOfDoneVocablesSelection = new StringSelection("Anzahl bereits abgefragter Vokabeln");
		numberOfCorrectDoneVocablesSelection = new StringSelection("Anzahl korrekt beantworteter Vokabeln");
		correctDonePercentVocablesSelection = new StringSelection("Prozent korrekt beantworteter Vokabeln");

		lastTenTestsPercentBefore = VocabularyTrainerUiTools.createLastTenTestsPercent(vocables, dataStructures);

		// Runs after every final field is assigned, since building the dialog reads the tester,
		// the selections and the quit button.
		fillDialog();
	}

	private static String createDialogTitle(List<Vocable> vocables, String testTitle, FumikoDataStructures dataStructures) {
		return VocabularyTrainerUiTools.generateTitleWithVocabularyTestSuccesss(vocables, testTitle, dataStructures);
	}

	@Override
	protected void populateDialog() {
		initElements();
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);

		// Shows the first vocable only after the tester panel has been added, so that pack can
		// size the dialog around it.
		showFirstVocable();

		keybindingsForPlaySound();
	}

	private void initElements() {
		SelectionsHelper.initSelectionAsViewer(numberOfVocablesSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfDoneVocablesSelection);
		SelectionsHelper.initSelectionAsViewer(numberOfCorrectDoneVocablesSelection);
		SelectionsHelper.initSelectionAsViewer(correctDonePercentVocablesSelection);
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createSummeryPart(), BorderLayout.NORTH);
		panel.add(createVocabularyPart(), BorderLayout.CENTER);
		return panel;
	}

	private Component createSummeryPart() {
		JPanel panel = new JPanel();
		// One row and as many columns as there are components, so the four fields sit side by side
		// with 3-pixel gaps.
		panel.setLayout(new GridLayout(1, 0, 3, 3));
		panel.add(numberOfVocablesSelection.getPanel());
		panel.add(numberOfDoneVocablesSelection.getPanel());
		panel.add(numberOfCorrectDoneVocablesSelection.getPanel());
		panel.add(correctDonePercentVocablesSelection.getPanel());
		return panel;
	}

	private Component createVocabularyPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(vocableTester.getPanel());
		return panel;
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
	 * F9 is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it plays the sound whichever
	 * component inside the dialog has the focus. The id string is what links the keystroke in the
	 * InputMap to the action in the ActionMap.
	 */
	private void keybindingsForPlaySound() {
		KeyStroke playSoundKey = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
		String id = "F9";
		AbstractAction playSoundAction = BindKeysOnRootPane.runnableToAction(() -> vocableTester.playMp3());

		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(playSoundKey, id);
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put(id, playSoundAction);
	}

	private Component createQuitButton() {
		quitButton.setText("Abbrechen");
		quitButton.addActionListener(e -> quit());
		return quitButton;
	}

	/**
	 * Both the "Abbrechen" and the "Beenden" label lead here, because the label is only changed on
	 * the same button.
	 */
	private void quit() {
		closeDialog();
	}

	/**
	 * Requires a non-empty list: with no vocables, get(0) throws IndexOutOfBoundsException. It
	 * resets both counters before the labels are filled.
	 */
	private void showFirstVocable() {
		numberOfVocablesSelection.setText(NumberString.taupu(vocables.size()));
		numberOfDoneVocables = 0;
		numberOfCorrectDoneVocables = 0;
		setNumbersAndPercent();
		indexOfShownVocable = 0;
		showVocable(vocables.get(indexOfShownVocable));
	}

	public void setNumbersAndPercent() {
		numberOfDoneVocablesSelection.setText(NumberString.taupu(numberOfDoneVocables));
		numberOfCorrectDoneVocablesSelection.setText(NumberString.taupu(numberOfCorrectDoneVocables));
		// This guard keeps the percent call from dividing by zero before the first answer. After 3
		// correct out of 4 done, the text is percent(3, 4) followed by " %".
		if (numberOfDoneVocables == 0) {
			correctDonePercentVocablesSelection.setText("0.00 %");
		} else {
			correctDonePercentVocablesSelection.setText(NumberString.percent(numberOfCorrectDoneVocables, numberOfDoneVocables) + " %");
		}
	}

	@Override
	public void userEnteredJapaneseToGermanTranslation(String userTranslation, String correctTranslation, String correctJapaneseReading) {
		// Answer handling is left entirely to the logic object; the dialog only relays the strings
		// it got from the tester.
		logic.userEnteredJapaneseToGermanTranslation(userTranslation, correctTranslation, correctJapaneseReading);
	}

	@Override
	public void userEnteredGermanToJapaneseTranslation(String german, String japanese) {
		logic.userEnteredGermanToJapaneseTranslation(german, japanese);
	}

	/**
	 * Only the field changes. Callers must run setNumbersAndPercent afterwards for the label to
	 * follow.
	 */
	public void increaseNumberOfDoneVocables() {
		numberOfDoneVocables++;
	}

	public void increaseNumberOfCorrectDoneVocables() {
		numberOfCorrectDoneVocables++;
	}

	/**
	 * Shows the evaluation of the answer: the correct vocable, or after a wrong answer all matching
	 * ones. Returns true only after a wrong answer that the user marked as a mere typing error; a
	 * correct answer always yields false, whatever the dialog reports.
	 */
	public boolean informAboutTranslationSuccess(List<Vocable> matchingVocables, boolean correct, Vocable correctVocable) {
		List<Vocable> vocablesToEvaluate = new ArrayList<>();
		if (correct) {
			vocablesToEvaluate.add(correctVocable);
		} else {
			vocablesToEvaluate.addAll(matchingVocables);
		}
		Options options = dataStructures.getOptions();
		// The evaluation dialog is placed at this dialog's current location. It receives the
		// translation direction currently set in the options.
		TranslationEvaluationDialog dialog = new TranslationEvaluationDialog(vocablesToEvaluate, correct, options.getTranslationDirection(), dataStructures, uiObjects, getLocation());
		dialog.setVisible(true);

		if (correct) {
			return false;
		}

		return dialog.wasOnlyTypingError();
	}

	@Override
	public void switchToNextVocable() {
		// With 3 vocables the indices are 0, 1 and 2. A call at index 1 moves to 2 and relabels
		// the quit button as "Beenden". A call at index 2 takes the else branch instead.
		if (indexOfShownVocable < vocables.size() - 1) {
			indexOfShownVocable++;
			showVocable(vocables.get(indexOfShownVocable));
			if (indexOfShownVocable == vocables.size() - 1) {
				quitButton.setText("Beenden");
			}
		} else {
			// The tester is disabled so no further answer can be entered. The focus request is
			// queued on the event thread, so the quit button gets the focus after the current
			// event has finished.
			vocableTester.disable();
			SwingUtilities.invokeLater(() -> quitButton.requestFocus());
			// Computed now, after all answers of this test, to pair with
			// lastTenTestsPercentBefore. The title is rebuilt for the same reason, so it reflects
			// the new results.
			double lastTenTestsPercentAfter = VocabularyTrainerUiTools.createLastTenTestsPercent(vocables, dataStructures);
			String title = createDialogTitle(vocables, testTitle, dataStructures);
			Options options = dataStructures.getOptions();
			new AllTranslationsEvaluationDialog(options, numberOfDoneVocables, numberOfCorrectDoneVocables, getLocation(), getProgramImage(),
					lastTenTestsPercentBefore, lastTenTestsPercentAfter, title).setVisible(true);
			// Wenn bei der letzten Vokabel die Statistik ausgewertet wurde, dann direkt das Fenster schließen.
			if (indexOfShownVocable == vocables.size() - 1) {
				// After the summary has been shown, the tester dialog closes itself instead of
				// waiting for the quit button.
				closeDialog();
			}
		}
	}

	private void showVocable(Vocable vocable) {
		// Reads indexOfShownVocable, so the index must already be updated before this is called.
		boolean isLastVocable = indexOfShownVocable + 1 == vocables.size();
		InternalAdditionalVocableData internalDataForVocable = dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
		vocableTester.showVocable(vocable, internalDataForVocable, isLastVocable);
		// pack is queued so the dialog resizes after the tester has replaced its content.
		SwingUtilities.invokeLater(() -> getRealDialog().pack());
	}

	/**
	 * Returns the vocable the user picked from the typing-error dialog. If the user cancels, a
	 * notice is shown and the first entry of matchingVocables is used, so that list must not be
	 * empty.
	 */
	public Vocable letUserSelectMatchingVocableForHisTranslation(String correctReadingAfterTypingError, List<Vocable> matchingVocables) {
		VocableAfterTypingErrorSelectorDialog dialog = new VocableAfterTypingErrorSelectorDialog(correctReadingAfterTypingError, matchingVocables, dataStructures, uiObjects, getLocation());
		dialog.setVisible(true);
		if (dialog.hasUserSelected()) {
			return dialog.getCorrectVocable();
		}
		GuiTools.informUser(quitButton, "Abbruch bei der Auswahl", "Da die Auswahl abgebrochen wurde, schreiben wir die richige \u00dcbersetzung der ersten angezeigten Vokabel gut.");
		return matchingVocables.get(0);
	}

	@Override
	public boolean doWeHaveToReactOnEmptyTranslation() {
		return logic.doWeHaveToReactOnEmptyTranslation();
	}
}
