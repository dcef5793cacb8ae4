/*
 * Shows one vocable as a label made of its first translation, a dash and its Japanese form, and
 * sends the details menu choice to the commander. Order in the constructor matters: the details
 * name is set before createGui so that the popup is attached, and the label is built before
 * createGui because createElementDisplay returns it.
 */
package de.lormetia.vocabulary.japanese.ui.listcommander.display.element;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.twosidecommander.ui.color.ListCommanderColors;
import de.lormetia.twosidecommander.ui.list.display.element.ListElementDisplayer;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.listcommander.OwnListCommander;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;

public class OwnListElementDisplayer extends ListElementDisplayer {
	private final OwnListCommander commander;
	private final Vocable vocable;
	private JLabel label;

	public OwnListElementDisplayer(OwnListCommander commander, Vocable vocable) {
		this.commander = commander;
		this.vocable = vocable;
		setListElementShowDetailsName("Details der Vokabel anzeigen ...");
		initLabel();
		createGui();
	}

	private void initLabel() {
		// Only the first translation is used, and an empty translation list makes get(0) throw.
		// Example: translation "house" with vocable string S gives "house - S".
		String translation = vocable.getTranslations().get(0);
		String vocableString = vocable.getKanjiKanaRomajiWithJapaneseBraces();
		String labelText = translation + " - " + vocableString;
		label = new JLabel(labelText);
		GuiTools.biggerFont(label, 3);
		// A JLabel is not opaque by default, so this is needed for this background and the
		// highlight colors to be painted.
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
	}

	@Override
	protected final void reactOnShowDetailsClickInRightClickMenu() {
		commander.showVocableDetails(vocable);
	}

	@Override
	protected Component createElementDisplay() {
		return label;
	}

	@Override
	protected void showHighlightedImplementation() {
		label.setBackground(ListCommanderColors.HIGHLIGHTED_LABEL_BACKGROUND_COLOR);
	}

	@Override
	protected void showNormaImplementation() {
		label.setBackground(ListCommanderColors.NORMAL_LABEL_BACKGROUND_COLOR);
	}

	@Override
	public String toString() {
		return "OwnListElementDisplayer [" + vocable.getKanjiKanaRomajiWithJapaneseBraces() + "]";
	}
}
