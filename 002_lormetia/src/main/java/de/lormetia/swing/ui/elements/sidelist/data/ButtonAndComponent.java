/*
 * Pairs a list button with the component it shows, so SideListOrganiserPanel can keep both under
 * one map key; both references are fixed at construction.
 */
package de.lormetia.swing.ui.elements.sidelist.data;

import java.awt.Component;

import javax.swing.JButton;

public class ButtonAndComponent {

    private final Component component;
    private final JButton button;

    public ButtonAndComponent(final Component component, final JButton button) {
        this.component = component;
        this.button = button;
    }

    public Component getComponent() {
        return component;
    }

    public JButton getButton() {
        return button;
    }
}
