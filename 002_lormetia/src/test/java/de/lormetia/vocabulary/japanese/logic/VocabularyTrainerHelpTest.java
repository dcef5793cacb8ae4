/*
 * Checks the "Hilfe" menu of a trainer started on the sample vocabulary. Three pages must open
 * with text that is not blank. Two keyboard listings are read: the first must name every item of
 * the menu bar, and the second must list the items that have keys in the order of their key codes.
 * The about box is found by the start of its message and closed.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Das Menü "Hilfe" zeigt die Seiten zu Hilfe, Weiterentwicklung und Änderungen, die
 * Tastaturbelegung mit jedem Menüeintrag und seiner Taste in der Reihenfolge der Menüs und in der
 * der Tasten, und die Angaben über das Programm.
 */
class VocabularyTrainerHelpTest {

    @TempDir
    static Path home;

    /** Vor dem Laden der Trainerklassen, denn SessionManager legt sein Verzeichnis beim Laden fest. */
    @BeforeAll
    static void useTemporaryHome() {
        System.setProperty("user.home", home.toString());
    }

    @Test
    void helpPagesKeyboardDescriptionsAndAbout() throws Exception {
        TrainerDriver driver = TrainerDriver.startOnSample();
        JFrame mainWindow = TrainerDriver.awaitMainWindow();

        assertPageShown(mainWindow, "Hilfe", "Hilfe");
        assertPageShown(mainWindow, "Geplante Weiterentwicklung", "Weiterentwicklung - Todos");
        assertPageShown(mainWindow, "Änderungen", "Änderungen");

        // Items are read from the live menu bar, so the listings are checked against exactly what
        // the window offers.
        List<JMenuItem> items = menuItems(mainWindow);
        TrainerDriver.clickMenuItem(mainWindow, "Hilfe", "Tastaturbelegung anzeigen");
        Window byMenus = TrainerDriver.awaitWindow("Tastaturbelegung im Umbruch-Editor");
        String byMenusText = TrainerDriver.shownText(byMenus);
        TrainerDriver.closeWindow(byMenus);
        for (JMenuItem item : items) {
            assertTrue(byMenusText.contains(item.getText()), item.getText());
            if (null != item.getAccelerator()) {
                // An item with a key is followed by its key line, so its text directly followed by
                // a blank line would mean the listing left the key out.
                assertFalse(byMenusText.contains(item.getText() + "\n\n"), "Ohne Taste: " + item.getText());
            }
        }

        TrainerDriver.clickMenuItem(mainWindow, "Hilfe", "Tastaturbelegung in Reihenfolge der Tasten anzeigen");
        Window byKeys = TrainerDriver.awaitWindow("Tastaturbelegung im Umbruch-Editor in Reihenfolge der Tasten");
        String byKeysText = TrainerDriver.shownText(byKeys);
        TrainerDriver.closeWindow(byKeys);
        List<JMenuItem> itemsWithKeys = new ArrayList<>();
        for (JMenuItem item : items) {
            assertTrue(byKeysText.contains(item.getText()), item.getText());
            if (null != item.getAccelerator()) {
                itemsWithKeys.add(item);
            }
        }
        // Sorted by key code, then by modifier mask. For example, an item on code 65 comes before
        // one on code 66, whatever their modifiers.
        itemsWithKeys.sort(Comparator.comparingInt((JMenuItem item) -> item.getAccelerator().getKeyCode())
                .thenComparingInt(item -> item.getAccelerator().getModifiers()));
        int lastPosition = -1;
        // Each item's first occurrence must come later than the one before, so equal or earlier
        // positions fail.
        for (JMenuItem item : itemsWithKeys) {
            int position = byKeysText.indexOf(item.getText());
            assertTrue(position > lastPosition, "Nicht nach Tasten geordnet: " + item.getText());
            lastPosition = position;
        }

        TrainerDriver.clickMenuItem(mainWindow, "Hilfe", "Über den Vokabeltrainer");
        // The message must start with the main window title, a line break and "Version ".
        JOptionPane about = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                pane -> String.valueOf(pane.getMessage()).startsWith(TrainerDriver.MAIN_WINDOW_TITLE + "\nVersion ")),
                "Die Angaben über das Programm erscheinen nicht.");
        JButton okButton = TrainerDriver.findAll(about, JButton.class).get(0);
        // invokeLater closes the about box without blocking on the modal dialog.
        EventQueue.invokeLater(okButton::doClick);
    }

    /** Drückt den Eintrag des Menüs "Hilfe", erwartet das Fenster mit Text und schließt es. */
    private static void assertPageShown(JFrame mainWindow, String itemText, String title) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Hilfe", itemText);
        Window page = TrainerDriver.awaitWindow(title);
        // The page text can arrive after the window shows, so the text is read again while it is
        // still blank.
        String text = TrainerDriver.await(() -> {
            String shown = TrainerDriver.shownText(page);
            return shown.isBlank() ? null : shown;
        }, "Die Seite '" + title + "' bleibt leer.");
        assertFalse(text.isBlank());
        TrainerDriver.closeWindow(page);
    }

    /** Alle Einträge der Menüleiste des Hauptfensters. */
    private static List<JMenuItem> menuItems(JFrame window) throws Exception {
        return TrainerDriver.onEdt(() -> {
            List<JMenuItem> items = new ArrayList<>();
            // Only items that sit directly in a top-level menu are collected. Nested submenus are
            // left out, and so are their items.
            for (int index = 0; index < window.getJMenuBar().getMenuCount(); index++) {
                JMenu menu = window.getJMenuBar().getMenu(index);
                for (Component component : menu.getMenuComponents()) {
                    // Separators are not JMenuItem, and JMenu is one too, so it is excluded by
                    // name.
                    if (component instanceof JMenuItem && !(component instanceof JMenu)) {
                        items.add((JMenuItem) component);
                    }
                }
            }
            return items;
        });
    }
}
