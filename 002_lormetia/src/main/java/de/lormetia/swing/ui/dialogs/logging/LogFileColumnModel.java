package de.lormetia.swing.ui.dialogs.logging;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Die Spalten der Logdatei-Tabelle in der Reihenfolge des LogFileTableModel. Die Nachricht
 * bekommt den meisten Platz.
 */
public class LogFileColumnModel extends DefaultTableColumnModel {

	private static final long serialVersionUID = 1L;

	public LogFileColumnModel() {
		// Model indices must match the column order of LogFileTableModel; the widths are preferred
		// widths only.
		addColumn(0, "Datum", 90);
		addColumn(1, "Zeit", 80);
		addColumn(2, "Klasse", 250);
		addColumn(3, "Methode", 180);
		addColumn(4, "Zeile", 50);
		addColumn(5, "Nachricht", 700);
	}

	private void addColumn(int modelIndex, String header, int preferredWidth) {
		TableColumn column = new TableColumn(modelIndex, preferredWidth);
		column.setHeaderValue(header);
		addColumn(column);
	}
}
