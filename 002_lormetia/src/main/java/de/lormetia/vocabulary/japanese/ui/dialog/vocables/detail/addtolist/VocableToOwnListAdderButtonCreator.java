/*
 * Builds a button that hands the vocable fixed at construction to the shared VocableToOwnListAdder
 * whenever it is clicked.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.addtolist;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Component;

import javax.swing.JButton;

/**
 * Erzeugt den Schalter, der die Vokabel in eine eigene Liste aufnimmt.
 */
class VocableToOwnListAdderButtonCreator {
	private final Vocable vocable;
	private final VocableToOwnListAdder vocableToOwnListAdder;

	public VocableToOwnListAdderButtonCreator(final Vocable vocable, final VocableToOwnListAdder vocableToOwnListAdder) {
		this.vocable = vocable;
		this.vocableToOwnListAdder = vocableToOwnListAdder;
	}

	public Component createAddVocableToListButton() {
		JButton button = new JButton("Die Vokabel zu einer eigenen Liste hinzufügen.");
		// Each click starts the whole choose-and-add flow again for the same vocable, including a
		// new selection dialog.
		button.addActionListener(event -> vocableToOwnListAdder.addVocableToOwnList(vocable));
		return button;
	}
}
