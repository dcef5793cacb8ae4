/*
 * Callback for a vocable test: it reports the user's translation in either direction, asks to move
 * to the next vocable, and asks whether an empty translation needs a reaction.
 */
package de.lormetia.vocabulary.japanese.ui.components.data;

public interface VocableTestReactor {

	void userEnteredJapaneseToGermanTranslation(String japaneseWriting, String japaneseReading,
			String germanTranslation);

	void userEnteredGermanToJapaneseTranslation(String germanWord, String japaneseTranslation);

	void switchToNextVocable();

	boolean doWeHaveToReactOnEmptyTranslation();

}
