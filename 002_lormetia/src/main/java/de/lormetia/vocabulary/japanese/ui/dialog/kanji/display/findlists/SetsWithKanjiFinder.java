/*
 * Looks up every kanji set that contains a given kanji and shows the result next to the owning
 * component. Set names are gathered in the order the sets come from the data structures. With no
 * match the user gets an information message; otherwise a text viewer lists the names one per
 * line.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.display.findlists;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.text.TextViewer;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class SetsWithKanjiFinder {
	private final FumikoDataStructures dataStructures;

	private final Component thisPanelUsingDialog;

	public SetsWithKanjiFinder(FumikoDataStructures dataStructures, Component thisPanelUsingDialog) {
		this.dataStructures = dataStructures;
		this.thisPanelUsingDialog = thisPanelUsingDialog;
	}

	public void findKanjiSetsWithKanji(Kanji kanji) {
		List<KanjiSet> kanjiSets = dataStructures.getKanjiSets();
		List<String> result = new ArrayList<>();

		// Each matching set adds its name, so the result keeps list order and has one entry per
		// matching set.
		for (KanjiSet set : kanjiSets) {
			if (set.containes(kanji)) {
				result.add(set.getName());
			}
		}

		if (result.isEmpty()) {
			GuiTools.informUser(thisPanelUsingDialog,
					"Keine Kanji-Menge gefunden.",
					"Das Kanji 「" + kanji.getCharacter()
							+ "」 kommt in keiner Kanji-Menge vor.");
		} else {
			String message = "Das Kanji 「" + kanji.getCharacter()
					+ "」 kommt in den folgenden Kanji-Mengen vor:\n\n"
					+ Text.joinWithLineBreak(result);
			// The viewer opens at the screen position of the owning component.
			TextViewer viewer = new TextViewer("Kanji-Mengen mit dem Kanji "
					+ "「" + kanji.getCharacter() + "」",
					thisPanelUsingDialog.getLocation());
			viewer.setText(message);
			viewer.setVisible(true);
		}
	}
}
