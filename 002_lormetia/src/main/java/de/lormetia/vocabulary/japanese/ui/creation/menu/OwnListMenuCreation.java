/*
 * Builds the "Eigene Listen" menu anew on each call. It has five items in three separated groups:
 * the button toggle and two exports, the list commander, and the website import. Each item
 * forwards its click to one GUI method.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Erzeugt das Menü "Eigene Listen": die Knöpfe zum Bearbeiten der Listen, das Exportieren, den
 * Listen-Commander und den Import von Gruppen eigener Listen von der Webseite. Anlegen und
 * Importieren einer Liste gehen über die Knöpfe im Hauptfenster.
 */
public class OwnListMenuCreation implements SingleMenuCreation {

	private final VocabularyTrainerGui gui;

	public OwnListMenuCreation(VocabularyTrainerGui gui) {
		this.gui = gui;
	}

	@Override
	public JMenu createTheMenu() {
		JMenu ownListMenu = new JMenu("Eigene Listen");
		// Mnemonic l for the menu; inside it the items use k, e, a, c and g, all distinct.
		ownListMenu.setMnemonic('l');
		ownListMenu.add(createToggleShowOwnListButtonsMenuItem());
		// Two exports: chosen lists, or all lists into one directory, as the labels say.
		ownListMenu.add(createExportOwnListsMenuItem());
		ownListMenu.add(createExportAllOwnListsMenuItem());
		ownListMenu.addSeparator();
		ownListMenu.add(createOpenListCommanderMenuItem());
		ownListMenu.addSeparator();
		ownListMenu.add(createImportGroupsOfOwnListsFromWebsiteMenuItem());
		return ownListMenu;
	}

	private JMenuItem createToggleShowOwnListButtonsMenuItem() {
		// One item switches either way, so the label names both directions.
		return new MyMenuItem("Knöpfe zum Löschen, Bearbeiten und Exportieren der eigenen Listen an- bzw. ausschalten")
				.mnemonic('k')
				.actionListener(e -> {
					gui.toggleShowOwnListButtons();
				});
	}

	private JMenuItem createExportOwnListsMenuItem() {
		return new MyMenuItem("Eigene Listen exportieren ...")
				.mnemonic('e')
				.actionListener(e -> {
					gui.exportOwnLists();
				});
	}

	private JMenuItem createExportAllOwnListsMenuItem() {
		return new MyMenuItem("Alle eigenen Listen in ein Verzeichnis exportieren ...")
				.mnemonic('a')
				.actionListener(e -> {
					gui.exportAllOwnLists();
				});
	}

	private JMenuItem createOpenListCommanderMenuItem() {
		return new MyMenuItem("Listen-Commander ...")
				.mnemonic('c')
				.actionListener(e -> {
					gui.openListCommander();
				});
	}

	private JMenuItem createImportGroupsOfOwnListsFromWebsiteMenuItem() {
		return new MyMenuItem("Gruppen von eigenen Listen von der Webseite importieren ...")
				.mnemonic('g')
				.actionListener(e -> {
					gui.importGroupsOfOwnListsFromWebsite();
				});
	}
}
