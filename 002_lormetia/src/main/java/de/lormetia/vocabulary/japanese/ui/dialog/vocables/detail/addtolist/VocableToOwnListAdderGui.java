/*
 * Wires an adder for the user's own lists (built from data structures, UI objects and a screen
 * location) to a button creator for one vocable, so a caller only has to append the resulting
 * button to its panel.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.addtolist;

import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.Point;

import javax.swing.JPanel;

public class VocableToOwnListAdderGui {
	private final VocableToOwnListAdder vocableToOwnListAdder;
	private final VocableToOwnListAdderButtonCreator creator;
	
	public VocableToOwnListAdderGui(final Vocable vocable, final FumikoDataStructures dataStructures, final FumikoUiObjects uiObjects, final Point location) {
		vocableToOwnListAdder = new VocableToOwnListAdder(dataStructures, uiObjects, location);
		creator = new VocableToOwnListAdderButtonCreator(vocable, vocableToOwnListAdder);
	}
	
	/**
	 * Each call creates a new button, so two calls add two buttons that share the same adder.
	 */
	public void appendButtonToPanel(final JPanel panel) {
		panel.add(creator.createAddVocableToListButton());
	}
}
