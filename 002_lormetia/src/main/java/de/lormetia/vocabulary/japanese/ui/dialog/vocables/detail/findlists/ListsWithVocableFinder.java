/*
 * Reports which of the user's own lists contain a vocable. It builds a readable kanji/kana label,
 * asks the own lists for the names of matching lists, and then either shows an information message
 * when there are none or opens a text viewer that lists them.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.findlists;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.text.TextViewer;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Component;
import java.util.List;

class ListsWithVocableFinder {
	private final FumikoDataStructures dataStructures;
	private final Component thisPanelUsingDialog;
	
	public ListsWithVocableFinder(final FumikoDataStructures dataStructures, final Component thisPanelUsingDialog) {
		this.dataStructures = dataStructures;
		this.thisPanelUsingDialog = thisPanelUsingDialog;
	}

	public void findListsWithVocable(final Vocable vocable) {
		String kanji = vocable.getKanji();
		String kana = vocable.getKana();
		// Vocables with blank kanji are shown by kana alone; for example, kanji 水 with kana みず
		// gives "水 (みず)", while blank kanji with kana みず gives "みず".
		String kanjiKana = kanji.isBlank() ? kana : kanji + " (" + kana + ")";
		
		List<String> listNames = dataStructures.getOwnLists().findNamesOfListsWithVocable(vocable);
		if (listNames.isEmpty()) {
			GuiTools.informUser(thisPanelUsingDialog, "Keine Liste gefunden.", kanjiKana + "\n\nDie Vokabel kommt in keiner Liste vor.");
		} else {
			final String text = "Die Vokabel " + kanjiKana + " kommt in den folgenden Listen vor:\n\n" + Text.joinWithLineBreak(listNames);
			// The viewer opens at the dialog component's location and shows one list name per line
			// after the header sentence.
			TextViewer textViewer = new TextViewer("Listen mit der Vokabel", thisPanelUsingDialog.getLocation());
			textViewer.setText(text);
			textViewer.setVisible(true);
		}
	}
}
