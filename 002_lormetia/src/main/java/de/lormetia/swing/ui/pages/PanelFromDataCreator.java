/*
 * Builds the component that DatasetsOnPages shows for one dataset.
 */
package de.lormetia.swing.ui.pages;

import java.awt.Component;

public interface PanelFromDataCreator<DataType> {

	Component createDatasetUi(DataType newData);

}
