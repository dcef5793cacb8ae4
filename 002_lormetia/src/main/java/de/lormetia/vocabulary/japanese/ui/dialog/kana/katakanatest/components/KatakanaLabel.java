/*
 * Wraps a centred JLabel on a white background that shows one katakana character in a very large
 * font. The font is enlarged only on the first showKatakana call, so setBiggerFontSize must be
 * called before that to take effect.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest.components;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class KatakanaLabel {
	private static final int DEFAULT_BIGGER_FONT_SIZE = 400;

	private int biggerFontSize = DEFAULT_BIGGER_FONT_SIZE;
	private final JLabel label;

	private boolean sizeSet;

	public KatakanaLabel() {
		label = new JLabel();
		sizeSet = false;
		initLabel();
	}

	private void initLabel() {
		// The label has to be opaque for the white background to be painted.
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
	}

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
