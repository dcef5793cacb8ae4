/*
 * Builds the "Extra" menu, whose items each forward their action to one method of the shared
 * VocabularyTrainerGui: options, statistics, three display toggles, start-up log and warnings. The
 * font-size items are added only when SHOW_SIZE_MENUE_ITEMS is set. createTheMenu() creates fresh
 * items on each call, and the order of adds there is the on-screen order.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ExtraMenuCreation implements SingleMenuCreation {

	/**
	 * With false, the six font-size creators are never reached and their Ctrl/Alt plus, 0 and
	 * minus shortcuts stay unbound.
	 */
	private static final boolean SHOW_SIZE_MENUE_ITEMS = false;

	/**
	 * Receives every action in this menu; the menu holds no state of its own.
	 */
	private final VocabularyTrainerGui gui;

	public ExtraMenuCreation(VocabularyTrainerGui gui) {
		this.gui = gui;
	}

	/**
	 * The order of adds is the order in the menu. The separators group options and statistics, the
	 * display toggles, the font sizes (only with SHOW_SIZE_MENUE_ITEMS) and the start-up texts.
	 */
	@Override
	public JMenu createTheMenu() {
		JMenu extraMenu = new JMenu("Extra");
		extraMenu.setMnemonic('e');
		extraMenu.add(createShowOptionsMenuItem());
		extraMenu.add(createStatisticsMenuItem());
		extraMenu.addSeparator();
		extraMenu.add(createToggleColorVocabularyDependingOnLastSuccessMenuItem());
		extraMenu.add(createToggleShowSuccessPercentInVocabularyBarMenuItem());
		extraMenu.add(createToggleHideStartOfVocabularyDescriptionMenuItem());
		if (SHOW_SIZE_MENUE_ITEMS) {
			extraMenu.addSeparator();
			extraMenu.add(createIncreaseFontSizeMenuItem());
			extraMenu.add(createStandardFontSizeMenuItem());
			extraMenu.add(createDecreaseFontSizeMenuItem());
			extraMenu.add(createIncreaseLabelFontSizeMenuItem());
			extraMenu.add(createStandardLabelFontSizeMenuItem());
			extraMenu.add(createDecreaseLabelFontSizeMenuItem());
		}
		extraMenu.addSeparator();
		extraMenu.add(createShowSplashLogMenuItem());
		extraMenu.add(createShowSplashWarningsMenuItem());
		return extraMenu;
	}

	/**
	 * F5 with no modifier opens the options; the other function-key items in this menu need Ctrl.
	 */
	private JMenuItem createShowOptionsMenuItem() {
		return new MyMenuItem("Optionen")
				.mnemonic('o')
				.accelerator(KeyEvent.VK_F5, 0)
				.actionListener(e -> {
					gui.showOptionDialog();
				});
	}

	/**
	 * Mnemonic 'i' is a letter of "Statistik", and the shortcut is Ctrl+F8.
	 */
	private JMenuItem createStatisticsMenuItem() {
		return new MyMenuItem("Statistik anzeigen")
				.mnemonic('i')
				.accelerator(KeyEvent.VK_F8, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					gui.showStatstics();
				});
	}

	/**
	 * Ctrl with plus, 0 and minus changes the general font size; the same keys with Alt change the
	 * heading size.
	 */
	private JMenuItem createIncreaseFontSizeMenuItem() {
		return new MyMenuItem("größere Schrift")
				.mnemonic('g')
				.accelerator(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					gui.increaseFontSize();
				});
	}

	private JMenuItem createStandardFontSizeMenuItem() {
		return new MyMenuItem("Zurück zur Standard-Schriftgröße")
				.mnemonic('s')
				.accelerator(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					gui.standardFontSize();
				});
	}

	private JMenuItem createDecreaseFontSizeMenuItem() {
		return new MyMenuItem("kleinere Schrift")
				.mnemonic('k')
				.accelerator(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					gui.decreaseFontSize();
				});
	}

	/**
	 * These heading-size items have only an Alt shortcut and no mnemonic.
	 */
	private JMenuItem createIncreaseLabelFontSizeMenuItem() {
		return new MyMenuItem("größere Überschriften")
				.accelerator(KeyEvent.VK_PLUS, InputEvent.ALT_DOWN_MASK)
				.actionListener(e -> {
					gui.increaseLabelFontSize();
				});
	}

	private JMenuItem createStandardLabelFontSizeMenuItem() {
		return new MyMenuItem("Zurück zur Standard-Überschriftgröße")
				.accelerator(KeyEvent.VK_0, InputEvent.ALT_DOWN_MASK)
				.actionListener(e -> {
					gui.standardLabelFontSize();
				});
	}

	private JMenuItem createDecreaseLabelFontSizeMenuItem() {
		return new MyMenuItem("kleinere Überschriften")
				.accelerator(KeyEvent.VK_MINUS, InputEvent.ALT_DOWN_MASK)
				.actionListener(e -> {
					gui.decreaseLabelFontSize();
				});
	}

	/**
	 * The three toggles use Ctrl+F1 to Ctrl+F3, have no mnemonic, and their long sentence is the
	 * menu label itself. Ctrl+F2 here is separate from plain F2 in the vocabulary menu.
	 */
	private JMenuItem createToggleColorVocabularyDependingOnLastSuccessMenuItem() {
		return new MyMenuItem("Verändert ob die Darstellung der angezeigten Vokabularien abhängig vom Erfolg bei den letzten zehn Abfragen eingefärbt werden soll.")
				.accelerator(KeyEvent.VK_F1, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					gui.toggleColorVocabularyDependingOnLastSuccess();
				});
	}

	private JMenuItem createToggleShowSuccessPercentInVocabularyBarMenuItem() {
		return new MyMenuItem("Verändert ob der Erfolg bei den letzten zehn Abfragen der Vokabeln eines Vokabulars als Prozentzahl mit angezeigt werden soll.")
				.accelerator(KeyEvent.VK_F2, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					gui.toggleShowSuccessPercentInVocabularyBar();
				});
	}

	private JMenuItem createToggleHideStartOfVocabularyDescriptionMenuItem() {
		return new MyMenuItem("Verändert ob der Anfang der Beschreibung der Vokabularien (\"B1_K4_1_\" oder \"X_\") ausgeblendet werden soll.")
				.accelerator(KeyEvent.VK_F3, InputEvent.CTRL_DOWN_MASK)
				.actionListener(e -> {
					gui.toggleHideStartOfVocabularyDescription();
				});
	}

	/**
	 * The two start-up items have neither mnemonic nor shortcut and are reachable only through the
	 * menu.
	 */
	private JMenuItem createShowSplashLogMenuItem() {
		return new MyMenuItem("Zeigt den Text an, der beim Starten des Vokabeltrainers angezeigt wurde ...")
				.actionListener(e -> {
					gui.showSplashScreenText();
				});
	}

	private JMenuItem createShowSplashWarningsMenuItem() {
		return new MyMenuItem("Zeigt die Warnungen an, die beim Starten des Vokabeltrainers aufgetreten sind ...")
				.actionListener(e -> {
					gui.showShowSplashWarnings();
				});
	}
}
