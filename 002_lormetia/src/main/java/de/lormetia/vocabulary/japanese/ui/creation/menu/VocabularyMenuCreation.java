/*
 * Builds the "Vokabularien" menu: one sort item for each VocabularySortOrder constant, a
 * separator, then a toggle for manual ordering. Every action goes to the shared
 * VocabularyTrainerGui. The sort items come from values(), so they follow the enum's declaration
 * order, and a new constant gets an item without changes here.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class VocabularyMenuCreation implements SingleMenuCreation {

	private final VocabularyTrainerGui gui;

	public VocabularyMenuCreation(VocabularyTrainerGui gui) {
		this.gui = gui;
	}

	@Override
	public JMenu createTheMenu() {
		JMenu vocabularyMenu = new JMenu("Vokabularien");
		vocabularyMenu.setMnemonic('a');
		for (VocabularySortOrder sortOrder : VocabularySortOrder.values()) {
			vocabularyMenu.add(createVocabularySortOrderMenuItem(sortOrder));
		}
		vocabularyMenu.addSeparator();
		vocabularyMenu.add(createToggleManualVocabularySortModeMenuItem());
		return vocabularyMenu;
	}

	/**
	 * Each lambda captures its own sortOrder, so every item sets exactly the order it was built
	 * for, and its label comes from that constant's getDescription().
	 */
	private JMenuItem createVocabularySortOrderMenuItem(VocabularySortOrder sortOrder) {
		return new MyMenuItem("Vokabularien " + sortOrder.getDescription() + " sortieren")
				.actionListener(e -> {
					gui.setVocabularySortOrder(sortOrder);
				});
	}

	/**
	 * Plain F2 toggles manual ordering; Ctrl+F2 is a separate toggle in the Extra menu.
	 */
	private JMenuItem createToggleManualVocabularySortModeMenuItem() {
		return new MyMenuItem("Modus zum individuellen Anordnen der Vokabulaien an- bzw. ausschalten")
				.mnemonic('m')
				.accelerator(KeyEvent.VK_F2, 0)
				.actionListener(e -> {
					gui.toggleManualVocabularySortMode();
				});
	}
}
