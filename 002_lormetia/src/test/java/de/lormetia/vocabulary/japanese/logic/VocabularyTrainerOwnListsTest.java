/*
 * Drives the running trainer GUI end to end over own vocabulary lists: two lists are created in
 * the editor, a vocable is moved between them in the list commander, the history is used, one list
 * and then all lists are exported, one is imported under a new name, and that list is deleted. The
 * trainer is started once for the class with user.home pointed at a temporary directory. The
 * single test reads the OwnLists model from the logic after each GUI step. The helpers find
 * components by tooltip, title, label text or item. Clicks are queued with invokeLater so a modal
 * dialog opened by a click doesn't block the test thread, while text and selection changes use
 * invokeAndWait so they are in place before the next step.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lormetia.swing.ui.buttons.painted.DownButton;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

/**
 * Eigene Listen anlegen (mit leerem und vergebenem Namen), im Editor mit Filter bearbeiten,
 * im Listen-Commander eine Vokabel von der einen in die andere Liste verschieben, die Historie,
 * eine und alle exportieren, importieren und löschen - alles vom Hauptfenster aus.
 */
class VocabularyTrainerOwnListsTest {

    /**
     * Static and shared by the whole class because the trainer is started only once, in
     * startTrainer; JUnit creates the directory before that method and removes it afterwards.
     */
    @TempDir
    static Path home;

    private static JFrame mainWindow;
    private static VocabularyTrainerLogic logic;

    @BeforeAll
    static void startTrainer() throws Exception {
        // user.home is replaced before the trainer starts, so its settings and own list files are
        // written into the temporary directory.
        System.setProperty("user.home", home.toString());
        // Only the logic is taken from the driver; the main window and the logic stay in static
        // fields for the test and for quit.
        TrainerDriver driver = TrainerDriver.startOnSample();
        mainWindow = TrainerDriver.awaitMainWindow();
        logic = driver.getLogic();
    }

    @AfterAll
    static void quit() throws Exception {
        // Shuts the trainer down through its main window once the class is done.
        TrainerDriver.quit(mainWindow);
    }

