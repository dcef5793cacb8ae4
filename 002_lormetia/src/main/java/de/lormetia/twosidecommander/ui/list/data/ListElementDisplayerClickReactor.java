/*
 * Callback that receives the list element a click was made on.
 */
package de.lormetia.twosidecommander.ui.list.data;

import de.lormetia.twosidecommander.ui.list.element.ListElementDisplayer;

public interface ListElementDisplayerClickReactor {
	void clickedOnListElement(ListElementDisplayer source);
}
