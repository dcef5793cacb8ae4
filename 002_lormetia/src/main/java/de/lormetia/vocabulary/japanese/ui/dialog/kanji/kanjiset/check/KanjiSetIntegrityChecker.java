package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.check;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.text.TextViewer;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.set.KanjiSetsChecker;

import java.awt.Component;
import java.awt.Point;
import java.util.List;

/**
 * Prüft, ob ein Kanji in mehr als einer Kanji-Menge derselben Gruppe steht, und zeigt die
 * gefundenen Probleme an.
 */
public class KanjiSetIntegrityChecker {

	/** Zeigt nur etwas an, wenn Probleme gefunden wurden. */
	public static void checkKanjiSetsIntegrity(List<KanjiSet> kanjiSets, Component parent, Point location) {
		check(kanjiSets, parent, location, false);
	}

	/** Teilt dem Benutzer auch mit, wenn keine Probleme gefunden wurden. */
	public static void checkKanjiSetsIntegrityWithSuccessInfo(List<KanjiSet> kanjiSets, Component parent,
			Point location) {
		check(kanjiSets, parent, location, true);
	}

	private static void check(List<KanjiSet> kanjiSets, Component parent, Point location,
			boolean informAboutSuccess) {
		KanjiSetsChecker checker = new KanjiSetsChecker(kanjiSets);
		checker.check();
		List<String> warnings = checker.getWarningStrings();
		if (!warnings.isEmpty()) {
			TextViewer viewer = new TextViewer("Probleme bei den Kanji-Mengen", location);
			viewer.setText(Text.join("\n\n", warnings));
			viewer.setVisible(true);
		} else if (informAboutSuccess) {
			GuiTools.informUser(parent, "Die Kanji-Mengen sind in Ordnung",
					"Kein Kanji steht in mehr als einer Kanji-Menge derselben Gruppe.");
		}
	}

}
