/*
 * Callback for reacting to an element number chosen by the user.
 */
package de.lormetia.swing.ui.elements.navigator;

public interface ReactOnUserElementNumberSelection {
	
	void reactOnUserElementNumberSelection(int number);
	
}
