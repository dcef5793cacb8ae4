/*
 * Builds the "Grammatik" menu anew on each call. It has seven items in three groups split by
 * separators, and each item forwards its click to one list or table method of the main GUI. The
 * class keeps no state besides the GUI reference, so order and grouping exist only in
 * createTheMenu.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Erzeugt das Menü "Grammatik": Listen der Verben und Adjektive in ihren Grundformen und die
 * Tabellen ihrer Formen.
 */
public class GrammarMenuCreation implements SingleMenuCreation {

	private final VocabularyTrainerGui gui;

	public GrammarMenuCreation(VocabularyTrainerGui gui) {
		this.gui = gui;
	}

	@Override
	public JMenu createTheMenu() {
		JMenu grammarMenu = new JMenu("Grammatik");
		// The item mnemonics in this menu are v, u, a, i, n, e and t, all distinct. A new item
		// needs a letter outside this set, or key selection becomes ambiguous.
		grammarMenu.setMnemonic('g');
		grammarMenu.add(createShowVerbsInWoerterbuchformAsListMenuItem());
		grammarMenu.add(createShowListOfIruEruExceptionVerbsMenuItem());
		grammarMenu.addSeparator();
		// Second group: all adjectives, then い- and な-adjectives separately, then な-adjectives
		// ending in い.
		grammarMenu.add(createShowAdjectivesInPositivePresenceAsListMenuItem());
		grammarMenu.add(createShowIAdjectivesInPositivePresenceAsListMenuItem());
		grammarMenu.add(createShowNaAdjectivesInPositivePresenceAsListMenuItem());
		grammarMenu.add(createShowListOfNaAdjectivesEndingWithIMenuItem());
		grammarMenu.addSeparator();
		// The last group holds the single item for the form tables.
		grammarMenu.add(createVerbOrAdjectiveTablesMenuItem());
		return grammarMenu;
	}

	private JMenuItem createShowVerbsInWoerterbuchformAsListMenuItem() {
		return new MyMenuItem("Verben in Wörterbuchform als Liste anzeigen")
				.mnemonic('v')
				.actionListener(e -> {
					// Each listener only calls the GUI. What a list contains and how it is shown
					// is decided there.
					gui.showVerbsInWoerterbuchformAsList();
				});
	}

	private JMenuItem createShowListOfIruEruExceptionVerbsMenuItem() {
		return new MyMenuItem("いる/える-Ausnahme-Verben in Wörterbuchform als Liste anzeigen")
				.mnemonic('u')
				.actionListener(e -> {
					gui.showListOfIruEruExceptionVerbs();
				});
	}

	private JMenuItem createShowAdjectivesInPositivePresenceAsListMenuItem() {
		return new MyMenuItem("Adjektive in Grundform als Liste anzeigen")
				.mnemonic('a')
				.actionListener(e -> {
					gui.showAdjectivesInPositivePresenceAsList();
				});
	}

	private JMenuItem createShowIAdjectivesInPositivePresenceAsListMenuItem() {
		return new MyMenuItem("い-Adjektive in Grundform als Liste anzeigen")
				.mnemonic('i')
				.actionListener(e -> {
					gui.showIAdjectivesInPositivePresenceAsList();
				});
	}

	private JMenuItem createShowNaAdjectivesInPositivePresenceAsListMenuItem() {
		return new MyMenuItem("な-Adjektive in Grundform als Liste anzeigen")
				.mnemonic('n')
				.actionListener(e -> {
					gui.showNaAdjectivesInPositivePresenceAsList();
				});
	}

	private JMenuItem createShowListOfNaAdjectivesEndingWithIMenuItem() {
		return new MyMenuItem("な-Adjektive, die in Grundform auf い enden, als Liste anzeigen")
				.mnemonic('e')
				.actionListener(e -> {
					gui.showListOfNaAdjectivesEndingWithI();
				});
	}

	private JMenuItem createVerbOrAdjectiveTablesMenuItem() {
		return new MyMenuItem("Tabellen mit den Formen von Verben oder Adjektiven erstellen ...")
				.mnemonic('t')
				.actionListener(e -> {
					gui.createVerbOrAdjectiveTables();
				});
	}
}
