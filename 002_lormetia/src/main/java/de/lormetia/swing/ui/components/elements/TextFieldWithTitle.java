/*
 * Combines a title label and a single text field in a border-layout panel, with the label to the
 * north and the field in the center by default. Subclasses can replace the field type through
 * createTextField and move both parts by overriding the two orientation methods, all of which run
 * during construction. Text is read trimmed and written as given, and any key release can trigger
 * a plain Runnable.
 */
package de.lormetia.swing.ui.components.elements;

import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Ein Textfeld mit Label-Titel zum beschreiben.
 */
public class TextFieldWithTitle {

    private final JLabel titleLabel;
    private final JTextField textField;

    private final Component panel;

    public TextFieldWithTitle(String labelTitle) {
        titleLabel = new JLabel(labelTitle);
        // createTextField, and through createPanel the two orientation methods, are called from
        // this constructor, so overrides of them run before any subclass fields are set.
        textField = createTextField();
        panel = createPanel();
    }

    protected JTextField createTextField() {
        return new JTextField();
    }

    private Component createPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(titleLabel, getTitleBorderLayoutOrientation());
        panel.add(textField, getTextFieldBorderLayoutOrientation());
        return panel;
    }

    /**
     * The return value is used as a BorderLayout constraint; if this method and the text field's
     * orientation method return the same one, BorderLayout keeps only the field, which is added
     * second.
     */
    protected String getTitleBorderLayoutOrientation() {
        return BorderLayout.NORTH;
    }

    protected String getTextFieldBorderLayoutOrientation() {
        return BorderLayout.CENTER;
    }

    public Component getPanel() {
        return panel;
    }

    public void colorize(Colorizer colourizer) {
        colourizer.setColors(panel);
        colourizer.setColors(titleLabel);
        colourizer.setColors(textField);
    }

    public String getText() {
        // Surrounding whitespace is dropped, for example "  42 " becomes "42".
        String text = textField.getText().trim();
        return text;
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void setPreferredSize(Dimension preferredSize) {
        textField.setPreferredSize(preferredSize);
    }

    public void addKeyListener(KeyListener listener) {
        textField.addKeyListener(listener);
    }

    /**
     * The action runs on every key release in the field, whatever the key, including arrows and
     * modifiers, and it receives no event to inspect.
     */
    public void addKeyReleasedAction(Runnable action) {
        addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent keyEvent) {
                // Nothing to do here.
            }
            @Override
            public void keyReleased(KeyEvent keyEvent) {
                action.run();
            }
            @Override
            public void keyPressed(KeyEvent keyEvent) {
                // Nothing to do here.
            }
        });
    }

    public void addActionListener(ActionListener actionListener) {
        textField.addActionListener(actionListener);
    }

    /**
     * The title is greyed out together with the field.
     */
    public void setEnabled(boolean status) {
        titleLabel.setEnabled(status);
        textField.setEnabled(status);
    }

    /**
     * Legt fest, ob das Feld editierbar ist. Titel und Feld werden dabei aktiviert.
     */
    public void setEditable(boolean status) {
        // Because both are enabled unconditionally, setEditable(false) leaves a field that is
        // enabled but read-only, and it also undoes an earlier setEnabled(false).
        titleLabel.setEnabled(true);
        textField.setEnabled(true);
        textField.setEditable(status);
    }

    public void requestFocus() {
        textField.requestFocus();
    }

    public void requestFocusLater() {
        SwingUtilities.invokeLater(() -> requestFocus());
    }
}
