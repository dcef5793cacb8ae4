/*
 * Non-modal window that steps through a list of vocables one at a time and shows each in a
 * VocableViewer. The constructor stores its collaborators and builds the viewer, the navigator, a
 * panel of buttons for other views and three helper GUIs. init() then wires the navigator, the key
 * bindings and the background button, and populateDialog() lays everything out. The navigator's
 * show method is showVocable(), which pushes the current vocable into the viewer and into all
 * three helper GUIs. The shared Options object is both read and written here: the background
 * button flips one of its flags.
 */
package de.lormetia.vocabulary.japanese.ui.dialog;

import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.elements.navigator.list.ListNavigator;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.tools.VocableListShuffler;
import de.lormetia.vocabulary.japanese.ui.components.VocableViewer;
import de.lormetia.vocabulary.japanese.ui.components.button.OtherViewButtonPanel;
import de.lormetia.vocabulary.japanese.ui.components.button.ViewButtonPressedReactor;
import de.lormetia.vocabulary.japanese.ui.data.MessageSetter;
import de.lormetia.vocabulary.japanese.ui.dialog.detail.VocableWithInternaViewer;
import de.lormetia.vocabulary.japanese.ui.dialog.detail.addtolist.VocableToOwnListAdderWithChangingVocableGui;
import de.lormetia.vocabulary.japanese.ui.dialog.detail.findlists.ListsWithVocableFinderWithChangingVocableGui;
import de.lormetia.vocabulary.japanese.ui.dialog.detail.related.VerbsAndAdjectivesFinderWithChangingVocableGui;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class CompleteVocabularyViewerDialog extends NonModalFrameDialogBase
		implements ViewButtonPressedReactor {

	private final List<Vocable> vocables;
	private final Options options;
	private final InternalDataRequester requester;

	private final OwnLists ownLists;
	private final MessageSetter messageSetter;
	
	/**
	 * Holds the possibly shuffled list and the current position, and calls showVocable() for the
	 * vocable it selects.
	 */
	private final ListNavigator<Vocable> navigator;
	
	
	private final VocableViewer vocableViewer;
	private final OtherViewButtonPanel otherViewPanel;
	private final JButton backgroundChangingButton;
	
	private final InternalKanjiDataRequester kanjiRequester;
	private final ListsWithVocableFinderWithChangingVocableGui listsWithVocableFinderGui;
	private final VocableToOwnListAdderWithChangingVocableGui vocableToOwnListAdderGui;
	private final VerbsAndAdjectivesFinderWithChangingVocableGui verbsAndAdjectivesFinderGui;

	
	public CompleteVocabularyViewerDialog(List<Vocable> vocables, String testSuccessText,
			InternalDataRequester requester, InternalKanjiDataRequester kanjiRequester,
			Options options, LongTimeProcessInformer longTimeProcessInformer,
			OwnLists ownLists, MessageSetter messageSetter,
			Point position, Image programImage) {
		// The title comes from a static helper because the super call must run before any instance
		// field is assigned.
		super(position,
				programImage,
				createDialogTitle(options, requester, vocables, testSuccessText));

		addEscapeBehaviour();
	
		this.vocables = vocables;
		this.requester = requester;
		this.kanjiRequester = kanjiRequester;
		
		this.options = options;
		this.ownLists = ownLists;
		this.messageSetter = messageSetter;
	
		vocableViewer = new VocableViewer(options);
		navigator = new ListNavigator<Vocable>();
		// This dialog is passed as the ViewButtonPressedReactor, so it can react through
		// otherViewOpened().
		otherViewPanel =
				new OtherViewButtonPanel(	vocables, this, testSuccessText, requester, options, kanjiRequester, 
											longTimeProcessInformer, ownLists, messageSetter,
											position, programImage);
		otherViewPanel.disableEinzeldarstellungButton();
		backgroundChangingButton = new JButton();

		// The three helper GUIs receive the dialog's location as it is during construction, not
		// its later position.
		listsWithVocableFinderGui =
				new ListsWithVocableFinderWithChangingVocableGui(ownLists, getWindowAsComponent(), getLocation());

		vocableToOwnListAdderGui =
				new VocableToOwnListAdderWithChangingVocableGui(	ownLists, getLocation(),
																	getProgramImage());

		verbsAndAdjectivesFinderGui =
				new VerbsAndAdjectivesFinderWithChangingVocableGui(	options, requester, ownLists, kanjiRequester,
																	messageSetter, getLocation(), getProgramImage(), this);
		
		// init() runs before fillDialog(), so the navigator's data and show method and the
		// button's listener are set up before the dialog is filled.
		init();
		fillDialog();
	}


	private static String createDialogTitle(Options options, InternalDataRequester requester, List<Vocable> vocables, String testSuccessText) {
		return VocabularyTrainerUiTools.generateTitleWithVocabularyTestSuccesss(options, requester, vocables, testSuccessText);
	}


	private void init() {
		initNavigator();
		initKeyBindings();
		initBackgroundChangingButton();
	}


	private void initNavigator() {
		navigator.setShowMethod(	vocable -> showVocable(vocable));
		navigator.setDataList(		determineVocablesToUse(vocables, options));
	}


	/**
	 * Fetches the user-dependent data for the vocable and updates the viewer and each helper GUI,
	 * so their buttons act on the vocable now shown. pack() then resizes the window to fit the new
	 * content.
	 */
	private void showVocable(Vocable vocable) {
		InternalAdditionalVocableData internalData = requester.getInternalDataForVocable(vocable);
		vocableViewer.showVocable(vocable, internalData);
		listsWithVocableFinderGui.setVocable(vocable);
		vocableToOwnListAdderGui.setVocable(vocable);
		verbsAndAdjectivesFinderGui.setVocable(vocable);
		pack();
	}


	/**
	 * When the option is on, the list is ordered by a VocableListShuffler with the shuffle type
	 * configured in the options, and the shuffler's resulting list is returned. Otherwise the list
	 * is used in the order it was given.
	 */
	private List<Vocable> determineVocablesToUse(List<Vocable> vocables, Options options) {
		if (options.isUseTestOrderForViewingVocables()) {
			VocablesShuffleType vocablesShuffleType = options.getVocablesShuffleType();
			VocableListShuffler shuffler = new VocableListShuffler(options, vocables, vocablesShuffleType, requester);
			shuffler.shuffle();
			return shuffler.getVocables();
		} else
			return vocables;
	}


	/**
	 * Registers ten bindings in five previous/next pairs: PageUp/PageDown, Left/Right, the same
	 * arrows with Ctrl and with Alt, and F1/F2. Each one triggers the navigator's button, so a key
	 * press does the same as a click.
	 */
	private void initKeyBindings() {
		setKeyBindingPageUp(() -> navigator.doClickOnPreviousButton());
		setKeyBindingPageDown(() -> navigator.doClickOnNextButton());
		setKeyBindingLeft(() -> navigator.doClickOnPreviousButton());
		setKeyBindingRight(() -> navigator.doClickOnNextButton());
		setKeyBindingCtrlLeft(() -> navigator.doClickOnPreviousButton());
		setKeyBindingCtrlRight(() -> navigator.doClickOnNextButton());
		setKeyBindingAltLeft(() -> navigator.doClickOnPreviousButton());
		setKeyBindingAltRight(() -> navigator.doClickOnNextButton());
		setKeyBindingF1(() -> navigator.doClickOnPreviousButton());
		setKeyBindingF2(() -> navigator.doClickOnNextButton());
	}


	private void initBackgroundChangingButton() {
		setBackgroundChangingButtonTitle();
		backgroundChangingButton.addActionListener(
				event -> toggleBackground());
	}


	/**
	 * The label names the action the button will perform. For example, with the coloring option on
	 * it reads "Hintergrund ausschalten", and with it off "Hintergrund einschalten".
	 */
	private void setBackgroundChangingButtonTitle() {
		String title =
				"Hintergrund "
				+ 	(	options.isColorVocableDependingOnLastSuccessWhenViewingVocable()
					?	"aus"
					:	"ein")
				+	"schalten";
		backgroundChangingButton.setText(title);
	}


	/**
	 * Inverts the flag in the shared Options and refreshes the label. It then shows the
	 * navigator's current vocable again so that the display is redrawn after the change.
	 */
	private void toggleBackground() {
		boolean colorDependingOnLastSuccess =
				!options.isColorVocableDependingOnLastSuccessWhenViewingVocable();
		options.setColorVocableDependingOnLastSuccessWhenViewingVocable(colorDependingOnLastSuccess);
		setBackgroundChangingButtonTitle();
		showVocable(navigator.getActualDataSet());
	}


	/**
	 * Puts the navigator and vocable area in the centre and the button row in the south, then adds
	 * the Ctrl+D and F9 bindings.
	 */
	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		keybindingsForDetailDialog();
		keybindingsForPlaySound();
	}


	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createCenteredNavigatorPanel(), BorderLayout.NORTH);
		panel.add(createVocabularyPart(), BorderLayout.CENTER);
		return panel;
	}


	private Component createCenteredNavigatorPanel() {
		JPanel panel = navigator.getPanel();
		return GuiTools.center(panel);
	}


	private Component createVocabularyPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(vocableViewer.getPanel(), BorderLayout.CENTER);
		panel.add(createHorizontalButtonsPart(), BorderLayout.SOUTH);
		return panel;
	}


	/**
	 * Vertical layout with a gap of 0 and a line gap of 3. Two options decide independently what
	 * is added: the helper GUIs' buttons and the details button. If both are off, the panel stays
	 * empty.
	 */
	private Component createHorizontalButtonsPart() {
		JPanel panel = new JPanel();
		
		final int gap = 0, lineGap = 3;
		VerticalLayout verticalLayout = new VerticalLayout(gap, lineGap);
		panel.setLayout(verticalLayout);

		if (options.isShowDetailBottomButonsInTranslationEvaluationToo()) {
			listsWithVocableFinderGui.appendButtonToPanel(panel);
			vocableToOwnListAdderGui.appendButtonToPanel(panel);
			verbsAndAdjectivesFinderGui.appendButtonsToPanel(panel);
		}

		if (options.isShowDetailsButtonInEinzeldarstellung())
			panel.add(createDetailsButton());

		return panel;
	}


	private Component createDetailsButton() {
		JButton detailsButton = new JButton("Details anzeigen");
		detailsButton.addActionListener(
				event -> showDetails());
		return detailsButton;
	}


	/**
	 * Each call opens a new VocableWithInternaViewer for the navigator's current vocable, placed
	 * at the dialog's current location.
	 */
	private void showDetails() {
		Vocable vocable = navigator.getActualDataSet();
		VocableWithInternaViewer viewer =
				new VocableWithInternaViewer(	options, requester, vocable, ownLists, kanjiRequester,
												messageSetter, getLocation(), getProgramImage());
		viewer.setVisible(true);
	}


	/**
	 * The background toggle goes on the left and the quit button on the right. The other-view
	 * buttons sit horizontally centred between them.
	 */
	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(backgroundChangingButton, BorderLayout.WEST);
		panel.add(GuiTools.centerHorizontal(otherViewPanel.getPanel()), BorderLayout.CENTER);		
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}


	private Component createQuitButton() {
		JButton quitButton = new JButton("Beenden");
		quitButton.addActionListener(
				event -> quit());
		return quitButton;
	}


	private void quit() {
		closeDialog();
	}

	
	/**
	 * WHEN_IN_FOCUSED_WINDOW makes Ctrl+D work whichever component in the window has focus. The
	 * key name links the input-map entry to the action-map entry, so it must differ from the names
	 * of other bindings on this root pane.
	 */
	private void keybindingsForDetailDialog() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		String keyName = "Strg-D";
		AbstractAction action =
				BindKeysOnRootPane.runnableToAction(
						() -> showDetails());
		JRootPane rootPane = getRootPane();
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, keyName);
		rootPane.getActionMap().put(keyName, action);
	}
	
	
	/**
	 * F9 with no modifier plays the sound of the shown vocable through the viewer, using the same
	 * input-map and action-map linking as the Ctrl+D binding.
	 */
	private void keybindingsForPlaySound() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
		String keyName = "F9";
		AbstractAction action =
				BindKeysOnRootPane.runnableToAction(
						() -> vocableViewer.playMp3());
		JRootPane rootPane = getRootPane();
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, keyName);
		rootPane.getActionMap().put(keyName, action);
	}


	/**
	 * When another view is opened from the button panel, this window closes.
	 */
	@Override
	public void otherViewOpened() {
		closeDialog();
	}

}
