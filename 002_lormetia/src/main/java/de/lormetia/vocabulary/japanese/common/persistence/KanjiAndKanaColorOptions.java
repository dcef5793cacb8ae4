/*
 * Supplies three AWT colors for vocables: a standard color plus kanji and kana colors.
 */
package de.lormetia.vocabulary.japanese.common.persistence;

import java.awt.Color;

public interface KanjiAndKanaColorOptions {
	public Color getVocableColorStandard();

	public Color getVocableColorKanji();

	public Color getVocableColorKana();
}
