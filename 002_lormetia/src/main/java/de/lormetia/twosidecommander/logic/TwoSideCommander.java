/*
 * Wraps a TwoSideCommanderGui dialog that is created in the constructor, and forwards each side's
 * selector and displayer and the optional middle button bar to it. All four side setters must be
 * called before createAndShowGui, because building the dialog fails otherwise. The dialog's
 * location and its active displayer are read back through this class.
 */
package de.lormetia.twosidecommander.logic;

import de.lormetia.twosidecommander.ui.TwoSideCommanderGui;
import de.lormetia.twosidecommander.ui.list.ListDisplayer;
import de.lormetia.twosidecommander.ui.selector.ListSelector;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

public class TwoSideCommander {

	private final TwoSideCommanderGui gui;

	public TwoSideCommander(
					final String title,
					final Point location,
					final Image iconImage) {
		gui = new TwoSideCommanderGui(title, location, iconImage);
	}

	public final void setLeftListSelector(final ListSelector selector) {
		gui.setLeftListSelector(selector);
	}

	public final void setRightListSelector(final ListSelector selector) {
		gui.setRightListSelector(selector);
	}

	public final void setLeftListDisplayer(final ListDisplayer displayer) {
		gui.setLeftListDisplayer(displayer);
	}

	public final void setRightListDisplayer(final ListDisplayer displayer) {
		gui.setRightListDisplayer(displayer);
	}

	public final void setMiddleButtonBar(final Component buttonBar) {
		gui.setMiddleButtonBar(buttonBar);
	}

	/**
	 * Builds the dialog first and only then makes it visible; createGui throws a RuntimeException
	 * naming the first missing selector or displayer.
	 */
	public final void createAndShowGui() {
		gui.createGui();
		gui.setVisible(true);
	}

	public final Point getListCommanderLocation() {
		return gui.getLocation();
	}

	public final ListDisplayer getActiveListDisplyer() {
		return gui.getActiveListDisplyer();
	}

}
