/*
 * Modal dialog that runs a vocabulary test over a list of vocables. The list is first shuffled as
 * the options say, then shown one vocable at a time in a VocableTester, to which the dialog passes
 * itself as VocableTestReactor. Typed answers are handed on to VocableListTesterLogic, and the
 * done and correct counters, the per-answer evaluation dialog and the typing-error selection
 * dialog are offered as public methods. After the last vocable, a summary dialog compares the
 * last-ten-tests percentage from before the test with the one after it, and the window closes. F9
 * plays the sound of the shown vocable.
 */
package de.lormetia.vocabulary.japanese.ui.dialog;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.SelectionsHelper;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.logic.test.VocableListTesterLogic;
import de.lormetia.vocabulary.japanese.tools.VocableListShuffler;
import de.lormetia.vocabulary.japanese.ui.components.VocableTester;
import de.lormetia.vocabulary.japanese.ui.components.data.VocableTestReactor;
import de.lormetia.vocabulary.japanese.ui.dialog.testing.AllTranslationsEvaluationDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.testing.TranslationEvaluationDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.testing.VocableAfterTypingErrorSelectorDialog;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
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

/**
 * Öffnet ein Fenster, in dem sich die Vokabeln aus der übergebenen Liste
 * sequentiell testen lassen.
 */
public class VocableListTesterGui extends ModalDialogBase implements VocableTestReactor {
	
	/**
	 * Holds the shuffled order, not the list given to the constructor; indexOfShownVocable points
	 * into this list.
	 */
	private final List<Vocable> vocables;
	private final String testTitle;
	private final Options options;
	private final InternalDataRequester requester;
	private final VocableTester vocableTester;
	private final JButton quitButton;
	private final StringSelection numberOfVocablesSelection;
	private final StringSelection numberOfDoneVocablesSelection;
	private final StringSelection numberOfCorrectDoneVocablesSelection;
	private final StringSelection correctDonePercentVocablesSelection;
	/**
	 * Reset to zero in showFirstVocable and raised only through the increase methods; the summary
	 * fields show new values only after setNumbersAndPercent runs.
	 */
	private int numberOfDoneVocables;
	private int numberOfCorrectDoneVocables;
	private int indexOfShownVocable;
	private final VocableListTesterLogic logic;
	private final OwnLists ownLists;
	private final InternalKanjiDataRequester kanjiRequester;
	/**
	 * Taken before any answer is given, so it can be set against the value computed when the last
	 * vocable is done.
	 */
	private final double lastTenTestsPercentBefore;
	

	public VocableListTesterGui( List<Vocable> vocables, String testTitle, Options options, InternalDataRequester requester, VocableListTesterLogic logic,
						OwnLists ownLists, InternalKanjiDataRequester kanjiRequester, Point location, Image programImage ) {
		// The title is built by a static helper because the superclass call must come first,
		// before any instance field can be used.
		super( location, programImage, createDialogTitle( options, requester, vocables, testTitle) );
		this.testTitle = testTitle;
		this.options = options;
		this.requester = requester;
		this.logic = logic;
		this.ownLists = ownLists;
		this.kanjiRequester = kanjiRequester;
		
		VocablesShuffleType vocablesShuffleType = options.getVocablesShuffleType();
		VocableListShuffler shuffler = new VocableListShuffler( options, vocables, vocablesShuffleType, requester );
		shuffler.shuffle();
		
		this.vocables = shuffler.getVocables();
		vocableTester = new VocableTester( this, options );
		quitButton = new JButton();
		numberOfVocablesSelection = new StringSelection( "Anzahl abzufragender Vokabeln" );
		numberOfDoneVocablesSelection = new StringSelection( "Anzahl bereits abgefragter Vokabeln" );
		numberOfCorrectDoneVocablesSelection = new StringSelection( "Anzahl korrekt beantworteter Vokabeln" );
		correctDonePercentVocablesSelection = new StringSelection( "Prozent korrekt beantworteter Vokabeln" );
		
		lastTenTestsPercentBefore = VocabularyTrainerUiTools.createLastTenTestsPercent( options, requester, vocables );
		
		fillDialog();
	}


	private static String createDialogTitle( Options options, InternalDataRequester requester, List<Vocable> vocables, String testTitle ) {
		return VocabularyTrainerUiTools.generateTitleWithVocabularyTestSuccesss( options, requester, vocables, testTitle );
	}


	@Override
	protected void populateDialog() {
		initElements();
		add( createCenterPart(), BorderLayout.CENTER );
		add( createButtonsPart(), BorderLayout.SOUTH );
		showFirstVocable();
		keybindingsForPlaySound();
	}
	
