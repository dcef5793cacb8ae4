/*
 * Runs the trainer twice within one test to check what quitting stores and what the next start
 * restores. The first start answers the directory question with the sample directory, saves a
 * cancelled newest-vocables test as an own list, and changes the sort order and the tabs. It is
 * then closed through the title bar, first declining and then confirming the question. The options
 * file written on quit is read back directly as properties. The second start must come up without
 * a file chooser and with the same sort order, tabs and saved list.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.swing.ui.menu.collection.AutomaticMyMenuItemCollection;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;
import de.lormetia.vocabulary.japanese.common.persistence.Options;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Eine Abfrage wird als eigene Liste gespeichert, beim Beenden über die Titelleiste die Optionen
 * (verneint läuft der Trainer weiter); der nächste Start fragt nicht mehr nach dem Verzeichnis und
 * zeigt die zuletzt gewählten Reiter, die Sortierung und die eigene Liste wieder.
 */
class VocabularyTrainerQuitAndRestartTest {

    /** So beginnt der Name, unter dem die abgefragten neusten Vokabeln gespeichert werden. */
    private static final String SAVED_LIST_NAME_START = "neuste Vokabeln (";

    @TempDir
    static Path home;

    /** Vor dem Laden der Trainerklassen, denn SessionManager legt sein Verzeichnis beim Laden fest. */
    @BeforeAll
    static void useTemporaryHome() {
        // The website property set next points at a port on this machine, so the start-up check of
        // the own lists makes no outside request.
        System.setProperty("user.home", home.toString());
        // Die Prüfung der eigenen Listen beim Start ruft keine Adresse außerhalb auf: ein
        // geschlossener Port dieses Rechners.
        System.setProperty("vocabulary.trainer.website", "http://127.0.0.1:1/vokabel_trainer_japanisch/");
    }

