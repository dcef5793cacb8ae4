/*
 * Builds on the alternating-color renderer: after the parent has set colors, left alignment and a
 * 15-point font, this renderer applies its own fixed font size and right-aligns the listed
 * columns.
 */
package de.lormetia.swing.ui.tables;

import de.lormetia.swing.ui.GuiTools;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Erweitert einen <code>DifferentBackgroundsTableRenderer</code> um
 * Schriftgröße und rechtsbündige Ausrichtung.
 */
public class SizableAlignableDifferentBackgroundsTableRenderer extends DifferentBackgroundsTableRenderer {
	private static final long serialVersionUID = 1L;

	private final int fontSize;
	private List<Integer> rightAlignedColumnIndices;

	public SizableAlignableDifferentBackgroundsTableRenderer(Color foreground, Color background, int fontSize) {
		super(foreground, background);
		this.fontSize = fontSize;
		rightAlignedColumnIndices = new ArrayList<>();
	}

	/**
	 * The list is kept by reference, so later changes to it take effect on the next render; it
	 * must not be null.
	 */
	public void setRightAlignedColumnIndices(List<Integer> rightAlignedColumnIndices) {
		this.rightAlignedColumnIndices = rightAlignedColumnIndices;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		GuiTools.setFontSize(label, fontSize);

		// Other columns stay left-aligned because the parent resets alignment on every call.
		if (rightAlignedColumnIndices.contains(column)) {
			label.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		return label;
	}
}
