/*
 * Starts the trainer once with an empty temporary home directory on the sample vocabulary. It then
 * checks what the first start produces: the chosen directory stored in the options, the start-up
 * log, the number of vocabularies, the menu bar in order, the nested tabs, the labels of the main
 * window and the status line.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Der erste Start mit leerem Heimatverzeichnis fragt nach dem Vokabelverzeichnis, lässt die
 * Startup-Schritte auf dem Beispielverzeichnis laufen und zeigt das Hauptfenster mit Menüs,
 * Reitern, Vokabular-Leisten und Status.
 */
class VocabularyTrainerStartTest {

    @TempDir
    static Path home;

    /** Vor dem Laden der Trainerklassen, denn SessionManager legt sein Verzeichnis beim Laden fest. */
    @BeforeAll
    static void useTemporaryHome() {
        System.setProperty("user.home", home.toString());
        // Die Prüfung der eigenen Listen beim Start ruft keine Adresse außerhalb auf: ein
        // geschlossener Port dieses Rechners.
        System.setProperty("vocabulary.trainer.website", "http://127.0.0.1:1/vokabel_trainer_japanisch/");
    }

    @Test
    void theFirstStartAsksForTheFolderRunsTheStepsAndShowsTheMainWindow() throws Exception {
        TrainerDriver driver = TrainerDriver.startOnSample();
        JFrame mainWindow = TrainerDriver.awaitMainWindow();
        VocabularyTrainerLogic logic = driver.getLogic();

        // The stored path must be the exact string returned by sampleDirectory, not just an
        // equivalent path.
        assertEquals(TrainerDriver.sampleDirectory(), logic.getDataStructures().getOptions().getVocabulariesPath());
        String startupLog = logic.getStartupLog();
        // The whole log is passed as the failure message, so a failed check shows everything the
        // start-up steps reported.
        assertTrue(startupLog.contains("Es wurden 3 Vokabulare mit zusammen 14 Vokabeln eingelesen."), startupLog);
        assertEquals(3, logic.getDataStructures().getVocabularies().size());

        // List equality checks the number, order and text of the top-level menus.
        assertEquals(List.of("Datei", "Vokabularien", "Vokabeln", "Eigene Listen", "Kana und Kanji", "Grammatik",
                "Extra", "Update", "Hilfe"), menuTexts(mainWindow.getJMenuBar()));

        // Each tab pane is found by the title of one of its tabs. The category pane is found
        // inside the main pane and the sub-category pane inside the main pane as well.
        JTabbedPane mainTabs = TrainerDriver.findTabs(mainWindow, "vorgegebene Vokabularien");
        assertEquals(List.of("vorgegebene Vokabularien", "eigene Vokabellisten", "falsch übersetzte Vokabeln"),
                TrainerDriver.tabTitles(mainTabs));
        assertEquals(List.of("Alltag", "Grammatik"),
                TrainerDriver.tabTitles(TrainerDriver.findTabs(mainTabs, "Alltag")));
        assertEquals(List.of("Essen und Trinken", "Wetter"),
                TrainerDriver.tabTitles(TrainerDriver.findTabs(mainTabs, "Essen und Trinken")));

        List<String> labelTexts = labelTexts(mainWindow);
        // containsAll only requires these three labels to exist; other labels of the window may
        // appear in any order.
        assertTrue(labelTexts.containsAll(List.of("Essen und Trinken", "Wetter", "Adjektive")), labelTexts.toString());
        // The status line may be filled after the main window shows, so its labels are read again
        // until the text appears. Returning null means not yet.
        TrainerDriver.await(() -> labelTexts(mainWindow).contains(
                "Es wurden 3 Vokabulare mit zusammen 14 Vokabeln eingelesen.") ? Boolean.TRUE : null,
                "Die Statuszeile zeigt nicht, was geladen wurde.");

        // Closes the trainer so later test classes do not find this main window.
        TrainerDriver.quit(mainWindow);
    }

    private static List<String> menuTexts(JMenuBar menuBar) throws Exception {
        // The menu bar is read on the event thread, where Swing components may be accessed.
        return TrainerDriver.onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (int index = 0; index < menuBar.getMenuCount(); index++) {
                texts.add(menuBar.getMenu(index).getText());
            }
            return texts;
        });
    }

    /**
     * Only the content pane is searched, so labels in the menu bar are not collected.
     */
    private static List<String> labelTexts(JFrame window) throws Exception {
        List<String> texts = new ArrayList<>();
        for (JLabel label : TrainerDriver.findAll(window.getContentPane(), JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }
}
