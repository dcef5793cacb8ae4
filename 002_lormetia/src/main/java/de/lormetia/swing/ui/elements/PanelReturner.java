/*
 * Supplies a Swing component through getPanel() for callers to place.
 */
package de.lormetia.swing.ui.elements;

import java.awt.Component;

public interface PanelReturner {
	Component getPanel();
}
