/*
 * Fills the list displayer with one row for each vocable of an own list, and passes the commander
 * to every row so that its details menu can reach it. setOwnList must be called before reading,
 * since the vocables come from that field.
 */
package de.lormetia.vocabulary.japanese.ui.listcommander.display;

import de.lormetia.twosidecommander.ui.list.display.ListDisplayer;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.listcommander.OwnListCommander;
import de.lormetia.vocabulary.japanese.ui.listcommander.display.element.OwnListElementDisplayer;

public class OwnListDisplayer extends ListDisplayer {
	private OwnList ownList;
	private final OwnListCommander commander;

	public OwnListDisplayer(OwnListCommander commander) {
		this.commander = commander;
	}

	public void setOwnList(OwnList ownList) {
		this.ownList = ownList;
	}

	@Override
	public void readAndShowListImplementation() {
		removeAllListElementsFromPanel();
		for (Vocable vocable : ownList.getVocables()) {
			addElementToPanel(new OwnListElementDisplayer(commander, vocable));
		}
		repaintPanel();
		scrollToTop();
	}

	@Override
	protected void showActiveImplementation() {
		// Nothing to do for OwnListDisplayer.
	}

	@Override
	protected void showInactiveImplementation() {
		// Nothing to do for OwnListDisplayer.
	}
}
