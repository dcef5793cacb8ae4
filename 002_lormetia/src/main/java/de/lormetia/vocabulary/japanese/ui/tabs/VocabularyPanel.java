/*
 * Lays out the bars of one subcategory in a grid and reorders them on request from the bars' move
 * buttons, for which it acts as the MovingGui. The list vocabularyBars is the single source of the
 * display order: every move or sort changes that list and then rebuilds the whole panel from it.
 * Moves only ever pass bars of the same category as the moved bar, so bars of other categories
 * keep their positions among each other. After each manual move the gui is asked to save the
 * manual vocabulary order.
 */
package de.lormetia.vocabulary.japanese.ui.tabs;

import de.lormetia.swing.ui.components.MultipleElementsPanel;
import de.lormetia.swing.ui.move.data.MovingGui;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.sort.VocabularyBarSorter;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class VocabularyPanel implements MovingGui<VocabularyBar> {

    private final VocabularyTrainerGui gui;
    private final FumikoDataStructures dataStructures;

    private final JPanel vocabularyPanel;

    /**
     * Not final but only changed in place; its order is the order in which bars are shown and
     * returned.
     */
    private List<VocabularyBar> vocabularyBars;

    /**
     * Each bar gets this panel as its MovingGui, so its move buttons call back into the methods
     * below.
     */
    public VocabularyPanel(
            final List<Vocabulary> vocabulariesOfSubCategoryList,
            final VocabularyTrainerLogic logic, final VocabularyTrainerGui gui,
            final FumikoDataStructures dataStructures, final FumikoUiObjects uiObjects) {
        this.gui = gui;
        this.dataStructures = dataStructures;
        vocabularyPanel = new JPanel();
        vocabularyBars = new ArrayList<>();
        for (final Vocabulary vocabulary : vocabulariesOfSubCategoryList) {
            final VocabularyBar vocabularyBar = new VocabularyBar(vocabulary, logic, gui, dataStructures, uiObjects, this);
            vocabularyBars.add(vocabularyBar);
        }

        // The layout has to be set before populateVocabularyPanel adds the grid with the
        // BorderLayout.CENTER constraint.
        init();
        populateVocabularyPanel();
    }

    private void init() {
        vocabularyPanel.setLayout(new BorderLayout());
    }

    /**
     * Rebuilds from scratch: old children are removed so repeated calls do not stack grids.
     */
    private void populateVocabularyPanel() {
        vocabularyPanel.removeAll();
        // The column count is read anew on each rebuild, so a changed option takes effect at the
        // next move or sort.
        final int vocabularyBarColumns = dataStructures.getOptions().getNumberOfVocabularyBarColumns();

        final List<JPanel> barPanels = new ArrayList<>();
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            barPanels.add(vocabularyBar.getPanel());
        }
        final MultipleElementsPanel<JPanel> vocabularyBarsMultipleElementsPanel = new MultipleElementsPanel<>(barPanels,
                vocabularyBarColumns, 5);
        // Done after the bars are placed, so each bar's up/down button state is set once the new
        // order is in place.
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.setUpAndDownButtonColorsAndEnabled();
        }
        vocabularyPanel.add(vocabularyBarsMultipleElementsPanel, BorderLayout.CENTER);
        // Swing needs revalidate and repaint after children change on a visible panel, or the old
        // layout stays on screen.
        vocabularyPanel.revalidate();
        vocabularyPanel.repaint();
    }

    /**
     * The contains check runs first and && short-circuits, so get(0) is never called on an empty
     * list.
     */
    @Override
    public boolean canBarMoveUp(final VocabularyBar vocabularyBar) {
        final List<VocabularyBar> barsOfCategory = determineBarsOfCategory(vocabularyBar.getVocabularyCategory());
        return barsOfCategory.contains(vocabularyBar) && vocabularyBar != barsOfCategory.get(0);
    }

    /**
     * False for a bar that is last among bars of its category, even if bars of other categories
     * follow it.
     */
    @Override
    public boolean canBarMoveDown(final VocabularyBar vocabularyBar) {
        final List<VocabularyBar> barsOfCategory = determineBarsOfCategory(vocabularyBar.getVocabularyCategory());
        return barsOfCategory.contains(vocabularyBar) && vocabularyBar != barsOfCategory.get(barsOfCategory.size() - 1);
    }

    /**
     * Inserts at the index of the category's first bar, which lies before the current index, so
     * removing first does not shift it. [A1,B1,A2,A3] moving A3: first A1 at 0, remove index 3,
     * insert at 0 gives [A3,A1,B1,A2].
     */
    @Override
    public void moveBarToFirst(final VocabularyBar vocabularyBarToMove) {
        final List<VocabularyBar> barsOfCategory = determineBarsOfCategory(vocabularyBarToMove.getVocabularyCategory());
        final VocabularyBar firstOfCategory = barsOfCategory.get(0);
        final int nextIndex = vocabularyBars.indexOf(firstOfCategory);
        final int indexOfCurrent = vocabularyBars.indexOf(vocabularyBarToMove);
        vocabularyBars.remove(indexOfCurrent);
        vocabularyBars.add(nextIndex, vocabularyBarToMove);

        populateVocabularyPanel();
        gui.saveManualVocabularyOrder();
    }

    /**
     * Expects canBarMoveUp to be true; for the category's first bar the index -1 lookup throws.
     * The bar jumps over other categories: [A1,B1,A2] moving A2 gives upper A1 at 0, remove index
     * 2, insert at 0, so [A2,A1,B1].
     */
    @Override
    public void moveBarUp(final VocabularyBar vocabularyBarToMove) {
        final List<VocabularyBar> barsOfCategory = determineBarsOfCategory(vocabularyBarToMove.getVocabularyCategory());
        final int indexOfCurrentInCategory = barsOfCategory.indexOf(vocabularyBarToMove);
        final VocabularyBar upper = barsOfCategory.get(indexOfCurrentInCategory - 1);
        final int nextIndex = vocabularyBars.indexOf(upper);
        final int indexOfCurrent = vocabularyBars.indexOf(vocabularyBarToMove);
        vocabularyBars.remove(indexOfCurrent);
        vocabularyBars.add(nextIndex, vocabularyBarToMove);

        populateVocabularyPanel();
        gui.saveManualVocabularyOrder();
    }

    /**
     * The lower bar sits after the current one, so removal shifts it left by one and inserting at
     * its old index lands just behind it. [A1,B1,A2] moving A1: lower A2 at 2, remove 0 gives
     * [B1,A2], insert at 2 gives [B1,A2,A1].
     */
    @Override
    public void moveBarDown(final VocabularyBar vocabularyBarToMove) {
        final List<VocabularyBar> barsOfCategory = determineBarsOfCategory(vocabularyBarToMove.getVocabularyCategory());
        final int indexOfCurrentInCategory = barsOfCategory.indexOf(vocabularyBarToMove);
        final VocabularyBar lower = barsOfCategory.get(indexOfCurrentInCategory + 1);
        final int nextIndex = vocabularyBars.indexOf(lower);
        final int indexOfCurrent = vocabularyBars.indexOf(vocabularyBarToMove);
        vocabularyBars.remove(indexOfCurrent);
        vocabularyBars.add(nextIndex, vocabularyBarToMove);

        populateVocabularyPanel();
        gui.saveManualVocabularyOrder();
    }

    /**
     * Same shift as in moveBarDown places the bar right after the category's last bar. [A1,A2,B1]
     * moving A1: last A2 at 1, remove 0 gives [A2,B1], insert at 1 gives [A2,A1,B1]; for a bar
     * already last both indices match and nothing changes.
     */
    @Override
    public void moveBarToLast(final VocabularyBar vocabularyBarToMove) {
        final List<VocabularyBar> barsOfCategory = determineBarsOfCategory(vocabularyBarToMove.getVocabularyCategory());
        final VocabularyBar lastInCategory = barsOfCategory.get(barsOfCategory.size() - 1);
        final int nextIndex = vocabularyBars.indexOf(lastInCategory);
        final int indexOfCurrent = vocabularyBars.indexOf(vocabularyBarToMove);
        vocabularyBars.remove(indexOfCurrent);
        vocabularyBars.add(nextIndex, vocabularyBarToMove);

        populateVocabularyPanel();
        gui.saveManualVocabularyOrder();
    }

    /**
     * Returns a new list with the same bar objects, so callers cannot reorder vocabularyBars
     * through it.
     */
    public List<VocabularyBar> getBars() {
        final List<VocabularyBar> result = new ArrayList<>();
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            result.add(vocabularyBar);
        }
        return result;
    }

    /**
     * Keeps display order. A bar with a null category throws a NullPointerException at the equals
     * call.
     */
    private List<VocabularyBar> determineBarsOfCategory(final String category) {
        final List<VocabularyBar> barsOfCategory = new ArrayList<>();
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            if (category.equals(vocabularyBar.getVocabularyCategory())) {
                barsOfCategory.add(vocabularyBar);
            }
        }
        return barsOfCategory;
    }

    public void setCorrectForegroundColorOfVocabularyBars() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.setCorrectForegroundColor();
        }
    }

    public void setCorrectTextOfVocabularyBars() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.setCorrectText();
        }
    }

    public void showOrHidePercentInVocabularyBars() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.showOrHidePercent();
        }
    }

    public void showOrHideIndividualVocabularySortModeMoveButtons() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.showOrHideIndividualVocabularySortModeMoveButtons();
        }
    }

    /**
     * One vocabulary per bar in current display order, covering all categories of this panel.
     */
    public List<Vocabulary> getVocabularyBarsInIndividualOrder() {
        final List<Vocabulary> result = new ArrayList<>();
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            result.add(vocabularyBar.getVocabulary());
        }
        return result;
    }

    public List<OwnList> getOwnListsInIndividualOrder() {
        final List<OwnList> result = new ArrayList<>();
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            result.add(vocabularyBar.getVocabularyAsOwnList());
        }
        return result;
    }

    /**
     * Vocables of selected bars are appended in bar order; vocables shared by two selected
     * vocabularies appear twice.
     */
    public List<Vocable> collectVocablesOfSelectedVocabularies() {
        final List<Vocable> result = new ArrayList<>();
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            if (vocabularyBar.isSelected()) {
                result.addAll(vocabularyBar.getVocabulary().getVocables());
            }
        }
        return result;
    }

    /**
     * The sorter is handed the bars list itself, not a copy, and the panel is rebuilt from that
     * list afterwards, so the shown order is whatever order the list holds once sort() returns.
     */
    public void showVocabularyBarsInWantedOrder() {
        final VocabularySortOrder vocabularySortOrder = dataStructures.getOptions().getVocabularySortOrder();

        final VocabularyBarSorter sorter = new VocabularyBarSorter(vocabularyBars, vocabularySortOrder);
        sorter.sort();

        populateVocabularyPanel();
    }

    public JPanel getVocabularyPanel() {
        return vocabularyPanel;
    }

    public void showTranslationDirectionOnBarButtons() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.showTranslationDirectionOnBarButtons();
        }
    }

    public void toggleShowOwnListButtons() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.toggleShowOwnListButtons();
        }
    }

    public void showTestViewListSheetButtons() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.showTestViewListSheetButtons();
        }
    }

    public void showOwnListExtraButtons() {
        for (final VocabularyBar vocabularyBar : vocabularyBars) {
            vocabularyBar.showOwnListExtraButtons();
        }
    }

}
