package de.lormetia.twosidecommander.ui.selector;

import de.lormetia.twosidecommander.ui.selector.data.IsUsedCaller;

import javax.swing.JPanel;

/**
 * Von mehreren Elementen ist nur eins ausgewählt. Diese Oberklasse ist aber
 * nicht für das Verwalten mehrerer Selector zuständig.
 * 
 * Selectoren fügen sich nicht als Panel hinzu, sondern bieten ein JPanel zum
 * Abruf an.
 */
public abstract class ListSelector {
	/**
	 * Optional; while it is null, isUsed() does nothing.
	 */
	private IsUsedCaller isUsedCaller;

	public void setIsUsedCaller(IsUsedCaller isUsedCaller) {
		this.isUsedCaller = isUsedCaller;
	}

	/**
	 * Tells the registered caller that this selector was used; with no caller set, the call is
	 * ignored.
	 */
	public final void isUsed() {
		if (null != isUsedCaller)
			isUsedCaller.isUsed();
	}

	public abstract JPanel getPanel();

	public abstract void showActive();

	public abstract void showInactive();
}
