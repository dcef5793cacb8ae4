/*
 * Declares how a GUI reorders a VocabularyBar: checks whether it can move up or down, and moves it
 * to first, up, down or last.
 */
package de.lormetia.vocabulary.japanese.ui.tabs;

import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;

public interface MovingGui {

	boolean canBarMoveUp(VocabularyBar bar);
	boolean canBarMoveDown(VocabularyBar bar);

	void moveBarToFirst(VocabularyBar bar);
	void moveBarUp(VocabularyBar bar);
	void moveBarDown(VocabularyBar bar);
	void moveBarToLast(VocabularyBar bar);
}
