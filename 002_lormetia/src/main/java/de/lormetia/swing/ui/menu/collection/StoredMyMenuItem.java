/*
 * Holds a menu entry's text, mnemonic, accelerator and listener as plain fields, with fixed
 * sentinel values marking anything never set. Constructing one adds it to the shared collection.
 * Setting its accelerator makes the collection check it against the other collected items. The
 * is...Stored methods compare the fields with the sentinels.
 */
package de.lormetia.swing.ui.menu.collection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Speichert die Daten eines Menüeintrags, ohne selbst von einer Swing-Klasse
 * zu erben.
 */
public class StoredMyMenuItem
{
    /**
     * A real mnemonic of Character.MIN_VALUE, or a key code or modifiers value of
     * Integer.MAX_VALUE, is reported as not stored.
     */
    private final static char NOT_STORED_MNEMONIC = Character.MIN_VALUE;
    private final static int NOT_STORED_KEY_CODE = Integer.MAX_VALUE;
    private final static int NOT_STORED_MODIFIERS = Integer.MAX_VALUE;

    /**
     * An empty listener used only as the not-set marker that isActionListenerStored compares
     * against.
     */
    private final static ActionListener NOT_STORED_ACTIONLISTENER = new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        }
    };

    private String text;
    private char mnemonic;
    private int keyCode;
    private int modifiers;

    private ActionListener actionListener;

    public StoredMyMenuItem(String text)
    {
        this.text = text;
        mnemonic = NOT_STORED_MNEMONIC;
        keyCode = NOT_STORED_KEY_CODE;
        modifiers = NOT_STORED_MODIFIERS;
        actionListener = NOT_STORED_ACTIONLISTENER;

        // This runs inside the constructor, so the item is listed before any accelerator check can
        // involve it.
        AutomaticMyMenuItemCollection.collect(this);
    }

    public void mnemonic(char mnemonic)
    {
        this.mnemonic = mnemonic;
    }

    public void accelerator(int keyCode, int modifiers)
    {
        this.keyCode = keyCode;
        this.modifiers = modifiers;

        // The fields are written before the check, so if it throws, this item keeps the values
        // even though the Swing item never receives them.
        AutomaticMyMenuItemCollection.checkAccelerator(this);
    }

    public void actionListener(ActionListener listener)
    {
        actionListener = listener;
    }

    public String getText()
    {
        return text;
    }

    public boolean isMnemonicStored()
    {
        return (mnemonic != NOT_STORED_MNEMONIC);
    }
    public char getMnemonic()
    {
        return mnemonic;
    }

    public boolean isKeyCodeAndModifiersStored()
    {
        // Both values must differ from their sentinels; accelerator always writes both together.
        return (keyCode != NOT_STORED_KEY_CODE) && (modifiers != NOT_STORED_MODIFIERS);
    }
    public int getKeyCode()
    {
        return keyCode;
    }

    public int getModifiers()
    {
        return modifiers;
    }

    public boolean isActionListenerStored()
    {
        // Any listener passed in, including null, counts as stored, because only the sentinel
        // instance itself counts as not stored.
        return !actionListener.equals(NOT_STORED_ACTIONLISTENER);
    }
    public ActionListener getActionListener()
    {
        return actionListener;
    }

    @Override
    public String toString()
    {
        return "StoredMyMenuItem [text=" + text + ", mnemonic=" + mnemonic + ", keyCode="
                + keyCode + ", modifiers=" + modifiers + "]";
    }
}
