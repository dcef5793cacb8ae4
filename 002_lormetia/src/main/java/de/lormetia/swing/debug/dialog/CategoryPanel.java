/*
 * Shows one list of debug messages as a Swing table. Column names and their value functions sit in
 * two parallel lists, filled in the same order by addColumn, and the table model reads both by
 * column index. crateGui must run once before the panel shows anything and before any font method,
 * because table is null until then. showCategory takes effect only if called before crateGui.
 */
package de.lormetia.swing.debug.dialog;

import de.lormetia.swing.debug.data.DebugMessage;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Zeigt die Meldungen einer Kategorie als Tabelle, deren Schriftgröße sich ändern lässt. Die
 * Tabelle liest aus der übergebenen Liste, auch später hinzugekommene Meldungen erscheinen also.
 */
class CategoryPanel {
	private static final float FONT_SIZE_STEP = 1f;
	private static final float MINIMAL_FONT_SIZE = 6f;

	/**
	 * The list is held by reference, not copied, so the model reads its size and rows afresh on
	 * each call.
	 */
	private final List<DebugMessage> messages;
	/**
	 * Index i here and index i in columnValues describe the same column.
	 */
	private final List<String> columnNames;
	private final List<Function<DebugMessage, String>> columnValues;
	private final JPanel panel;
	private JTable table;
	private boolean showCategory;

	public CategoryPanel(final List<DebugMessage> messages) {
		this.messages = messages;
		columnNames = new ArrayList<>();
		columnValues = new ArrayList<>();
		panel = new JPanel(new BorderLayout());
		showCategory = false;
	}

	/**
	 * Zeigt zusätzlich eine Spalte mit der Kategorie; muss vor crateGui aufgerufen werden.
	 */
	public void showCategory() {
		showCategory = true;
	}

	public void crateGui() {
		// The order of these calls is the display order. A second call to crateGui would add all
		// columns again and build a second table.
		addColumn("Datum", message -> message.getDate().toString());
		addColumn("Zeit", message -> message.getTime().toString());
		if (showCategory) {
			addColumn("Kategorie", DebugMessage::getCategory);
		}
		addColumn("Klasse", DebugMessage::getClassName);
		addColumn("Methode", DebugMessage::getMethodName);
		addColumn("Zeile", DebugMessage::getLineNumber);
		addColumn("Meldung", DebugMessage::getText);

		table = new JTable(new MessagesTableModel());
		// Setting the size here gives the table its default font and a matching row height before
		// it is first shown.
		standardFontSize();
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private void addColumn(final String name, final Function<DebugMessage, String> value) {
		columnNames.add(name);
		columnValues.add(value);
	}

	public JPanel getPanel() {
		return panel;
	}

	public void increaseFontSize() {
		// There is no upper limit; each call adds one point, for example 12 becomes 13.
		setFontSize(table.getFont().getSize2D() + FONT_SIZE_STEP);
	}

	public void standardFontSize() {
		setFontSize(GuiDebugDialog.DEFAULT_FONT_SIZE);
	}

	public void decreaseFontSize() {
		// Math.max keeps the size from going below 6, so 6.5 steps down to 6 and 6 stays at 6.
		setFontSize(Math.max(MINIMAL_FONT_SIZE, table.getFont().getSize2D() - FONT_SIZE_STEP));
	}

	/**
	 * Die Zeilenhöhe wächst mit, sonst würde größere Schrift abgeschnitten.
	 */
	private void setFontSize(final float fontSize) {
		table.setFont(table.getFont().deriveFont(fontSize));
		table.getTableHeader().setFont(table.getTableHeader().getFont().deriveFont(fontSize));
		// The row height is taken from the new font's metrics, plus 2 pixels of spacing.
		table.setRowHeight(table.getFontMetrics(table.getFont()).getHeight() + 2);
	}

	private class MessagesTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return messages.size();
		}

		@Override
		public int getColumnCount() {
			return columnNames.size();
		}

		@Override
		public String getColumnName(final int column) {
			return columnNames.get(column);
		}

		@Override
		public Object getValueAt(final int row, final int column) {
			// Applies the column's function to the message in that row, so column 0 gives the date
			// text.
			return columnValues.get(column).apply(messages.get(row));
		}
	}
}
