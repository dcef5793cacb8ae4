/*
 * Builds a tabbed pane with one tab per category and, inside each, a SubCategoryTabs built from
 * that category's vocabularies. The constructor groups the vocabularies by category, then walks
 * the given category list in order, so tab i and subCategoryTabsList entry i always belong to the
 * same category. Most public methods forward to every sub-category tab set. The last-shown-tab
 * methods and determineBarsOfSelectedTab forward only to the one at the selected index. The type
 * string from MainTabs decides whether the vocabulary or the own-list tab indices in Options are
 * read or written.
 */
package de.lormetia.vocabulary.japanese.ui.tabs;

import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;

public class CategoryTabs {
	private final List<String> categories;
	/**
	 * Each entry is filed under its getCategory() value when the map is built.
	 */
	private final List<? extends Vocabulary> vocabularies;
	private final VocabularyTrainerLogic logic;
	private final VocabularyTrainerGui gui;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	
	private final JTabbedPane categoryTabs;
	/**
	 * Maps each category to its vocabularies in input order. Categories that are absent from the
	 * categories list get no tab.
	 */
	private final Map<String, List<Vocabulary>> vocabulariesByCategoryMap;
	/**
	 * Kept in the same order as the tabs of categoryTabs, so a tab index is also an index into
	 * this list.
	 */
	private final List<SubCategoryTabs> subCategoryTabsList;
	
	public CategoryTabs(
			List<String> categories,
			List<? extends Vocabulary> vocabularies,
			VocabularyTrainerLogic logic,
			VocabularyTrainerGui gui,
			FumikoDataStructures dataStructures,
			FumikoUiObjects uiObjects) {
		this.categories = categories;
		this.vocabularies = vocabularies;
		this.logic = logic;
		this.gui = gui;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		vocabulariesByCategoryMap = createVocabulariesByCategoryMap();
		subCategoryTabsList = new ArrayList<>();
		categoryTabs = new JTabbedPane();
		populateCategoryTabs();
	}
	
	/**
	 * Groups in one pass, creating a category's list the first time that category is seen, e.g.
	 * vocabularies with categories A, B, A give {A=[1st, 3rd], B=[2nd]}.
	 */
	private Map<String, List<Vocabulary>> createVocabulariesByCategoryMap() {
		Map<String, List<Vocabulary>> vocabulariesByCategoryMap = new HashMap<>();
		for (Vocabulary vocabulary : vocabularies) {
			String category = vocabulary.getCategory();
			if (!vocabulariesByCategoryMap.containsKey(category)) {
				vocabulariesByCategoryMap.put(category, new ArrayList<>());
			}
			vocabulariesByCategoryMap.get(category).add(vocabulary);
		}
		return vocabulariesByCategoryMap;
	}
	
	private void populateCategoryTabs() {
		for (String category : categories) {
			populateForCategory(category);
		}
	}
	
	private void populateForCategory(String category) {
		// Every category passed in needs at least one vocabulary; otherwise construction stops
		// with a RuntimeException.
		if (!vocabulariesByCategoryMap.containsKey(category)) {
			throw new RuntimeException("Zur Kategorie '" + category + "' wurde keine Liste an Vokabularien gefunden.");
		}
		List<Vocabulary> vocabulariesOfCategory = vocabulariesByCategoryMap.get(category);
		// The sub-categories are derived only from this category's vocabularies, so each
		// SubCategoryTabs sees just its own slice.
		List<String> subCategories = VocabularyTools.determineSubCategoriesOfCategory(vocabulariesOfCategory, category);
		SubCategoryTabs subCategoryTabs = new SubCategoryTabs(
				subCategories,
				vocabulariesOfCategory,
				logic,
				gui,
				dataStructures,
				uiObjects);
		// The tab and the list entry are added together to keep their indices aligned.
		categoryTabs.add(category, subCategoryTabs.getSubCategoryTabs());
		subCategoryTabsList.add(subCategoryTabs);
	}
	
