package de.lormetia.swing.ui.dialogs.base.additional;

/**
 * Kann die Anzeige eines Fensters neu aufbauen und zeichnen lassen.
 */
@FunctionalInterface
public interface WindowRefresher
{
    /** Baut die Anzeige des Fensters neu auf. */
    void refresh();
}
