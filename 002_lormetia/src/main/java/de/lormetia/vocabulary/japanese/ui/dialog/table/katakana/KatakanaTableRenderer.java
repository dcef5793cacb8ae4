/*
 * Draws katakana table cells with alternating row backgrounds and optional colouring by test
 * success. Two independent toggles switch the foreground and the background colouring. While
 * either toggle is on, alternating backgrounds are turned off, the view row is converted to a
 * model row, and the KatakanaTableModel is asked for the row colours. When a selected cell uses
 * switched selection colours, its final foreground and background are exchanged. The table's model
 * must be a KatakanaTableModel or the cast fails.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.table.katakana;

import de.lormetia.swing.ui.tables.DifferentBackgroundsTableRendererWithChangingSize;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class KatakanaTableRenderer extends DifferentBackgroundsTableRendererWithChangingSize {

	private static final long serialVersionUID = 1L;

	/**
	 * Both flags start false, so a new renderer shows only alternating backgrounds.
	 */
	private boolean colorForegroundDependingOnLastSuccess;
	private boolean colorBackgroundDependingOnLastSuccess;

	public KatakanaTableRenderer(final Color backgroundColor, final Color alternateBackgroundColor) {
		super(backgroundColor, alternateBackgroundColor);
		// Alternating backgrounds are enabled explicitly, which matches the initial state with
		// both toggles off.
		setUseDifferentBackgrounds(true);
	}

	public void toggleColorForegroundDependingOnLastSuccess() {
		colorForegroundDependingOnLastSuccess = !colorForegroundDependingOnLastSuccess;
		setUseDifferentBackgrounds();
	}

	public void toggleColorBackgroundDependingOnLastSuccess() {
		colorBackgroundDependingOnLastSuccess = !colorBackgroundDependingOnLastSuccess;
		setUseDifferentBackgrounds();
	}

	/**
	 * Alternating backgrounds stay on only while neither toggle is set; for example, foreground on
	 * and background off gives false.
	 */
	private void setUseDifferentBackgrounds() {
		final boolean useDifferentBackgrounds
				= !colorForegroundDependingOnLastSuccess && !colorBackgroundDependingOnLastSuccess;
		setUseDifferentBackgrounds(useDifferentBackgrounds);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		// Zum Einfärben nach dem letzten Erfolg wird die Zeile im Modell benötigt.
		final int modelRow;
		// The model colour methods index the model's list, so the view row must be converted once
		// the table is sorted. Without colouring, the view row is passed on unchanged. With
		// colouring, the superclass also receives the model row.
		if (colorBackgroundDependingOnLastSuccess || colorForegroundDependingOnLastSuccess) {
			modelRow = table.convertRowIndexToModel(row);
		} else {
			modelRow = row;
		}
		return getTableCellRendererComponentInternal(table, value, isSelected, hasFocus, modelRow, column);
	}

	private Component getTableCellRendererComponentInternal(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		final JLabel tableCellRendererComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		final KatakanaTableModel model = (KatakanaTableModel) table.getModel();

		final Color foreground;
		final Color background;
		if (colorForegroundDependingOnLastSuccess && colorBackgroundDependingOnLastSuccess) {
			// Both toggles on: both colours come from the model, and the selection swap below
			// still applies.
			foreground = model.determineRowForegroundColor(row);
			background = model.determineRowBackgroundColor(row);
		} else if (colorForegroundDependingOnLastSuccess) {
			foreground = model.determineRowForegroundColor(row);
			// The component's foreground is stored as the background here because the final swap
			// turns it back into the foreground. A selected row therefore gets the success colour
			// as its background.
			if (isSelected && isUseSwitchedColorsForSelection()) {
				background = tableCellRendererComponent.getForeground();
			} else {
				background = tableCellRendererComponent.getBackground();
			}
		} else if (colorBackgroundDependingOnLastSuccess) {
			// Background-only colouring fixes the text to black; a selected row with switched
			// colours gets black as its background and the success colour as its text.
			foreground = Color.BLACK;
			background = model.determineRowBackgroundColor(row);
		} else {
			if (isSelected && isUseSwitchedColorsForSelection()) {
				// Pre-swapped so that the final swap restores the colours the superclass set,
				// which leaves them unchanged overall.
				foreground = tableCellRendererComponent.getBackground();
				background = tableCellRendererComponent.getForeground();
			} else {
				foreground = tableCellRendererComponent.getForeground();
				background = tableCellRendererComponent.getBackground();
			}
		}

		// One common swap for all branches keeps the selection look consistent with the
		// superclass's switched-colour setting.
		if (isSelected && isUseSwitchedColorsForSelection()) {
			tableCellRendererComponent.setForeground(background);
			tableCellRendererComponent.setBackground(foreground);
		} else {
			tableCellRendererComponent.setForeground(foreground);
			tableCellRendererComponent.setBackground(background);
		}

		return tableCellRendererComponent;
	}

}
