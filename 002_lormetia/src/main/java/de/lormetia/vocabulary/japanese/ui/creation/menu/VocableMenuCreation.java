/*
 * Builds the "Vokabeln" menu as one JMenu of twenty items in seven groups, divided by separators.
 * Each item comes from its own private factory method through chained MyMenuItem calls. Its
 * listener does nothing but call one method on the VocabularyTrainerGui passed in. The class keeps
 * no state besides that reference and does no work of its own. createTheMenu is the only public
 * entry point, and the order of its factory calls is the order on screen.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Erzeugt das Menü "Vokabeln": die Suchen, alle Vokabeln als Blatt und ihre Abfrage sowie die
 * besonderen Zusammenstellungen (noch nicht oder nicht korrekt abgefragt, lange nicht mehr
 * abgefragt oder korrekt übersetzt, neuste Vokabeln) zum Anzeigen und Abfragen.
 */
public class VocableMenuCreation implements SingleMenuCreation {

	/**
	 * Read only inside the listeners, at click time. A null reference here does not fail when the
	 * menu is built, only when an item is clicked.
	 */
	private final VocabularyTrainerGui gui;

	public VocableMenuCreation(VocabularyTrainerGui gui) {
		this.gui = gui;
	}

	/**
	 * Die Reihenfolge der Aufrufe ist die im Menü; die Trennstriche trennen Suchen, alle Vokabeln
	 * und die einzelnen Zusammenstellungen.
	 */
	@Override
	public JMenu createTheMenu() {
		// Inside this menu the letters s, e, b, w, a, f, n, k, l, r and u are each used by exactly
		// one item, and the other nine items have none. A new mnemonic should avoid these letters
		// so keyboard selection in the open menu stays unambiguous.
		JMenu vocableMenu = new JMenu("Vokabeln");
		vocableMenu.setMnemonic('v');
		vocableMenu.add(createVocableSearchMenuItem());
		vocableMenu.add(createComplexVocableSearchMenuItem());
		vocableMenu.add(createShowAllVocablesWithASpecificSearchWordMenuItem());
		vocableMenu.add(createShowAllVocablesWithASpecificPartOfSpeachMenuItem());
		// Six separators give seven groups. Moving a factory call across a separator moves that
		// item into the neighbouring group.
		vocableMenu.addSeparator();
		vocableMenu.add(createShowAllVocablesAsSheetMenuItem());
		vocableMenu.add(createTestAllVocabulariesMenuItem());
		vocableMenu.addSeparator();
		// Of this four-item group only the first item gets a mnemonic ('n'). The list, sheet and
		// test variants are reached by mouse or arrow keys only.
		vocableMenu.add(createShowNotTestedVocablesMenuItem());
		vocableMenu.add(createShowNotTestedVocablesAsListMenuItem());
		vocableMenu.add(createShowNotTestedVocablesAsSheetMenuItem());
		vocableMenu.add(createTestNotTestedVocablesMenuItem());
		vocableMenu.addSeparator();
		vocableMenu.add(createShowNotCorrectTestedVocablesMenuItem());
		vocableMenu.add(createTestNotCorrectTestedVocablesMenuItem());
		vocableMenu.addSeparator();
		vocableMenu.add(createShowNotTestedForAWhileVocablesMenuItem());
		vocableMenu.add(createTestNotTestedForAWhileVocablesMenuItem());
		vocableMenu.addSeparator();
		vocableMenu.add(createShowNotCorrectTestedForAWhileVocablesMenuItem());
		vocableMenu.add(createTestNotCorrectTestedForAWhileVocablesMenuItem());
		vocableMenu.addSeparator();
		vocableMenu.add(createShowNewestVocablesMenuItem());
		vocableMenu.add(createShowNewestVocablesAsListMenuItem());
		vocableMenu.add(createShowNewestVocablesAsSheetMenuItem());
		vocableMenu.add(createTestNewestVocablesMenuItem());
		return vocableMenu;
	}

