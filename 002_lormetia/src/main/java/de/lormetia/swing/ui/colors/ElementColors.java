/*
 * Holds a foreground and a background color for one interface element. Both are set once in the
 * constructor, taken without a null check, and never changed afterwards.
 */
package de.lormetia.swing.ui.colors;

import java.awt.Color;

/**
 * Ein Paar aus Vorder- und Hintergrundfarbe für ein Oberflächenelement.
 */
public class ElementColors {

	private final Color foregroundColor;
	private final Color backgroundColor;

	public ElementColors(Color foregroundColor, Color backgroundColor) {
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

}
