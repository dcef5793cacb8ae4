/*
 * Supplies three AWT colors for vocables: a standard color plus romaji and pronunciation colors.
 */
package de.lormetia.vocabulary.japanese.common.persistence;

import java.awt.Color;

public interface RomajiAndPronunciationColorOptions {
	public Color getVocableColorStandard();

	public Color getVocableColorRomaji();

	public Color getVocableColorPronunciation();
}
