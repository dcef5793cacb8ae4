/*
 * Holds named colors in insertion order with unique names and finds them by linear search on name
 * or on hex string. A lookup that finds nothing throws IllegalArgumentException instead of
 * returning null.
 */
package de.lormetia.swing.ui.colors;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class NamedColorList {

	private final List<NamedColor> namedColors;

	public NamedColorList() {
		namedColors = new ArrayList<>();
	}

	/**
	 * Names are compared with equals, so the check is case-sensitive and "Red" and "red" can both
	 * be added; two entries may also share a hex value.
	 */
	public void add(NamedColor namedColor) {
		if (existsNamedColorByName(namedColor.getName())) {
			throw new IllegalArgumentException("Eine Farbe mit dem Namen '" + namedColor.getName() + "' ist bereits vorhanden!");
		}
		namedColors.add(namedColor);
	}

	private boolean existsNamedColorByName(String name) {
		for (NamedColor namedColor : namedColors) {
			if (namedColor.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	public NamedColor getNamedColorByName(String name) {
		for (NamedColor namedColor : namedColors) {
			if (namedColor.getName().equals(name)) {
				return namedColor;
			}
		}
		throw new IllegalArgumentException("Keine Farbe mit dem Namen '" + name + "' vorhanden!");
	}

	/**
	 * Returns the first entry whose hex string is equal, so when hex values are shared the
	 * earliest added name wins; the comparison is exact, including letter case.
	 */
	public NamedColor getNamedColorByHexcode(String hexcodeString) {
		for (NamedColor namedColor : namedColors) {
			if (namedColor.getHexValue().equals(hexcodeString)) {
				return namedColor;
			}
		}
		throw new IllegalArgumentException("Keine Farbe mit der hexadezimale Stringdarstellung '" + hexcodeString + "' vorhanden!");
	}

	public Color getColorByName(String name) {
		return getNamedColorByName(name).getColor();
	}

	public Color getColorByHexcode(String hexcodeString) {
		return getNamedColorByHexcode(hexcodeString).getColor();
	}

	public String getHexCodeFromNamedColorByName(String name) {
		NamedColor namedColor = getNamedColorByName(name);
		return namedColor.getHexValue();
	}

}
