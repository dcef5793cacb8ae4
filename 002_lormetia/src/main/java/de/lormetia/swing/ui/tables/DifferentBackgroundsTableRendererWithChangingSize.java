/*
 * Renders table cells with the same alternating lighter and darker row colors as the fixed-size
 * renderer. Here the font size is a mutable field, and alternation can be turned off in favour of
 * the plain colors passed in. Size changes only affect cells rendered afterwards, and
 * initRowHeightOfTable must be called again to make the rows fit.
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
 * Tabellenfarbe dynamisch bestimmt. Außerdem kann die Schriftgröße angepasst werden.
 */
public class DifferentBackgroundsTableRendererWithChangingSize extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	private final static float DEFAULT_FONT_SIZE = 15f;

	private final Color lighterForeground;
	private final Color lighterBackground;
	private final Color darkerForeground;
	private final Color darkerBackground;

	/**
	 * Kept unchanged for the case where alternating backgrounds are switched off.
	 */
	private Color normalForground;
	private Color normalBackground;

	private float fontSize;

	private boolean useSwitchedColorsForSelection;
	private boolean useDifferentBackgrounds;

	public DifferentBackgroundsTableRendererWithChangingSize(Color normalForground, Color normalBackground) {
		lighterForeground = ColorTool.calculateLighterColor(normalForground);
		lighterBackground = ColorTool.calculateLighterColor(normalBackground);
		darkerForeground = ColorTool.calculateDarkerColor(normalForground);
		darkerBackground = ColorTool.calculateDarkerColor(normalBackground);

		this.normalForground = normalForground;
		this.normalBackground = normalBackground;

		useSwitchedColorsForSelection = true;
		fontSize = DEFAULT_FONT_SIZE;
		useDifferentBackgrounds = true;
	}

	public void doNotUseSwitchedColorsForSelection() {
		useSwitchedColorsForSelection = false;
	}

	public boolean isUseSwitchedColorsForSelection() {
		return useSwitchedColorsForSelection;
	}

	public void setUseDifferentBackgrounds(boolean useDifferentBackgrounds) {
		this.useDifferentBackgrounds = useDifferentBackgrounds;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Read on each call, so a change through setFontSize, increaseFontSize or decreaseFontSize
		// shows up the next time the table paints its cells.
		label.setFont(label.getFont().deriveFont(fontSize));
		setVerticalAlignment(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.LEFT);

		Color foreground;
		Color background;
		if (useDifferentBackgrounds) {
			boolean evenLine = (row % 2 == 0);
			foreground = evenLine ? lighterForeground : darkerForeground;
			background = evenLine ? lighterBackground : darkerBackground;
		}
		else {
			foreground = normalForground;
			background = normalBackground;
		}

		// Selection swaps whichever pair was chosen above, so it also works with the plain colors.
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

	public void initRowHeightOfTable(JTable table) {
		// Row height is 1.6 times the font size, truncated: the default 15 gives 24 pixels, and 16
		// gives 25.
		table.setRowHeight((int) (1.6 * fontSize));
	}

	/**
	 * Steps by one point; neither the table's row height nor a repaint is triggered here.
	 */
	public void increaseFontSize() {
		fontSize += 1.0f;
	}

	public void decreaseFontSize() {
		fontSize -= 1.0f;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public float getFontSize() {
		return fontSize;
	}
}
