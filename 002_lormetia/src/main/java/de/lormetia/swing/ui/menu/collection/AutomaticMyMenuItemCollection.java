/*
 * Static entry point to one JVM-wide MyMenuItemCollection, so every StoredMyMenuItem is gathered
 * and checked in the same list, whichever menu built it. Each method only forwards to that
 * instance.
 */
package de.lormetia.swing.ui.menu.collection;

import java.util.List;

public class AutomaticMyMenuItemCollection
{
    /**
     * Created once when the class loads, with collecting switched on.
     */
    private final static MyMenuItemCollection COLLECTION = new MyMenuItemCollection();
    
    /**
     * Sammelt ein MyMenuItem, mit dem z.B. geprüft werden kann, ob Menüeinträge
     * mit gleichem Tastatur-Kommando vorhanden sind.
     */
    public static void collect(StoredMyMenuItem myMenuItem)
    {
        COLLECTION.collect(myMenuItem);
    }
    
    public static void checkAccelerator(StoredMyMenuItem myMenuItem)
    {
        COLLECTION.checkAccelerator(myMenuItem);
    }
    
    public static void switchOffMyMenuItemCollection()
    {
        COLLECTION.switchOffMyMenuItemCollection();
    }
    
    public static void switchOnMyMenuItemCollection()
    {
        COLLECTION.switchOnMyMenuItemCollection();
    }
    
    public static void clearCollection()
    {
        // After clearing, accelerator checks compare only with items collected from then on.
        COLLECTION.clearCollection();
    }
    
    public static List<StoredMyMenuItem> getListOfCollectedMyMenuItems()
    {
        return COLLECTION.getListOfCollectedMyMenuItems();
    }
}
