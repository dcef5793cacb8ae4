/*
 * Puts a text field and a button labelled "ändern" into one border-layout panel, with the field
 * stretching in the center and the button on the east. Callers attach listeners to the button or
 * the field, read the trimmed text and place getPanel() into their own layout. Releasing Enter in
 * the field can be turned into a programmatic button click, so the button's action listeners serve
 * both the mouse and the keyboard. The field, the button and the panel are each created once in
 * the constructor and are never replaced.
 */
package de.lormetia.swing.ui.components.elements;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Ein Textfeld mit Änder-Knopf. Wenn auf den Änder-Knopf gedrückt wird, wird ein
 * Event ausgelöst.
 */
public class TextFieldWithChangeButton {

    private final JTextField textField;
    private final JButton changeButton;

    private final Component panel;

    public TextFieldWithChangeButton() {
        textField = createTextField();
        changeButton = createChangeButton();
        // createPanel reads textField and changeButton, so it must run after both are assigned.
        panel = createPanel();
    }

    private static JTextField createTextField() {
        JTextField textField = new JTextField();
        GuiTools.setEditFieldColors(textField);
        return textField;
    }

    private static JButton createChangeButton() {
        return new JButton("ändern");
    }

    private Component createPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(textField, BorderLayout.CENTER);
        panel.add(changeButton, BorderLayout.EAST);
        return panel;
    }

    public void addButtonActionListener(ActionListener changeHandler) {
        changeButton.addActionListener(changeHandler);
    }

    public void addTextFieldActionListener(ActionListener actionHandler) {
        textField.addActionListener(actionHandler);
    }

    public String getText() {
        // Only leading and trailing whitespace is removed, so "  a.txt " comes back as "a.txt";
        // setText stores its argument unchanged, so a round trip can alter the text.
        String text = textField.getText().trim();
        return text;
    }

    public void setText(String correctFileName) {
        textField.setText(correctFileName);
    }

    public void setEnabled(boolean status) {
        // The field and the button are switched together, so a disabled element accepts neither
        // typing nor clicks.
        textField.setEnabled(status);
        changeButton.setEnabled(status);
    }

    /**
     * The general colors go to the panel, field and button first; the edit-field colors are
     * applied to the field last, after its general colors.
     */
    public void colorize(Colorizer colourizer) {
        colourizer.setColors(panel);
        colourizer.setColors(textField);
        colourizer.setColors(changeButton);
        colourizer.setEditFieldColors(textField);
    }

    public Component getPanel() {
        return panel;
    }

    /**
     * Only the text field gets this size; the button is sized separately through
     * setButtonPreferredSize.
     */
    public void setPreferredSize(Dimension preferredSize) {
        textField.setPreferredSize(preferredSize);
    }

    public void setButtonText(String buttonText) {
        changeButton.setText(buttonText);
    }

    public void clickButton() {
        // doClick notifies the listeners registered with addButtonActionListener just as a mouse
        // press on the button would.
        changeButton.doClick();
    }

    public void setButtonPreferredSize(Dimension preferredSize) {
        changeButton.setPreferredSize(preferredSize);
    }

    public void addKeyListener(KeyListener listener) {
        textField.addKeyListener(listener);
    }

    /**
     * Each call adds one more listener, so calling it twice makes a single Enter release click the
     * button twice.
     */
    public void addReturnKeyClickButtonListener() {
        addKeyListener(createClickButtonKeyListener());
    }

    private KeyListener createClickButtonKeyListener() {
        return new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Do nothing.
            }
            @Override
            public void keyReleased(KeyEvent e) {
                // Only the release of the Enter key clicks the button; every other key, and every
                // press or typed event, is ignored.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    clickButton();
                }
            }
            @Override
            public void keyPressed(KeyEvent e) {
                // Do nothing.
            }
        };
    }

    public void addFocusListener(FocusListener listener) {
        textField.addFocusListener(listener);
    }

    /**
     * The same tooltip is shown over both the field and the button.
     */
    public void setToolTipText(String tooltip) {
        changeButton.setToolTipText(tooltip);
        textField.setToolTipText(tooltip);
    }

    public void requestFocus() {
        textField.requestFocus();
    }

    /**
     * invokeLater queues the focus request behind the events already waiting on the event dispatch
     * thread instead of running it immediately.
     */
    public void requestFocusLater() {
        SwingUtilities.invokeLater(() -> requestFocus());
    }
}
