package de.lormetia.swing.ui.components.selections.tools;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor einer editierbaren ComboBox, dessen Textfeld von außen erreichbar ist, etwa um seine
 * Hintergrundfarbe zu ändern.
 */
public class BackgroundColorChangingComboBoxEditor extends BasicComboBoxEditor {

    public JTextField getTextField() {
        // editor is the text field that BasicComboBoxEditor shows, so changes to it appear in the
        // combo box.
        return editor;
    }

    public void setBackground(Color color) {
        // Colours only the text field, not the combo box's arrow button.
        editor.setBackground(color);
    }
}
