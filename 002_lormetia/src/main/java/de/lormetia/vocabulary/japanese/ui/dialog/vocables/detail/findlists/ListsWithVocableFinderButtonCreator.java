/*
 * Builds a button that passes the vocable fixed at construction to
 * ListsWithVocableFinder.findListsWithVocable on every click.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.findlists;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Component;

import javax.swing.JButton;

/**
 * Erzeugt den Schalter, der die eigenen Listen anzeigt, in denen die Vokabel vorkommt.
 */
class ListsWithVocableFinderButtonCreator {
	private final Vocable vocable;
	private final ListsWithVocableFinder listsWithVocableFinder;

	public ListsWithVocableFinderButtonCreator(final Vocable vocable, final ListsWithVocableFinder listsWithVocableFinder) {
		this.vocable = vocable;
		this.listsWithVocableFinder = listsWithVocableFinder;
	}

	public Component createFindListsWithVocableButton() {
		JButton button = new JButton("Listen in denen die Vokabel vorkommt anzeigen.");
		// The listener keeps no state of its own, so repeated clicks simply repeat the same call
		// for the same vocable.
		button.addActionListener(event -> listsWithVocableFinder.findListsWithVocable(vocable));
		return button;
	}
}
