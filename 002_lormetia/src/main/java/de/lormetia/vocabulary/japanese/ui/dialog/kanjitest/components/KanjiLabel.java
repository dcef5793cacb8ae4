/*
 * Wraps a centered, opaque white JLabel that displays a kanji's character string, enlarging its
 * font once on the first kanji shown.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanjitest.components;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class KanjiLabel {

	private static final int DEFAULT_BIGGER_FONT_SIZE = 400;
	
	/**
	 * Passed to GuiTools.biggerFont; a new value from setBiggerFontSize only takes effect if it is
	 * set before the first showKanji call.
	 */
	private int biggerFontSize = DEFAULT_BIGGER_FONT_SIZE;

	private final JLabel label;

	/**
	 * Set after the first enlargement, so later showKanji calls change only the text and not the
	 * font.
	 */
	private boolean sizeSet;

	public KanjiLabel() {
		label = new JLabel();
		sizeSet = false;
		initLabel();
	}

	private void initLabel() {
		// Without opacity the label would not paint its white background.
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
	}

	public void setBiggerFontSize(final int biggerFontSize) {
		this.biggerFontSize = biggerFontSize;
	}
	
	public void showKanji(final Kanji kanji) {
		setSizeIfNecessary();
		final String characterString = kanji.getCharacter();
		label.setText(characterString);
	}

	private void setSizeIfNecessary() {
		if (sizeSet) {
			return;
		}
		GuiTools.biggerFont(label, biggerFontSize);
		sizeSet = true;
	}

	public JLabel getLabel() {
		return label;
	}
}
