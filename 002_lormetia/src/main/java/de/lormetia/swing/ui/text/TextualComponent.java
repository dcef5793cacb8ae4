/*
 * Contract for a text display that callers can fill, size, color, repaint and place in a layout
 * through getComponent().
 */
package de.lormetia.swing.ui.text;

import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Component;

public interface TextualComponent {
	void setText(String text);
	void setCaretPosition(int position);
	int getTextLength();
	void repaint();
	void setPreferredSize(int x, int y);
	void setColors(Colorizer colorizer);
	Component getComponent();
}
