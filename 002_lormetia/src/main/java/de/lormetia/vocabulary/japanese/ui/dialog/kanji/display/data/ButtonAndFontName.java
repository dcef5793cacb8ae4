/*
 * Immutable pair that ties a font name to the button standing for it, so both can be handled
 * together.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.display.data;

import javax.swing.JButton;

public class ButtonAndFontName {
	private final String fontName;
	private final JButton button;

	public ButtonAndFontName(String fontName, JButton button) {
		this.fontName = fontName;
		this.button = button;
	}

	public String getFontName() {
		return fontName;
	}

	public JButton getButton() {
		return button;
	}
}
