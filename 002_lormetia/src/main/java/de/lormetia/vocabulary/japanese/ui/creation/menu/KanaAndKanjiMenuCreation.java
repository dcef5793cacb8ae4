/*
 * Builds the "Kana und Kanji" menu anew on each call with 21 items, each forwarding its click to
 * one GUI method without arguments. The items cover kana tables, views and tests, the kanji table
 * and drills, kanji-set management, five kanji searches, stroke-order views, and the check of the
 * vocables' kanji field. The class keeps only the GUI reference.
 */
package de.lormetia.vocabulary.japanese.ui.creation.menu;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.SingleMenuCreation;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Erzeugt das Menü "Kana und Kanji": Tabellen und Abfragen der Hiragana und Katakana, die
 * Kanji-Tabelle, Kanji-Abfragen, Kanji-Mengen, die Kanji-Suchen, die Strichfolgen und die
 * unbekannten Zeichen in den Kanji der Vokabeln.
 */
public class KanaAndKanjiMenuCreation implements SingleMenuCreation {

	private final VocabularyTrainerGui gui;

	public KanaAndKanjiMenuCreation(VocabularyTrainerGui gui) {
		this.gui = gui;
	}

	/**
	 * Die Reihenfolge der Aufrufe ist die im Menü; die Trennstriche trennen Hiragana, Katakana,
	 * Kanji-Tabelle und -Abfragen, Kanji-Mengen, Kanji-Suchen und Strichfolgen.
	 */
	@Override
	public JMenu createTheMenu() {
		JMenu kanaAndKanjiMenu = new JMenu("Kana und Kanji");
		// Menu mnemonic k. Inside the menu, 17 items carry distinct mnemonics and four have none,
		// so a new mnemonic must avoid h, i, k, a, t, j, b, m, p, o, u, l, d, s, f, r and z.
		kanaAndKanjiMenu.setMnemonic('k');
		kanaAndKanjiMenu.add(createShowHiraganaTableMenuItem());
		kanaAndKanjiMenu.add(createShowHiraganaMenuItem());
		kanaAndKanjiMenu.add(createShowHiraganaInBrowserMenuItem());
		kanaAndKanjiMenu.add(createHiraganaTestMenuItem());
		kanaAndKanjiMenu.addSeparator();
		kanaAndKanjiMenu.add(createShowKatakanaTableMenuItem());
		kanaAndKanjiMenu.add(createShowKatakanaMenuItem());
		kanaAndKanjiMenu.add(createShowKatakanaInBrowserMenuItem());
		kanaAndKanjiMenu.add(createKatakanaTestMenuItem());
		kanaAndKanjiMenu.addSeparator();
		kanaAndKanjiMenu.add(createShowKanjiTableMenuItem());
		kanaAndKanjiMenu.add(createKanjiTestFromKanjiMenuItem());
		kanaAndKanjiMenu.add(createKanjiTestFromGermanMeaningMenuItem());
		kanaAndKanjiMenu.addSeparator();
		kanaAndKanjiMenu.add(createManageKanjiSetsMenuItem());
		kanaAndKanjiMenu.add(createCheckKanjiSetsIntegrityMenuItem());
		kanaAndKanjiMenu.addSeparator();
		kanaAndKanjiMenu.add(createSearchKanjiByOnLesungMenuItem());
		kanaAndKanjiMenu.add(createSearchKanjiByKunLesungMenuItem());
		kanaAndKanjiMenu.add(createSearchKanjiByAnyLesungMenuItem());
		kanaAndKanjiMenu.add(createSearchKanjiByGermanMeaningMenuItem());
		kanaAndKanjiMenu.add(createSearchKanjiByAnyMenuItem());
		kanaAndKanjiMenu.addSeparator();
		kanaAndKanjiMenu.add(createShowKanjiStrokesMenuItem());
		kanaAndKanjiMenu.add(createSearchKanjiAndShowStrokesMenuItem());
		kanaAndKanjiMenu.addSeparator();
		kanaAndKanjiMenu.add(createDetermineUnknownCharactersInKanjiFieldOfVocablesMenuItem());
		return kanaAndKanjiMenu;
	}

	private JMenuItem createShowHiraganaTableMenuItem() {
		return new MyMenuItem("Hiragana-Tabelle anzeigen")
				.mnemonic('h')
				.actionListener(e -> {
					// Like every listener here, the lambda ignores the event and calls the GUI on
					// the event thread that delivered the click.
					gui.showHiraganaTable();
				});
	}

	/**
	 * This item and the three other HTML and browser items have no mnemonic. They can be reached
	 * only by mouse or arrow keys.
	 */
	private JMenuItem createShowHiraganaMenuItem() {
		return new MyMenuItem("Hiragana als HTML anzeigen")
				.actionListener(e -> {
					gui.showHiragana();
				});
	}

	private JMenuItem createShowHiraganaInBrowserMenuItem() {
		return new MyMenuItem("Hiragana im Browser anzeigen")
				.actionListener(e -> {
					gui.showHiraganaInBrowser();
				});
	}

