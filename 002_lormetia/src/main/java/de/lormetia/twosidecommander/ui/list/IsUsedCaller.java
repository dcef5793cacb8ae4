/*
 * Callback that a list selector invokes to report that it was used.
 */
package de.lormetia.twosidecommander.ui.list;

public interface IsUsedCaller {
	void isUsed();
}
