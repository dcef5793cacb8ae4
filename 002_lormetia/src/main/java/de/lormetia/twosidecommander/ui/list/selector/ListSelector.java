/*
 * Base for the selector of a list, where subclasses supply the panel and the active and inactive
 * display, and isUsed reports use to a callback.
 */
package de.lormetia.twosidecommander.ui.list.selector;

import de.lormetia.twosidecommander.ui.list.IsUsedCaller;

import javax.swing.JPanel;

public abstract class ListSelector {
	private IsUsedCaller isUsedCaller;

	public void setIsUsedCaller(IsUsedCaller isUsedCaller) {
		this.isUsedCaller = isUsedCaller;
	}

	/**
	 * Does nothing until setIsUsedCaller has supplied a callback.
	 */
	public final void isUsed() {
		if (null != isUsedCaller) {
			isUsedCaller.isUsed();
		}
	}

	public abstract JPanel getPanel();
	
	public abstract void showActive();
	
	public abstract void showInactive();
}