	private JMenuItem createHiraganaTestMenuItem() {
		return new MyMenuItem("Hiragana abfragen ...")
				.mnemonic('i')
				.actionListener(e -> {
					gui.createHiraganaTest();
				});
	}

	/**
	 * The katakana block repeats the hiragana pattern of table, HTML, browser and test, each with
	 * its own GUI method.
	 */
	private JMenuItem createShowKatakanaTableMenuItem() {
		return new MyMenuItem("Katakana-Tabelle anzeigen")
				.mnemonic('k')
				.actionListener(e -> {
					gui.showKatakanaTable();
				});
	}

	private JMenuItem createShowKatakanaMenuItem() {
		return new MyMenuItem("Katakana als HTML anzeigen")
				.actionListener(e -> {
					gui.showKatakana();
				});
	}

	private JMenuItem createShowKatakanaInBrowserMenuItem() {
		return new MyMenuItem("Katakana im Browser anzeigen")
				.actionListener(e -> {
					gui.showKatakanaInBrowser();
				});
	}

	private JMenuItem createKatakanaTestMenuItem() {
		return new MyMenuItem("Katakana abfragen ...")
				.mnemonic('a')
				.actionListener(e -> {
					gui.createKatakanaTest();
				});
	}

	private JMenuItem createShowKanjiTableMenuItem() {
		return new MyMenuItem("Kanji-Tabelle anzeigen")
				.mnemonic('t')
				.actionListener(e -> {
					gui.showKanjiTable();
				});
	}

	private JMenuItem createKanjiTestFromKanjiMenuItem() {
		return new MyMenuItem("Kanji abfragen ...")
				.mnemonic('j')
				.actionListener(e -> {
					gui.createKanjiTestFromKanji();
				});
	}

	private JMenuItem createKanjiTestFromGermanMeaningMenuItem() {
		return new MyMenuItem("Kanji-Übungsliste aus den deutschen Bedeutungen erstellen")
				.mnemonic('b')
				.actionListener(e -> {
					gui.createKanjiTestFromGermanMeaning();
				});
	}

	private JMenuItem createManageKanjiSetsMenuItem() {
		return new MyMenuItem("Kanji-Mengen verwalten ...")
				.mnemonic('m')
				.actionListener(e -> {
					gui.manageKanjiSets();
				});
	}

	private JMenuItem createCheckKanjiSetsIntegrityMenuItem() {
		return new MyMenuItem("Kanji-Mengen auf Integrität prüfen")
				.mnemonic('p')
				.actionListener(e -> {
					gui.checkKanjiSetsIntegrity();
				});
	}

	/**
	 * The five search items differ only in the criterion named in the label and in the GUI method
	 * they call: ON reading, kun reading, any reading, German meaning, or reading or meaning.
	 */
	private JMenuItem createSearchKanjiByOnLesungMenuItem() {
		return new MyMenuItem("Kanji nach ON-Lesung suchen ...")
				.mnemonic('o')
				.actionListener(e -> {
					gui.searchKanjiByOnLesung();
				});
	}

	private JMenuItem createSearchKanjiByKunLesungMenuItem() {
		return new MyMenuItem("Kanji nach kun-Lesung suchen ...")
				.mnemonic('u')
				.actionListener(e -> {
					gui.searchKanjiByKunLesung();
				});
	}

	private JMenuItem createSearchKanjiByAnyLesungMenuItem() {
		return new MyMenuItem("Kanji nach beliebiger Lesung suchen ...")
				.mnemonic('l')
				.actionListener(e -> {
					gui.searchKanjiByAnyLesung();
				});
	}

	private JMenuItem createSearchKanjiByGermanMeaningMenuItem() {
		return new MyMenuItem("Kanji nach deutscher Bedeutung suchen ...")
				.mnemonic('d')
				.actionListener(e -> {
					gui.searchKanjiByGermanMeaning();
				});
	}

	private JMenuItem createSearchKanjiByAnyMenuItem() {
		return new MyMenuItem("Kanji nach Lesung oder Bedeutung suchen ...")
				.mnemonic('s')
				.actionListener(e -> {
					gui.searchKanjiByAny();
				});
	}

	/**
	 * Two stroke-order entries: one shows the strokes directly, the other searches first.
	 */
	private JMenuItem createShowKanjiStrokesMenuItem() {
		return new MyMenuItem("Strichfolge eines Kanji anzeigen ...")
				.mnemonic('f')
				.actionListener(e -> {
					gui.showKanjiStrokes();
				});
	}

	private JMenuItem createSearchKanjiAndShowStrokesMenuItem() {
		return new MyMenuItem("Kanji suchen und ihre Strichfolge anzeigen ...")
				.mnemonic('r')
				.actionListener(e -> {
					gui.searchKanjiAndShowStrokes();
				});
	}

	private JMenuItem createDetermineUnknownCharactersInKanjiFieldOfVocablesMenuItem() {
		return new MyMenuItem("Unbekannte Zeichen in den Kanji der Vokabeln ermitteln")
				.mnemonic('z')
				.actionListener(e -> {
					gui.determineUnknownCharactersInKanjiFieldOfVocables();
				});
	}
}
