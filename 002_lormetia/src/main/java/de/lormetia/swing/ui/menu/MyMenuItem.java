/*
 * Wraps JMenuItem with chainable setters that record each value in a StoredMyMenuItem before
 * applying it to the Swing item and returning this. The constructor's StoredMyMenuItem joins the
 * shared collection, and each accelerator is compared there with the items collected earlier.
 */
package de.lormetia.swing.ui.menu;

import de.lormetia.swing.ui.menu.collection.AutomaticMyMenuItemCollection;
import de.lormetia.swing.ui.menu.collection.StoredMyMenuItem;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Die MyMenuItem-Klasse ermöglicht es, die JMenuItem-Klasse im Stil einer
 * Buildpattern-Klasse zu verwenden.
 */
public class MyMenuItem extends JMenuItem
{
    private static final long serialVersionUID = 1L;

    private final StoredMyMenuItem storedMyMenuItem;
    
    public MyMenuItem(String text)
    {
        super(text);
        storedMyMenuItem = new StoredMyMenuItem(text);
    }
    
    public MyMenuItem mnemonic(char mnemonic)
    {
        storedMyMenuItem.mnemonic(mnemonic);
        setMnemonic(mnemonic);
        return this;
    }

    public MyMenuItem mnemonic(int mnemonic)
    {
        // This is a narrowing cast, so an int above 65535 loses its upper bits.
        return mnemonic((char) mnemonic);
    }

    public MyMenuItem accelerator(int keyCode, int modifiers)
    {
        // If another collected item has the same key code and modifiers, this throws and
        // setAccelerator below is never reached.
        storedMyMenuItem.accelerator(keyCode, modifiers);
        setAccelerator(KeyStroke.getKeyStroke(keyCode, modifiers));
        return this;
    }

    public MyMenuItem actionListener(ActionListener listener)
    {
        storedMyMenuItem.actionListener(listener);
        addActionListener(listener);
        return this;
    }
    
    /**
     * This changes the single collection that both menu item classes use; only items created
     * afterwards are skipped.
     */
    public static void switchOffMyMenuItemCollection()
    {
        AutomaticMyMenuItemCollection.switchOffMyMenuItemCollection();
    }
    
    public static void switchOnMyMenuItemCollection()
    {
        AutomaticMyMenuItemCollection.switchOnMyMenuItemCollection();
    }
}
