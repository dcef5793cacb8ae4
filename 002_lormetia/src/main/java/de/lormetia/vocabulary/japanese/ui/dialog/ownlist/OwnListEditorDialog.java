/*
 * A modal editor for one own vocabulary list. The left side filters all vocables and pages them as
 * bars whose button adds a vocable, and the right side shows the list being edited as bars with
 * delete and optional move buttons. All edits go to the working copy `vocables`; only apply writes
 * name, category, subcategory and vocables back into the OwnList and stores the lists. Every way
 * of closing (cancel, the window control, apply) goes through quit, which stores paging settings
 * and window geometry in the options. barByVocable links search-area bars to their vocables, so
 * adding or removing a vocable can disable or re-enable its bar.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.ownlist;

import de.lormetia.swing.persistance.SwingSessionManagerHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.move.data.MovingGui;
import de.lormetia.swing.ui.pages.DatasetsOnPages;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocableBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.options.OptionsDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.VocableWithInternaDialog;
import de.lormetia.vocabulary.japanese.ui.filter.VocableFilterPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

/**
 * Acts as the MovingGui for the bars in the list area: each bar built in showVocabelsInList gets
 * this instance and calls the move and canMove methods below, which reorder the working copy and
 * rebuild the list panel.
 */
public class OwnListEditorDialog extends ModalDialogBase implements MovingGui<Vocable> {
	/**
	 * Fallback size, used by createDimension when the options hold no stored editor size.
	 */
	private static final Dimension DIALOG_DIMENSION = new Dimension(1750, 900);
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private final OwnList ownList;
	/**
	 * Working copy of the list's vocables; its order is the list order shown on the right. It is
	 * written into the OwnList only by apply, so cancelling discards every change.
	 */
	private final List<Vocable> vocables;

	private final VocableFilterPanel vocableFilter;
	private final StringSelection nameSelection;
	private final DatasetsOnPages<Vocable> pages;
	private final JPanel vocablesOfListPanel;
	private final JScrollPane vocablesOfListScroll;
	/**
	 * Filled by createDatasetUi with the search-area bar built for each vocable; a later build for
	 * the same vocable overwrites the entry, so enable and disable act on the newest bar. Bars of
	 * the list area are not stored here.
	 */
	private final Map<Vocable, VocableBar> barByVocable;
	private final JButton toggleMoveButtonsButton;
	/**
	 * Starts false; flipped by the toggle button and passed to every list bar on the next rebuild.
	 */
	private boolean showMoveButtonsOnBars;
	/**
	 * Choices for the category combo box; entries added through the new-category button live only
	 * here until apply stores the selected one.
	 */
	private final List<String> ownListCategories;
	private final List<String> ownListSubCategories;
	private final JComboBox<String> ownListCategoryComboBox;
	private final JComboBox<String> ownListSubCategoryComboBox;

	/**
	 * Set only at the end of a completed apply; stays false when the dialog is cancelled or
	 * closed.
	 */
	private boolean applied;

