package de.lormetia.swing.ui.menu;

import javax.swing.JMenu;

/**
 * Erzeugt ein Menü der Menüleiste; die Menüleiste setzt sich aus mehreren solchen Erzeugern
 * zusammen.
 */
public interface SingleMenuCreation
{
    /**
     * Returns the menu this creator adds to the menu bar.
     */
    JMenu createTheMenu();
}
