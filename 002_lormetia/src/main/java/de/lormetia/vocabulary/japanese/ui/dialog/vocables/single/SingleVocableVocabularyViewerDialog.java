package de.lormetia.vocabulary.japanese.ui.dialog.vocables.single;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.elements.navigator.list.ListNavigator;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.tools.VocableListShuffler;
import de.lormetia.vocabulary.japanese.ui.components.VocableViewer;
import de.lormetia.vocabulary.japanese.ui.components.button.OtherViewButtonPanel;
import de.lormetia.vocabulary.japanese.ui.components.button.ViewButtonPressedReactor;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.VocableWithInternaViewer;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.addtolist.VocableToOwnListAdderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.findlists.ListsWithVocableFinderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.related.VerbsAndAdjectivesFinderGui;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Zeigt die übergebenen Vokabeln einzeln an, man blättert mit dem Navigator oder den Tasten durch
 * sie hindurch. Öffnet man über die Schalter unten eine andere Darstellung, schließt sich dieses
 * Fenster.
 */
public class SingleVocableVocabularyViewerDialog extends NonModalFrameDialogBase
		implements ViewButtonPressedReactor {

	private final List<Vocable> vocables;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final Options options;

	private final ListNavigator<Vocable> navigator;
	private final VocableViewer vocableViewer;
	private final OtherViewButtonPanel otherViewPanel;
	private final JButton backgroundChangingButton;

	/**
	 * Die Schalter für Listen mit der Vokabel, das Aufnehmen in eine Liste und die zugehörigen
	 * Verb- und Adjektivformen gelten immer für die gerade angezeigte Vokabel und werden bei jedem
	 * Wechsel neu erzeugt.
	 */
	private final JPanel vocableButtonsPanel;

	/**
	 * Order matters: init and fillDialog build the window, and initNavigator comes last because
	 * showing the first vocable needs the finished window.
	 */
	public SingleVocableVocabularyViewerDialog(List<Vocable> vocables, String title,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(),
				VocabularyTrainerUiTools.generateTitleWithVocabularyTestSuccesss(vocables, title, dataStructures));
		addEscapeBehaviour();
		this.vocables = vocables;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		// The same options object is read for the display and changed by toggleBackground.
		options = dataStructures.getOptions();

		vocableViewer = new VocableViewer(options);
		navigator = new ListNavigator<Vocable>();
		otherViewPanel = new OtherViewButtonPanel(vocables, this, title, dataStructures, uiObjects,
				uiObjects.getInformer());
		// This dialog is the single view, so the button that would open it again is disabled.
		otherViewPanel.disableEinzeldarstellungButton();
		backgroundChangingButton = new JButton();
		vocableButtonsPanel = new JPanel();

		// Key bindings and the background button's title are set before the window content is
		// built.
		init();
		fillDialog();
		// Erst jetzt steht das Fenster an seinem Platz, an dem die Schalter zur Vokabel ihre
		// Dialoge öffnen.
		initNavigator();
	}

	private void init() {
		vocableButtonsPanel.setLayout(new VerticalLayout(0, 3));
		initKeyBindings();
		initBackgroundChangingButton();
	}

	/**
	 * Die Methode zum Anzeigen wird vor den Daten gesetzt, weil setDataList die erste Vokabel
	 * gleich anzeigt.
	 */
	private void initNavigator() {
		navigator.setShowMethod(vocable -> showVocable(vocable));
		navigator.setDataList(determineVocablesToUse());
	}

	/**
	 * Mit der Option, beim Ansehen die Reihenfolge der Abfrage zu benutzen, werden die Vokabeln
	 * so gemischt wie beim Abfragen, sonst bleibt ihre Reihenfolge.
	 */
	private List<Vocable> determineVocablesToUse() {
		if (options.isUseTestOrderForViewingVocables()) {
			VocablesShuffleType vocablesShuffleType = options.getVocablesShuffleType();
			VocableListShuffler shuffler = new VocableListShuffler(vocables, vocablesShuffleType, dataStructures);
			shuffler.shuffle();
			// Only the navigator gets the shuffled order. The other views are given the vocables
			// as passed in.
			return shuffler.getVocables();
		} else {
			return vocables;
		}
	}

	/**
	 * Jeder Wechsel der angezeigten Vokabel läuft hierüber, so zeigen der Viewer und die Schalter
	 * darunter immer dieselbe Vokabel.
	 */
	private void showVocable(Vocable vocable) {
		InternalAdditionalVocableData internalData =
				dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
		// The viewer shows the vocable together with its internal data, which the background
		// colouring option also depends on.
		vocableViewer.showVocable(vocable, internalData);
		fillVocableButtonsPanel(vocable);
		// The window is resized for each vocable, because the vocable and its set of buttons can
		// differ in size.
		pack();
	}

	private void fillVocableButtonsPanel(Vocable vocable) {
		// The old buttons belong to the previous vocable and must not stay.
		vocableButtonsPanel.removeAll();
		// The list, add-to-list and verb/adjective buttons are shown or hidden together by this
		// one option.
		if (options.isShowDetailBottomButonsInTranslationEvaluationToo()) {
			new ListsWithVocableFinderGui(vocable, dataStructures, getWindowAsComponent())
					.appendButtonToPanel(vocableButtonsPanel);
			// getLocation is read at each change, so the dialogs opened from these buttons appear
			// where the window is now.
			new VocableToOwnListAdderGui(vocable, dataStructures, uiObjects, getLocation())
					.appendButtonToPanel(vocableButtonsPanel);
			new VerbsAndAdjectivesFinderGui(vocable, dataStructures, uiObjects, getLocation(), this)
					.appendButtonsToPanel(vocableButtonsPanel);
		}
		if (options.isShowDetailsButtonInEinzeldarstellung()) {
			vocableButtonsPanel.add(createDetailsButton());
		}
		// Children were removed and added on a visible panel. Without revalidate and repaint, the
		// old buttons can stay on screen.
		vocableButtonsPanel.revalidate();
		vocableButtonsPanel.repaint();
	}

	/**
	 * Jeweils zwei Tasten blättern zurück und vor, genau wie die Schalter des Navigators.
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
		// F9 plays the sound of the vocable shown at the moment the key is pressed.
		setKeyBindingF9(() -> vocableViewer.playMp3());
		keybindingsForDetailDialog();
	}

	/**
	 * Strg-D zeigt die Details der angezeigten Vokabel, auch wenn der Schalter dafür nach den
	 * Optionen fehlt.
	 */
	private void keybindingsForDetailDialog() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		String keyName = "Strg-D";
		JRootPane rootPane = getRootPane();
		// WHEN_IN_FOCUSED_WINDOW makes Ctrl-D work whichever component in the window has the
		// focus.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, keyName);
		// keyName links the input map entry to the action and must be the same in both calls.
		rootPane.getActionMap().put(keyName, BindKeysOnRootPane.runnableToAction(() -> showDetails()));
	}

	private void initBackgroundChangingButton() {
		setBackgroundChangingButtonTitle();
		backgroundChangingButton.addActionListener(event -> toggleBackground());
	}

	/**
	 * Der Schalter nennt, was er tut: Ist das Einfärben an, heißt er "Hintergrund ausschalten".
	 */
	private void setBackgroundChangingButtonTitle() {
		String title = "Hintergrund "
				+ (options.isColorVocableDependingOnLastSuccessWhenViewingVocable() ? "aus" : "ein")
				+ "schalten";
		backgroundChangingButton.setText(title);
	}

	private void toggleBackground() {
		// Flips the setting in the options, so it also applies to later views that read these
		// options.
		boolean colorDependingOnLastSuccess = !options.isColorVocableDependingOnLastSuccessWhenViewingVocable();
		options.setColorVocableDependingOnLastSuccessWhenViewingVocable(colorDependingOnLastSuccess);
		setBackgroundChangingButtonTitle();
		// Redraws the current vocable so the change shows at once, not only after the next page
		// turn.
		showVocable(navigator.getActualDataSet());
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// Navigator on top, vocable in the middle, the vocable's buttons below it.
		panel.add(GuiTools.center(navigator.getPanel()), BorderLayout.NORTH);
		panel.add(vocableViewer.getPanel(), BorderLayout.CENTER);
		panel.add(vocableButtonsPanel, BorderLayout.SOUTH);
		return panel;
	}

	private Component createDetailsButton() {
		JButton detailsButton = new JButton("Details anzeigen");
		detailsButton.addActionListener(event -> showDetails());
		return detailsButton;
	}

	private void showDetails() {
		// The vocable the navigator shows, taken from the order the navigator uses, which may be
		// shuffled.
		Vocable vocable = navigator.getActualDataSet();
		new VocableWithInternaViewer(vocable, dataStructures, uiObjects, getLocation()).setVisible(true);
	}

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
		quitButton.addActionListener(event -> closeDialog());
		return quitButton;
	}

	/**
	 * Die einfache Suche hat die gefundenen Vokabeln nach dem Suchbegriff sortiert. Diese
	 * Reihenfolge bleibt erhalten, auch wenn die Optionen beim Ansehen die Reihenfolge der
	 * Abfrage vorsehen.
	 */
	public void setOpenedFromSimpleSearch() {
		// Call after the constructor. It replaces the list set there and shows the first vocable
		// of the search order again.
		navigator.setDataList(vocables);
	}

	@Override
	public void otherViewOpened() {
		// Opening another view from the buttons at the bottom replaces this dialog.
		closeDialog();
	}

}
