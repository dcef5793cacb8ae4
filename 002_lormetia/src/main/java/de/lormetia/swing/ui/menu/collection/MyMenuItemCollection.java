/*
 * Keeps the menu items registered while collecting is on and rejects an accelerator that another
 * collected item already uses. Items register on construction through collect. checkAccelerator
 * runs each time an accelerator is set and compares against the list as it stands at that moment.
 * Switching off only stops new items from being added, so items already listed are still compared
 * against.
 */
package de.lormetia.swing.ui.menu.collection;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.ui.menu.collection.tools.MyMenuItemCollectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sammelt die gespeicherten Menüeinträge und prüft sie auf doppelte
 * Tastatur-Kommandos.
 */
class MyMenuItemCollection
{
    private final List<StoredMyMenuItem> collectedMyMenuItems;

    /**
     * Wenn true, wird jedes neue MyMenuItem gesammelt.
     */
    private boolean collectMyMenuItems;

    public MyMenuItemCollection()
    {
        collectedMyMenuItems = new ArrayList<>();
        collectMyMenuItems = true;
    }

    /**
     * Sammelt ein MyMenuItem, mit dem z.B. geprüft werden kann, ob Menüeinträge
     * mit gleichem Tastatur-Kommando vorhanden sind.
     */
    public void collect(StoredMyMenuItem myMenuItem)
    {
        if (collectMyMenuItems)
            collectedMyMenuItems.add(myMenuItem);
    }

    public void checkAccelerator(StoredMyMenuItem newStoredMyMenuItem)
    {
        checkNewMyMenuItemForKeyboardDuplicates(newStoredMyMenuItem);
    }

    private void checkNewMyMenuItemForKeyboardDuplicates(StoredMyMenuItem newStoredMyMenuItem)
    {
        // The check is skipped when the new item has no accelerator, and listed items without one
        // are ignored. The identity test stops an item from clashing with itself when its
        // accelerator is set again. An item created while collecting was off is still checked
        // against the list, but it is never added to it.
        if (newStoredMyMenuItem.isKeyCodeAndModifiersStored())
            for (StoredMyMenuItem collectedStoredMyMenuItem : collectedMyMenuItems)
                if (collectedStoredMyMenuItem != newStoredMyMenuItem)
                    if (collectedStoredMyMenuItem.isKeyCodeAndModifiersStored())
                        checkNewMyMenuItemForKeyboardDuplicates(newStoredMyMenuItem,
                                collectedStoredMyMenuItem);
    }

    private void checkNewMyMenuItemForKeyboardDuplicates(StoredMyMenuItem newStoredMyMenuItem,
            StoredMyMenuItem collectedMyMenuItem)
    {
        // A clash needs both values to be equal, so Ctrl+S and Ctrl+Shift+S differ in modifiers
        // and pass. The message names the key command, the existing menu text and the new menu
        // text.
        if (newStoredMyMenuItem.getKeyCode() == collectedMyMenuItem.getKeyCode()
                && newStoredMyMenuItem.getModifiers() == collectedMyMenuItem.getModifiers())
            throw new IllegalArgumentException(
                    "Es gibt zwei Men\u00fceintr\u00e4ge mit dem gleichen Tastatur-Kommando:\n"
                            + "\tTastatur-Kommando    : '" + MyMenuItemCollectionHelper
                                    .generateKeyboardCommandDescription(
                                            collectedMyMenuItem)
                            + "'\n" + "\tVorhandener Men\u00fctext : '"
                            + collectedMyMenuItem.getText() + "'\n"
                            + "\tNeuer Men\u00fctext       : '"
                            + newStoredMyMenuItem.getText() + "'\n");
    }

    public void switchOffMyMenuItemCollection()
    {
        // Items already collected stay in the list and still take part in checks.
        collectMyMenuItems = false;
    }

    public void switchOnMyMenuItemCollection()
    {
        collectMyMenuItems = true;
    }

    public void clearCollection()
    {
        collectedMyMenuItems.clear();
    }

    public List<StoredMyMenuItem> getListOfCollectedMyMenuItems()
    {
        return CollectionsHelper.copyList(collectedMyMenuItems);
    }
}
