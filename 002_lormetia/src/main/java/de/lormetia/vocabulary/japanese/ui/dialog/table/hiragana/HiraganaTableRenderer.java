/*
 * Renders hiragana table cells and can color a row's text, its background, or both from the test
 * success that HiraganaTableModel computes. Two toggle flags, both false at first, choose the
 * mode. While either flag is set, the superclass's different-backgrounds mode is switched off, and
 * each view row is converted to a model row before the model's color methods index their list. The
 * internal method takes the JLabel that the superclass prepared, picks colors for the mode, and
 * swaps them on selected rows when switched selection colors are in use.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.table.hiragana;

import de.lormetia.swing.ui.tables.DifferentBackgroundsTableRendererWithChangingSize;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class HiraganaTableRenderer extends DifferentBackgroundsTableRendererWithChangingSize {
	private static final long serialVersionUID = 1L;

	private boolean colorForegroundDependingOnLastSuccess;
	private boolean colorBackgroundDependingOnLastSuccess;

	public HiraganaTableRenderer(Color foreground, Color background) {
		super(foreground, background);
		// Both flags start false, so this matches what the private setUseDifferentBackgrounds()
		// would set.
		setUseDifferentBackgrounds(true);
	}

	public void toggleColorForegroundDependingOnLastSuccess() {
		this.colorForegroundDependingOnLastSuccess = !colorForegroundDependingOnLastSuccess;
		setUseDifferentBackgrounds();
	}

	public void toggleColorBackgroundDependingOnLastSuccess() {
		this.colorBackgroundDependingOnLastSuccess = !colorBackgroundDependingOnLastSuccess;
		setUseDifferentBackgrounds();
	}

	private void setUseDifferentBackgrounds() {
		// Different backgrounds stay on only while neither success coloring is active.
		setUseDifferentBackgrounds(!colorForegroundDependingOnLastSuccess && !colorBackgroundDependingOnLastSuccess);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		int realRow = row;
		if (colorBackgroundDependingOnLastSuccess || colorForegroundDependingOnLastSuccess) {
			// The conversion is needed only when the model's color methods run, because they index
			// the model list. In a sorted table the view row would otherwise pick the wrong
			// symbol.
			realRow = table.convertRowIndexToModel(row);
		}
		return getTableCellRendererComponentInternal(table, value, isSelected, hasFocus, realRow, column);
	}

	private Component getTableCellRendererComponentInternal(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		JLabel rendererComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);
		// The table's model must be a HiraganaTableModel, or this cast fails.
		HiraganaTableModel model = (HiraganaTableModel) table.getModel();
		Color foreground;
		Color background;

		if (colorForegroundDependingOnLastSuccess && colorBackgroundDependingOnLastSuccess) {
			foreground = model.determineRowForegroundColor(row);
			background = model.determineRowBackgroundColor(row);
		} else if (colorForegroundDependingOnLastSuccess) {
			foreground = model.determineRowForegroundColor(row);
			// On a selected row with switched colors, the final swap puts the success color in the
			// background and the component's foreground on the text.
			if (isSelected && isUseSwitchedColorsForSelection()) {
				background = rendererComponent.getForeground();
			} else {
				background = rendererComponent.getBackground();
			}
		} else if (colorBackgroundDependingOnLastSuccess) {
			foreground = Color.BLACK;
			background = model.determineRowBackgroundColor(row);
		} else {
			// No changes caused by last success.
			if (isSelected && isUseSwitchedColorsForSelection()) {
				// These are pre-swapped so that the final swap gives the component back the colors
				// the superclass set.
				foreground = rendererComponent.getBackground();
				background = rendererComponent.getForeground();
			} else {
				foreground = rendererComponent.getForeground();
				background = rendererComponent.getBackground();
			}
		}

		// Under switched selection colors, selected rows exchange the two colors. In
		// background-only mode, for example, the text takes the success color on black.
		if (isSelected && isUseSwitchedColorsForSelection()) {
			rendererComponent.setForeground(background);
			rendererComponent.setBackground(foreground);
		} else {
			rendererComponent.setForeground(foreground);
			rendererComponent.setBackground(background);
		}

		return rendererComponent;
	}

}
