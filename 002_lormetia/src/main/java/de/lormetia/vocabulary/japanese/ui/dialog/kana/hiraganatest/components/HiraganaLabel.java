/*
 * Wraps an opaque, white, centered JLabel that shows one hiragana character at a time. The font is
 * enlarged lazily, only once, on the first showHiragana call, using the biggerFontSize value
 * current at that moment. A later setBiggerFontSize call therefore has no effect on the label.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.hiraganatest.components;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class HiraganaLabel {
	private static final int DEFAULT_BIGGER_FONT_SIZE = 400;
	
	private int biggerFontSize = DEFAULT_BIGGER_FONT_SIZE;
	
	private final JLabel label;
	/**
	 * Guards setSizeIfNecessary so GuiTools.biggerFont is applied once and not again on each new
	 * character.
	 */
	private boolean sizeSet;
	
	public HiraganaLabel() {
		this.label = new JLabel();
		this.sizeSet = false;
		initLabel();
	}

	private void initLabel() {
		// Swing paints a label's background only when it is opaque, so without this the white
		// background would not show.
		label.setOpaque(true);
		Color background = Color.WHITE;
		label.setBackground(background);
		int alignment = SwingConstants.CENTER;
		label.setHorizontalAlignment(alignment);
		label.setVerticalAlignment(alignment);
	}
	
	public void setBiggerFontSize(int biggerFontSize) {
		this.biggerFontSize = biggerFontSize;
	}
	
	public void showHiragana(Hiragana hiragana) {
		setSizeIfNecessary();
		String character = hiragana.getCharacter();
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
