package de.lormetia.swing.ui.tables;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Zeigt in einer Spalte der Tabelle Buttons mit dem Wert der Zelle als Beschriftung. Ein Klick
 * meldet die Zeile im Modell an den Reagierer, auch wenn die Tabelle sortiert ist.
 */
public class ButtonColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
	private static final long serialVersionUID = 1L;

	private final JTable table;
	private final TableButtonReactor reactor;
	private final JButton renderButton;
	private final JButton editButton;
	/**
	 * Row index in the view, recorded when editing starts; it becomes a model index only in
	 * buttonClicked.
	 */
	private int editedRow;

	/**
	 * Meldet sich selbst als Renderer und Editor der Spalte an.
	 *
	 * @param column Index der Spalte im Modell der Spalten der Tabelle.
	 */
	public ButtonColumn(JTable table, TableButtonReactor reactor, int column) {
		this.table = table;
		this.reactor = reactor;
		renderButton = new JButton();
		editButton = new JButton();
		editButton.setFocusPainted(false);
		// Only the editor button reacts; the render button is merely painted into each cell and
		// never receives clicks.
		editButton.addActionListener(event -> buttonClicked());

		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setCellRenderer(this);
		tableColumn.setCellEditor(this);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		renderButton.setText(null == value ? "" : value.toString());
		return renderButton;
	}

	/**
	 * Ein Klick in die Zelle startet das Bearbeiten, der Editor ist dann der gedrückte Button.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		editedRow = row;
		editButton.setText(null == value ? "" : value.toString());
		return editButton;
	}

	@Override
	public Object getCellEditorValue() {
		// Stopping the edit hands this text back to the table, so the cell receives its own label
		// as a String.
		return editButton.getText();
	}

	/**
	 * Das Bearbeiten endet vor der Meldung, die Reaktion kann die Tabelle also verändern.
	 */
	private void buttonClicked() {
		// Converted before editing stops, because stopping writes the cell value back and can
		// re-sort the view, after which editedRow would point at another row.
		int modelRow = table.convertRowIndexToModel(editedRow);
		fireEditingStopped();
		reactor.reactOnButtonClick(modelRow);
	}
}
