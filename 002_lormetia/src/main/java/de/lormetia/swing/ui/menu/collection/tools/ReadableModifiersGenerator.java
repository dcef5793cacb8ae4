package de.lormetia.swing.ui.menu.collection.tools;

import java.awt.event.InputEvent;

/**
 * Erzeugt eine lesbare Version der als Zahl gespeicherten Modifiers.
 */
class ReadableModifiersGenerator {
	private final int modifiers;

	public ReadableModifiersGenerator(int modifiers) {
		this.modifiers = modifiers;
	}

	public String generate() {
		// Spaces around the plus signs match the " + " joiner used before the key, e.g.
		// "Ctrl+Shift" becomes "Ctrl + Shift".
		return InputEvent.getModifiersExText(modifiers).replace("+", " + ");
	}
}