	private void initElements() {
		SelectionsHelper.initSelectionAsViewer( numberOfVocablesSelection );
		SelectionsHelper.initSelectionAsViewer( numberOfDoneVocablesSelection );
		SelectionsHelper.initSelectionAsViewer( numberOfCorrectDoneVocablesSelection );
		SelectionsHelper.initSelectionAsViewer( correctDonePercentVocablesSelection );
	}
	
	
	private Component createCenterPart() {
		JPanel result = new JPanel();
		result.setLayout( new BorderLayout() );
		result.add( createSummeryPart(), BorderLayout.NORTH );
		result.add( createVocabularyPart(), BorderLayout.CENTER );
		return result;
	}
	
	
	private Component createSummeryPart() {
		JPanel result = new JPanel();
		// One row with as many columns as components, 3 pixels apart, so the four counters sit
		// side by side.
		result.setLayout( new GridLayout( 1, 0, 3, 3 ) );
		result.add( numberOfVocablesSelection.getPanel() );
		result.add( numberOfDoneVocablesSelection.getPanel() );
		result.add( numberOfCorrectDoneVocablesSelection.getPanel() );
		result.add( correctDonePercentVocablesSelection.getPanel() );
		return result;
	}
	
	
	private Component createVocabularyPart() {
		JPanel result = new JPanel();
		result.setLayout( new BorderLayout() );
		result.add( vocableTester.getPanel() );
		return result;
	}
	
	
	private Component createButtonsPart() {
		JPanel result = new JPanel();
		result.setLayout( new BorderLayout() );
		result.add( createPlaySoundKeyCombinationLabel(), BorderLayout.WEST );
		result.add( createQuitButton(), BorderLayout.EAST );
		return result;
	}

	
	private Component createPlaySoundKeyCombinationLabel() {
		// The label text must match the key bound in keybindingsForPlaySound; changing one means
		// changing the other.
		JLabel label = new JLabel( "Abspielen mit F9" );
		label.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 5 ) );
		return label;
	}
	
	private void keybindingsForPlaySound() {
		int keyCode = KeyEvent.VK_F9;
		// A modifier value of 0 binds plain F9, without Shift, Ctrl or Alt.
		KeyStroke keyStroke = KeyStroke.getKeyStroke( keyCode, 0 );
		String actionMapKey = "F9";
		AbstractAction abstractAction = BindKeysOnRootPane.runnableToAction( () -> vocableTester.playMp3() );
		JRootPane rootPane = getRootPane();
		// Binding on the root pane with this condition lets F9 work whichever child has focus, for
		// example while typing into the tester's input field.
		int inputMapCondition = JComponent.WHEN_IN_FOCUSED_WINDOW;
		InputMap inputMap = rootPane.getInputMap( inputMapCondition );
		inputMap.put( keyStroke, actionMapKey );
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put( actionMapKey, abstractAction );
	}

	private Component createQuitButton() {
		quitButton.setText( "Abbrechen" );
		quitButton.addActionListener( e -> quit() );
		return quitButton;
	}
	
	private void quit() {
		closeDialog();
	}

	
	private void showFirstVocable() {
		// vocables.get(0) below throws IndexOutOfBoundsException if the list is empty, so the test
		// needs at least one vocable.
		String taupu = NumberString.taupu( vocables.size() );
		numberOfVocablesSelection.setText( taupu );
		numberOfDoneVocables = 0;
		numberOfCorrectDoneVocables = 0;
		setNumbersAndPercent();
		indexOfShownVocable = 0;
		Vocable firstVocable = vocables.get( indexOfShownVocable );
		showVocable( firstVocable );
	}
	
	public void setNumbersAndPercent() {		
		String doneTaupu = NumberString.taupu( numberOfDoneVocables );
		numberOfDoneVocablesSelection.setText( doneTaupu );
		String correctDoneTaupu = NumberString.taupu( numberOfCorrectDoneVocables );
		numberOfCorrectDoneVocablesSelection.setText( correctDoneTaupu );
		// Without this branch the percentage would divide by zero before the first answer.
		if( numberOfDoneVocables == 0 ) {
			correctDonePercentVocablesSelection.setText( "0.00 %" );
		} else {
			// For example, 3 correct answers out of 4 done pass (3, 4) here, and the text comes
			// back without the percent sign, which is added next.
			String correctDonePercent = NumberString.percent( numberOfCorrectDoneVocables, numberOfDoneVocables );
			correctDonePercentVocablesSelection.setText( correctDonePercent + " %" );
		}		
	}


	@Override
	public void userEnteredJapaneseToGermanTranslation( String vocable, String translation, String keyboardInput ) {
		logic.userEnteredJapaneseToGermanTranslation( vocable, translation, keyboardInput );
	}

	@Override
	public void userEnteredGermanToJapaneseTranslation( String vocable, String keyboardInput ) {
		logic.userEnteredGermanToJapaneseTranslation( vocable, keyboardInput );
	}
	
	public void increaseNumberOfDoneVocables() {
		numberOfDoneVocables++;
	}

	public void increaseNumberOfCorrectDoneVocables() {
		numberOfCorrectDoneVocables++;
	}

	/**
	 * Returns true only after a wrong answer, when all matching vocables were shown and the dialog
	 * reports a mere typing error; a correct answer always gives false.
	 */
	public boolean informAboutTranslationSuccess( List<Vocable> matchingVocables, boolean correct, Vocable correctVocable ) {
		// After a correct answer only the vocable that was hit is shown; after a wrong one, every
		// candidate passed in is shown, so the user can compare them.
		List<Vocable> vocablesToShow = new ArrayList<>();
		if( correct ) {
			vocablesToShow.add( correctVocable );
		} else {
			vocablesToShow.addAll( matchingVocables );
		}
		TranslationEvaluationDialog dialog = new TranslationEvaluationDialog( vocablesToShow, correct, this.options.getTranslationDirection(),
							this.options, requester, ownLists, kanjiRequester, getLocation(), getProgramImage() );
		dialog.setVisible( true );
		if( correct ) {
			return false;
		} else {
			// The typing-error flag is read from the dialog only after setVisible returns.
			return dialog.wasOnlyTypingError();
		}
	}

	@Override
	public void switchToNextVocable() {
		// Example with three vocables: index 0 moves to 1; index 1 moves to 2 and the button text
		// changes to "Beenden". The next call, at index 2, takes the else branch and ends the
		// test.
		if( indexOfShownVocable < vocables.size() - 1 ) {
			indexOfShownVocable++;
			showVocable( vocables.get( indexOfShownVocable ) );
			if( indexOfShownVocable == vocables.size() - 1 ) {
				quitButton.setText( "Beenden" );
			}
		} else {
			// The tester is switched off first, so no more answers can be typed while the summary
			// dialog is up.
			vocableTester.disable();
			// The focus request is queued with invokeLater, so it runs after the current event has
			// been handled.
			SwingUtilities.invokeLater( () ->
				quitButton.requestFocus()
			);
			// Computed again now that the test's answers are recorded, giving the after value for
			// the summary and a refreshed title.
			double lastTenTestsPercentAfter = VocabularyTrainerUiTools.createLastTenTestsPercent( options, requester, vocables );
			String dialogTitleAfter = createDialogTitle( options, requester, vocables, testTitle );
			AllTranslationsEvaluationDialog translationsDialog = new AllTranslationsEvaluationDialog(
							options, numberOfDoneVocables, numberOfCorrectDoneVocables, getLocation(), getProgramImage(),
							lastTenTestsPercentBefore, lastTenTestsPercentAfter, dialogTitleAfter );
			translationsDialog.setVisible( true );
			if( indexOfShownVocable == vocables.size() - 1 ) {
				closeDialog();
			}
		}
	}
	
	private void showVocable( Vocable vocable ) {
		// This reads indexOfShownVocable, so callers must update the index before calling;
		// switchToNextVocable increments it first for that reason.
		boolean lastVocable = indexOfShownVocable + 1 == vocables.size();
		InternalAdditionalVocableData additionalVocableData = requester.getInternalDataForVocable( vocable );
		vocableTester.showVocable( vocable, additionalVocableData, lastVocable );
		Dialog dialog = getRealDialog();
		// Packing after each vocable resizes the window to fit the new content.
		dialog.pack();
	}

	/**
	 * The vocables parameter shadows the field, so the fallback at the end picks from the
	 * candidates passed in, not from the test list; an empty candidate list would make that
	 * fallback throw.
	 */
	public Vocable letUserSelectMatchingVocableForHisTranslation( String translation, List<Vocable> vocables ) {
		VocableAfterTypingErrorSelectorDialog dialog = new VocableAfterTypingErrorSelectorDialog( translation, vocables,
					requester, options, getLocation(), getProgramImage() );
		dialog.setVisible( true );
		if( dialog.hasUserSelected() ) {
			return dialog.getCorrectVocable();
		} else {
			// When the selection is cancelled, the user is told, and the first candidate is
			// counted as the intended vocable, so the caller always receives a vocable.
			String title = "Abbruch bei der Auswahl";
			String message = "Da die Auswahl abgebrochen wurde, schreiben wir die richige Übersetzung der ersten angezeigten Vokabel gut.";
			GuiTools.informUser( quitButton, title, message );			
			return vocables.get( 0 );
		}
	}


	@Override
	public boolean doWeHaveToReactOnEmptyTranslation() {
		return logic.doWeHaveToReactOnEmptyTranslation();
	}
}
