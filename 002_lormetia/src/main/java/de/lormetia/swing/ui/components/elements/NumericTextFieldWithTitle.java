/*
 * Swaps the titled text field's plain field for a formatted field that uses the default locale's
 * number format, and lets an int be set as its text.
 */
package de.lormetia.swing.ui.components.elements;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class NumericTextFieldWithTitle extends TextFieldWithTitle {

    public NumericTextFieldWithTitle(String title) {
        super(title);
    }

    @Override
    protected JTextField createTextField() {
        // The superclass constructor calls this, so it runs before this subclass's own
        // construction has finished.
        return new JFormattedTextField(DecimalFormat.getInstance());
    }

    public void setText(int number) {
        setText(Integer.toString(number));
    }
}
