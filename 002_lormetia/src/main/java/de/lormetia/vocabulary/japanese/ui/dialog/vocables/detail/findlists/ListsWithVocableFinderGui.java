/*
 * Builds the finder for the user's own lists, using the given component as parent for its
 * messages, and hands it with the vocable to a button creator whose button callers append to a
 * panel.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.findlists;

import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Component;

import javax.swing.JPanel;

public class ListsWithVocableFinderGui {
	private final ListsWithVocableFinder listsWithVocableFinder;
	private final ListsWithVocableFinderButtonCreator creator;
	
	public ListsWithVocableFinderGui(final Vocable vocable, final FumikoDataStructures dataStructures, final Component thisPanelUsingDialog) {
		listsWithVocableFinder = new ListsWithVocableFinder(dataStructures, thisPanelUsingDialog);
		creator = new ListsWithVocableFinderButtonCreator(vocable, listsWithVocableFinder);
	}
	
	/**
	 * Each call adds a newly created button.
	 */
	public void appendButtonToPanel(final JPanel panel) {
		panel.add(creator.createFindListsWithVocableButton());
	}
}
