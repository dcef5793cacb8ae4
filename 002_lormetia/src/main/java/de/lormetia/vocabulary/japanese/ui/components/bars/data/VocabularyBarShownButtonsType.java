/*
 * Three alternative button sets that can be chosen for a vocabulary bar.
 */
package de.lormetia.vocabulary.japanese.ui.components.bars.data;

public enum VocabularyBarShownButtonsType {
	MOVE_UP_AND_DOWN_BUTTONS,
	TEST_VIEW_LIST_SHEET_BUTTONS,
	OWN_LISTS_EXTRA_BUTTONS
}
