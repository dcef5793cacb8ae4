/*
 * Paints combo-box list cells in a fixed color pair: normal cells use the color as background and
 * its anticolor from ColorTool as foreground, and selected or focused cells swap the two.
 */
package de.lormetia.swing.ui.components.selections;

import de.lormetia.swing.ui.colors.ColorTool;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer für farbige Elemente in einer ComboBox.
 */
class ColoredComboBoxRenderer extends DefaultListCellRenderer {

    /**
     * Die default generierte Id.
     */
    private static final long serialVersionUID = 1L;
    private Color color;
    private Color antiColor;

    public ColoredComboBoxRenderer(Color color) {
        this.color = color;
        antiColor = ColorTool.anticolor(color);
    }

    public void setColor(Color color) {
        this.color = color;
        // The anticolor is recomputed with every new color, so the two always form a matching
        // pair.
        antiColor = ColorTool.anticolor(color);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (isSelected || cellHasFocus) {
            component.setForeground(color);
            component.setBackground(antiColor);
        } else {
            component.setForeground(antiColor);
            component.setBackground(color);
        }
        // DefaultListCellRenderer returns itself as the cell component, so making this renderer
        // opaque lets the chosen background actually be painted.
        setOpaque(true);
        return component;
    }
}
