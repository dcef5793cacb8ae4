/*
 * Right-click menu with a single item labelled with the given text; choosing it calls the
 * DetailsCaller's callDetailsDialog.
 */
package de.lormetia.twosidecommander.ui.list.element;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ListElementPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	public ListElementPopupMenu(String showDetailsText, DetailsCaller detailsCaller) {
		this.add(createShowDetailsItem(showDetailsText, detailsCaller));
	}

	private JMenuItem createShowDetailsItem(String showDetailsText, DetailsCaller detailsCaller) {
		JMenuItem result = new JMenuItem(showDetailsText);
		// The caller is captured by the listener and invoked on every selection.
		result.addActionListener((e) -> detailsCaller.callDetailsDialog());
		return result;
	}
}
