/*
 * Callback that receives the element ListNavigator shows after each successful move or jump.
 */
package de.lormetia.swing.ui.elements.navigator.list;

public interface ListNavigatorDataUser<DataType> {

	void showDatasetFromListNavigator(DataType actualShownData);

}
