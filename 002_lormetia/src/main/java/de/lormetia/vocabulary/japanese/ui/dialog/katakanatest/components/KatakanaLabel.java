/*
 * Wraps a centred JLabel on an opaque white background that shows one katakana character. The
 * large font is applied only once, on the first showKatakana call.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.katakanatest.components;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class KatakanaLabel {

	private static final int DEFAULT_BIGGER_FONT_SIZE = 400;

	private int biggerFontSize;

	private final JLabel label;
	private boolean sizeSet;

	public KatakanaLabel() {
		biggerFontSize = DEFAULT_BIGGER_FONT_SIZE;
		label = new JLabel();
		sizeSet = false;
		initLabel();
	}

	private void initLabel() {
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Has an effect only before the first showKatakana call, because the font is enlarged just
	 * once.
	 */
	public void setBiggerFontSize(int biggerFontSize) {
		this.biggerFontSize = biggerFontSize;
	}

	public void showKatakana(Katakana katakana) {
		setSizeIfNecessary();
		String character = katakana.getCharacter();
		label.setText(character);
	}

	private void setSizeIfNecessary() {
		if (!sizeSet) {
			GuiTools.biggerFont(label, biggerFontSize);
			sizeSet = true;
		}
	}

	public JLabel getLabel() {
		return label;
	}
}
