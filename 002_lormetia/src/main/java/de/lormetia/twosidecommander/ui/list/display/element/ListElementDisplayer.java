/*
 * Base for one list row, a BorderLayout panel whose center holds the component that a subclass
 * returns from createElementDisplay. A subclass constructor that wants a details popup must call
 * setListElementShowDetailsName before createGui, because createGui attaches the popup only when a
 * name was set. Highlighted and normal display are left to subclass hooks.
 */
package de.lormetia.twosidecommander.ui.list.display.element;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public abstract class ListElementDisplayer {
	private JPanel panel;
	private boolean showDetailsInRightClickMenu;
	private String showDetailsName;

	public ListElementDisplayer() {
		panel = new JPanel();
		showDetailsInRightClickMenu = false;
		showDetailsName = "";
		initPanel();
	}

	private void initPanel() {
		panel.setLayout(new BorderLayout());
	}
	
	/**
	 * Setting any name, even an empty one, turns on the popup menu.
	 */
	public final void setListElementShowDetailsName(String listElementShowDetailsName) {
		this.showDetailsName = listElementShowDetailsName;
		showDetailsInRightClickMenu = true;
	}
	
	protected final void createGui() {
		if (showDetailsInRightClickMenu) {
			showDetailsInRightClickMenu();
		}
		panel.add(createElementDisplay(), BorderLayout.CENTER);
	}
	
	protected abstract Component createElementDisplay();

	private void showDetailsInRightClickMenu() {
		// The popup entry calls the overridable hook, so each subclass chooses what the click
		// does.
		ListElementPopupMenu listElementPopupMenu = new ListElementPopupMenu(showDetailsName, () -> { reactOnShowDetailsClickInRightClickMenu(); });
		panel.setComponentPopupMenu(listElementPopupMenu);
	}

	protected void reactOnShowDetailsClickInRightClickMenu() {
		// This empty implementation may be overridden.
	}

	public final JPanel getPanel() {
		return panel;
	}

	public final void showHighlighted() {
		showHighlightedImplementation();
	}

	protected abstract void showHighlightedImplementation();

	public final void showNormal() {
		showNormaImplementation();
	}

	protected abstract void showNormaImplementation();
}
