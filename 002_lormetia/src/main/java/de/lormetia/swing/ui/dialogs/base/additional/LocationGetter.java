package de.lormetia.swing.ui.dialogs.base.additional;

import java.awt.Point;

/**
 * Liefert die Position eines Fensters auf dem Bildschirm.
 */
public interface LocationGetter
{
    /** Gibt die linke obere Ecke des Fensters zurück. */
    Point getLocation();
}
