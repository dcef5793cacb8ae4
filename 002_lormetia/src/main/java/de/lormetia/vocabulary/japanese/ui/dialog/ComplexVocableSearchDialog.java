/*
 * Lets the user filter the vocables of all vocabularies, shows the matches page by page with a
 * count, and hands the current matches to a tester, a single viewer, a list viewer, a sheet or a
 * saved list. The filter panel reports each new result to reactOnFilteredVocables, which refreshes
 * the count and, if the result is non-empty, the pages. Each action button runs the filter again
 * instead of reusing what the pages show. Filter inputs live in a static field that is loaded at
 * construction. They are written back when the dialog closes through the close button, the window
 * close, or an action that opens another view, so the criteria survive between openings.
 */
package de.lormetia.vocabulary.japanese.ui.dialog;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.pages.DatasetsOnPages;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.logic.test.VocableListTesterLogic;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocableBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.VocableWithInternaDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.single.SingleVocableVocabularyViewerDialog;
import de.lormetia.vocabulary.japanese.ui.filter.VocableFilterInputs;
import de.lormetia.vocabulary.japanese.ui.filter.VocableFilterPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComplexVocableSearchDialog extends ModalDialogBase {

	private final VocabularyTrainerLogic logic;
	private final VocabularyTrainerGui gui;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	/**
	 * Holds the search inputs and routes each filtered result to the lambda given at construction.
	 */
	private final VocableFilterPanel vocableFilter;
	/**
	 * Shows the match count; it must exist before init() runs, because initStatistic writes to it.
	 */
	private final JLabel statisticLabel;
	/**
	 * Starts with every vocable of all vocabularies; only a non-empty filter result replaces its
	 * content, so an empty result leaves the previous hits visible.
	 */
	private final DatasetsOnPages<Vocable> pages;

	/** Static so that the search inputs are kept between openings of the dialog. */
	private static VocableFilterInputs inputs;

	/**
	 * Passed to saveAsList in saveList as the start of the saved list's name; public, so other
	 * classes can read it.
	 */
	public static final String COMPLEX_SEARCH_NAME_START = "Erweiterte Suche";

	public ComplexVocableSearchDialog(VocabularyTrainerLogic logic, VocabularyTrainerGui gui,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		super(gui.getLocation(), gui.getProgramImage(), "Erweiterte Suche nach Vokabeln");
		addEscapeBehaviour();
		// Closing the window stores the criteria just as the close button does.
		addClosingWindowListener(() -> storeSearchParametersAndCloseDialog());
		this.logic = logic;
		this.gui = gui;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		vocableFilter = new VocableFilterPanel(dataStructures,
				list -> reactOnFilteredVocables(list));
		statisticLabel = new JLabel();
		Options options = dataStructures.getOptions();
		int numberOfDatasetsPerPage = options.getNumberOfDatasetsPerPageOfOwnListEditor();
		int numberOfColumns = options.getNumberOfColumnsOfOwnListEditor();
		// Page size and column count are read from the own-list editor options; each vocable on a
		// page is rendered by createDatasetUi.
		pages = new DatasetsOnPages<Vocable>(logic.collectVocablesOfAllVocabularies(), vocable -> createDatasetUi(vocable), numberOfDatasetsPerPage, numberOfColumns);
		// The shared inputs are created only on the first opening; later dialogs get the criteria
		// stored by the previous one. This must come before init(), which loads them into the
		// filter panel.
		if (null == inputs) {
			inputs = new VocableFilterInputs();
		}
		init();
		// init() runs before fillDialog(), so the filter panel already holds the stored inputs and
		// the count is set when the layout is built.
		fillDialog();
	}

	/**
	 * Builds one hit: a bar whose button is switched to showing details and opens the detail
	 * dialog for that vocable.
	 */
	private Component createDatasetUi(Vocable vocable) {
		VocableBar bar = new VocableBar(vocable, () -> showDetailDialog(vocable));
		bar.useButtonAsShowDetails();
		bar.createGui();
		return bar.getPanel();
	}

	/**
	 * Opens the detail dialog at this dialog's location; the search dialog stays open behind it.
	 */
	private void showDetailDialog(Vocable vocable) {
		new VocableWithInternaDialog(vocable, dataStructures, uiObjects, getLocation()).setVisible(true);
	}

	private void init() {
		initVocableFilter();
		initStatistic();
	}

	private void initVocableFilter() {
		vocableFilter.arrangeForComplexVocableSearchDialog();
		// Fills the panel with the criteria kept from the last opening, or with freshly created
		// inputs on the first.
		vocableFilter.loadInputs(inputs);
	}

	private void initStatistic() {
		// Counts the matches for the loaded criteria, while the pages still show all vocables
		// until the first filter callback.
		updateStatistic(vocableFilter.createFilteredVocablesList());
	}

	/**
	 * The count is updated for every result, so an empty result shows 0. In that case the pages
	 * keep their old content and the user is told why.
	 */
	private void reactOnFilteredVocables(List<Vocable> list) {
		updateStatistic(list);
		if (list.isEmpty()) {
			GuiTools.informUser(getWindowAsComponent(), "Keine Vokabeln gefunden", "Die Suchkriterien führen zu einer leeren Liste von Vokabeln, daher wird diese nicht angezeigt.");
		} else {
			pages.setOtherDatasets(list);
		}
	}

	@Override
	protected void populateDialog() {
		add(createSearchAndStatisticPart(), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
	}

	private Component createSearchAndStatisticPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createSearchAndFoundVocablesPart(), BorderLayout.CENTER);
		panel.add(createStatisticsPart(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createSearchAndFoundVocablesPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createSearchPart(), BorderLayout.WEST);
		panel.add(createFoundVocablesPart(), BorderLayout.CENTER);
		return panel;
	}

	private Component createSearchPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle("Kriterien", panel);
		panel.add(vocableFilter.getPanel(), BorderLayout.NORTH);
		return panel;
	}

	private Component createFoundVocablesPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle("Treffer", panel);
		panel.add(pages.getPanel(), BorderLayout.CENTER);
		return panel;
	}

	private Component createStatisticsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle("Statistik", panel);
		panel.add(statisticLabel, BorderLayout.CENTER);
		return panel;
	}

	private Component createButtonPart() {
		JPanel panel = new JPanel();
		// One row with as many columns as buttons, 5 pixels apart, so all buttons get the same
		// width.
		panel.setLayout(new GridLayout(1, 0, 5, 0));
		panel.add(createTestVocablesButton());
		panel.add(createEinzeldarsetllungButton());
		panel.add(createListendarstellungButton());
		panel.add(createVokabelblattdarstellungButton());
		panel.add(createSaveListButton());
		panel.add(createCloseDialogButton());
		return panel;
	}

	private Component createTestVocablesButton() {
		JButton button = new JButton("Vokabeln abfragen");
		button.addActionListener(event -> testVocables());
		return button;
	}

	/**
	 * The filter is applied anew, so the test uses the current criteria. The inputs are stored and
	 * the dialog closed before the test starts.
	 */
	private void testVocables() {
		List<Vocable> vocables = vocableFilter.createFilteredVocablesList();
		if (vocables.isEmpty()) {
			informNoVocablesMatchSearchCriteria();
		} else {
			storeSearchParametersAndCloseDialog();
			String listName = "Vokabeln aus der erweiterten Suche";
			new VocableListTesterLogic(vocables, listName, logic, dataStructures, uiObjects).test();
			// After the test, the main window is asked to refresh its vocabulary bar colours and
			// to report which list was tested.
			gui.setCorrectForegroundColorOfVocabularyBarsLater();
			gui.setMessageLater("Getestet wurden: " + listName);
		}
	}

	private Component createEinzeldarsetllungButton() {
		JButton button = new JButton("Einzeldarstellung");
		button.addActionListener(event -> showAsEinzeldarstellung());
		return button;
	}

	/**
	 * Follows the testVocables pattern: an empty result gives a hint; otherwise the inputs are
	 * stored and the dialog closed before the single-vocable viewer opens.
	 */
	private void showAsEinzeldarstellung() {
		List<Vocable> vocables = vocableFilter.createFilteredVocablesList();
		if (vocables.isEmpty()) {
			informNoVocablesMatchSearchCriteria();
		} else {
			storeSearchParametersAndCloseDialog();
			new SingleVocableVocabularyViewerDialog(vocables, "Gefundene Vokabeln", dataStructures, uiObjects).setVisible(true);
			gui.setMessageLater("Die gefundenen Vokabeln wurden angezeigt.");
		}
	}

	/**
	 * Shows the hint both as a dialog over this window and as a message of the main window.
	 */
	private void informNoVocablesMatchSearchCriteria() {
		String message = "Es gibt keine Vokabeln, die auf die Suchkriterien passen.";
		GuiTools.informUser(getWindowAsComponent(), "Hinweis", message);
		gui.setMessageLater(message);
	}

	private Component createListendarstellungButton() {
		JButton button = new JButton("Listendarstellung");
		button.addActionListener(event -> showAsListendarstellung());
		return button;
	}

	/**
	 * Same pattern as showAsEinzeldarstellung, but opens the list viewer positioned at this
	 * dialog.
	 */
	private void showAsListendarstellung() {
		List<Vocable> vocables = vocableFilter.createFilteredVocablesList();
		if (vocables.isEmpty()) {
			informNoVocablesMatchSearchCriteria();
		} else {
			storeSearchParametersAndCloseDialog();
			new VocabularyListerDialog(vocables, "Vokabeln aus der erweiterten Suche", dataStructures, uiObjects, getLocation(), gui).setVisible(true);
			gui.setMessageLater("Die Vokabeln aus der erweiterten Suche wurden als Liste angezeigt.");
		}
	}

	private Component createVokabelblattdarstellungButton() {
		JButton button = new JButton("Darstellung als Vokabelblatt");
		button.addActionListener(event -> showAsVokabelblattdarstellung());
		return button;
	}

	/**
	 * Same pattern again; the sheet is created by the main window.
	 */
	private void showAsVokabelblattdarstellung() {
		List<Vocable> vocables = vocableFilter.createFilteredVocablesList();
		if (vocables.isEmpty()) {
			informNoVocablesMatchSearchCriteria();
		} else {
			storeSearchParametersAndCloseDialog();
			gui.sheetWithVocables(vocables, "Vokabeln aus der erweiterten Suche");
			gui.setMessageLater("Die Vokabeln aus der erweiterten Suche wurden als Blatt angezeigt.");
		}
	}

	private Component createSaveListButton() {
		JButton button = new JButton("Gefundene Vokabeln als Liste speichern");
		button.addActionListener(event -> saveList());
		return button;
	}

	private Component createCloseDialogButton() {
		JButton button = new JButton("Schließen");
		button.addActionListener(event -> storeSearchParametersAndCloseDialog());
		return button;
	}

	/**
	 * Unlike the other actions, saving neither closes the dialog nor stores the inputs, so the
	 * user can keep searching afterwards.
	 */
	private void saveList() {
		List<Vocable> vocables = vocableFilter.createFilteredVocablesList();
		if (vocables.isEmpty()) {
			informNoVocablesMatchSearchCriteria();
		} else {
			gui.saveAsList(vocables, COMPLEX_SEARCH_NAME_START);
		}
	}

	private void updateStatistic(List<Vocable> vocables) {
		// The count is formatted by NumberString.taupu before it is displayed.
		statisticLabel.setText("Anzahl Vokabeln: " + NumberString.taupu(vocables.size()));
	}

	/**
	 * Shared exit path: it copies the panel's current criteria into the static inputs before
	 * closing, so the next dialog restores them.
	 */
	private void storeSearchParametersAndCloseDialog() {
		vocableFilter.storeInputs(inputs);
		closeDialog();
	}
}
