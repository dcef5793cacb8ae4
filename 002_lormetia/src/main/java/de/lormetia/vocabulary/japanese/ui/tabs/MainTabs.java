/*
 * Builds the top-level tabbed pane with three fixed tabs: predefined vocabularies, own lists and
 * wrongly translated vocables, each a scroll pane around a BorderLayout panel. Construction only
 * creates the empty tabs. initWithDataStructures fills them and restores the last shown tabs, and
 * most other methods use the category tabs and wrong-tested UI it creates, so it has to run first.
 * Display changes are passed on to the two CategoryTabs and, where needed, to the bars of the
 * wrong-tested tab.
 */
package de.lormetia.vocabulary.japanese.ui.tabs;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MainTabs {
	private final VocabularyTrainerLogic logic;
	private final VocabularyTrainerGui gui;
	private final FumikoUiObjects uiObjects;
	
	private final JTabbedPane mainTabs;
	private final JPanel vocabulariesTabPanel;
	private final JPanel ownListsTabPanel;
	private final JPanel wrongTestedVocablesTabPanel;
	
	private CategoryTabs vocabularyCategoryTabs;
	private CategoryTabs ownListCategoryTabs;
	private WrongTestedVocablesUi wrongTestedVocablesUi;
	/**
	 * Not final because it only arrives with initWithDataStructures; until then it is null.
	 */
	private FumikoDataStructures dataStructures;
	
	/**
	 * Package-private keys that CategoryTabs compares against to choose between the vocabulary and
	 * the own-list index fields in Options.
	 */
	static final String VOCABULARY_LAST_SHOWN_TAB_INDEX_TYPE = "Vocabulary";
	static final String OWN_LIST_LAST_SHOWN_TAB_INDEX_TYPE = "OwnList";
	
	public MainTabs(
			VocabularyTrainerLogic logic,
			VocabularyTrainerGui gui,
			FumikoUiObjects uiObjects) {
		this.logic = logic;
		this.gui = gui;
		this.uiObjects = uiObjects;
		mainTabs = new JTabbedPane();
		vocabulariesTabPanel = new JPanel();
		ownListsTabPanel = new JPanel();
		wrongTestedVocablesTabPanel = new JPanel();
		init();
	}
	
	private void init() {
		initMainTabs();
		initTabPanels();
	}
	
	/**
	 * This tab order fixes the indices 0, 1 and 2 that determineBarsOfSelectedTab and
	 * showTabWithOwnLists rely on.
	 */
	private void initMainTabs() {
		mainTabs.add("vorgegebene Vokabularien", GuiTools.createScrollPane(vocabulariesTabPanel));
		mainTabs.add("eigene Vokabellisten", GuiTools.createScrollPane(ownListsTabPanel));
		mainTabs.add("falsch übersetzte Vokabeln", GuiTools.createScrollPane(wrongTestedVocablesTabPanel));
	}
	
	private void initTabPanels() {
		vocabulariesTabPanel.setLayout(new BorderLayout());
		ownListsTabPanel.setLayout(new BorderLayout());
		wrongTestedVocablesTabPanel.setLayout(new BorderLayout());
	}
	
	public void initWithDataStructures(FumikoDataStructures dataStructures) {
		this.dataStructures = dataStructures;
		initWithDataStructures();
	}
	
	/**
	 * Builds all three tab contents before restoring the selections, because restoring reaches
	 * into the newly created CategoryTabs objects.
	 */
	private void initWithDataStructures() {
		createVocabularyTabFromScratch();
		createOwnListsTabFromScratch();
		createWrongTestedVocablesTabFromScratch();
		showTabsWeViewedLastTime();
	}
	
	private void createVocabularyTabFromScratch() {
		List<Vocabulary> vocabularies = dataStructures.getVocabularies();
		List<String> categories = VocabularyTools.determineCategories(vocabularies);
		// Clears the panel first so a rebuild replaces the old category tabs instead of adding a
		// second set.
		vocabulariesTabPanel.removeAll();
		vocabularyCategoryTabs = new CategoryTabs(categories, vocabularies, logic, gui, dataStructures, uiObjects);
		vocabulariesTabPanel.add(vocabularyCategoryTabs.getCategoryTabs(), BorderLayout.CENTER);
	}
	
	/**
	 * Public so the own-lists tab can be rebuilt alone. It leaves the other tabs as they are and
	 * does not restore this tab's selection.
	 */
	public void createOwnListsTabFromScratch() {
		OwnLists ownLists = dataStructures.getOwnLists();
		List<String> categories = VocabularyTools.determineCategories(ownLists.getOwnLists());
		ownListsTabPanel.removeAll();
		ownListCategoryTabs = new CategoryTabs(categories, ownLists.getOwnLists(), logic, gui, dataStructures, uiObjects);
		ownListsTabPanel.add(ownListCategoryTabs.getCategoryTabs(), BorderLayout.CENTER);
	}

	private void createWrongTestedVocablesTabFromScratch() {
		wrongTestedVocablesTabPanel.removeAll();
		wrongTestedVocablesUi = new WrongTestedVocablesUi(logic, gui, dataStructures, uiObjects);
		wrongTestedVocablesTabPanel.add(wrongTestedVocablesUi.getPanel(), BorderLayout.CENTER);
	}
	
	public void showTabsWeViewedLastTime() {
		Options options = dataStructures.getOptions();
		int lastShownMainTabIndex = options.getLastShownMainTabIndex();
		// A stored index out of range, e.g. 3 with three tabs, keeps the current selection; the
		// category tabs are still restored.
		if (lastShownMainTabIndex >= 0 && lastShownMainTabIndex < mainTabs.getTabCount()) {
			mainTabs.setSelectedIndex(lastShownMainTabIndex);
		}
		vocabularyCategoryTabs.showTabsWeViewedLastTime(VOCABULARY_LAST_SHOWN_TAB_INDEX_TYPE);
		ownListCategoryTabs.showTabsWeViewedLastTime(OWN_LIST_LAST_SHOWN_TAB_INDEX_TYPE);
	}
	
	public void storeShownTabIndices(Options options) {
		// Before initWithDataStructures has run there is nothing to store. Both category tab sets
		// are created in that call, so checking one of them is enough.
		if (null != vocabularyCategoryTabs) {
			options.setLastShownMainTabIndex(mainTabs.getSelectedIndex());
			vocabularyCategoryTabs.storeShownTabIndices(options, VOCABULARY_LAST_SHOWN_TAB_INDEX_TYPE);
			ownListCategoryTabs.storeShownTabIndices(options, OWN_LIST_LAST_SHOWN_TAB_INDEX_TYPE);
		}
	}
	
	public List<Vocable> collectVocablesOfSelectedVocabularies() {
		List<Vocable> vocables = new ArrayList<>();
		vocables.addAll(vocabularyCategoryTabs.collectVocablesOfSelectedVocabularies());
		vocables.addAll(ownListCategoryTabs.collectVocablesOfSelectedVocabularies());
		return vocables;
	}
	
	public void showVocabularyBarsInWantedOrder() {
		vocabularyCategoryTabs.showVocabularyBarsInWantedOrder();
		ownListCategoryTabs.showVocabularyBarsInWantedOrder();
	}
	
	public void showOrHideIndividualVocabularySortModeMoveButtons() {
		vocabularyCategoryTabs.showOrHideIndividualVocabularySortModeMoveButtons();
		ownListCategoryTabs.showOrHideIndividualVocabularySortModeMoveButtons();
	}

	public List<Vocabulary> getVocabulariesInIndividualOrder() {
		// Returns an empty list until the data has been loaded.
		if (null == vocabularyCategoryTabs) {
			return new ArrayList<>();
		}
		return vocabularyCategoryTabs.getVocabulariesInIndividualOrder();
	}
	
	public List<OwnList> getOwnListsInIndividualOrder() {
		if (null == ownListCategoryTabs) {
			return new ArrayList<>();
		}
		return ownListCategoryTabs.getOwnListsInIndividualOrder();
	}
	
	public List<VocabularyBar> determineBarsOfSelectedTab() {
		// Maps the main tab index to its source: 0 for vocabularies, 1 for own lists, 2 for the
		// wrong-tested bars. Any other index, including -1 for no selection, throws.
		int selectedIndex = mainTabs.getSelectedIndex();
		if (selectedIndex == 0) {
			return vocabularyCategoryTabs.determineBarsOfSelectedTab();
		}
		if (selectedIndex == 1) {
			return ownListCategoryTabs.determineBarsOfSelectedTab();
		}
		if (selectedIndex == 2) {
			return wrongTestedVocablesUi.getVocabularyBars();
		}
		throw new RuntimeException("Unbekannter Tab Index " + selectedIndex);
	}
	
	public void setCorrectForegroundColorOfVocabularyBars() {
		vocabularyCategoryTabs.setCorrectForegroundColorOfVocabularyBars();
		ownListCategoryTabs.setCorrectForegroundColorOfVocabularyBars();
		// The wrong-tested tab has no CategoryTabs, so its bars are updated one by one here.
		for (VocabularyBar vocabularyBar : wrongTestedVocablesUi.getVocabularyBars()) {
			vocabularyBar.setCorrectForegroundColor();
		}
	}
	
	public void setCorrectTextOfVocabularyBars() {
		vocabularyCategoryTabs.setCorrectTextOfVocabularyBars();
		ownListCategoryTabs.setCorrectTextOfVocabularyBars();
		for (VocabularyBar vocabularyBar : wrongTestedVocablesUi.getVocabularyBars()) {
			vocabularyBar.setCorrectText();
		}
	}
	
	/**
	 * Only the two category tab sets are told; the wrong-tested bars are not touched here.
	 */
	public void showOrHidePercentInVocabularyBarsLater() {
		vocabularyCategoryTabs.showOrHidePercentInVocabularyBarsLater();
		ownListCategoryTabs.showOrHidePercentInVocabularyBarsLater();
	}
	
	public Component getPanel() {
		return mainTabs;
	}

	public void showTranslationDirectionOnBarButtons() {
		vocabularyCategoryTabs.showTranslationDirectionOnBarButtons();
		ownListCategoryTabs.showTranslationDirectionOnBarButtons();
		for (VocabularyBar vocabularyBar : wrongTestedVocablesUi.getVocabularyBars()) {
			vocabularyBar.showTranslationDirectionOnBarButtons();
		}
	}
	
	public void toggleShowOwnListButtons() {
		vocabularyCategoryTabs.showTestViewListSheetButtons();
		ownListCategoryTabs.toggleShowOwnListButtons();
	}
	
	public void showTestViewListSheetButtons() {
		vocabularyCategoryTabs.showTestViewListSheetButtons();
		ownListCategoryTabs.showTestViewListSheetButtons();
	}
	
	public void showOwnListExtraButtons() {
		// Only the own-list tabs get these buttons.
		ownListCategoryTabs.showOwnListExtraButtons();
	}
	
	public void showTabWithOwnLists() {
		// Index 1 is the own-lists tab added second in initMainTabs.
		mainTabs.setSelectedIndex(1);
	}
}
