/*
 * Shows one tab per subcategory of a main category, each holding a VocabularyPanel built from the
 * vocabularies whose subcategory matches the tab title. The constructor groups the given
 * vocabularies by subcategory, then creates the panels and tabs in the order of the passed
 * subcategory list. Most public methods pass the same call on to every panel in tab order; the
 * rest save or restore the selected tab index in Options, or use it to pick one panel. Two
 * tab-index slots exist in Options, chosen by the type strings "Vocabulary" and "OwnList".
 */
package de.lormetia.vocabulary.japanese.ui.tabs;

import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;

public class SubCategoryTabs {

    private final List<String> subCategoriesOfCategory;
    private final VocabularyTrainerLogic logic;
    private final VocabularyTrainerGui gui;
    private final FumikoDataStructures dataStructures;
    private final FumikoUiObjects uiObjects;

    /**
     * Subcategory name to the vocabularies carrying it, each list kept in the order of the
     * constructor's input list.
     */
    private final Map<String, List<Vocabulary>> vocabularyBySubCategoryList;
    private final JTabbedPane subCategoryTabs;

    /**
     * Filled in the same order as the tabs are added, so panel i belongs to tab i; the index
     * lookups in determineBarsOfSelectedTab depend on this.
     */
    private final List<VocabularyPanel> vocabularyPanels;

    public SubCategoryTabs(
            final List<String> subCategoriesOfCategory, final List<Vocabulary> vocabulariesOfMainCategory,
            final VocabularyTrainerLogic logic, final VocabularyTrainerGui gui, final FumikoDataStructures dataStructures,
            final FumikoUiObjects uiObjects) {
        this.subCategoriesOfCategory = subCategoriesOfCategory;
        this.logic = logic;
        this.gui = gui;
        this.dataStructures = dataStructures;
        this.uiObjects = uiObjects;
        // The map and the empty panel list have to exist before populateSubCategoryTabs runs,
        // because it reads the one and appends to the other.
        vocabularyBySubCategoryList = createVocabulariesBySubCategoryMap(vocabulariesOfMainCategory);
        subCategoryTabs = new JTabbedPane();
        vocabularyPanels = new ArrayList<>();
        populateSubCategoryTabs();
    }

    /**
     * Groups in one pass, creating each list the first time a subcategory is met. For
     * subcategories [x, y, x] the result is x→[first, third] and y→[second]. Vocabularies whose
     * subcategory is absent from subCategoriesOfCategory stay in the map but get no tab.
     */
    private Map<String, List<Vocabulary>> createVocabulariesBySubCategoryMap(final List<Vocabulary> vocabulariesOfMainCategory) {
        final Map<String, List<Vocabulary>> result = new HashMap<>();
        for (final Vocabulary vocabulary : vocabulariesOfMainCategory) {
            final String subCategory = vocabulary.getSubCategory();
            if (!result.containsKey(subCategory)) {
                result.put(subCategory, new ArrayList<>());
            }
            result.get(subCategory).add(vocabulary);
        }
        return result;
    }

    /**
     * Tabs appear in the order of subCategoriesOfCategory, not the map's order; a name listed
     * twice yields two tabs built over the same vocabulary list.
     */
    private void populateSubCategoryTabs() {
        for (final String subCategory : subCategoriesOfCategory) {
            populateForSubCategory(subCategory);
        }
    }

    /**
     * A listed subcategory that no given vocabulary uses stops construction with a
     * RuntimeException instead of showing an empty tab.
     */
    private void populateForSubCategory(final String subCategory) {
        if (!vocabularyBySubCategoryList.containsKey(subCategory)) {
            throw new RuntimeException("Zur Unterkategorie '" + subCategory + "' wurde keine Liste an Vokabularien gefunden.");
        }
        final List<Vocabulary> vocabulariesOfSubCategoryList = vocabularyBySubCategoryList.get(subCategory);
        final VocabularyPanel vocabularyPanel = new VocabularyPanel(vocabulariesOfSubCategoryList, logic, gui, dataStructures,
                uiObjects);
        // The subcategory name becomes the tab title.
        subCategoryTabs.add(subCategory, vocabularyPanel.getVocabularyPanel());
        vocabularyPanels.add(vocabularyPanel);
    }

