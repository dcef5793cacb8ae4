/*
 * Builds a panel with a column of buttons on the left and a scrollable content area in the center
 * that shows one registered component at a time. addElement registers a component under a unique
 * text and adds a button for it. Pressing that button, or calling showContent with the same text,
 * swaps the component into the content area, colors that button blue and colors all the others
 * gray. The map from text to button and component is the state that both paths read.
 */
package de.lormetia.swing.ui.elements.sidelist;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.elements.sidelist.data.ButtonAndComponent;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SideListOrganiserPanel {

    private final static Color ACTIVE_COLOR = new Color(0, 0, 255);
    private final static Color INACTIVE_COLOR = new Color(80, 80, 80);

    /**
     * Keyed by the list text, so texts are unique. The HashMap has no iteration order, but only
     * the recoloring loop iterates it.
     */
    private final Map<String, ButtonAndComponent> buttonAndComponentByListText;
    /**
     * Text of the first non-empty element added; it stays empty until then.
     */
    private String firstElementText;

    private final JPanel mainPanel = new JPanel();
    private final JPanel listPanel = new JPanel();
    private final JPanel contentPanel = new JPanel();

    public SideListOrganiserPanel() {
        buttonAndComponentByListText = new HashMap<>();
        firstElementText = "";
        initElements();
    }

    /**
     * The list and content panels are set up before the main panel, which adds both of them.
     */
    private void initElements() {
        initListPanel();
        initContentPanel();
        initMainPanel();
    }

    private void initListPanel() {
        listPanel.setLayout(new VerticalLayout(5, 3, 1));

        setListPanelWidth(200);

        GuiTools.createTitle(listPanel);
    }

    private void initContentPanel() {
        contentPanel.setLayout(new BorderLayout());

        GuiTools.createTitle(contentPanel);
    }

    private void initMainPanel() {
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(listPanel, BorderLayout.WEST);
        mainPanel.add(GuiTools.createScrollPane(contentPanel), BorderLayout.CENTER);
    }

    /**
     * Only the width can be configured; the preferred height is always 100.
     */
    public void setListPanelWidth(int width) {
        listPanel.setPreferredSize(new Dimension(width, 100));
    }

    /**
     * A duplicate text throws before anything changes, so the map and the button column stay in
     * step. An empty text never counts as first: after adding "" and then "A",
     * showFirstAddedContent shows "A".
     */
    public void addElement(final String firstElementText, final Component component) {
        if (buttonAndComponentByListText.containsKey(firstElementText)) {
            throw new IllegalArgumentException("Es ist bereits ein Element mit dem übergebenen Text '"
                    + firstElementText + "' vorhanden.");
        }
        if (this.firstElementText.isEmpty()) {
            this.firstElementText = firstElementText;
        }
        final JButton button = createListEntryButton(firstElementText);
        final ButtonAndComponent buttonAndComponent = new ButtonAndComponent(component, button);
        buttonAndComponentByListText.put(firstElementText, buttonAndComponent);
        listPanel.add(button);
    }

    private JButton createListEntryButton(final String text) {
        final JButton button = new JButton(text);
        GuiTools.biggerFont(button, 5);
        // The listener captures the text, so each button looks up its own entry when pressed.
        button.addActionListener(event -> buttonPressed(text));
        return button;
    }

    /**
     * Replaces whatever the content area held with the chosen component, recolors the buttons, and
     * then makes the main panel repaint and lay out again.
     */
    private void buttonPressed(final String text) {
        final Component component = buttonAndComponentByListText.get(text).getComponent();
        contentPanel.removeAll();
        contentPanel.add(component, BorderLayout.CENTER);
        changeTextColors(text);
        mainPanel.repaint();
        mainPanel.revalidate();
        mainPanel.invalidate();
    }

    private void changeTextColors(final String textPresset) {
        String text;
        Color color;

        // Every button is recolored, so only the one whose text equals the pressed text ends up in
        // ACTIVE_COLOR.
        for (final String listText : buttonAndComponentByListText.keySet()) {
            if (textPresset.equals(listText)) {
                text = listText;
                color = ACTIVE_COLOR;
            } else {
                text = listText;
                color = INACTIVE_COLOR;
            }
            buttonAndComponentByListText.get(text).getButton().setForeground(color);
        }
    }

    /**
     * An unknown text would make the map lookup in buttonPressed return null, so it is rejected
     * here with IllegalArgumentException.
     */
    public void showContent(final String text) {
        if (!buttonAndComponentByListText.containsKey(text)) {
            throw new IllegalArgumentException("Unbekannter Text '" + text + "'.");
        }
        buttonPressed(text);
    }

    /**
     * Before any addElement call this throws IllegalArgumentException, because no element is
     * registered under the empty text.
     */
    public void showFirstAddedContent() {
        showContent(firstElementText);
    }

    public JPanel getPanel() {
        return mainPanel;
    }
}
