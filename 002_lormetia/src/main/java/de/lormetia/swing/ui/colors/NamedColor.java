package de.lormetia.swing.ui.colors;

import java.awt.Color;

/**
 * Eine Farbe mit Namen und ihrem sechsstelligen Hexwert ohne führendes '#', etwa "FFA500".
 */
public class NamedColor {

	private final String name;
	private final String hexValue;
	private final Color color;

	/**
	 * Der Hexwert wird sofort übersetzt, ein ungültiger Wert wirft eine UnknownColorException.
	 */
	public NamedColor(String name, String hexValue) {
		this.name = name;
		this.hexValue = hexValue;
		// The colour is translated once here, so getColor cannot fail later. A bad hex value stops
		// construction instead.
		this.color = ColorTranslator.hex2Swing(hexValue);
	}

	public String getName() {
		return name;
	}

	public String getHexValue() {
		return hexValue;
	}

	public Color getColor() {
		return color;
	}

}
