package de.lormetia.swing.ui.dialogs.lists.logic;

/**
 * Ein Element einer bearbeitbaren Liste. Zwei Elemente gelten als gleich, wenn equals es sagt;
 * danach erkennt die Liste Dubletten, die Klasse muss equals also passend überschreiben.
 */
public interface LogicalEditableListElement {
}
