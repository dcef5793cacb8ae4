/*
 * Shows one radio button per Charset value, stacked vertically below a title and grouped so that
 * at most one is selected. Buttons are matched to charsets only by their text, getCharsetAsString,
 * both when selecting and when reading back through Charset.detectFromCharsetAsString. UTF-8 is
 * preselected in the constructor, so getSelected has a selection to return.
 */
package de.lormetia.swing.ui.components.selections;

import de.lormetia.basics.io.Charset;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Eine Auswahl von Zeichentabellen.
 */
public class CharsetSelection {

    private static final int VERTICAL_SPACE = 2;

    private ButtonGroup group;
    private List<JRadioButton> charsetButtons;
    private JPanel panel;

    public CharsetSelection(String title) {
        group = new ButtonGroup();
        charsetButtons = new ArrayList<JRadioButton>();
        for(Charset charset : Charset.values()) {
            charsetButtons.add(new JRadioButton(charset.getCharsetAsString()));
        }
        // This runs before the buttons join the group; select sets each button's state directly,
        // and when the buttons are added, the group adopts the already selected UTF-8 button.
        select(Charset.UTF_8);
        panel = new JPanel();
        panel.setLayout(new VerticalLayout(VERTICAL_SPACE, 3));
        GuiTools.createTitle(title, panel);
        addToGroup();
        addToPanel();
    }

    private void addToGroup() {
        for (JRadioButton charsetButton : charsetButtons) {
            group.add(charsetButton);
        }
    }

    private void addToPanel() {
        for(JRadioButton charsetButton : charsetButtons) {
            panel.add(charsetButton);
        }
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * A button is set to selected exactly when its text equals the charset's string; once the
     * buttons are grouped, that true call moves the group's single selection to the button.
     */
    public void select(Charset charset) {
        String charsetAsString = charset.getCharsetAsString();
        for(JRadioButton button : charsetButtons) {
            boolean status = button.getText().equals(charsetAsString);
            button.setSelected(status);
        }
    }

    /**
     * This returns the charset of the first selected button found; the RuntimeException is thrown
     * only if no button is selected at all.
     */
    public Charset getSelected() {
        for(JRadioButton button : charsetButtons) {
            if (button.isSelected()) {
                String charsetAsString = button.getText();
                return Charset.detectFromCharsetAsString(charsetAsString);
            }
        }
        throw new RuntimeException("Kein Button ausgewählt.");
    }

    public void setToolTipText(String tooltip) {
        panel.setToolTipText(tooltip);
        for(JRadioButton button : charsetButtons) {
            button.setToolTipText(tooltip);
        }
    }

    /**
     * The same listener is added to every button, so it fires whenever any charset is clicked.
     */
    public void addActionListener(ActionListener actionListener) {
        for(JRadioButton button : charsetButtons) {
            button.addActionListener(actionListener);
        }
    }
}
