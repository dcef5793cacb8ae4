/*
 * Keeps a map from color type names to ElementColors foreground and background pairs and applies
 * those pairs to Swing components. initColors registers six types during construction. Callers can
 * add new types, replace existing ones, or do either through setColorsForType. Each setColors
 * shortcut applies one predefined type, and the inverse variant swaps foreground and background.
 */
package de.lormetia.swing.ui.colors;

import de.lormetia.swing.ui.GuiTools;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

public class Colorizer {

	/**
	 * These are the keys of the predefined types; any other string can also be registered as a
	 * type.
	 */
	public static final String GENERAL = "GENERAL";
	public static final String RIGHT = "RIGHT";
	public static final String WRONG = "WRONG";
	public static final String WARN = "WARN";
	public static final String WARN_HIGH = "WARN_HIGH";
	public static final String GREY = "GREY";

	private Map<String, ElementColors> colors;

	public Colorizer() {
		colors = new HashMap<>();
		initColors();
	}

	/**
	 * Each type pairs a darker foreground with a light background, and WARN and WARN_HIGH share a
	 * background but differ in foreground. An override must register GENERAL, because the
	 * no-argument getters and setStandardBorder read that entry.
	 */
	protected void initColors() {
		Color noColor = new Color(0, 0, 150);
		Color someColor = new Color(230, 230, 255);
		addNewColortype(GENERAL, new ElementColors(noColor, someColor));

		noColor = new Color(0, 150, 0);
		someColor = new Color(230, 255, 230);
		addNewColortype(RIGHT, new ElementColors(noColor, someColor));

		noColor = new Color(150, 0, 0);
		someColor = new Color(255, 230, 230);
		addNewColortype(WRONG, new ElementColors(noColor, someColor));

		noColor = new Color(150, 150, 0);
		someColor = new Color(255, 255, 230);
		addNewColortype(WARN, new ElementColors(noColor, someColor));

		noColor = new Color(200, 200, 0);
		someColor = new Color(255, 255, 230);
		addNewColortype(WARN_HIGH, new ElementColors(noColor, someColor));

		noColor = new Color(150, 150, 150);
		someColor = new Color(255, 255, 255);
		addNewColortype(GREY, new ElementColors(noColor, someColor));
	}

	/**
	 * Returns false and leaves the map unchanged when the type already exists. overwriteColortype
	 * does the opposite, and setColorsForType puts the entry unconditionally.
	 */
	public boolean addNewColortype(String typename, ElementColors elementColors) {
		if (colors.containsKey(typename)) {
			return false;
		}
		colors.put(typename, elementColors);
		return true;
	}

	public boolean overwriteColortype(String typename, ElementColors elementColors) {
		if (colors.containsKey(typename)) {
			colors.put(typename, elementColors);
			return true;
		}
		return false;
	}

	public void setColorsForType(String type, ElementColors elementColors) {
		colors.put(type, elementColors);
	}

	public Color getForegroundColor() {
		return colors.get(GENERAL).getForegroundColor();
	}

	public Color getBackgroundColor() {
		return colors.get(GENERAL).getBackgroundColor();
	}

	/**
	 * For an unregistered type colors.get returns null, so this throws NullPointerException; the
	 * same holds for setColorsOfComponentByType and its inverse.
	 */
	public Color getForegroundColor(String type) {
		return colors.get(type).getForegroundColor();
	}

	public Color getBackgroundColor(String type) {
		return colors.get(type).getBackgroundColor();
	}

	public void setColors(Component component) {
		setColorsOfComponentByType(GENERAL, component);
	}

	public void setColorsRight(Component component) {
		setColorsOfComponentByType(RIGHT, component);

	}

	public void setColorsWrong(Component component) {
		setColorsOfComponentByType(WRONG, component);
	}

	public void setColorsWarn(Component component) {
		setColorsOfComponentByType(WARN, component);
	}

	public void setColorsWarnHigh(Component component) {
		setColorsOfComponentByType(WARN_HIGH, component);
	}

	public void setColorsGrey(Component component) {
		setColorsOfComponentByType(GREY, component);
	}

	public void setColorsOfComponentByType(String type, Component component) {
		ElementColors elementColors = colors.get(type);
		Color noColor = elementColors.getForegroundColor();
		Color someColor = elementColors.getBackgroundColor();
		component.setForeground(noColor);
		component.setBackground(someColor);
	}

	/**
	 * Swaps the pair, so for RIGHT the component gets foreground (230, 255, 230) and background
	 * (0, 150, 0).
	 */
	public void setInverseColorsOfComponentByType(String type, Component component) {
		ElementColors elementColors = colors.get(type);
		Color noColor = elementColors.getBackgroundColor();
		Color someColor = elementColors.getForegroundColor();
		component.setForeground(noColor);
		component.setBackground(someColor);
	}

	public void setStandardBorder(JPanel component, String title) {
		GuiTools.createTitle(title, component, getForegroundColor());
	}

	/**
	 * Prefixes the uppercase hex from ColorTool with '#', so (0, 150, 0) gives "#009600".
	 */
	public String getHTMLColor(Color color) {
		return "#" + ColorTool.javaColorToHexColor(color);
	}

	public void setEditFieldColors(JTextComponent textComponent){
		GuiTools.setEditFieldColors(textComponent);
	}

	public void setEditAreaColors(JTextArea textArea){
		GuiTools.setEditAreaColors(textArea);
	}

	/**
	 * Wandelt eine Farbe aus sechs Hex-Ziffern ohne '#' in eine Java-Farbe.
	 */
	public Color hexColorToJavaColor(String hexColor) {
		return ColorTool.hexColorToJavaColor(hexColor);
	}


}