    /**
     * Reads one of two stored indices depending on the type string; any type other than
     * "Vocabulary" or "OwnList" throws.
     */
    public void showTabsWeViewedLastTime(final String lastShownTabIndexType) {
        final Options options = dataStructures.getOptions();
        final int lastShownTabIndex;
        if (lastShownTabIndexType.equals("Vocabulary")) {
            lastShownTabIndex = options.getLastShownVocabularySubCategoryTabIndex();
        } else if (lastShownTabIndexType.equals("OwnList")) {
            lastShownTabIndex = options.getLastShownOwnListSubCategoryTabIndex();
        } else {
            throw new RuntimeException("Unbekannter lastShownTabIndexType '" + lastShownTabIndexType + "'.");
        }
        // Stored indices that do not fit the current tabs are ignored and the pane keeps its
        // current selection, e.g. a stored 3 with only two tabs, or -1 saved while no tab existed.
        if (lastShownTabIndex >= 0 && lastShownTabIndex < subCategoryTabs.getTabCount()) {
            subCategoryTabs.setSelectedIndex(lastShownTabIndex);
        }
    }

    /**
     * Writes the selected index into the given Options object, which may differ from the one held
     * by dataStructures; with no tabs getSelectedIndex gives -1, which showTabsWeViewedLastTime
     * later skips.
     */
    public void storeShownTabIndices(final Options options, final String lastShownTabIndexType) {
        final int selectedTabIndex = subCategoryTabs.getSelectedIndex();
        if (lastShownTabIndexType.equals("Vocabulary")) {
            options.setLastShownVocabularySubCategoryTabIndex(selectedTabIndex);
        } else if (lastShownTabIndexType.equals("OwnList")) {
            options.setLastShownOwnListSubCategoryTabIndex(selectedTabIndex);
        } else {
            throw new RuntimeException("Unbekannter lastShownTabIndexType '" + lastShownTabIndexType + "'.");
        }
    }

    /**
     * Concatenates the selected vocables of all panels, not just the visible tab, in tab order and
     * then bar order.
     */
    public List<Vocable> collectVocablesOfSelectedVocabularies() {
        final List<Vocable> result = new ArrayList<>();
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            result.addAll(vocabularyPanel.collectVocablesOfSelectedVocabularies());
        }
        return result;
    }

    public void showVocabularyBarsInWantedOrder() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.showVocabularyBarsInWantedOrder();
        }
    }

    public void showOrHideIndividualVocabularySortModeMoveButtons() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.showOrHideIndividualVocabularySortModeMoveButtons();
        }
    }

    /**
     * One flat list over all tabs, ordered by tab first and then by each panel's current bar
     * order.
     */
    public List<Vocabulary> getVocabularyBarsInIndividualOrder() {
        final List<Vocabulary> result = new ArrayList<>();
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            result.addAll(vocabularyPanel.getVocabularyBarsInIndividualOrder());
        }
        return result;
    }

    public List<OwnList> getOwnListsInIndividualOrder() {
        final List<OwnList> result = new ArrayList<>();
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            result.addAll(vocabularyPanel.getOwnListsInIndividualOrder());
        }
        return result;
    }

    /**
     * Needs at least one tab: with none the selected index is -1 and the list lookup throws. The
     * returned list is a copy made by getBars.
     */
    public List<VocabularyBar> determineBarsOfSelectedTab() {
        final int selectedIndex = subCategoryTabs.getSelectedIndex();
        final VocabularyPanel selectedVocabularyPanel = vocabularyPanels.get(selectedIndex);
        return selectedVocabularyPanel.getBars();
    }

    public void setCorrectForegroundColorOfVocabularyBars() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.setCorrectForegroundColorOfVocabularyBars();
        }
    }

    public void setCorrectTextOfVocabularyBars() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.setCorrectTextOfVocabularyBars();
        }
    }

    /**
     * Passes the call straight to each panel.
     */
    public void showOrHidePercentInVocabularyBarsLater() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.showOrHidePercentInVocabularyBars();
        }
    }

    /**
     * Callers place this pane in their layout; tabs added to it from outside would break the
     * tab-to-panel index match.
     */
    public JTabbedPane getSubCategoryTabs() {
        return subCategoryTabs;
    }

    public void showTranslationDirectionOnBarButtons() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.showTranslationDirectionOnBarButtons();
        }
    }

    public void toggleShowOwnListButtons() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.toggleShowOwnListButtons();
        }
    }

    public void showTestViewListSheetButtons() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.showTestViewListSheetButtons();
        }
    }

    public void showOwnListExtraButtons() {
        for (final VocabularyPanel vocabularyPanel : vocabularyPanels) {
            vocabularyPanel.showOwnListExtraButtons();
        }
    }

}
