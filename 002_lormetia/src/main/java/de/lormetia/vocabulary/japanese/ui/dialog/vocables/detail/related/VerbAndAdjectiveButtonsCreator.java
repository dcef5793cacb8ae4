/*
 * Creates Swing buttons that open lists of related verb or adjective forms. Each button's action
 * listener calls the shared finder, either with the vocable held since construction or with a
 * vocable passed to the factory method. The search therefore runs only when a button is clicked,
 * not when the button is created.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.related;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Component;

import javax.swing.JButton;

class VerbAndAdjectiveButtonsCreator {
	private final Vocable vocable;
	private final VerbsAndAdjectivesFinder verbsAndAdjectivesFinder;
	
	public VerbAndAdjectiveButtonsCreator(final Vocable vocable, final VerbsAndAdjectivesFinder verbsAndAdjectivesFinder) {
		this.vocable = vocable;
		this.verbsAndAdjectivesFinder = verbsAndAdjectivesFinder;
	}

	public Component createFindRelatedVerbsButton() {
		JButton button = new JButton("Liste von zugehörigen Verbformen anzeigen.");
		button.addActionListener(event -> findRelatedVerbs());
		return button;
	}
	
	private void findRelatedVerbs() {
		verbsAndAdjectivesFinder.findRelatedVerbs(vocable);
	}
	
	public Component createFindRelatedAdjectiveButton() {
		JButton button = new JButton("Liste von zugehörigen Adjektivformen anzeigen.");
		button.addActionListener(event -> findRelatedAdjectives());
		return button;
	}
	
	private void findRelatedAdjectives() {
		verbsAndAdjectivesFinder.findRelatedAdjectives(vocable);
	}

	/**
	 * The parameter shadows the field, so this button searches from the passed Woerterbuchform
	 * vocable, not from the vocable the creator holds.
	 */
	public Component createFindRelatedVerbsButtonViaWoerterbuchform(final Vocable vocable) {
		JButton button = new JButton("Liste von zugehörigen Verbformen zur Wörterbuchform anzeigen.");
		button.addActionListener(event -> verbsAndAdjectivesFinder.findRelatedVerbs(vocable));
		return button;
	}

	/**
	 * As above, the search starts from the passed positive-presence vocable, not from the field.
	 */
	public Component createFindRelatedAdjectiveButtonViaPositivePresence(final Vocable vocable) {
		JButton button = new JButton("Liste von zugehörigen Adjektivformen zur Grundform anzeigen.");
		button.addActionListener(event -> verbsAndAdjectivesFinder.findRelatedAdjectives(vocable));
		return button;
	}
}
