/*
 * Wraps a button that shows the current size and, when clicked, opens a SizeChooser preset to that
 * size. If the dialog returns anything other than NO_VALUE_SELECTED, that value becomes the new
 * size and the button text is rebuilt. Otherwise the old size stays.
 */
package de.lormetia.swing.ui.elements.size;

import java.awt.Component;
import java.awt.Point;
import java.util.List;

import javax.swing.JButton;

public class ChangeButtonWithSizeChooser {

    private final Point parentLocation;
    private final String sizeDescription;
    private final int rows;
    private final int columns;
    private final List<Integer> possibleSizes;
    private int size;
    private final JButton sizeChangeButton;
    private boolean differentSizesAreOk;

    public ChangeButtonWithSizeChooser(final Point parentLocation, final String sizeDescription,
            final int rows, final int columns, final List<Integer> possibleSizes) {
        super();
        this.parentLocation = parentLocation;
        this.sizeDescription = sizeDescription;
        this.rows = rows;
        this.columns = columns;
        this.possibleSizes = possibleSizes;
        // Starts with the first offered size, so the list must not be empty.
        size = possibleSizes.get(0);
        sizeChangeButton = new JButton();
        differentSizesAreOk = false;
        initSizeColorButton();
    }

    private void initSizeColorButton() {
        setSizeButtonText();
        sizeChangeButton.addActionListener(event -> selectSize());
    }

    /**
     * A new dialog is built on each click and receives the current size and the
     * differentSizesAreOk flag. Its result is read as soon as setVisible returns.
     */
    private void selectSize() {
        final String sizeDescription = this.sizeDescription;
        final SizeChooser chooser = new SizeChooser(size, sizeDescription, rows,
                columns, possibleSizes, parentLocation, null);
        if (differentSizesAreOk) {
            chooser.diffenrentSizesAreOk();
        }
        // The dialog's setSize also stores the value as its result, so its getSize reports this
        // size unless a new one is chosen.
        chooser.setSize(size);
        chooser.setVisible(true);
        final int size = chooser.getSize();
        if (size != SizeChooser.NO_VALUE_SELECTED) {
            this.size = size;
            setSizeButtonText();
        }
    }

    private void setSizeButtonText() {
        sizeChangeButton.setText(sizeDescription + " ändern, momentan " + size);
    }

    /**
     * Erlaubt, auch andere Werte als die voreingestellten möglich sind.
     */
    public void differentSizesAreOk() {
        differentSizesAreOk = true;
    }

    public Component getSizeChangeButton() {
        return sizeChangeButton;
    }

    public int getSize() {
        return size;
    }

    /**
     * Stores the value without checking it against the offered sizes.
     */
    public void setSize(final int size) {
        this.size = size;
        setSizeButtonText();
    }
}
