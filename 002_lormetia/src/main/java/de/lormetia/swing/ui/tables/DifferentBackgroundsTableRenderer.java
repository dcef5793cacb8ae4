/*
 * Renders table cells as labels whose colors alternate by row. Lighter variants of the given
 * foreground and background are computed once in the constructor and used on even rows; darker
 * variants are used on odd rows. A selected cell swaps foreground and background unless swapping
 * was switched off.
 */
package de.lormetia.swing.ui.tables;

import de.lormetia.swing.ui.colors.ColorTool;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Zeichnet Tabellenzeilen mit abwechselndem Hintergrund. Dabei werden die Farben abhängig von der
 * Tabellenfarbe dynamisch bestimmt. 
 */
public class DifferentBackgroundsTableRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
	public static final float FONT_SIZE = 15f;

	private final Color lighterForeground;
	private final Color lighterBackground;
	private final Color darkerForeground;
	private final Color darkerBackground;

	/**
	 * Starts true; once cleared by doNotUseSwitchedColorsForSelection, nothing here sets it back.
	 */
	private boolean useSwitchedColorsForSelection;

	public DifferentBackgroundsTableRenderer(Color foreground, Color background) {
		lighterForeground = ColorTool.calculateLighterColor(foreground);
		lighterBackground = ColorTool.calculateLighterColor(background);
		darkerForeground = ColorTool.calculateDarkerColor(foreground);
		darkerBackground = ColorTool.calculateDarkerColor(background);
		useSwitchedColorsForSelection = true;
	}

	public void doNotUseSwitchedColorsForSelection() {
		useSwitchedColorsForSelection = false;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		setVerticalAlignment(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.LEFT);

		// deriveFont with a float replaces the size, so the label gets 15 points on every call
		// rather than growing each time the renderer is reused.
		label.setFont(label.getFont().deriveFont(FONT_SIZE));
		setVerticalAlignment(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.LEFT);

		// Example: row 3 gives 3 % 2 = 1, so the darker pair is used.
		boolean evenLine = (row % 2 == 0);
		Color foreground = evenLine ? lighterForeground : darkerForeground;
		Color background = evenLine ? lighterBackground : darkerBackground;

		if (isSelected && useSwitchedColorsForSelection) {
			setForeground(background);
			setBackground(foreground);
		}
		else {
			setForeground(foreground);
			setBackground(background);
		}

		return label;
	}
}
