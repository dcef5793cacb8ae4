/*
 * Wraps JCheckBoxMenuItem with chainable setters: each one first records the value in a
 * StoredMyMenuItem, then applies it to the Swing item and returns this. Creating the item
 * registers its StoredMyMenuItem in the shared collection, and setting an accelerator has that
 * collection check it for duplicates.
 */
package de.lormetia.swing.ui.menu;

import de.lormetia.swing.ui.menu.collection.AutomaticMyMenuItemCollection;
import de.lormetia.swing.ui.menu.collection.StoredMyMenuItem;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

/**
 * Die MyCheckBoxMenuItem-Klasse ermöglicht es, die JCheckBoxMenuItem-Klasse im
 * Stil einer Buildpattern-Klasse zu verwenden.
 */
public class MyCheckBoxMenuItem extends JCheckBoxMenuItem
{
    private static final long serialVersionUID = 1L;

    private final StoredMyMenuItem storedMyMenuItem;

    public MyCheckBoxMenuItem(String text)
    {
        super(text);
        storedMyMenuItem = new StoredMyMenuItem(text);
    }
    
    public MyCheckBoxMenuItem mnemonic(char mnemonic)
    {
        storedMyMenuItem.mnemonic(mnemonic);
        setMnemonic(mnemonic);
        return this;
    }

    public MyCheckBoxMenuItem mnemonic(int mnemonic)
    {
        // The int is cast to char, so a key code of 68 becomes 'D'.
        return mnemonic((char) mnemonic);
    }

    public MyCheckBoxMenuItem accelerator(int keyCode, int modifiers)
    {
        // This is recorded first: a duplicate accelerator throws here, and the Swing item is then
        // left without it.
        storedMyMenuItem.accelerator(keyCode, modifiers);
        setAccelerator(KeyStroke.getKeyStroke(keyCode, modifiers));
        return this;
    }

    public MyCheckBoxMenuItem actionListener(ActionListener listener)
    {
        storedMyMenuItem.actionListener(listener);
        addActionListener(listener);
        return this;
    }

    /**
     * The switch is one static flag, so it affects plain menu items as well as checkbox items.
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
