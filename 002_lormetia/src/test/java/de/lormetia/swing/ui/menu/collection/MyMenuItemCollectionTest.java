/*
 * Checks the JVM-wide collection of menu items. An accelerator already held by another item must
 * be refused, and the collection can be written out as an HTML table, either in creation order or
 * sorted by keys. Items register themselves when an accelerator or mnemonic is set, so the tests
 * only create items and then query the static helper. Before and after each test the collection is
 * switched on and emptied.
 */
package de.lormetia.swing.ui.menu.collection;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.swing.ui.menu.MyMenuItem;
import de.lormetia.swing.ui.menu.collection.tools.MyMenuItemCollectionHelper;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Die Sammlung aller Menüeinträge des Programms: sie verbietet zwei Einträge mit derselben
 * Tastenkombination und beschreibt die Einträge als HTML-Seite.
 */
class MyMenuItemCollectionTest {

    /**
     * Die Sammlung gilt für die ganze JVM, die Tastenkombinationen dieser Tests dürfen also nicht
     * in anderen Tests stehen bleiben.
     */
    @BeforeEach
    @AfterEach
    void emptyCollection() {
        // The collection is switched on, so the items created below take part in the duplicate
        // check, and then emptied.
        AutomaticMyMenuItemCollection.switchOnMyMenuItemCollection();
        AutomaticMyMenuItemCollection.clearCollection();
    }

    @Test
    void theSameKeyWithTheSameModifiersIsRefused() {
        // Ctrl+S is now held by "Speichern".
        new MyMenuItem("Speichern").accelerator(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
        // Ctrl+Shift+S and a plain S differ in their modifiers, so neither counts as a duplicate
        // of Ctrl+S.
        assertDoesNotThrow(() -> new MyMenuItem("Speichern unter")
                .accelerator(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
        assertDoesNotThrow(() -> new MyMenuItem("Suchen").accelerator(KeyEvent.VK_S, 0));

        // The same key with exactly the same modifiers is refused. The message quotes both the
        // existing item and the new one.
        IllegalArgumentException duplicate = assertThrows(IllegalArgumentException.class,
                () -> new MyMenuItem("Sichern").accelerator(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
        assertTrue(duplicate.getMessage().contains("'Speichern'"), duplicate.getMessage());
        assertTrue(duplicate.getMessage().contains("'Sichern'"), duplicate.getMessage());

        // Once the collection is emptied the earlier registration is gone, so the same accelerator
        // is accepted again.
        AutomaticMyMenuItemCollection.clearCollection();
        assertDoesNotThrow(() -> new MyMenuItem("Sichern").accelerator(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
    }

    @Test
    void htmlDescriptionListsTheItemsInCollectionOrderOrSortedByKeys() {
        // This item has a mnemonic but no accelerator. It still appears in the table, with its
        // letter in a cell of its own.
        new MyMenuItem("Ohne Taste").mnemonic('O');
        new MyMenuItem("Laden <Datei>").accelerator(KeyEvent.VK_F5, 0);
        new MyMenuItem("Hilfe").accelerator(KeyEvent.VK_F1, 0);

        String html = MyMenuItemCollectionHelper.generateMyMenuItemsHtmlDescription();
        // The items appear in creation order. The angle brackets in the item text are escaped as
        // &lt; and &gt;, and each name is followed directly by the cell holding its key.
        assertInOrder(html, "Ohne Taste", "Laden &lt;Datei&gt;</td><td>F5", "Hilfe</td><td>F1");
        assertTrue(html.contains("<td>O</td>"), "der Buchstabe im Menü");

        // Sorted by keys, F1 comes before F5, and the item without an accelerator comes last. The
        // given CSS appears before the rows.
        String sorted = MyMenuItemCollectionHelper.generateMyMenuItemsHtmlDescriptionSortByKeys("td { color: red; }");
        assertInOrder(sorted, "td { color: red; }", "Hilfe", "Laden", "Ohne Taste");
        // The passed style takes the place of the built-in one, which would contain
        // border-collapse.
        assertFalse(sorted.contains("border-collapse"), "das übergebene CSS ersetzt das eigene");
    }

    /**
     * Each part is searched only after the start of the previous match, so the parts must occur in
     * the given order. For example, in "abcab" with parts "b" then "a", "b" is found at 1 and "a"
     * at 3. A missing part gives -1, which is never greater than the position and so fails.
     */
    private static void assertInOrder(String text, String... parts) {
        int position = -1;
        for (String part : parts) {
            int found = text.indexOf(part, position + 1);
            assertTrue(found > position, "'" + part + "' fehlt oder steht zu früh in:\n" + text);
            position = found;
        }
    }
}
