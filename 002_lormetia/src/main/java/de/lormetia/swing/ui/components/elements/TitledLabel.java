/*
 * Pairs a fixed title label with a changeable value label in a BorderLayout panel. Callers take
 * that panel through getPanel and place it themselves.
 */
package de.lormetia.swing.ui.components.elements;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ein Wert mit einem vorangestellten Titel, beide nur zum Lesen.
 */
public class TitledLabel {

    private final JLabel titleLabel;
    private final JLabel valueLabel;
    private final JPanel panel;

    public TitledLabel(String title, String value) {
        titleLabel = new JLabel(title);
        valueLabel = new JLabel(value);
        // Abstand zwischen Titel und Wert.
        valueLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // WEST keeps the title at its preferred width, and CENTER hands all remaining width to the
        // value.
        panel.add(titleLabel, BorderLayout.WEST);
        panel.add(valueLabel, BorderLayout.CENTER);
    }

    /**
     * Only the value text changes; the title stays as set in the constructor.
     */
    public void setValue(String value) {
        valueLabel.setText(value);
    }

    public void setValueColor(Color color) {
        valueLabel.setForeground(color);
    }

    public Component getPanel() {
        return panel;
    }
}