    @Test
    void ownListsAreCreatedEditedMovedBetweenExportedImportedAndDeleted() throws Exception {
        // This one OwnLists instance is consulted throughout, so the assertions below see what
        // each GUI action did to the model.
        OwnLists ownLists = logic.getDataStructures().getOwnLists();

        // Anlegen, im Editor alle Vokabeln der Seite hinzufügen, leerer Name wird abgelehnt.
        clickButtonWithToolTip(mainWindow, "Eine neue Vokabelliste anlegen");
        // The editor title carries the generated name of the new list; it has to be awaited
        // because the click was only queued.
        JDialog editor = awaitDialog("Bearbeiten der Vokabelliste 'Neue Liste 1'");
        TrainerDriver.clickButton(editor, "add all from active Page");
        // Clearing the name makes the editor refuse the rename, so the list keeps 'Neue Liste 1',
        // which findByName relies on below.
        typeInto(editor, "Name der Liste", "");
        TrainerDriver.clickButton(editor, " Ok ");
        confirmMessage("Die Liste wurde nicht umbenannt");
        awaitClosed(editor);
        OwnList first = ownLists.findByName("Neue Liste 1");
        assertEquals(10, first.getVocables().size()); // eine Seite des Editors

        // Zweite Liste: der Filter lässt nur die Vokabeln mit "trinken" übrig, der vergebene Name wird abgelehnt.
        clickButtonWithToolTip(mainWindow, "Eine neue Vokabelliste anlegen");
        // The generated number is 2 because the first list already exists.
        editor = awaitDialog("Bearbeiten der Vokabelliste 'Neue Liste 2'");
        typeInto(editor, "Suche in den Übersetzungen der Vokabeln", "trinken");
        TrainerDriver.clickButton(editor, "filtern");
        TrainerDriver.clickButton(editor, "add all from active Page");
        // The first list's name is already taken, so this rename is refused with the same message
        // as the empty name and the list stays 'Neue Liste 2'.
        typeInto(editor, "Name der Liste", "Neue Liste 1");
        TrainerDriver.clickButton(editor, " Ok ");
        confirmMessage("Die Liste wurde nicht umbenannt");
        awaitClosed(editor);
        OwnList second = ownLists.findByName("Neue Liste 2");
        // Translations are concatenated vocable by vocable, so the filtered page must yield
        // exactly these two translations, in this order, across the whole list.
        assertEquals(List.of("trinken", "nicht trinken (höflich)"), translations(second));

        // Listen-Commander: links die erste, rechts die zweite Liste wählen, die erste Vokabel links
        // hinüberschieben.
        TrainerDriver.clickMenuItem(mainWindow, "Eigene Listen", "Listen-Commander ...");
        // The commander is opened from the menu, and its dialog is awaited by its title.
        JDialog commander = awaitDialog("Listen-Commander für die eigenen Listen");
        // Index 0 is treated as the left side, in the order in which findAll returns the combo
        // boxes.
        select(comboBoxesWith(commander, "Alle Kategorien").get(0), "Default");
        select(comboBoxesWith(commander, "Alle Unterkategorien").get(0), "Default");
        // Only list-name boxes contain 'Neue Liste 2' as an item, so there must be exactly one on
        // each side.
        List<JComboBox<?>> nameBoxes = comboBoxesWith(commander, "Neue Liste 2");
        assertEquals(2, nameBoxes.size());
        select(nameBoxes.get(1), "Neue Liste 2");
        select(nameBoxes.get(0), "Neue Liste 1");
        // The vocable is captured before the move so the same object can then be looked for in
        // both lists.
        Vocable moved = first.getVocables().get(0);
        TrainerDriver.clickButton(commander, "F6 - verschieben");
        // The lambda returns null while the vocable has not yet left the first list and reached
        // the second, and TRUE once it has; every await in this class uses this null-for-not-yet
        // convention.
        TrainerDriver.await(() -> second.getVocables().contains(moved) && !first.getVocables().contains(moved)
                ? Boolean.TRUE : null, "Die Vokabel wird nicht in die rechte Liste verschoben.");
        // 10 vocables were added to the first list and one has been moved out, leaving 9.
        assertEquals(9, first.getVocables().size());
        // Die Historie der rechten Seite bietet die dort gewählte Liste an.
        select(nameBoxes.get(1), "Neue Liste 1");
        // The right box was just switched away from 'Neue Liste 2', so the history has an earlier
        // choice to offer. The second DownButton found is clicked as the right side's history
        // button, and the click is queued so the modal history dialog can open.
        List<DownButton> historyButtons = TrainerDriver.findAll(commander, DownButton.class);
        EventQueue.invokeLater(historyButtons.get(1)::doClick);
        JDialog history = awaitDialog("Historie der eigenen Listen");
        // The history entry joins category, subcategory and list name; choosing it must select
        // 'Neue Liste 2' again in the right box.
        TrainerDriver.clickButton(history, "Default - Default - Neue Liste 2");
        awaitClosed(history);
        // The selection is read on the event dispatch thread, like every other component state the
        // test inspects.
        assertEquals("Neue Liste 2", TrainerDriver.onEdt(() -> nameBoxes.get(1).getSelectedItem()));
        // The commander is left through its Beenden button and must close before the export steps.
        TrainerDriver.clickButton(commander, "Beenden");
        awaitClosed(commander);

        // Eine Liste exportieren (Knöpfe der eigenen Listen einblenden), dann alle.
        Path exportDirectory = Files.createDirectories(home.resolve("export"));
        // The export directory is created inside the temporary home. The menu item reveals the
        // export buttons of the own lists, and the first showing button with the export tooltip is
        // then clicked.
        TrainerDriver.clickMenuItem(mainWindow, "Eigene Listen", "Eigene Listen exportieren ...");
        clickButtonWithToolTip(mainWindow, "Vokabelliste exportieren");
        chooseFile(exportDirectory.resolve("eine.owl").toFile());
        TrainerDriver.await(() -> Files.isRegularFile(exportDirectory.resolve("eine.owl")) ? Boolean.TRUE : null,
                "Die eigene Liste wird nicht exportiert.");
        Path allDirectory = Files.createDirectories(home.resolve("alle"));
        TrainerDriver.clickMenuItem(mainWindow, "Eigene Listen", "Alle eigenen Listen in ein Verzeichnis exportieren ...");
        chooseFile(allDirectory.toFile());
        // The expected file name is derived from the list's own file name, so the check doesn't
        // depend on how list names map to files.
        TrainerDriver.await(() -> Files.isRegularFile(allDirectory.resolve(new File(second.determineFilename()).getName()))
                ? Boolean.TRUE : null, "Die eigenen Listen werden nicht alle exportiert.");
        // Besides the list files, the names file of the lists is exported into the same directory.
        assertTrue(Files.isRegularFile(allDirectory.resolve("vokabellisten.nam")));

        // Die exportierte Liste unter neuem Namen importieren.
        clickButtonWithToolTip(mainWindow, "Vokabelliste importieren");
        // The file exported above as eine.owl is chosen for import.
        chooseFile(exportDirectory.resolve("eine.owl").toFile());
        // The import asks for a name in an option pane, and the only text field of that pane
        // receives it.
        JOptionPane namePane = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                pane -> true), "Der Name der importierten Liste wird nicht erfragt.");
        JTextField nameField = TrainerDriver.find(namePane, JTextField.class, field -> true);
        EventQueue.invokeAndWait(() -> nameField.setText("Importiert"));
        clickOk(namePane);
        // findByName returns the NO_OWN_LIST_FOUND marker rather than null when no list has the
        // name, so the lambda maps the marker to null to keep waiting.
        OwnList imported = TrainerDriver.await(() -> ownLists.findByName("Importiert") == OwnLists.NO_OWN_LIST_FOUND
                ? null : ownLists.findByName("Importiert"), "Die Liste wird nicht importiert.");
        // Whichever list's export button was clicked, the imported list must hold the same
        // vocables as that list; the vocables are printed in the message when it matches neither.
        assertTrue(imported.getVocables().equals(first.getVocables())
                || imported.getVocables().equals(second.getVocables()), imported.getVocables().toString());

        // Die importierte Liste löschen.
        int before = ownLists.getOwnLists().size();
        // The count is taken before deleting so the wait below can look for exactly one list
        // fewer. The GUI is used directly through its deleteOwnList method instead of a click.
        VocabularyTrainerGui gui = getGui();
        // The call is queued because deleteOwnList asks a yes/no question in a dialog, which is
        // answered from this thread.
        EventQueue.invokeLater(() -> gui.deleteOwnList(imported));
        TrainerDriver.answerQuestionWithYes();
        TrainerDriver.await(() -> ownLists.getOwnLists().size() == before - 1 ? Boolean.TRUE : null,
                "Die Liste wird nicht gelöscht.");
        // Deleting a list also removes its file.
        assertFalse(new File(imported.determineFilename()).exists());
    }

    /** Die Oberfläche, deren Methode deleteOwnList() der Löschknopf einer Liste aufruft. */
    private static VocabularyTrainerGui getGui() throws Exception {
        // Throws NoSuchFieldException if VocabularyTrainerLogic declares no field named gui;
        // setAccessible is needed because the field is read from outside its class.
        Field field = VocabularyTrainerLogic.class.getDeclaredField("gui");
        field.setAccessible(true);
        return (VocabularyTrainerGui) field.get(logic);
    }

    /**
     * Flattens the translations of all vocables in list order; a list without vocables gives an
     * empty result.
     */
    private static List<String> translations(OwnList list) {
        List<String> translations = new ArrayList<>();
        for (Vocable vocable : list.getVocables()) {
            translations.addAll(vocable.getTranslations());
        }
        return translations;
    }

    /**
     * Polls for a showing button with exactly this tooltip, so hidden buttons with the same
     * tooltip are passed over and the first showing one in findAll order is clicked.
     */
    static void clickButtonWithToolTip(Container container, String toolTip) throws Exception {
        AbstractButton button = TrainerDriver.await(() -> {
            for (AbstractButton candidate : TrainerDriver.findAll(container, AbstractButton.class)) {
                if (toolTip.equals(candidate.getToolTipText()) && candidate.isShowing()) {
                    return candidate;
                }
            }
            return null;
        }, "Kein Knopf '" + toolTip + "'.");
        EventQueue.invokeLater(button::doClick);
    }

    /**
     * Each poll scans all windows of the application for a showing JDialog with exactly this
     * title, and the first match in Window.getWindows order wins.
     */
    static JDialog awaitDialog(String title) throws Exception {
        return TrainerDriver.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            return null;
        }, "Der Dialog '" + title + "' erscheint nicht.");
    }

    /**
     * Waits until the window is no longer showing.
     */
    static void awaitClosed(Window window) throws Exception {
        TrainerDriver.await(() -> window.isShowing() ? null : Boolean.TRUE, "Der Dialog schließt nicht.");
    }

    /** Schreibt in das Textfeld unter der Überschrift. */
    static void typeInto(Container container, String title, String text) throws Exception {
        // The label text must match exactly. The field is searched in the label's parent, so it
        // must share that container with the label; with several fields there, whichever find
        // returns first is used.
        JLabel label = TrainerDriver.find(container, JLabel.class, candidate -> title.equals(candidate.getText()));
        JTextField field = TrainerDriver.find(label.getParent(), JTextField.class, candidate -> true);
        // invokeAndWait makes sure the text is set before the following click reads it.
        EventQueue.invokeAndWait(() -> field.setText(text));
    }

    /** Bestätigt die sichtbare Meldung, deren Fenstertitel so lautet. */
    static void confirmMessage(String title) throws Exception {
        JDialog message = awaitDialog(title);
        // The JOptionPane inside the titled message dialog is found and its OK button pressed.
        clickOk(TrainerDriver.find(message, JOptionPane.class, pane -> true));
    }

    static void clickOk(JOptionPane pane) throws Exception {
        // The OK caption depends on the locale, so besides the plain text 'OK' the look-and-feel
        // caption for the pane's locale is accepted.
        String okText = UIManager.getString("OptionPane.okButtonText", pane.getLocale());
        JButton ok = TrainerDriver.find(pane, JButton.class,
                button -> "OK".equals(button.getText()) || button.getText().equals(okText));
        // The click is queued because confirming closes a modal dialog and may lead to further
        // ones.
        EventQueue.invokeLater(ok::doClick);
    }

    /** Wählt im sichtbaren Dateidialog die Datei oder das Verzeichnis und bestätigt. */
    static void chooseFile(File file) throws Exception {
        // Any JFileChooser in a showing window is accepted.
        JFileChooser chooser = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JFileChooser.class,
                component -> true), "Der Dateidialog erscheint nicht.");
        // The selection is set synchronously and the approval is queued after it, so
        // approveSelection sees the file and the dialogs it opens don't block the test.
        EventQueue.invokeAndWait(() -> chooser.setSelectedFile(file));
        EventQueue.invokeLater(chooser::approveSelection);
    }

    private static void select(JComboBox<?> box, String item) throws Exception {
        // On a non-editable box, Swing leaves the selection unchanged if no item equals the given
        // string.
        EventQueue.invokeAndWait(() -> box.setSelectedItem(item));
    }

    /**
     * Collects every combo box that holds an item equal to the given text.
     */
    private static List<JComboBox<?>> comboBoxesWith(Container container, String item) throws Exception {
        List<JComboBox<?>> boxes = new ArrayList<>();
        for (JComboBox<?> box : TrainerDriver.findAll(container, JComboBox.class)) {
            for (int index = 0; index < box.getItemCount(); index++) {
                // A box holding the item more than once is added once for each occurrence, so the
                // count asserted in the test assumes unique items.
                if (item.equals(box.getItemAt(index))) {
                    boxes.add(box);
                }
            }
        }
        return boxes;
    }
}
