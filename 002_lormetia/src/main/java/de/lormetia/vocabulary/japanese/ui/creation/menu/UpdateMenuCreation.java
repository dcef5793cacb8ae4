/*
 * Builds the "Update" menu with three items, checking for a newer program, newer vocabularies and
 * newer own lists. Each item calls VocabularyTrainerLogic rather than the GUI, and each can be
 * reached only by its mnemonic (p, v, l) inside the menu, as none has a shortcut. The order of
 * adds in createTheMenu() is the menu order.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class UpdateMenuCreation implements SingleMenuCreation {

	/**
	 * Target of all three check actions; nothing else is stored.
	 */
	private final VocabularyTrainerLogic logic;
	
	public UpdateMenuCreation(VocabularyTrainerLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public JMenu createTheMenu() {
		JMenu updateMenu = new JMenu("Update");
		updateMenu.setMnemonic('u');
		updateMenu.add(createCheckNewProgramVersionMenuItem());
		updateMenu.add(createCheckNewVocabulariesVersionMenuItem());
		updateMenu.add(createCheckNewOwnListsVersionMenuItem());
		return updateMenu;
	}

	private JMenuItem createCheckNewProgramVersionMenuItem() {
		return new MyMenuItem("Auf eine aktuellere Version des Programms prüfen ...")
				.mnemonic('p')
				.actionListener(e -> {
					logic.checkNewProgramVersion();
				});
	}

	private JMenuItem createCheckNewVocabulariesVersionMenuItem() {
		return new MyMenuItem("Auf eine aktuellere Version der Vokabularien prüfen ...")
				.mnemonic('v')
				.actionListener(e -> {
					logic.checkNewVocabulariesVersion();
				});
	}
	
	private JMenuItem createCheckNewOwnListsVersionMenuItem() {
		return new MyMenuItem("Auf eine aktuellere Version der eigenen Listen prüfen ...")
				.mnemonic('l')
				.actionListener(e -> {
					logic.checkNewOwnListsVersion();
				});
	}
}
