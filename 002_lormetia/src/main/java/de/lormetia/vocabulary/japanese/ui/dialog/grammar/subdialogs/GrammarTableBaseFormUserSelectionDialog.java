/*
 * Modal dialog that lets the user choose which base-form vocables go into a grammar table. One
 * check box per vocable in the given list is built up front, labelled with its kanji, kana and
 * romaji text and selected at the start. The boxes are stacked in a scroll pane above a row of
 * buttons. Confirming rewrites the caller's list in place so it holds only the checked vocables,
 * and sets isApplied. Cancelling closes the dialog and leaves both the list and the flag
 * unchanged.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs.data.BaseFormAndCheckBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class GrammarTableBaseFormUserSelectionDialog extends ModalDialogBase {
    private final static Dimension DIALOG_DIMENSION = new Dimension(800, 600);
    private static final int VERTICAL_SPACE_BETWEEN_FORMS = 3;
    
    private final List<Vocable> baseFormVocables;
    /**
     * Holds each vocable with its check box in the same order as baseFormVocables; apply relies on
     * this order when it rebuilds the list.
     */
    private final List<BaseFormAndCheckBox> baseFormsAndCheckBoxes;
    
    private boolean applied;
    
    public GrammarTableBaseFormUserSelectionDialog(List<Vocable> baseFormVocables, FumikoUiObjects uiObjects) {
        super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(),
              "Auswahl der Grundformen für die Tabelle", DIALOG_DIMENSION);
        this.baseFormVocables = baseFormVocables;
        this.baseFormsAndCheckBoxes = new ArrayList<>();
        // createMainPart and selectAll iterate baseFormsAndCheckBoxes, so init fills that list
        // before fillDialog runs.
        init();
        fillDialog();
    }

    private void init() {
        fillBaseFormsAndCheckBoxes();
        initValues();
    }

    private void fillBaseFormsAndCheckBoxes() {
        for (Vocable vocable : baseFormVocables) {
            fillBaseFormAndCheckBox(vocable);
        }
    }

    private void fillBaseFormAndCheckBox(Vocable vocable) {
        String kanjiKanaRomaji = vocable.getKanjiKanaRomajiWithJapaneseBraces();
        JCheckBox checkBox = new JCheckBox(kanjiKanaRomaji);
        // Every vocable starts selected, so confirming without any change keeps the whole list.
        checkBox.setSelected(true);
        GuiTools.biggerFont(checkBox, 10);
        // The empty border adds 15 pixels to the left and right of each check box and nothing
        // above or below.
        checkBox.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
        BaseFormAndCheckBox baseFormAndCheckBox =
                new BaseFormAndCheckBox(vocable, checkBox);
        baseFormsAndCheckBoxes.add(baseFormAndCheckBox);
    }

    private void initValues() {
        applied = false;
    }

    @Override
    protected void populateDialog() {
        add(GuiTools.createScrollPane(createMainPart()), BorderLayout.CENTER);
        add(createButtonPart(), BorderLayout.SOUTH);
        pack();
    }

    private Component createMainPart() {
        JPanel panel = new JPanel();
        panel.setLayout(new VerticalLayout(VERTICAL_SPACE_BETWEEN_FORMS, VERTICAL_SPACE_BETWEEN_FORMS));
        for (BaseFormAndCheckBox baseFormAndCheckBox : baseFormsAndCheckBoxes) {
            panel.add(createPanelForCheckBox(baseFormAndCheckBox.getCheckBox()));
        }
        return panel;
    }

    private Component createPanelForCheckBox(JCheckBox checkBox) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        GuiTools.createTitle(panel);
        panel.add(checkBox, BorderLayout.CENTER);
        return panel;
    }

    private Component createButtonPart() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        panel.add(createQuitButton(), BorderLayout.WEST);
        panel.add(GuiTools.centerHorizontal(createSelectionsButtonsPart()), BorderLayout.CENTER);
        panel.add(createOkButton(), BorderLayout.EAST);

        return panel;
    }

    private Component createQuitButton() {
        JButton button = new JButton("Abbrechen");
        button.addActionListener(event -> closeDialog());
        return button;
    }

    private Component createSelectionsButtonsPart() {
        JPanel panel = new JPanel();
        // One row with a column for each button added and 1-pixel gaps, so the two selection
        // buttons sit side by side at equal width.
        panel.setLayout(new GridLayout(1, 0, 1, 1));
        panel.add(createSelectAllButton());
        panel.add(createDeselectAllButton());
        return panel;
    }

    private Component createSelectAllButton() {
        JButton button = new JButton("Alle auswählen");
        button.addActionListener(event -> selectAll(true));
        return button;
    }

    private Component createDeselectAllButton() {
        JButton button = new JButton("Alle entfernen");
        button.addActionListener(event -> selectAll(false));
        return button;
    }

    /**
     * Sets every check box to the given state; the vocable list itself changes only when apply
     * runs.
     */
    private void selectAll(boolean selected) {
        for (BaseFormAndCheckBox baseFormAndCheckBox : baseFormsAndCheckBoxes) {
            baseFormAndCheckBox.getCheckBox().setSelected(selected);
        }
    }

    private Component createOkButton() {
        JButton button = new JButton("Auswahl bestätigen");
        button.addActionListener(event -> apply());
        return button;
    }

    private void apply() {
        // The caller's list is cleared and refilled, so it must be mutable. Checked vocables are
        // added back in their original order: with three vocables and the middle one unchecked,
        // the list ends up holding the first and the third.
        baseFormVocables.clear();
        for (BaseFormAndCheckBox baseFormAndCheckBox : baseFormsAndCheckBoxes) {
            if (baseFormAndCheckBox.getCheckBox().isSelected()) {
                Vocable baseFormVocable = baseFormAndCheckBox.getBaseFormVocable();
                baseFormVocables.add(baseFormVocable);
            }
        }
        // applied is set only here, so callers can tell a confirmation from a cancel or a window
        // closed any other way. An empty list with applied true means the user deselected every
        // vocable.
        applied = true;
        closeDialog();
    }

    public boolean isApplied() {
        return applied;
    }
}
