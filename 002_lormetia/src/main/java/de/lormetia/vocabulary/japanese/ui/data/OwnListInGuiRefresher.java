/*
 * Declares two callbacks for refreshing own-list parts of the GUI.
 */
package de.lormetia.vocabulary.japanese.ui.data;

public interface OwnListInGuiRefresher {
	void setCorrectForegroundColorOfVocabularyBarsLater();

	void actualizeOwnListsPart();
}
