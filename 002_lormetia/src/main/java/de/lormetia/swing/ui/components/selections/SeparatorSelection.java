package de.lormetia.swing.ui.components.selections;

import de.lormetia.basics.text.Separator;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Selektion eines enum-Werts des Typs <code>Separator</code>:
 * Realisiert durch eine Reihe von Radio-Buttons,
 * die in einem Panel mit Überschrift platziert sind.
 */
public class SeparatorSelection {
    /**
     * Vertical gap passed to the VerticalLayout below.
     */
    private static final int VERTICAL_SPACE = 2;

    private ButtonGroup group;
    private List<JRadioButton> separatorButtons;

    private JPanel panel;

    /**
     * Konstruktor mit Überschrift für das Panel. Das Panel kann dann von außen
     * verwendet werden.
     */
    public SeparatorSelection(final String title) {
        group = new ButtonGroup();
        separatorButtons = new ArrayList<>();
        for(Separator separator : Separator.values()) {
            // The button text is the enum name, and select and getSelected both match on it, so
            // changing the label breaks both.
            separatorButtons.add(new JRadioButton(separator.name()));
        }
        // TABULATOR starts selected so that getSelected has a button to find right after
        // construction.
        select(Separator.TABULATOR);
        panel = new JPanel();
        panel.setLayout(new VerticalLayout(VERTICAL_SPACE, 3));
        GuiTools.createTitle(title, panel);
        // The group only keeps one button selected at a time; it does not add the buttons to the
        // panel.
        addToGroup();
        addToPanel();
    }

    private void addToGroup() {
        for (JRadioButton button : separatorButtons) {
            group.add(button);
        }
    }

    private void addToPanel() {
        for (JRadioButton button : separatorButtons) {
            panel.add(button);
        }
    }

    /**
     * Liefert das Panel mit der Auswahl der Separatoren ab.
     */
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Wählt den Button des übergebenen Separators aus.
     */
    public void select(final Separator separator) {
        String name = separator.name();
        for (JRadioButton button : separatorButtons) {
            // Every button is set, not only the match. Inside the group, setting false on the
            // selected button is ignored, and setting the match to true deselects the previous
            // one.
            button.setSelected(button.getText().equals(name));
        }
    }

    /**
     * Liefert den enum des gerade ausgewählten Buttons.
     */
    public Separator getSelected() {
        for (JRadioButton button : separatorButtons) {
            if (button.isSelected()) {
                String separatorName = button.getText();
                // Turns the button text back into the enum, which relies on the text being exactly
                // the enum name.
                return Separator.detectFromNameString(separatorName);
            }
        }
        // Reached only if no button is selected, which the preselection in the constructor
        // normally prevents.
        throw new RuntimeException("Kein Button ausgew\u00e4hlt.");
    }

    /** Setzt den ToolTipText. */
    public void setToolTipText(final String toolTipText) {
        panel.setToolTipText(toolTipText);
        for(JRadioButton button : separatorButtons) {
            button.setToolTipText(toolTipText);
        }
    }

    /**
     * Hängt einen ActionListener an.
     */
    public void addActionListener(final ActionListener listener) {
        for(JRadioButton button : separatorButtons) {
            button.addActionListener(listener);
        }
    }
}
