/*
 * Hands out colors from a fixed sequence of distinct hex codes, either in turn through a shared
 * cursor or by position with wrap-around. The constructor fills the list through
 * initColorSequenze, which subclasses may override by using addColor, and then throws if any entry
 * is null. getNextColor and getNextColorAsHex advance the cursor and restartColorSequenze resets
 * it, while getColor leaves it untouched.
 */
package de.lormetia.swing.ui.colors;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Colorator {

	private List<String> colors;
	/**
	 * Position of the next color to return; getNextColorAsHex sets it back to 0 when it reaches
	 * colors.size().
	 */
	private int index = 0;

	public Colorator() {
		colors = new ArrayList<>();
		initColorSequenze();
		if (! isColorSequenzOk()) {
			throw new RuntimeException("Nullwerte in Farben!");
		}
	}

	/**
	 * NamedColorList throws IllegalArgumentException for an unknown name, and addColor throws if
	 * two names map to the same hex code, so a bad entry here aborts construction.
	 */
	protected void initColorSequenze() {
		NamedColorList colorList = new NamedColorListFabric().genrateColorList();
		addColor(colorList.getHexCodeFromNamedColorByName("red"));
		addColor(colorList.getHexCodeFromNamedColorByName("blue"));
		addColor("FF6600");
		addColor(colorList.getHexCodeFromNamedColorByName("green"));
		addColor(colorList.getHexCodeFromNamedColorByName("purple"));
		addColor(colorList.getHexCodeFromNamedColorByName("maroon"));
		addColor(colorList.getHexCodeFromNamedColorByName("olive"));
		addColor(colorList.getHexCodeFromNamedColorByName("navy"));
		addColor(colorList.getHexCodeFromNamedColorByName("teal"));
		addColor(colorList.getHexCodeFromNamedColorByName("fuchsia"));
		addColor(colorList.getHexCodeFromNamedColorByName("blueviolet"));
		addColor(colorList.getHexCodeFromNamedColorByName("cadetblue"));
		addColor(colorList.getHexCodeFromNamedColorByName("chocolate"));
		addColor(colorList.getHexCodeFromNamedColorByName("crimson"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkblue"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkcyan"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkgreen"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkolivegreen"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkorange"));
		addColor(colorList.getHexCodeFromNamedColorByName("cornflowerblue"));
		addColor(colorList.getHexCodeFromNamedColorByName("darksalmon"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkseagreen"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkviolet"));
		addColor(colorList.getHexCodeFromNamedColorByName("darkslategray"));
		addColor(colorList.getHexCodeFromNamedColorByName("firebrick"));
		addColor(colorList.getHexCodeFromNamedColorByName("forestgreen"));
		addColor(colorList.getHexCodeFromNamedColorByName("indigo"));
		addColor(colorList.getHexCodeFromNamedColorByName("lightseagreen"));
		addColor(colorList.getHexCodeFromNamedColorByName("midnightblue"));
		addColor(colorList.getHexCodeFromNamedColorByName("olivedrab"));
		addColor(colorList.getHexCodeFromNamedColorByName("saddlebrown"));
		addColor(colorList.getHexCodeFromNamedColorByName("seagreen"));
		addColor(colorList.getHexCodeFromNamedColorByName("sienna"));
		addColor(colorList.getHexCodeFromNamedColorByName("tomato"));
		addColor(colorList.getHexCodeFromNamedColorByName("violet"));
	}

	/**
	 * The duplicate check compares hex strings exactly, so the same color written in different
	 * letter case passes it.
	 */
	protected final void addColor(String hexCode) {
		if (colors.contains(hexCode)) {
			throw new IllegalArgumentException("Farbe " + hexCode + " wird wiederholt in Liste eingefügt!");
		}
		colors.add(hexCode);
	}

	private boolean isColorSequenzOk() {
		for (String hexCode : colors) {
			if (null == hexCode) {
				return false;
			}
		}
		return true;
	}

	public Color getNextColor() {
		return hexColorToJavaColor(getNextColorAsHex());
	}

	public String getNextColorAsHex() {
		String result = colors.get(index);
		index++;
		// With the 35 default colors, the call that returns the last entry sets index back to 0,
		// so the 36th call returns the first color again.
		if (index == colors.size()) {
			index = 0;
		}
		return result;
	}

	public Color getColor(int positionInList) {
		if (positionInList < 0) {
			throw new IllegalArgumentException("Index darf nicht negativ sein! index = " + positionInList);
		}
		// Repeated subtraction wraps the position like a modulo: with the 35 default colors,
		// position 37 maps to index 2, the third color.
		int index = positionInList;
		while (index >= colors.size()) {
			index -= colors.size();
		}
		return hexColorToJavaColor(colors.get(index));
	}

	private Color hexColorToJavaColor(String hexCode) {
		return ColorTool.hexColorToJavaColor(hexCode);
	}

	public void restartColorSequenze() {
		index = 0;
	}

	/**
	 * Returns a new list, so callers can change it without changing the sequence.
	 */
	public List<String> getColors() {
		List<String> result = new ArrayList<>();
		for (String colString : colors) {
			result.add(colString);
		}
		return result;
	}

}
