/*
 * Progress bar with fixed 300x20 size, window-colored fill and background, a lowered etched
 * border, and black progress text on every part of the bar.
 */
package de.lormetia.swing.ui.elements.progress;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class ColoredProgressBar extends JProgressBar {
    private static final long serialVersionUID = -6877782805423561734L;

    public ColoredProgressBar(int minValue, int maxValue) {
        super();
        setMinimum(minValue);
        setMaximum(maxValue);
        setForeground(SystemColor.window);
        setBackground(SystemColor.window);
        setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        Dimension dim = new Dimension(300, 20);
        setPreferredSize(dim);
        setMaximumSize(dim);
        setMinimumSize(dim);
        // The basic UI lets the text colors be fixed regardless of look and feel; both selection
        // colors are black, so the text is black over both the filled and the unfilled part.
        setUI(new BasicProgressBarUI() {
            @Override
            protected Color getSelectionForeground() {
                return Color.BLACK;
            }

            @Override
            protected Color getSelectionBackground() {
                return Color.BLACK;
            }
        });
    }
}
