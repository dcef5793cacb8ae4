/*
 * Shows a modal dialog with one large button per given text, stacked vertically, and hands the
 * clicked text to the subclass before closing. The constructor builds the whole window at once
 * through fillDialog, which runs populateDialog and so createMainPanel. A subclass may add a
 * footer by overriding initAdditionalFooterPart, and it handles the choice in
 * reactOnButtonClick(String). Buttons are kept by their text so they can be disabled and queried
 * later.
 */
package de.lormetia.swing.ui.dialogs;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class VerticalButtonSelectionDialog extends ModalDialogBase 
{
    private final List<String> buttonTexts;
    private final Map<String, JButton> buttonsByTitle;
    
    /**
     * Shared sentinel meaning no footer. It is compared with equals, which a JPanel inherits from
     * Object as identity, so only this very instance suppresses the footer.
     */
    private static final Component NOT_USED_LOWER_PART = new JPanel();
    private Component additionalFooterPart;

    
    public VerticalButtonSelectionDialog(List<String> buttonTexts) 
    {
        super ("Bitte w\u00e4hlen");
        this.buttonTexts = buttonTexts;
        // Must exist before fillDialog runs, because building the buttons stores each one in this
        // map.
        buttonsByTitle = new HashMap<String, JButton>();
        // Builds the window inside the constructor, so an override of initAdditionalFooterPart
        // runs before the subclass constructor body and cannot use fields set there.
        fillDialog();
    }
    
    @Override
    protected final void populateDialog() 
    {
        add(createMainPanel(), BorderLayout.CENTER);
    }

    private Component createMainPanel() 
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        
        mainPanel.add(createVerticalButtonsPart(), BorderLayout.CENTER);
        // A null footer would make the equals call below throw a NullPointerException, so an
        // override must set some component.
        initAdditionalFooterPart();
        if (!additionalFooterPart.equals(NOT_USED_LOWER_PART)) {
            mainPanel.add(additionalFooterPart, BorderLayout.SOUTH);
        }
        
        return mainPanel;
    }
    
    protected void initAdditionalFooterPart() 
    {
        setAdditionalFooterPart(NOT_USED_LOWER_PART);
    }
    
    protected final void setAdditionalFooterPart(Component additionalFooterPart) 
    {
        this.additionalFooterPart = additionalFooterPart; 
    }

    private Component createVerticalButtonsPart() 
    {
        JPanel verticalButtonsPanel = new JPanel();
        verticalButtonsPanel.setLayout(new VerticalLayout(2, 3));
        for (String buttonText : buttonTexts) {
            verticalButtonsPanel.add(createButton(buttonText));
        }
        
        return verticalButtonsPanel;
    }

    private JButton createButton(String buttonText) 
    {
        JButton button = new JButton(buttonText);
        button.addActionListener(e -> reactOnButtonClick(e));
        // Insets are top, left, bottom, right: 5 pixels above and below the text, 25 on each side.
        button.setMargin(new Insets(5, 25, 5, 25));
        GuiTools.biggerFont(button, 3);
        // A duplicate text throws after the button is built but before it is stored, so the first
        // button with that text keeps the map entry.
        if (buttonsByTitle.containsKey(buttonText)) {
            throw new RuntimeException("Der Button-Text '" + buttonText + "' wurde mehrfach vergeben!");
        }
        buttonsByTitle.put(buttonText, button);
        return button;
    }

    private void reactOnButtonClick(ActionEvent e) 
    {
        // A JButton's action command defaults to its text, so this is the same string used as the
        // map key.
        String command = e.getActionCommand();
        reactOnButtonText(command);
    }

    private void reactOnButtonText(String command) 
    {
        // The subclass hook runs first and the dialog closes only after it returns; if the hook
        // throws, the dialog stays open.
        reactOnButtonClick(command);
        closeDialog();
    }
    
    protected abstract void reactOnButtonClick(String command);
    
    protected void hideButton(String buttonText) 
    {
        // Disables the button rather than removing it, and isButtonHidden reports the inverted
        // enabled flag. An unknown text throws from getButtonByText.
        getButtonByText(buttonText).setEnabled(false);
    }

    private JButton getButtonByText(String buttonText) 
    {
        JButton button = buttonsByTitle.get(buttonText);
        if (null == button) {
            throw new RuntimeException("Der Button-Text '" + buttonText + "' ist unbekannt!");
        }
        return button;
    }
    
    protected boolean isButtonHidden(String buttonText) 
    {
        return !isButtonActive(buttonText);
    }
    
    protected boolean isButtonActive(String buttonText) 
    {
        return getButtonByText(buttonText).isEnabled();
    }
}