	public OwnListEditorDialog(OwnList ownList, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(), createTitle(ownList.getName()),
				createDimension(dataStructures.getOptions()));
		// Closing with the window control runs quit, so the options are stored but the list itself
		// stays unchanged.
		addClosingWindowListener(() -> quit());
		this.ownList = ownList;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.barByVocable = new HashMap<>();
		this.vocables = new ArrayList<>();
		// Filled before the filter and pages are built, because createDatasetUi and the
		// hide-option filtering both check membership in this list.
		this.vocables.addAll(ownList.getVocables());
		this.nameSelection = new StringSelection("Name der Liste");
		nameSelection.setText(ownList.getName());
		// Every filter result from the panel is routed through reactOnFilteredVocables, so the
		// hide option also applies to searches made later by the user.
		this.vocableFilter = new VocableFilterPanel(dataStructures, l -> reactOnFilteredVocables(l));
		this.toggleMoveButtonsButton = new JButton();
		this.showMoveButtonsOnBars = false;
		this.ownListCategories = new ArrayList<>();
		this.ownListSubCategories = new ArrayList<>();
		this.ownListCategoryComboBox = new JComboBox<>();
		this.ownListSubCategoryComboBox = new JComboBox<>();
		Options options = dataStructures.getOptions();
		int numberOfDatasetsPerPage = options.getNumberOfDatasetsPerPageOfOwnListEditor();
		int numberOfColumns = options.getNumberOfColumnsOfOwnListEditor();
		// The pages start with the raw filter result; filterVocables in the constructor then
		// replaces it with the cleaned list when the hide option is on.
		this.pages = new DatasetsOnPages<>(vocableFilter.createFilteredVocablesList(), v -> createDatasetUi(v),
				numberOfDatasetsPerPage, numberOfColumns);
		Point locationOfEditor = options.getLocationOfOwnListEditor();
		// The sentinel point means no location was stored yet, so the dialog keeps the position
		// given to the base class.
		if (!locationOfEditor.equals(SwingSessionManagerHelper.NOT_INITIALISED_POINT)) {
			setLocation(locationOfEditor);
		}
		this.vocablesOfListPanel = new JPanel();
		this.vocablesOfListScroll = GuiTools.createScrollPane(vocablesOfListPanel);
		this.applied = false;
		// init must run before filterVocables and showVocabelsInList, because it sets up the combo
		// boxes, the list panel layout and the toggle button text they rely on.
		init();
		filterVocables();
		showVocabelsInList();
		fillDialog();
	}

	private static String createTitle(String name) {
		return "Bearbeiten der Vokabelliste '" + name + "'";
	}

	/**
	 * Rebuilds the title from the trimmed text of the name field, which at that point holds the
	 * list's current name.
	 */
	private void setTitle() {
		setTitle(createTitle(nameSelection.getTrimmedText()));
	}

	/**
	 * Example: on first use the stored size equals NOT_INITIALISED_DIMENSION, so the dialog opens
	 * at 1750 x 900; later it uses the size saved by storeListOptions.
	 */
	private static Dimension createDimension(Options options) {
		Dimension dimension = options.getSizeOfOwnListEditor();
		if (dimension.equals(SwingSessionManagerHelper.NOT_INITIALISED_DIMENSION)) {
			return DIALOG_DIMENSION;
		} else {
			return dimension;
		}
	}

	/**
	 * Builds one bar for the search area; its button adds the vocable to the working copy.
	 * Vocables already in the list get a disabled bar. Registering the bar in barByVocable lets
	 * later add and delete actions switch it.
	 */
	private Component createDatasetUi(Vocable vocable) {
		VocableBar bar = new VocableBar(vocable, () -> addVocable(vocable), this);
		bar.useButtonAsAddVocableToList();
		if (vocables.contains(vocable)) {
			bar.disable();
		}
		bar.showExtraDetailButtonOnTheLeft(() -> showDetails(vocable));
		bar.createGui();
		barByVocable.put(vocable, bar);
		return bar.getPanel();
	}

	private void showDetails(Vocable vocable) {
		new VocableWithInternaDialog(vocable, dataStructures, uiObjects, getLocation()).setVisible(true);
	}

	/**
	 * Guards against duplicates; for example, addAll on a page whose vocables are partly in the
	 * list skips those already present.
	 */
	private void addVocable(Vocable vocable) {
		if (!vocables.contains(vocable)) {
			addNotContainedVocable(vocable);
		}
	}

	/**
	 * Expects the vocable to be absent and a search bar to exist for it, which holds when called
	 * from a rendered bar or the page buttons. With the hide option on, the search results are
	 * filtered again so the added vocable disappears, and the page number saved before refiltering
	 * is shown again.
	 */
	private void addNotContainedVocable(Vocable vocable) {
		vocables.add(vocable);
		showVocabelsInList();
		VocableBar bar = barByVocable.get(vocable);
		bar.disable();
		vocableFilter.requestFocusInSearchFieldLater();
		if (dataStructures.getOptions().isHideVocablesFromListInSearchAreaInOwnListEditor()) {
			int actualPageNumber = pages.getActualPageNumber();
			filterVocables();
			pages.showPage(actualPageNumber);
		}
	}

	/**
	 * Both category lists must be filled before fillComboBoxes puts them into the boxes; setTitle
	 * comes last and reads the name field set in the constructor.
	 */
	private void init() {
		initVocableFilter();
		initOwnListCategories();
		initOwnListSubCategories();
		initComboBoxes();
		fillComboBoxes();
		initVocablesOfListPanel();
		initNameSelection();
		initToggleButton();
		setRightShowAndHideButtonTexts();
		setTitle();
	}

	private void initVocableFilter() {
		vocableFilter.arrangeForListEditDialog();
	}

	private void initOwnListCategories() {
		OwnLists ownLists = dataStructures.getOwnLists();
		List<OwnList> ownLists2 = ownLists.getOwnLists();
		// Category candidates come from VocabularyTools across all existing own lists.
		ownListCategories.addAll(VocabularyTools.determineCategories(ownLists2));
	}

	/**
	 * Collects each distinct subcategory of all own lists once, checked with contains, then sorts
	 * them alphabetically for the combo box.
	 */
	private void initOwnListSubCategories() {
		OwnLists ownLists = dataStructures.getOwnLists();
		List<OwnList> ol = ownLists.getOwnLists();
		for (OwnList o : ol) {
			String subCategory = o.getSubCategory();
			if (!ownListSubCategories.contains(subCategory)) {
				ownListSubCategories.add(subCategory);
			}
		}
		Collections.sort(ownListSubCategories);
	}

	private void initComboBoxes() {
		ownListCategoryComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		ownListCategoryComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		// The cast expects the combo box's default renderer to be a JLabel, which is then used to
		// center the entries.
		JLabel renderer = (JLabel) ownListCategoryComboBox.getRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		ownListSubCategoryComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		ownListSubCategoryComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		JLabel renderer2 = (JLabel) ownListSubCategoryComboBox.getRenderer();
		renderer2.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Each box is filled first and then set to the edited list's current value, because filling
	 * removes all items and with them the selection.
	 */
	private void fillComboBoxes() {
		fillOwnListCategoryComboBox();
		ownListCategoryComboBox.setSelectedItem(ownList.getCategory());
		fillOwnListSubCategoryComboBox();
		ownListSubCategoryComboBox.setSelectedItem(ownList.getSubCategory());
	}

	private void fillOwnListCategoryComboBox() {
		// Clears and refills the whole box so that a newly added category shows up in list order.
		ownListCategoryComboBox.removeAllItems();
		for (String category : ownListCategories) {
			ownListCategoryComboBox.addItem(category);
		}
	}

	private void fillOwnListSubCategoryComboBox() {
		ownListSubCategoryComboBox.removeAllItems();
		for (String category : ownListSubCategories) {
			ownListSubCategoryComboBox.addItem(category);
		}
	}

	private void initVocablesOfListPanel() {
		vocablesOfListPanel.setLayout(new VerticalLayout(3, 3));
	}

	private void initNameSelection() {
		SelectionsHelper.initSelectionAsEditor(nameSelection);
	}

	private void initToggleButton() {
		toggleMoveButtonsButton.addActionListener(e -> toggleMoveButtons());
	}

	/**
	 * Flips the flag, updates the button text, then rebuilds the list bars, since the move buttons
	 * are set only when a bar is created.
	 */
	private void toggleMoveButtons() {
		showMoveButtonsOnBars = !showMoveButtonsOnBars;
		setRightShowAndHideButtonTexts();
		showVocabelsInList();
	}

	private void setRightShowAndHideButtonTexts() {
		String text;
		if (showMoveButtonsOnBars) {
			text = "ausblenden";
		} else {
			text = "einblenden";
		}
		// The HTML markup splits the button text over two centered lines.
		toggleMoveButtonsButton.setText("<html><center>Die Buttons zum Verschieben<br>" + text + "</center></html>");
	}

	/**
	 * Rebuilds every list bar from the working copy rather than updating single bars; this is how
	 * adds, deletes, moves and the toggle become visible. The repaint and validate calls make
	 * Swing lay out the new children.
	 */
	private void showVocabelsInList() {
		vocablesOfListPanel.removeAll();
		for (Vocable vocable : vocables) {
			VocableBar bar = new VocableBar(vocable, () -> deleteFromList(vocable), this);
			bar.useButtonAsDeletion();
			bar.showMoveButtonsOnBars(showMoveButtonsOnBars);
			bar.showExtraDetailButtonOnTheLeft(() -> showDetails(vocable));
			bar.createGui();
			vocablesOfListPanel.add(bar.getPanel());
		}
		vocablesOfListPanel.repaint();
		vocablesOfListPanel.validate();
		vocablesOfListPanel.invalidate();
		vocablesOfListScroll.repaint();
		vocablesOfListScroll.validate();
		vocablesOfListScroll.invalidate();
	}

	/**
	 * Removes the vocable and re-enables its search bar only if one was ever built; a vocable from
	 * the original list may never have been shown in the search area. With the hide option on,
	 * refiltering brings the vocable back into the results on the same page number.
	 */
	private void deleteFromList(Vocable vocable) {
		vocables.remove(vocable);
		showVocabelsInList();
		if (barByVocable.containsKey(vocable)) {
			VocableBar bar = barByVocable.get(vocable);
			bar.enable();
		}
		vocableFilter.requestFocusInSearchFieldLater();
		if (dataStructures.getOptions().isHideVocablesFromListInSearchAreaInOwnListEditor()) {
			int actualPageNumber = pages.getActualPageNumber();
			filterVocables();
			pages.showPage(actualPageNumber);
		}
	}

	private void filterVocables() {
		List<Vocable> filteredVocables = vocableFilter.createFilteredVocablesList();
		reactOnFilteredVocables(filteredVocables);
	}

	/**
	 * Receives results from the filter panel's callback or from filterVocables. With the hide
	 * option on, vocables already in the list are dropped. Example: a search finds three vocables
	 * that are all in the list, so the cleaned list is empty; the user is informed and the pages
	 * keep their previous datasets.
	 */
	private void reactOnFilteredVocables(List<Vocable> filteredVocables) {
		List<Vocable> filteredVocables2;
		if (dataStructures.getOptions().isHideVocablesFromListInSearchAreaInOwnListEditor()) {
			filteredVocables2 = createCleanedFilteredVocablesList(filteredVocables);
		} else {
			filteredVocables2 = filteredVocables;
		}
		if (filteredVocables2.isEmpty()) {
			GuiTools.informUser(getWindowAsComponent(), "Keine Vokabeln gefunden",
					"Die Suchkriterien führen zu einer leeren Liste von Vokabeln," + " daher wird diese nicht angezeigt.");
		} else {
			pages.setOtherDatasets(filteredVocables2);
		}
	}

	/**
	 * Keeps the filter order and drops every vocable contained in the working copy, using a linear
	 * contains check per vocable.
	 */
	private List<Vocable> createCleanedFilteredVocablesList(List<Vocable> filteredVocables) {
		List<Vocable> cleanedVocables = new ArrayList<>();
		for (Vocable vocable : filteredVocables) {
			if (!vocables.contains(vocable)) {
				cleanedVocables.add(vocable);
			}
		}
		return cleanedVocables;
	}

	@Override
	protected void populateDialog() {
		add(createVocableSelectionAndListPart(), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
		pages.addOwnExtension(createPagesExtensionPart());
	}

	private Component createVocableSelectionAndListPart() {
		// The option chooses between a user-resizable split pane and a fixed arrangement.
		if (dataStructures.getOptions().isUseSplitPaneInOwnListEditor()) {
			return createVocableSelectionAndListPartWithSplitPane();
		} else {
			return createVocableSelectionAndListPartWithFixSize();
		}
	}

	private Component createVocableSelectionAndListPartWithSplitPane() {
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, createVocableSelectionPart(),
				createListPart());
		// The search area starts with 1000 pixels of width; the list part gets the rest.
		splitPane.setDividerLocation(1000);
		return splitPane;
	}

	/**
	 * Without the split pane, the list part takes its preferred width at the east side and the
	 * search area fills the remaining space.
	 */
	private Component createVocableSelectionAndListPartWithFixSize() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createVocableSelectionPart(), BorderLayout.CENTER);
		panel.add(createListPart(), BorderLayout.EAST);
		return panel;
	}

	private Component createVocableSelectionPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle("Auswahl von Vokabeln", panel);
		panel.add(vocableFilter.getPanel(), BorderLayout.NORTH);
		panel.add(pages.getPanel(), BorderLayout.CENTER);
		return panel;
	}

	private Component createListPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle("Die Vokabelliste", panel);
		panel.add(createOwnListUpperPart(), BorderLayout.NORTH);
		panel.add(vocablesOfListScroll, BorderLayout.CENTER);
		return panel;
	}

	private Component createOwnListUpperPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createLeftOwnListUpperPart(), BorderLayout.WEST);
		panel.add(createRightOwnListUpperPart(), BorderLayout.EAST);
		return panel;
	}

	private Component createLeftOwnListUpperPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(3, 3));
		panel.add(nameSelection.getPanel());
		panel.add(createCategoryAndSubCategoryPart());
		return panel;
	}

	private Component createCategoryAndSubCategoryPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createCategoryAndSubCategoryComboBoxesPart(), BorderLayout.CENTER);
		panel.add(createEnterNewCategoryAndSubCategoryPart(), BorderLayout.EAST);
		return panel;
	}

	private Component createCategoryAndSubCategoryComboBoxesPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(0, 1, 2, 2));
		// A preferred width of 300 and a height of 0 fixes the width of the combo boxes and leaves
		// their height to the surrounding layout.
		panel.setPreferredSize(new Dimension(300, 0));
		panel.add(ownListCategoryComboBox);
		panel.add(ownListSubCategoryComboBox);
		return panel;
	}

	private Component createEnterNewCategoryAndSubCategoryPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(0, 1, 2, 2));
		panel.add(createNewCategoryButton());
		panel.add(createNewSubCategoryButton());
		return panel;
	}

	private Component createNewCategoryButton() {
		JButton button = new JButton("neue Kategorie hinzufügen");
		button.addActionListener(e -> createNewOwnListCategory());
		return button;
	}

	/**
	 * Offers the current category as the default input and strips the answer. A blank answer
	 * changes nothing; an existing category is only selected, and a new one is added to the
	 * candidates and selected. It is stored only if apply runs.
	 */
	private void createNewOwnListCategory() {
		String actualCategory = (String) ownListCategoryComboBox.getSelectedItem();
		String newCategory = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(),
				"Bitte geben sie die neue Kategorie ein", "Bitte geben sie die neue Kategorie ein.", actualCategory)
				.strip();
		if (!newCategory.isBlank()) {
			if (!ownListCategories.contains(newCategory)) {
				ownListCategories.add(newCategory);
				fillOwnListCategoryComboBox();
			}
			ownListCategoryComboBox.setSelectedItem(newCategory);
		}
	}

	private Component createNewSubCategoryButton() {
		JButton button = new JButton("neue Unterkategorie hinzufügen");
		button.addActionListener(e -> createNewOwnListSubCategory());
		return button;
	}

	/**
	 * Works like createNewOwnListCategory, but on the subcategory list and combo box.
	 */
	private void createNewOwnListSubCategory() {
		String actualSubCategory = (String) ownListSubCategoryComboBox.getSelectedItem();
		String newSubCategory = GuiTools
				.askUserToEnterAStringValue(getWindowAsComponent(), "Bitte geben sie die neue Unterkategorie ein",
						"Bitte geben sie die neue Unterkategorie ein.", actualSubCategory)
				.strip();
		if (!newSubCategory.isBlank()) {
			if (!ownListSubCategories.contains(newSubCategory)) {
				ownListSubCategories.add(newSubCategory);
				fillOwnListSubCategoryComboBox();
			}
			ownListSubCategoryComboBox.setSelectedItem(newSubCategory);
		}
	}

	private Component createRightOwnListUpperPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(toggleMoveButtonsButton, BorderLayout.EAST);
		return panel;
	}

	private Component createButtonPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.WEST);
		panel.add(createOkButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createQuitButton() {
		JButton button = new JButton("Abbrechen");
		button.addActionListener(e -> quit());
		return button;
	}

	/**
	 * Stores the options and closes the dialog without touching the list; cancel, the window
	 * control and apply all end here.
	 */
	private void quit() {
		storeListOptions();
		closeDialog();
	}

	private Component createOkButton() {
		JButton button = new JButton(" Ok ");
		GuiTools.boldFont(button);
		GuiTools.biggerFont(button, 5);
		button.addActionListener(e -> apply());
		return button;
	}

	/**
	 * A changed name is checked first: if it is blank or nameCheckOk rejects it, the user is told
	 * that only the rename is skipped, and the other changes are still applied. A valid new name
	 * renames the list file and then the list.
	 */
	private void apply() {
		String oldListName = ownList.getName();
		String newListName = nameSelection.getTrimmedText();
		OwnLists ownLists = dataStructures.getOwnLists();
		if (!newListName.equals(oldListName)) {
			if (newListName.isBlank() || !ownLists.nameCheckOk(newListName)) {
				GuiTools.informUser(getWindowAsComponent(), "Die Liste wurde nicht umbenannt",
						"Der eingegebene Name '" + newListName
								+ "' ist bereits vorhanden oder resultiert in einem leeren Dateinamen.\n"
								+ "Die Liste wurde daher nicht umbenannt. "
								+ "Die restlichen Änderungen werden aber übernommen.");
			} else {
				if (!newListName.equals(oldListName)) {
					ownLists.renameListFile(oldListName, newListName);
					ownList.setName(newListName);
				}
			}
		}
		// A blank category or subcategory is stored as "Default".
		String category = (String) ownListCategoryComboBox.getSelectedItem();
		if (category.isBlank()) {
			category = "Default";
		}
		ownList.setCategory(category);
		String subCategory = (String) ownListSubCategoryComboBox.getSelectedItem();
		if (subCategory.isBlank()) {
			subCategory = "Default";
		}
		ownList.setSubCategory(subCategory);
		// Clears the list returned by getVocables and refills it with the working copy in its
		// current order, then stores all own lists.
		List<Vocable> ownVocables = ownList.getVocables();
		ownVocables.clear();
		ownVocables.addAll(vocables);
		ownLists.storeOwnLists();
		// Marked applied before quit closes the dialog; afterwards the list is recorded in the
		// historical own lists of the options.
		applied = true;
		quit();
		storeLastUsedOwnList();
	}

	private void storeLastUsedOwnList() {
		dataStructures.getOptions().getHistoricalOwnLists().addOwnListData(ownList.toOwnListPersistanceData());
	}

	/**
	 * Reads the paging settings from the pages, since the user may have changed them in the
	 * dialog, together with the current window location and size, writes them into the options and
	 * saves them through the own lists.
	 */
	private void storeListOptions() {
		int numberOfDatasetsPerPage = pages.getNumberOfDatasetsPerPage();
		int numberOfColumns = pages.getNumberOfColumns();
		Options options = dataStructures.getOptions();
		options.setNumberOfDatasetsPerPageOfOwnListEditor(numberOfDatasetsPerPage);
		options.setNumberOfColumnsOfOwnListEditor(numberOfColumns);
		Point location = getLocation();
		Dimension size = getSizeOfWindow();
		options.setLocationOfOwnListEditor(location);
		options.setSizeOfOwnListEditor(size);
		OwnLists ownLists = dataStructures.getOwnLists();
		ownLists.saveOptions();
	}

	private Component createPagesExtensionPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		panel.add(createOptionsButton());
		panel.add(createSelectAllButton());
		panel.add(createDeselectAllButton());
		panel.add(createAddSelectedButton());
		panel.add(createAddAllButton());
		return panel;
	}

	private Component createOptionsButton() {
		JButton button = new JButton("Options");
		button.addActionListener(e -> showOptions());
		return button;
	}

	/**
	 * The options dialog shows only own-list editor options. If it was applied, the options are
	 * saved and the search results filtered again, because the hide option may have changed.
	 */
	private void showOptions() {
		OptionsDialog dialog = new OptionsDialog(dataStructures.getOptions(), getLocation(), uiObjects);
		dialog.showOnlyOwnListDialogOptions();
		dialog.populate();
		dialog.setVisible(true);
		if (dialog.wasApplied()) {
			runAfterChangingOptions();
		}
	}

	private void runAfterChangingOptions() {
		dataStructures.getOwnLists().saveOptions();
		filterVocables();
	}

	private Component createSelectAllButton() {
		JButton button = new JButton("select all");
		button.addActionListener(e -> selectAll());
		return button;
	}

	private void selectAll() {
		setBarsOnActualPageSelected(true);
	}

	private Component createDeselectAllButton() {
		JButton button = new JButton("deselect all");
		button.addActionListener(e -> deselectAll());
		return button;
	}

	private void deselectAll() {
		setBarsOnActualPageSelected(false);
	}

	/**
	 * Works only on the vocables of the page currently shown; each of them has a bar in
	 * barByVocable because createDatasetUi built it for that page.
	 */
	private void setBarsOnActualPageSelected(boolean isSelected) {
		List<Vocable> datasets = pages.getDatasetsFromActualPage();
		for (Vocable vocable : datasets) {
			VocableBar bar = barByVocable.get(vocable);
			bar.setSelected(isSelected);
		}
	}

	private Component createAddSelectedButton() {
		JButton button = new JButton("add selected");
		button.addActionListener(e -> addSelected());
		return button;
	}

	/**
	 * Bars are collected while adding and handled afterwards, where disableAddedBars clears their
	 * selection and disables them.
	 */
	private void addSelected() {
		List<VocableBar> barsToDisable = new ArrayList<>();
		List<Vocable> datasets = pages.getDatasetsFromActualPage();
		for (Vocable vocable : datasets) {
			VocableBar bar = barByVocable.get(vocable);
			boolean isSelected = bar.isSelected();
			if (isSelected) {
				addVocable(vocable);
				barsToDisable.add(bar);
			}
		}
		disableAddedBars(barsToDisable);
	}

	private Component createAddAllButton() {
		JButton button = new JButton("add all from active Page");
		button.addActionListener(e -> addAll());
		return button;
	}

	/**
	 * Adds every vocable of the current page; vocables already in the list are skipped by
	 * addVocable, but their bars are still deselected and disabled.
	 */
	private void addAll() {
		List<VocableBar> barsToDisable = new ArrayList<>();
		List<Vocable> datasets = pages.getDatasetsFromActualPage();
		for (Vocable vocable : datasets) {
			addVocable(vocable);
			VocableBar bar = barByVocable.get(vocable);
			barsToDisable.add(bar);
		}
		disableAddedBars(barsToDisable);
	}

	private void disableAddedBars(List<VocableBar> barsToDisable) {
		for (VocableBar bar : barsToDisable) {
			bar.setSelected(false);
			bar.disable();
		}
	}

	/**
	 * Example: [a, b, c] with moveBarToFirst(c) removes c at index 2 and inserts it at 0, giving
	 * [c, a, b].
	 */
	@Override
	public void moveBarToFirst(Vocable data) {
		int actualIndex = vocables.indexOf(data);
		vocables.remove(actualIndex);
		vocables.add(0, data);
		showVocabelsInList();
	}

	@Override
	public void moveBarUp(Vocable data) {
		int actualIndex = vocables.indexOf(data);
		vocables.remove(actualIndex);
		vocables.add(actualIndex - 1, data);
		showVocabelsInList();
	}

	@Override
	public void moveBarDown(Vocable data) {
		int actualIndex = vocables.indexOf(data);
		vocables.remove(actualIndex);
		vocables.add(actualIndex + 1, data);
		showVocabelsInList();
	}

	@Override
	public void moveBarToLast(Vocable data) {
		int actualIndex = vocables.indexOf(data);
		vocables.remove(actualIndex);
		vocables.add(data);
		showVocabelsInList();
	}

	@Override
	public boolean canBarMoveUp(Vocable data) {
		int actualIndex = vocables.indexOf(data);
		return actualIndex > 0;
	}

	@Override
	public boolean canBarMoveDown(Vocable data) {
		int actualIndex = vocables.indexOf(data);
		return actualIndex < vocables.size() - 1;
	}

	/**
	 * Lets the caller tell, after the modal dialog has closed, whether the list was actually
	 * changed and stored.
	 */
	public boolean isApplied() {
		return applied;
	}
}
