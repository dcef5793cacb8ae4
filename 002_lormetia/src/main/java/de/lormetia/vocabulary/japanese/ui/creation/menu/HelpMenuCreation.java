/*
 * Builds the "Hilfe" menu anew on each call. It has six items in three separated groups: the
 * information pages, two views of the keyboard layout, and the about entry. Each click is
 * forwarded to the matching GUI method, and only the GUI reference is kept.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Erzeugt das Menü "Hilfe": die Seiten zu Hilfe, geplanter Weiterentwicklung und Änderungen, die
 * Tastaturbelegung in zwei Reihenfolgen und die Angaben über das Programm.
 */
public class HelpMenuCreation implements SingleMenuCreation {

	private final VocabularyTrainerGui gui;

	public HelpMenuCreation(VocabularyTrainerGui gui) {
		this.gui = gui;
	}

	@Override
	public JMenu createTheMenu() {
		JMenu helpMenu = new JMenu("Hilfe");
		helpMenu.setMnemonic('h');
		helpMenu.add(createHelpMenuItem());
		helpMenu.add(createTodoMenuItem());
		helpMenu.add(createChangesMenuItem());
		helpMenu.addSeparator();
		// The two keyboard items call separate GUI methods; the second one, going by its label,
		// orders the layout by key.
		helpMenu.add(createKeyboardDescriptionMenuItem());
		helpMenu.add(createKeyboardDescriptionSortByKeysMenuItem());
		helpMenu.addSeparator();
		helpMenu.add(createAboutMenuItem());
		return helpMenu;
	}

	/**
	 * Das einfache F1 ist sonst im Hauptfenster nicht belegt (das Menü "Extra" nutzt Strg+F1).
	 */
	private JMenuItem createHelpMenuItem() {
		// Modifier mask 0 makes the accelerator the bare key, which works even while the menu is
		// closed. The item mnemonic h is separate from the menu's own h: the menu mnemonic opens
		// the menu, then h selects this item.
		return new MyMenuItem("Hilfe")
				.mnemonic('h')
				.accelerator(KeyEvent.VK_F1, 0)
				.actionListener(e -> {
					gui.help();
				});
	}

	private JMenuItem createTodoMenuItem() {
		return new MyMenuItem("Geplante Weiterentwicklung")
				.mnemonic('w')
				.actionListener(e -> {
					gui.todo();
				});
	}

	private JMenuItem createChangesMenuItem() {
		return new MyMenuItem("Änderungen")
				.mnemonic('n')
				.actionListener(e -> {
					gui.changes();
				});
	}

	private JMenuItem createKeyboardDescriptionMenuItem() {
		return new MyMenuItem("Tastaturbelegung anzeigen")
				.mnemonic('t')
				.actionListener(e -> {
					gui.keyboardDescription();
				});
	}

	private JMenuItem createKeyboardDescriptionSortByKeysMenuItem() {
		return new MyMenuItem("Tastaturbelegung in Reihenfolge der Tasten anzeigen")
				.mnemonic('r')
				.actionListener(e -> {
					gui.keyboardDescriptionSortByKeys();
				});
	}

	private JMenuItem createAboutMenuItem() {
		return new MyMenuItem("Über den Vokabeltrainer")
				.mnemonic('b')
				.actionListener(e -> {
					gui.about();
				});
	}
}
