/*
 * Argument-less callback; ListSelector.isUsed calls it only when one is set.
 */
package de.lormetia.twosidecommander.ui.selector.data;

public interface IsUsedCaller {

	void isUsed();

}
