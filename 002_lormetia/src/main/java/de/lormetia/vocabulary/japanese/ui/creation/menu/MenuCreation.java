/*
 * Builds the window's top menu bar once, in the constructor, from a fixed list of per-menu
 * builders. Each builder's createTheMenu() result is added in list order, so the list order is the
 * left-to-right order on screen. File and update menus get the logic object, all other menus the
 * GUI. addTo() then attaches the finished bar to a frame.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Die horizontale Menuleiste am oberen Fensterrand wird zur GUI hinzugefügt.
 */
public class MenuCreation {

	private final VocabularyTrainerLogic logic;
	private final VocabularyTrainerGui gui;
	
	private final JMenuBar menuBar;

	public MenuCreation(VocabularyTrainerLogic logic, VocabularyTrainerGui gui) {
		this.logic = logic;
		this.gui = gui;
		menuBar = new JMenuBar();
		createTheMenu();
	}

	/**
	 * removeAll() empties the bar first, so building again would not add duplicate menus.
	 */
	private void createTheMenu() {
		List<SingleMenuCreation> menus = new ArrayList<>();
		menus.add(new FileMenuCreation(logic));
		menus.add(new VocabularyMenuCreation(gui));
		menus.add(new VocableMenuCreation(gui));
		menus.add(new OwnListMenuCreation(gui));
		menus.add(new KanaAndKanjiMenuCreation(gui));
		menus.add(new GrammarMenuCreation(gui));
		menus.add(new ExtraMenuCreation(gui));
		menus.add(new UpdateMenuCreation(logic));
		menus.add(new HelpMenuCreation(gui));
		menuBar.removeAll();
		for (SingleMenuCreation singleMenuCreation : menus) {
			JMenu menu = singleMenuCreation.createTheMenu();
			menuBar.add(menu);
		}
	}

	/**
	 * validate() lays the frame out again so the new bar takes its space right away.
	 */
	public void addTo(JFrame frame) {
		frame.setJMenuBar(menuBar);
		frame.validate();
	}
}