	/**
	 * Reads the stored category index for the given type, selects it, then lets that category's
	 * sub-category tabs restore their own index. Unknown types throw. A stored index outside
	 * 0..tabCount-1, e.g. 4 with three tabs, leaves the selection unchanged and restores nothing
	 * below it.
	 */
	public void showTabsWeViewedLastTime(String lastShownTabIndexType) {
		Options options = dataStructures.getOptions();
		int lastShownCategoryTabIndex;
		if (lastShownTabIndexType.equals(MainTabs.VOCABULARY_LAST_SHOWN_TAB_INDEX_TYPE)) {
			lastShownCategoryTabIndex = options.getLastShownVocabularyCategoryTabIndex();
		} else {
			if (lastShownTabIndexType.equals(MainTabs.OWN_LIST_LAST_SHOWN_TAB_INDEX_TYPE)) {
				lastShownCategoryTabIndex = options.getLastShownOwnListCategoryTabIndex();
			} else {
				throw new RuntimeException("Unbekannter lastShownTabIndexType '" + lastShownTabIndexType + "'.");
			}
		}
		if (lastShownCategoryTabIndex >= 0 && lastShownCategoryTabIndex < categoryTabs.getTabCount()) {
			categoryTabs.setSelectedIndex(lastShownCategoryTabIndex);
			subCategoryTabsList.get(lastShownCategoryTabIndex).showTabsWeViewedLastTime(lastShownTabIndexType);
		}
	}
	
	/**
	 * Writes the selected category index under the given type, then only the selected category's
	 * sub-category indices. With no selection (-1) nothing is stored, and the type is not even
	 * checked.
	 */
	public void storeShownTabIndices(Options options, String lastShownTabIndexType) {
		int selectedIndex = categoryTabs.getSelectedIndex();
		if (selectedIndex != -1) {
			if (lastShownTabIndexType.equals(MainTabs.VOCABULARY_LAST_SHOWN_TAB_INDEX_TYPE)) {
				options.setLastShownVocabularyCategoryTabIndex(selectedIndex);
			} else {
				if (lastShownTabIndexType.equals(MainTabs.OWN_LIST_LAST_SHOWN_TAB_INDEX_TYPE)) {
					options.setLastShownOwnListCategoryTabIndex(selectedIndex);
				} else {
					throw new RuntimeException("Unbekannter lastShownTabIndexType '" + lastShownTabIndexType + "'.");
				}
			}
			subCategoryTabsList.get(selectedIndex).storeShownTabIndices(options, lastShownTabIndexType);
		}
	}
	
	/**
	 * Collects from every category, not just the visible one, in tab order.
	 */
	public List<Vocable> collectVocablesOfSelectedVocabularies() {
		List<Vocable> vocables = new ArrayList<>();
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			vocables.addAll(subCategoryTabs.collectVocablesOfSelectedVocabularies());
		}
		return vocables;
	}
	
	public void showVocabularyBarsInWantedOrder() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.showVocabularyBarsInWantedOrder();
		}
	}
	
	public void showOrHideIndividualVocabularySortModeMoveButtons() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.showOrHideIndividualVocabularySortModeMoveButtons();
		}
	}
	
	/**
	 * Concatenates each category's bars in tab order, so the result follows the displayed category
	 * order first and the individual order within each.
	 */
	public List<Vocabulary> getVocabulariesInIndividualOrder() {
		List<Vocabulary> alVocabularies = new ArrayList<>();
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			alVocabularies.addAll(subCategoryTabs.getVocabularyBarsInIndividualOrder());
		}
		return alVocabularies;
	}
	
	public List<OwnList> getOwnListsInIndividualOrder() {
		List<OwnList> ownLists = new ArrayList<>();
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			ownLists.addAll(subCategoryTabs.getOwnListsInIndividualOrder());
		}
		return ownLists;
	}
	
	/**
	 * Uses the selected category tab's index directly, so a category tab has to be selected.
	 */
	public List<VocabularyBar> determineBarsOfSelectedTab() {
		int selectedIndex = categoryTabs.getSelectedIndex();
		return subCategoryTabsList.get(selectedIndex).determineBarsOfSelectedTab();
	}
	
	public void setCorrectForegroundColorOfVocabularyBars() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.setCorrectForegroundColorOfVocabularyBars();
		}
	}
	
	public void setCorrectTextOfVocabularyBars() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.setCorrectTextOfVocabularyBars();
		}
	}
	
	public void showOrHidePercentInVocabularyBarsLater() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.showOrHidePercentInVocabularyBarsLater();
		}
	}
	
	public JTabbedPane getCategoryTabs() {
		return categoryTabs;
	}
	
	public void showTranslationDirectionOnBarButtons() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.showTranslationDirectionOnBarButtons();
		}
	}
	
	public void toggleShowOwnListButtons() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.toggleShowOwnListButtons();
		}
	}
	
	public void showTestViewListSheetButtons() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.showTestViewListSheetButtons();
		}
	}

	public void showOwnListExtraButtons() {
		for (SubCategoryTabs subCategoryTabs : subCategoryTabsList) {
			subCategoryTabs.showOwnListExtraButtons();
		}	
	}
}