    @Test
    void quittingSavesAndTheNextStartRestores() throws Exception {
        // The fresh home holds no options yet, so the first start asks for the vocabulary
        // directory, which is answered with the sample directory.
        TrainerDriver firstStart = new TrainerDriver();
        firstStart.start();
        TrainerDriver.chooseDirectory(TrainerDriver.sampleDirectory());
        JFrame mainWindow = TrainerDriver.awaitMainWindow();
        firstStart.awaitEndOfRun();

        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Neuste Vokabeln abfragen");
        // The test window is recognised by its Abbrechen button; cancelling raises a question, and
        // answering yes saves the tested vocables as an own list.
        JButton cancelTest = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JButton.class,
                button -> "Abbrechen".equals(button.getText())), "Die Abfrage erscheint nicht.");
        EventQueue.invokeLater(cancelTest::doClick);
        TrainerDriver.answerQuestionWithYes();
        // The home started empty, so once the names file exists it must hold exactly the one saved
        // name.
        Path listNames = home.resolve(".JapaneseVocableTrainer").resolve("own_vocable_lists").resolve("vokabellisten.nam");
        String listName = TrainerDriver.await(() -> savedListName(listNames), "Die abgefragte Liste wird nicht gespeichert.");
        assertTrue(listName.startsWith(SAVED_LIST_NAME_START), listName);
        // The new list must also appear as a label in the main window.
        TrainerDriver.await(() -> labelStartingWith(mainWindow, SAVED_LIST_NAME_START),
                "Die abgefragte Liste erscheint nicht bei den eigenen Listen.");

        // The sort order chosen here is checked against the restored options after the restart.
        TrainerDriver.clickMenuItem(mainWindow, "Vokabularien", "Vokabularien umgedreht alphabetisch sortieren");
        JTabbedPane mainTabs = TrainerDriver.findTabs(mainWindow, "vorgegebene Vokabularien");
        JTabbedPane categoryTabs = TrainerDriver.findTabs(mainTabs, "Alltag");
        // Both tab panes are set to index 1 on the event dispatch thread; these indices are what
        // the options file must hold after quitting.
        TrainerDriver.onEdt(() -> {
            categoryTabs.setSelectedIndex(1);
            mainTabs.setSelectedIndex(1);
            return null;
        });

        // Über die Titelleiste: "Nein" lässt den Trainer laufen, "Ja" beendet ihn.
        closeWithTitleBar(mainWindow);
        // The WINDOW_CLOSING event raises the quit question; answering no must leave the trainer
        // running.
        TrainerDriver.answerQuestionWithNo();
        // The wait for the pane to disappear comes first, so the window check sees the state after
        // the answer has been handled.
        TrainerDriver.await(() -> null == TrainerDriver.findInShowingWindows(JOptionPane.class, pane -> true)
                ? Boolean.TRUE : null, "Die Rückfrage bleibt offen.");
        assertTrue(TrainerDriver.onEdt(mainWindow::isShowing));
        closeWithTitleBar(mainWindow);
        TrainerDriver.answerQuestionWithYes();
        TrainerDriver.awaitAllWindowsClosed();

        // The file is read only after all windows have closed, because the options are written
        // while quitting.
        Properties stored = readOptionsFile();
        assertEquals(TrainerDriver.sampleDirectory(), stored.getProperty("vocabulariesPath"));
        // Property values are strings, so the tab indices are compared as "1".
        assertEquals("1", stored.getProperty("lastShownMainTabIndex"));
        assertEquals("1", stored.getProperty("lastShownVocabularyCategoryTabIndex"));

        // Ein neuer Programmstart beginnt mit leerer Sammlung der Menüeinträge.
        AutomaticMyMenuItemCollection.clearCollection();
        // The collection is cleared through a static call, so without this the first start's
        // entries would carry over into the second start in the same JVM.
        TrainerDriver secondStart = new TrainerDriver();
        secondStart.start();
        JFrame restoredWindow = TrainerDriver.awaitMainWindow();
        // Checked as soon as the main window shows: a stored vocabulariesPath must mean that no
        // directory chooser appears.
        assertNull(TrainerDriver.findInShowingWindows(JFileChooser.class, chooser -> true));
        secondStart.awaitEndOfRun();

        Options options = secondStart.getLogic().getDataStructures().getOptions();
        assertEquals(TrainerDriver.sampleDirectory(), options.getVocabulariesPath());
        assertEquals(VocabularySortOrder.REVERSED_ALPHABETICAL, options.getVocabularySortOrder());
        JTabbedPane restoredMainTabs = TrainerDriver.findTabs(restoredWindow, "vorgegebene Vokabularien");
        assertEquals(1, (int) TrainerDriver.onEdt(restoredMainTabs::getSelectedIndex));
        JTabbedPane restoredCategoryTabs = TrainerDriver.findTabs(restoredMainTabs, "Alltag");
        assertEquals(1, (int) TrainerDriver.onEdt(restoredCategoryTabs::getSelectedIndex));
        assertTrue(null != labelStartingWith(restoredWindow, SAVED_LIST_NAME_START));
        // On the sample data the saved newest-vocables list must come back with all 14 of its
        // vocables.
        assertEquals(14, secondStart.getLogic().getDataStructures().getOwnLists().findByName(listName)
                .getVocables().size());

        // This time the trainer is quit through the menu; the same yes answer confirms it.
        TrainerDriver.clickMenuItem(restoredWindow, "Datei", "Beenden");
        TrainerDriver.answerQuestionWithYes();
        TrainerDriver.awaitAllWindowsClosed();
    }

    private static void closeWithTitleBar(JFrame window) {
        // The event stands in for the close box. invokeLater returns at once, so the test thread
        // stays free to answer the modal question.
        EventQueue.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
    }

    /** Der Name der gespeicherten Liste, sobald die Namensdatei geschrieben ist. */
    private static String savedListName(Path listNames) throws Exception {
        // Returns null while the file is missing or has more or fewer than one line, which keeps
        // the await polling.
        if (Files.isRegularFile(listNames)) {
            List<String> names = Files.readAllLines(listNames, StandardCharsets.UTF_8);
            if (names.size() == 1) {
                return names.get(0);
            }
        }
        return null;
    }

    private static String labelStartingWith(JFrame window, String start) throws Exception {
        for (String text : labelTexts(window)) {
            // Labels without text are skipped, and the first text starting with the prefix is
            // returned.
            if (null != text && text.startsWith(start)) {
                return text;
            }
        }
        return null;
    }

    private static Properties readOptionsFile() throws Exception {
        Properties properties = new Properties();
        // The file is read through a UTF-8 Reader rather than a stream, which Properties would
        // decode as ISO 8859-1.
        try (Reader reader = Files.newBufferedReader(
                home.resolve(".JapaneseVocableTrainer").resolve("options.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    private static List<String> labelTexts(JFrame window) throws Exception {
        List<String> texts = new ArrayList<>();
        // Only the content pane is searched, and labels without text add null entries.
        for (JLabel label : TrainerDriver.findAll(window.getContentPane(), JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }
}
