/*
 * Builds a vertical stack of three viewers for one kanji, each filled once from the kanji's lists
 * when the panel is constructed. Each list is joined with line breaks, so each entry gets its own
 * line.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.display;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.List;

import javax.swing.JPanel;

/**
 * Zeigt die deutschen Bedeutungen, die ON-Lesungen und die kun-Lesungen eines Kanji untereinander
 * an, jeden Eintrag in einer eigenen Zeile.
 */
public class KanjiGermanMeaningAndLesungenPanel {

	private final JPanel panel;

	public KanjiGermanMeaningAndLesungenPanel(Kanji kanji) {
		panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(createViewer("Deutsche Bedeutungen", kanji.getGermanMeanings()));
		panel.add(createViewer("ON-Lesungen", kanji.getOnLesungen()));
		panel.add(createViewer("kun-Lesungen", kanji.getKunLesungen()));
	}

	/**
	 * Shared by all three rows; only the title and the list of strings differ.
	 */
	private static JPanel createViewer(String title, List<String> values) {
		TextAreaSelection selection = new TextAreaSelection(title);
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setText(Text.joinWithLineBreak(values));
		return selection.getPanel();
	}

	public JPanel getPanel() {
		return panel;
	}

}
