/*
 * Callback that receives the list displayer after one of its elements was clicked or
 * shift-clicked.
 */
package de.lormetia.twosidecommander.ui.data;

import de.lormetia.twosidecommander.ui.list.ListDisplayer;

public interface ListDisplayerClickReactor {

	void clickedOnList(ListDisplayer listDisplayer);

}
