/*
 * Extends StringSelection with two check boxes, for whole-word and case-sensitive search, shown
 * below the inherited input, and copies text and options to and from a SearchWordSelectionInputs
 * object. The constructor replaces the inherited mainPanel with a new panel built from the
 * superclass createPanel and the options row. loadInputs and storeInputs are mirror images, apart
 * from the trimming that storeInputs applies to the text.
 */
package de.lormetia.swing.ui.components.selections;

import de.lormetia.swing.ui.components.selections.data.SearchWordSelectionInputs;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Suchwort-Eingabe Element mit Optionen für ganze Wörter und
 * Groß-/Kleinschreibung.
 */
public class SearchWordStringSelection extends StringSelection {

    private final JCheckBox wholeWordCheckBox;
    private final JCheckBox caseSensitivCheckBox;

    public SearchWordStringSelection(String title) {
        super(title);
        wholeWordCheckBox = new JCheckBox("ganzes Wort");
        caseSensitivCheckBox = new JCheckBox("Groß-/Kleinschreibung");
        // The check boxes must already exist here, because createNewMainPanel places them in the
        // options row.
        mainPanel = createNewMainPanel();
    }

    private JPanel createNewMainPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(super.createPanel(), BorderLayout.CENTER);
        panel.add(createSearchOptionsPart(), BorderLayout.SOUTH);
        return panel;
    }

    private Component createSearchOptionsPart() {
        JPanel optionsPanel = new JPanel();
        optionsPanel.setLayout(new BorderLayout());
        optionsPanel.add(wholeWordCheckBox, BorderLayout.WEST);
        // BorderLayout pins the whole-word box to the left edge and the case box to the right
        // edge, however wide the panel is.
        optionsPanel.add(caseSensitivCheckBox, BorderLayout.EAST);
        return optionsPanel;
    }

    @Override
    public void makeHorizontal() {
        throw new RuntimeException("not implemented");
    }

    public boolean isWholeWordSearch() {
        return wholeWordCheckBox.isSelected();
    }

    public void setWholeWordSearch(boolean status) {
        wholeWordCheckBox.setSelected(status);
    }

    public boolean isCaseSensitiveSearch() {
        return caseSensitivCheckBox.isSelected();
    }

    public void setCaseSensitiveSearch(boolean status) {
        caseSensitivCheckBox.setSelected(status);
    }

    public void loadInputs(SearchWordSelectionInputs inputs) {
        setText(inputs.getText());
        setWholeWordSearch(inputs.isWholeWordSearch());
        setCaseSensitiveSearch(inputs.isCaseSensitiveSearch());
    }

    public void storeInputs(SearchWordSelectionInputs inputs) {
        // The text is stored trimmed, so "  foo " is saved as "foo" and comes back as "foo"
        // through loadInputs.
        inputs.setText(getTrimmedText());
        inputs.setWholeWordSearch(isWholeWordSearch());
        inputs.setCaseSensitiveSearch(isCaseSensitiveSearch());
    }

    /**
     * This fills a fresh object from the current state, so later edits in the UI do not change it.
     */
    public SearchWordSelectionInputs getInputs() {
        SearchWordSelectionInputs inputs = new SearchWordSelectionInputs();
        storeInputs(inputs);
        return inputs;
    }

    /**
     * Non-focusable check boxes are skipped during keyboard focus traversal, so Tab moves past
     * them, while mouse clicks still toggle them.
     */
    public void setCheckboxesFocusable(boolean status) {
        wholeWordCheckBox.setFocusable(status);
        caseSensitivCheckBox.setFocusable(status);
    }
}
