/*
 * Implemented by elements whose text font and title-label font can be enlarged, set directly, and
 * stored as a standard size to return to later, with text and label sizes kept separate.
 */
package de.lormetia.swing.ui.components.selections;

/**
 * Schnittstelle für Elemente, deren Schriftgröße geändert werden kann.
 */
public interface FontSizeChangable {

    public void biggerText(int biggerValue);

    public void storeAsStandardFontSize();

    public void setToStandardFontSize();

    public int getFontSize();

    public void setFontSize(int fontSize);

    public void biggerLabelText(int biggerValue);

    public void storeAsStandardLabelFontSize();

    public void setToStandardLabelFontSize();

    public int getLabelFontSize();

    public void setLabelFontSize(int fontSize);
}
