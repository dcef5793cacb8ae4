/*
 * Places a title label above a text field with a change button by wrapping a
 * TextFieldWithChangeButton and putting its panel in the center of a border-layout panel. Nearly
 * every public method forwards to the wrapped element; only coloring, tooltips and the panel
 * itself also involve the label. Listeners and the Enter-to-click behaviour are therefore
 * registered on the inner field and button, not on the outer panel.
 */
package de.lormetia.swing.ui.components.elements;

import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Ein Textfeld mit Änder-Knopf und zusätzlichem Label-Titel.
 * Wenn auf den Änder-Knopf gedrückt wird, wird ein
 * Event ausgelöst.
 */
public class TextFieldWithChangeButtonAndTitle {

    private final JLabel titleLabel;
    private final TextFieldWithChangeButton fieldWithButton;

    private final Component panel;

    public TextFieldWithChangeButtonAndTitle(String labelTitle) {
        titleLabel = new JLabel(labelTitle);
        fieldWithButton = new TextFieldWithChangeButton();
        // createPanel needs the label and the inner element's panel, so it must come after both
        // are created.
        panel = createPanel();
    }

    private Component createPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(titleLabel, BorderLayout.NORTH);
        panel.add(fieldWithButton.getPanel(), BorderLayout.CENTER);
        return panel;
    }

    public Component getPanel() {
        return panel;
    }

    /**
     * This method colors the outer panel and the label, then delegates so that the inner panel,
     * field and button receive their own colors.
     */
    public void colorize(Colorizer colourizer) {
        colourizer.setColors(panel);
        colourizer.setColors(titleLabel);
        fieldWithButton.colorize(colourizer);
    }

    public void addButtonActionListener(ActionListener changeHandler) {
        fieldWithButton.addButtonActionListener(changeHandler);
    }

    /**
     * The wrapped element already trims the text, so surrounding whitespace never reaches callers.
     */
    public String getText() {
        return fieldWithButton.getText();
    }

    public void setText(String correctFileName) {
        fieldWithButton.setText(correctFileName);
    }

    public void setButtonText(String buttonText) {
        fieldWithButton.setButtonText(buttonText);
    }

    /**
     * Only the inner text field takes this size; the label and the button keep their own sizes.
     */
    public void setPreferredSize(Dimension preferredSize) {
        fieldWithButton.setPreferredSize(preferredSize);
    }

    public void setButtonPreferredSize(Dimension preferredSize) {
        fieldWithButton.setButtonPreferredSize(preferredSize);
    }

    public void clickButton() {
        fieldWithButton.clickButton();
    }

    public void addKeyListener(KeyListener listener) {
        fieldWithButton.addKeyListener(listener);
    }

    public void addReturnKeyClickButtonListener() {
        fieldWithButton.addReturnKeyClickButtonListener();
    }

    public void addFocusListener(FocusListener listener) {
        fieldWithButton.addFocusListener(listener);
    }

    public void addTextFieldActionListener(ActionListener actionHandler) {
        fieldWithButton.addTextFieldActionListener(actionHandler);
    }

    /**
     * One tooltip covers the label, the field and the button alike.
     */
    public void setToolTipText(String tooltip) {
        titleLabel.setToolTipText(tooltip);
        fieldWithButton.setToolTipText(tooltip);
    }

    public void requestFocus() {
        fieldWithButton.requestFocus();
    }

    /**
     * The deferred request ends in the inner text field, because requestFocus forwards to it.
     */
    public void requestFocusLater() {
        SwingUtilities.invokeLater(() -> requestFocus());
    }
}
