/*
 * Popup menu with a single item labelled with the given name, whose selection calls the given
 * DetailsCaller.
 */
package de.lormetia.twosidecommander.ui.list.display.element;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ListElementPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	public ListElementPopupMenu(String showDetailsName, DetailsCaller detailsCaller) {
		add(createShowDetailsItem(showDetailsName, detailsCaller));
	}

	private JMenuItem createShowDetailsItem(String showDetailsName, DetailsCaller detailsCaller) {
		JMenuItem showDetails = new JMenuItem(showDetailsName);
		// Each activation of the item runs the callback once.
		showDetails.addActionListener(e -> { detailsCaller.callDetailsDialog(); });
		return showDetails;
	}
}
