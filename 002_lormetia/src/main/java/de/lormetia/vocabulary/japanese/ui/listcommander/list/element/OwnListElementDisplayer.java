/*
 * Shows one vocable of an own list in the list commander as a single opaque label. It swaps the
 * label's foreground and background colors for the selected, highlighted and normal states.
 * initLabel runs before createGui in the constructor, so the label exists by the time createGui
 * runs. A right-click request for details is forwarded to the commander together with this
 * vocable.
 */
package de.lormetia.vocabulary.japanese.ui.listcommander.list.element;

import de.lormetia.basics.text.Text;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.twosidecommander.ui.color.ListCommanderColors;
import de.lormetia.twosidecommander.ui.list.data.ListElementMoveReactor;
import de.lormetia.twosidecommander.ui.list.element.ListElementDisplayer;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.listcommander.OwnListCommander;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class OwnListElementDisplayer extends ListElementDisplayer {

	private final OwnListCommander commander;
	private final Vocable vocable;

	private JLabel label;

	private static final int MAX_TEXT_LENGTH = 80;

	public OwnListElementDisplayer(ListElementMoveReactor reactor, OwnListCommander commander, 
			Vocable vocable) {
		super(reactor);
		this.commander = commander; 
		this.vocable = vocable;
		setListElementShowDetailsName("Details der Vokabel anzeigen ...");
		initLabel();
		createGui();
	}

	private void initLabel() {
		// get(0) requires at least one translation; the leading and trailing spaces pad the text
		// inside the label.
		String displayedText = " " + vocable.getTranslations().get(0) + " - " + vocable.getKanjiKanaRomajiWithJapaneseBraces() + " ";
		// Text longer than 80 characters is cut to its first 80 and " ..." is appended. For
		// example, a 95-character text becomes 84 characters.
		if (displayedText.length() > MAX_TEXT_LENGTH) {
			displayedText = displayedText.substring(0, MAX_TEXT_LENGTH) + " ...";
		}
		String text = HtmlTool.htmlify(Text.addLineBreaks(displayedText, 60, 10));
		label = new JLabel(text);
		GuiTools.biggerFont(label, 3);
		// A JLabel is not opaque by default, and without this the background colors set here and
		// in the show methods would not be painted.
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		label.setPreferredSize(new Dimension(1, 40));
	}

	@Override
	protected final void reactOnShowDetailsClickInRightClickMenu() {
		commander.showVocableDetails(vocable);
	}

	@Override
	protected Component createElementDisplay() {
		return label;
	}

	/**
	 * The four display methods combine the foreground (selected or normal) with the background
	 * (highlighted or normal).
	 */
	@Override
	public void showSelectedAndHighlighted() {
		label.setForeground(ListCommanderColors.SELECTED_LABEL_FOREGROUND_COLOR);
		label.setBackground(ListCommanderColors.HIGHLIGHTED_LABEL_BACKGROUND_COLOR);
	}

	@Override
	public final void showSelected() {
		label.setForeground(ListCommanderColors.SELECTED_LABEL_FOREGROUND_COLOR);
		label.setBackground(ListCommanderColors.NORMAL_LABEL_BACKGROUND_COLOR);
	}

	@Override
	public final void showHighlighted() {
		label.setForeground(ListCommanderColors.NORMAL_LABEL_FOREGROUND_COLOR);
		label.setBackground(ListCommanderColors.HIGHLIGHTED_LABEL_BACKGROUND_COLOR);
	}

	@Override
	public final void showNormal() {
		label.setForeground(ListCommanderColors.NORMAL_LABEL_FOREGROUND_COLOR);
		label.setBackground(ListCommanderColors.NORMAL_LABEL_BACKGROUND_COLOR);
	}
	
	@Override
	public String toString() {
		return "OwnListElementDisplayer [" + vocable.getKanjiKanaRomajiWithJapaneseBraces() + "]";
	}

	@Override
	public String getElementDescription() {
		// Same content as the label, but without padding, truncation or HTML.
		return vocable.getTranslations().get(0) + " - " +
				vocable.getKanjiKanaRomajiWithJapaneseBraces();
	}

	public Vocable getVocable() {
		return vocable;
	}

	/**
	 * Throws ClassCastException for any other ListElementDisplayer subtype.
	 */
	public static final OwnListElementDisplayer castListElementDisplayer(ListElementDisplayer listElementDisplayer) {
		return (OwnListElementDisplayer) listElementDisplayer;
	}

}