	/**
	 * Strg+F ist sonst nicht belegt; das Menü "Extra" nutzt nur Strg mit den Funktionstasten.
	 */
	private JMenuItem createVocableSearchMenuItem() {
		// Of all twenty items only this one also has an accelerator, so the search opens without
		// opening the menu first.
		return new MyMenuItem("Vokabeln suchen ...")
				.mnemonic('s')
				.accelerator(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					// The event object is ignored. Every listener in this class works this way and
					// forwards to exactly one gui method.
					gui.vocableSearch();
				});
	}

	private JMenuItem createComplexVocableSearchMenuItem() {
		return new MyMenuItem("Erweiterte Suche nach Vokabeln ...")
				.mnemonic('e')
				.actionListener(e -> {
					gui.complexVocableSearch();
				});
	}

	private JMenuItem createShowAllVocablesWithASpecificSearchWordMenuItem() {
		return new MyMenuItem("Alle Vokabeln mit einem bestimmten Suchbegriff anzeigen ...")
				.mnemonic('b')
				.actionListener(e -> {
					gui.showAllVocablesWithASpecificSearchWord();
				});
	}

	private JMenuItem createShowAllVocablesWithASpecificPartOfSpeachMenuItem() {
		return new MyMenuItem("Alle Vokabeln mit einer bestimmten Wortart anzeigen ...")
				.mnemonic('w')
				.actionListener(e -> {
					// The gui method name is used exactly as it stands, so a rename on the gui
					// side must be repeated here.
					gui.showAllAllVocablesWithASpecificPartOfSpeach();
				});
	}

	private JMenuItem createShowAllVocablesAsSheetMenuItem() {
		return new MyMenuItem("Alle Vokabeln als Blatt anzeigen")
				.mnemonic('a')
				.actionListener(e -> {
					gui.showAllVocablesAsSheet();
				});
	}

	/**
	 * Uses 'f' because 'a' already belongs to the sheet item just above, and two items sharing a
	 * letter would make the mnemonic ambiguous.
	 */
	private JMenuItem createTestAllVocabulariesMenuItem() {
		return new MyMenuItem("Alle Vokabeln abfragen")
				.mnemonic('f')
				.actionListener(e -> {
					gui.testAllVocabularies();
				});
	}

	private JMenuItem createShowNotTestedVocablesMenuItem() {
		return new MyMenuItem("Noch nicht abgefragte Vokabeln anzeigen")
				.mnemonic('n')
				.actionListener(e -> {
					gui.showNotTestedVocables();
				});
	}

	/**
	 * Like the other variants in its group, this item has no mnemonic.
	 */
	private JMenuItem createShowNotTestedVocablesAsListMenuItem() {
		return new MyMenuItem("Noch nicht abgefragte Vokabeln als Liste anzeigen")
				.actionListener(e -> {
					gui.showNotTestedVocablesAsList();
				});
	}

	private JMenuItem createShowNotTestedVocablesAsSheetMenuItem() {
		return new MyMenuItem("Noch nicht abgefragte Vokabeln als Blatt anzeigen")
				.actionListener(e -> {
					gui.showNotTestedVocablesAsSheet();
				});
	}

	private JMenuItem createTestNotTestedVocablesMenuItem() {
		return new MyMenuItem("Noch nicht abgefragte Vokabeln abfragen")
				.actionListener(e -> {
					gui.testNotTestedVocables();
				});
	}

	/**
	 * 'n' is taken by the group above, so this group head uses 'k'.
	 */
	private JMenuItem createShowNotCorrectTestedVocablesMenuItem() {
		return new MyMenuItem("Noch nicht korrekt übersetzte Vokabeln anzeigen")
				.mnemonic('k')
				.actionListener(e -> {
					gui.showNotCorrectTestedVocables();
				});
	}

	private JMenuItem createTestNotCorrectTestedVocablesMenuItem() {
		return new MyMenuItem("Noch nicht korrekt übersetzte Vokabeln abfragen")
				.actionListener(e -> {
					gui.testNotCorrectTestedVocables();
				});
	}

	/**
	 * Head of the long-not-tested group, holding 'l'.
	 */
	private JMenuItem createShowNotTestedForAWhileVocablesMenuItem() {
		return new MyMenuItem("Lange nicht mehr abgefragte Vokabeln anzeigen")
				.mnemonic('l')
				.actionListener(e -> {
					gui.showNotTestedForAWhileVocables();
				});
	}

	private JMenuItem createTestNotTestedForAWhileVocablesMenuItem() {
		return new MyMenuItem("Lange nicht mehr abgefragte Vokabeln abfragen")
				.actionListener(e -> {
					gui.testNotTestedForAWhileVocables();
				});
	}

	/**
	 * 'l' is held by the group above, so this group head uses 'r'.
	 */
	private JMenuItem createShowNotCorrectTestedForAWhileVocablesMenuItem() {
		return new MyMenuItem("Lange nicht mehr korrekt übersetzte Vokabeln anzeigen")
				.mnemonic('r')
				.actionListener(e -> {
					gui.showNotCorrectTestedForAWhileVocables();
				});
	}

	private JMenuItem createTestNotCorrectTestedForAWhileVocablesMenuItem() {
		return new MyMenuItem("Lange nicht mehr korrekt übersetzte Vokabeln abfragen")
				.actionListener(e -> {
					gui.testNotCorrectTestedForAWhileVocables();
				});
	}

	/**
	 * 'n' went to the not-tested group, so the newest group uses 'u'. Its three variants below
	 * have no mnemonic.
	 */
	private JMenuItem createShowNewestVocablesMenuItem() {
		return new MyMenuItem("Neuste Vokabeln anzeigen")
				.mnemonic('u')
				.actionListener(e -> {
					gui.showNewestVocables();
				});
	}

	private JMenuItem createShowNewestVocablesAsListMenuItem() {
		return new MyMenuItem("Neuste Vokabeln als Liste anzeigen")
				.actionListener(e -> {
					gui.showNewestVocablesAsList();
				});
	}

	private JMenuItem createShowNewestVocablesAsSheetMenuItem() {
		return new MyMenuItem("Neuste Vokabeln als Blatt anzeigen")
				.actionListener(e -> {
					gui.showNewestVocablesAsSheet();
				});
	}

	/**
	 * Last item of the menu, after the final separator.
	 */
	private JMenuItem createTestNewestVocablesMenuItem() {
		return new MyMenuItem("Neuste Vokabeln abfragen")
				.actionListener(e -> {
					gui.testNewestVocables();
				});
	}
}
