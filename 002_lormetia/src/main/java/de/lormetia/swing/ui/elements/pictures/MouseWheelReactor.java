/*
 * Callback for mouse wheel turns, told how many notches went up or down.
 */
package de.lormetia.swing.ui.elements.pictures;

public interface MouseWheelReactor {
	void mouseWheelUp(int units);

	void mouseWheelDown(int units);
}
