/*
 * Supplies five AWT colors for vocables: a standard color plus colors for translation, comment,
 * search words and part of speech.
 */
package de.lormetia.vocabulary.japanese.common.persistence;

import java.awt.Color;

public interface TranslationCommentAndVocabularyDescriptionColorOptions {
	public Color getVocableColorStandard();

	public Color getVocableColorTranslation();

	public Color getVocableColorComment();

	public Color getVocableColorSearchWords();

	public Color getVocableColorPartOfSpeach();
}
