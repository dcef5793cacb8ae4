/*
 * Wraps an opaque, white, centered JLabel that shows one kanji character at a time, enlarging its
 * font to the configured size on the first showKanji call only.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.components;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.awt.Color;

import javax.swing.JLabel;

public class KanjiLabel {
	
	private static final int DEFAULT_BIGGER_FONT_SIZE = 400;

	private int biggerFontSize = DEFAULT_BIGGER_FONT_SIZE;
	private final JLabel label = new JLabel();
	private boolean sizeSet = false;
	
	public KanjiLabel() {
		initLabel();
	}

	private void initLabel() {
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setVerticalAlignment(JLabel.CENTER);
	}

	/**
	 * Takes effect only if called before the first showKanji, because the font is enlarged just
	 * once.
	 */
	public void setBiggerFontSize(int biggerFontSize) {
		this.biggerFontSize = biggerFontSize;
	}

	public void showKanji(Kanji kanji) {
		setSizeIfNecessary();
		String character = kanji.getCharacter();
		label.setText(character);
	}

	/** Enlarges the font only once, when the first kanji is shown. */
	private void setSizeIfNecessary() {
		if ( ! sizeSet) {
			GuiTools.biggerFont(label, biggerFontSize);
			sizeSet = true;
		}
	}

	/**
	 * Returns the same label instance each time, for callers to place in their layout.
	 */
	public JLabel getLabel() {
		return label;
	}

}
