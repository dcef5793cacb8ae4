/*
 * Builds a "Datei" menu with mnemonic d and a single item that hands quitting to the logic object.
 * Every call to createTheMenu builds new components. Only the logic reference is kept.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Erzeugt das Menü "Datei" mit dem Beenden des Programms, das wie der Knopf "Beenden" vorher
 * nachfragt.
 */
public class FileMenuCreation implements SingleMenuCreation {

	private final VocabularyTrainerLogic logic;

	public FileMenuCreation(VocabularyTrainerLogic logic) {
		this.logic = logic;
	}

	@Override
	public JMenu createTheMenu() {
		JMenu fileMenu = new JMenu("Datei");
		fileMenu.setMnemonic('d');
		fileMenu.add(createQuitMenuItem());
		return fileMenu;
	}

	private JMenuItem createQuitMenuItem() {
		return new MyMenuItem("Beenden")
				.mnemonic('b')
				.actionListener(e -> {
					// Anything beyond this call, such as asking first, happens in logic.quit. The
					// item itself checks nothing.
					logic.quit();
				});
	}
}
