package de.lormetia.swing.ui.dialogs.base.additional;

/**
 * Kann einen Dialog schließen.
 */
public interface DialogCloser
{
    /** Schließt den Dialog. */
    void closeDialog();
}
