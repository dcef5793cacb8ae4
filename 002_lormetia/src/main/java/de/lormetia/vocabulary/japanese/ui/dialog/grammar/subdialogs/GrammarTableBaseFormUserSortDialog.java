/*
 * Shows one movable bar per base-form vocable and lets the user reorder the bars. The bars call
 * back into the MovingGui methods here. Every move changes only the private bars list and then
 * rebuilds the panel through showBars, so the panel always shows the bars in list order. Only the
 * confirm button writes the new order back, by replacing the contents of the caller's own list and
 * setting applied. The caller checks isApplied to learn whether its list changed.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.move.data.MovingGui;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs.bar.MovableGrammarBaseFormBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Lässt den Benutzer die Reihenfolge der Grundformen festlegen, in der sie als Zeilen in der
 * grammatikalischen Tabelle stehen.
 */
public class GrammarTableBaseFormUserSortDialog extends ModalDialogBase
        implements MovingGui<MovableGrammarBaseFormBar> {
    private final static Dimension DIALOG_DIMENSION = new Dimension(800, 600);
    /**
     * Passed as both arguments of the VerticalLayout that stacks the bars.
     */
    private static final int VERTICAL_SPACE_BETWEEN_FORMS = 3;

    /** Die Liste des Aufrufers; das Bestätigen ersetzt ihren Inhalt durch die sortierten Vokabeln. */
    private final List<Vocable> baseFormVocables;
    /** Die Balken in der vom Benutzer eingestellten Reihenfolge. */
    private final List<MovableGrammarBaseFormBar> bars;
    private final JPanel barsPanel;

    /**
     * Starts false and is set only in apply, right before the dialog closes.
     */
    private boolean applied;

    /**
     * The list is stored by reference and not copied, which is what lets apply hand the new order
     * back through it.
     */
    public GrammarTableBaseFormUserSortDialog(List<Vocable> baseFormVocables, FumikoUiObjects uiObjects) {
        super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(),
              "Sortierung der Grundformen für die Tabelle", DIALOG_DIMENSION);
        this.baseFormVocables = baseFormVocables;
        bars = new ArrayList<>();
        barsPanel = new JPanel();
        applied = false;
        init();
        fillDialog();
    }

    private void init() {
        for (int index = 0; index < baseFormVocables.size(); index++) {
            // Each bar gets its starting position as a number. This dialog never gives it a new
            // one, even after moves change its place in bars.
            bars.add(new MovableGrammarBaseFormBar(this, baseFormVocables.get(index), index));
        }
        barsPanel.setLayout(new VerticalLayout(VERTICAL_SPACE_BETWEEN_FORMS, VERTICAL_SPACE_BETWEEN_FORMS));
        showBars();
    }

    /** Baut die Balken in ihrer aktuellen Reihenfolge neu auf. */
    private void showBars() {
        // Rebuilds from scratch. Removing all bars and re-adding them in list order is what makes
        // a move visible. The up/down state is refreshed first because a bar's place, and with it
        // whether it can move, may have changed.
        barsPanel.removeAll();
        for (MovableGrammarBaseFormBar bar : bars) {
            bar.setUpAndDownButtonColorsAndEnabled();
            barsPanel.add(bar.getPanel());
        }
        // After children are removed or added, Swing needs revalidate for the layout and repaint
        // for the screen.
        barsPanel.revalidate();
        barsPanel.repaint();
    }

    @Override
    protected void populateDialog() {
        add(GuiTools.createScrollPane(barsPanel), BorderLayout.CENTER);
        add(createButtonPart(), BorderLayout.SOUTH);
        // Packs only after both parts are added, so the size follows their preferred sizes.
        pack();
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
        // Abbrechen lässt die Liste des Aufrufers und applied unverändert.
        button.addActionListener(event -> closeDialog());
        return button;
    }

    private Component createOkButton() {
        JButton button = new JButton("Sortierung bestätigen");
        button.addActionListener(event -> apply());
        return button;
    }

    private void apply() {
        // Clears and refills the same list. Its size stays the same because bars holds one entry
        // per original vocable. Example: confirming with bars ordered C, A, B leaves the caller's
        // list as C, A, B.
        baseFormVocables.clear();
        for (MovableGrammarBaseFormBar bar : bars) {
            baseFormVocables.add(bar.getBaseFormVocable());
        }
        applied = true;
        closeDialog();
    }

    @Override
    public boolean canBarMoveUp(MovableGrammarBaseFormBar bar) {
        // A bar that is not in the list gives index -1 and so false.
        return bars.indexOf(bar) > 0;
    }

    @Override
    public boolean canBarMoveDown(MovableGrammarBaseFormBar bar) {
        // With three bars, only indices 0 and 1 give true.
        return bars.indexOf(bar) < bars.size() - 1;
    }

    @Override
    public void moveBarToFirst(MovableGrammarBaseFormBar bar) {
        // Removes by object, then inserts at 0. A bar that is already first ends where it was.
        bars.remove(bar);
        bars.add(0, bar);
        showBars();
    }

    @Override
    public void moveBarUp(MovableGrammarBaseFormBar bar) {
        int index = bars.indexOf(bar);
        // Example: with bars [A, B, C], moving C finds index 2, removes it and reinserts it at 1,
        // giving [A, C, B].
        if (index > 0) {
            bars.remove(index);
            bars.add(index - 1, bar);
            showBars();
        }
    }

    @Override
    public void moveBarDown(MovableGrammarBaseFormBar bar) {
        int index = bars.indexOf(bar);
        // The guard keeps the last bar in place. Adding at index + 1 after the removal puts the
        // bar one step further down.
        if (index < bars.size() - 1) {
            bars.remove(index);
            bars.add(index + 1, bar);
            showBars();
        }
    }

    @Override
    public void moveBarToLast(MovableGrammarBaseFormBar bar) {
        bars.remove(bar);
        // add without an index appends, so the bar becomes last.
        bars.add(bar);
        showBars();
    }

    /**
     * Sagt dem Aufrufer, ob die Liste ersetzt wurde. Nach Abbrechen oder Schließen des Fensters
     * bleibt es falsch.
     */
    public boolean isApplied() {
        return applied;
    }
}
