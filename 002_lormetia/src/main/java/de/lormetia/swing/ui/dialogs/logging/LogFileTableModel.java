/*
 * Table model that holds log entries in display order, one row per entry. It has six string
 * columns: date, time, class, method, line number and message.
 */
package de.lormetia.swing.ui.dialogs.logging;

import de.lormetia.basics.logging.LogEntry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class LogFileTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 1L;

	private final List<LogEntry> entryList = new ArrayList<>();

	@Override
	public int getColumnCount() {
		// Must match the cases 0 to 5 in getValueAt. Any other column index yields an empty
		// string.
		return 6;
	}

	@Override
	public int getRowCount() {
		return entryList.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String value = "";
		LogEntry entry = entryList.get(rowIndex);
		switch (columnIndex) {
		case 0:
			value = entry.getDate();
			break;
		case 1:
			value = entry.getTime();
			break;
		case 2:
			value = entry.getClassName();
			break;
		case 3:
			value = entry.getMethod();
			break;
		case 4:
			value = entry.getLineNumber();
			break;
		case 5:
			value = entry.getMessage();
			break;
		default:
			break;
		}
		return value;
	}
	
	public void clear() {
		entryList.clear();
		fireTableDataChanged();
	}

	/**
	 * Appends at the end and announces just that row as inserted: after the third entry is added,
	 * rows 2 to 2 are reported.
	 */
	public void addEntry(LogEntry entry) {
		entryList.add(entry);
		fireTableRowsInserted(entryList.size() - 1, entryList.size() - 1);
	}
	
	public LogEntry getRow(int row) {
		return entryList.get(row);
	}
	
	/**
	 * Returns a new list, so changes to it do not affect the rows of the model.
	 */
	public List<LogEntry> getRows() {
		List<LogEntry> entries = new ArrayList<>();
		entries.addAll(entryList);
		return entries;
	}

}
