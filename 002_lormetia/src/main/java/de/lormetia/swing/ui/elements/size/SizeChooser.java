/*
 * Dialog that offers a grid of buttons, one per allowed size, plus a number field. A button click,
 * or Enter in the field, sets the result and closes the dialog. A value outside possibleSizes is
 * rejected with a beep unless diffenrentSizesAreOk was called first. Callers preset the result
 * with setSize, which also focuses the matching button or fills the field, and read it back with
 * getSize.
 */
package de.lormetia.swing.ui.elements.size;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

public class SizeChooser extends ModalDialogBase {

    /**
     * Marks that no size has been chosen; the result keeps this value until setSize or an accepted
     * entry replaces it.
     */
    public static final int NO_VALUE_SELECTED = -1;

    private final int rows;
    private final int columns;
    private final List<Integer> possibleSizes;

    private int size;
    private boolean differentSizesAreOk;

    private final List<JButton> buttons;
    private final JFormattedTextField valueTextField;

    public SizeChooser(final int initialSize, final String description, final int rows, final int columns,
            final List<Integer> possibleSizes, final Point parentLocation, final Image iconImage) {
        super(parentLocation, iconImage, description);
        setMinimumSize(400, 250);
        this.rows = rows;
        this.columns = columns;
        this.possibleSizes = possibleSizes;
        size = NO_VALUE_SELECTED;
        differentSizesAreOk = false;
        buttons = new ArrayList<>();
        valueTextField = createValueTextField();
        fillDialog();
    }

    private JFormattedTextField createValueTextField() {
        final NumberFormat numberFormat = NumberFormat.getInstance();
        // Formats values without fraction digits; the Enter listener reads the raw text, not the
        // field's parsed value.
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        final JFormattedTextField textField = new JFormattedTextField(numberFormat);
        GuiTools.setEditFieldColors(textField);
        GuiTools.addReturnListener(textField, () -> valueEntered(textField.getText()));
        return textField;
    }

    public void diffenrentSizesAreOk() {
        differentSizesAreOk = true;
    }

    @Override
    protected void populateDialog() {
        add(createNumberButtonsPart(), BorderLayout.CENTER);
        add(createEnterValuePart(), BorderLayout.SOUTH);
    }

    private Component createNumberButtonsPart() {
        final JPanel panel = new JPanel();
        // The grid is rows by columns, with one button per offered size in list order. For
        // example, sizes 8, 10, 12 and 14 in 2 rows and 2 columns put 8 and 10 on top and 12 and
        // 14 below.
        panel.setLayout(new GridLayout(rows, columns));
        for (final int possibleSize : possibleSizes) {
            final JButton button = new JButton(Integer.toString(possibleSize));
            // Each listener captures its own size, so a click goes straight to the integer check
            // without any parsing.
            button.addActionListener(event -> valueEntered(possibleSize));
            buttons.add(button);
            panel.add(button);
        }
        return panel;
    }

    private Component createEnterValuePart() {
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(valueTextField, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Text that yields NO_VALUE_SELECTED goes through the same check. With diffenrentSizesAreOk
     * set, it is accepted and closes the dialog, and ChangeButtonWithSizeChooser then treats that
     * as no choice.
     */
    private void valueEntered(final String input) {
        int size = NumberString.parseIntIgnore(input, NO_VALUE_SELECTED);
        valueEntered(size);
    }

    /**
     * Only an accepted value is stored; a rejected one leaves the previous result and keeps the
     * dialog open.
     */
    private void valueEntered(final int size) {
        if (differentSizesAreOk || possibleSizes.contains(size)) {
            this.size = size;
            closeDialog();
        } else {
            GuiTools.beep();
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * Stores the value as the result and moves focus to the button whose label equals its decimal
     * text. If no button matches, for example 13 when the buttons are 8 to 14 in steps of 2, the
     * value is written into the field and the field gets focus instead.
     */
    public void setSize(final int size) {
        this.size = size;
        final String sizeText = Integer.toString(size);
        boolean buttonSelected = false;
        for (final JButton button : buttons) {
            if (sizeText.equals(button.getText())) {
                button.requestFocusInWindow();
                buttonSelected = true;
                break;
            }
        }
        if (!buttonSelected) {
            valueTextField.setText(sizeText);
            valueTextField.requestFocusInWindow();
        }
    }
}
