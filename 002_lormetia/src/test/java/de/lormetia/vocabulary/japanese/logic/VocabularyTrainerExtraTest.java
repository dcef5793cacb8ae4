/*
 * Drives a real trainer through its "Extra" menu and then restarts it to check what was stored. It
 * applies options in the options dialog and cancels a second round. It shows and closes the
 * statistics, flips the three display switches, changes the heading font sizes through the GUI
 * object, and opens the startup log and warnings. After quitting, the menu item collection is
 * cleared and a second trainer is started without choosing a directory. That trainer must come
 * back with the applied options. All reads of the live Options object follow an await, because
 * clicks run later on the Swing event thread.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.menu.collection.AutomaticMyMenuItemCollection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Im Optionsdialog Übernommenes gilt, wird gespeichert und gilt nach einem Neustart noch; ein
 * abgebrochener Dialog ändert nichts. Die Statistik wird geschrieben und gezeigt, die drei Schalter
 * der Anzeige wechseln ihre Option, die Überschriften werden größer, kleiner und wieder normal, das
 * Protokoll und die Warnungen des Starts werden gezeigt.
 */
class VocabularyTrainerExtraTest {

    /**
     * The exact label texts on the dialog's controls; they are used to find the check box and the
     * text fields.
     */
    private static final String CASE_SENSITIVE = "Die Suche unterscheidet Groß- und Kleinschreibung.";
    private static final String DAYS_NEW = "Anzahl Tage, die eine Vokabel als neu gilt";
    private static final String CHARS_SHOWN =
            "Anzahl der gezeigten Zeichen der Beschreibung eines Vokabulars (mindestens 4)";

    /**
     * Static so that the home is already set when the class is prepared, which the comment on
     * useTemporaryHome requires.
     */
    @TempDir
    static Path home;

    /** Vor dem Laden der Trainerklassen, denn SessionManager legt sein Verzeichnis beim Laden fest. */
    @BeforeAll
    static void useTemporaryHome() {
        System.setProperty("user.home", home.toString());
    }

    @Test
    void optionsStatisticsTogglesFontsAndStartupTexts() throws Exception {
        TrainerDriver driver = TrainerDriver.startOnSample();
        JFrame mainWindow = TrainerDriver.awaitMainWindow();
        // The live options object of the running trainer; later assertions read it directly.
        Options options = driver.getLogic().getDataStructures().getOptions();

        // Übernehmen: die Zahl unter dem Minimum lässt den bisherigen Wert stehen.
        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Optionen");
        Window optionsDialog = TrainerDriver.awaitWindow("Optionen des Vokabeltrainers");
        clickCheckBox(optionsDialog, CASE_SENSITIVE);
        typeInto(optionsDialog, DAYS_NEW, "12");
        // 3 is below the minimum of 4 named in the label, so the assertion below expects the
        // earlier value, 35, to stay.
        typeInto(optionsDialog, CHARS_SHOWN, "3");
        TrainerDriver.clickButton(optionsDialog, "Übernehmen");
        // The button click runs later on the event thread, so the check polls until the option
        // turns true.
        TrainerDriver.await(() -> options.isSearchIsCaseSensitive() ? true : null, "Die Option wird nicht übernommen.");
        assertEquals(12, options.getNumberOfDaysAVocableIsNew());
        assertEquals(35, options.getNumberOfCharsInVocableBarTitleShown());
        // The file may be written after the options change, so the stored text is polled as well.
        TrainerDriver.await(() -> storedOptions().contains("searchIsCaseSensitive=true") ? true : null,
                "Die übernommene Option wird nicht gespeichert.");

        // Abbrechen ändert nichts.
        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Optionen");
        optionsDialog = TrainerDriver.awaitWindow("Optionen des Vokabeltrainers");
        // Toggling the box again and typing 1 would undo the earlier values if applied; Abbrechen
        // must discard both.
        clickCheckBox(optionsDialog, CASE_SENSITIVE);
        typeInto(optionsDialog, DAYS_NEW, "1");
        TrainerDriver.clickButton(optionsDialog, "Abbrechen");
        // Waiting for the dialog to close makes sure the cancel was handled before the unchanged
        // values are checked.
        TrainerDriver.await(() -> optionsDialogClosed(), "Der Optionsdialog schließt nicht.");
        assertTrue(options.isSearchIsCaseSensitive());
        assertEquals(12, options.getNumberOfDaysAVocableIsNew());

        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Statistik anzeigen");
        Window statistics = TrainerDriver.awaitWindow("Statsitik");
        // The statistics file is expected in .JapaneseVocableTrainer under the temporary home.
        assertTrue(Files.isRegularFile(home.resolve(".JapaneseVocableTrainer").resolve("statistik.html")));
        assertFalse(TrainerDriver.shownText(statistics).isBlank());
        TrainerDriver.closeWindow(statistics);

        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Verändert ob die Darstellung der angezeigten Vokabularien "
                + "abhängig vom Erfolg bei den letzten zehn Abfragen eingefärbt werden soll.");
        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Verändert ob der Erfolg bei den letzten zehn Abfragen der "
                + "Vokabeln eines Vokabulars als Prozentzahl mit angezeigt werden soll.");
        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Verändert ob der Anfang der Beschreibung der Vokabularien "
                + "(\"B1_K4_1_\" oder \"X_\") ausgeblendet werden soll.");
        // Each menu item flips one option once. So the expected results are the hide option on and
        // the other two off, which means the hide option started off and the other two started on.
        TrainerDriver.await(() -> options.isHideStartOfVocabularyDescription() ? true : null,
                "Die Schalter der Anzeige wirken nicht.");
        assertFalse(options.isColorVocabularyDependingOnLastSuccess());
        assertFalse(options.isShowSuccessPercentInVocabularyBar());

        // Die Schriftgrößen haben keinen Menüeintrag; im Hauptfenster wächst nur die Überschrift "Status".
        VocabularyTrainerGui gui = driver.getGui();
        // Identifies the status panel by its titled border, since the heading size is read from
        // that border.
        JPanel statusPanel = TrainerDriver.find(mainWindow, JPanel.class, panel -> panel.getBorder() instanceof TitledBorder
                && "Status".equals(((TitledBorder) panel.getBorder()).getTitle()));
        int standardSize = TrainerDriver.onEdt(() -> GuiTools.getTitledBorderFontSizeOfPanel(statusPanel));
        // Each change runs on the event thread and is finished before the size is read: +1, back
        // to standard, -1, then standard again.
        EventQueue.invokeAndWait(gui::increaseLabelFontSize);
        assertEquals(standardSize + 1, (int) TrainerDriver.onEdt(() -> GuiTools.getTitledBorderFontSizeOfPanel(statusPanel)));
        EventQueue.invokeAndWait(gui::standardLabelFontSize);
        assertEquals(standardSize, (int) TrainerDriver.onEdt(() -> GuiTools.getTitledBorderFontSizeOfPanel(statusPanel)));
        EventQueue.invokeAndWait(gui::decreaseLabelFontSize);
        assertEquals(standardSize - 1, (int) TrainerDriver.onEdt(() -> GuiTools.getTitledBorderFontSizeOfPanel(statusPanel)));
        // The label size is reset before increaseFontSize so that the last check starts from the
        // standard state.
        EventQueue.invokeAndWait(gui::standardLabelFontSize);
        EventQueue.invokeAndWait(gui::increaseFontSize);
        assertEquals(-1, gui.getStringSelectionFontSize());

        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Zeigt den Text an, der beim Starten des Vokabeltrainers angezeigt wurde ...");
        Window log = TrainerDriver.awaitWindow("Startup Log");
        // strip removes surrounding whitespace, so only the log's core text must appear among the
        // shown texts.
        assertTrue(TrainerDriver.shownText(log).contains(driver.getLogic().getStartupLog().strip()));
        TrainerDriver.closeWindow(log);
        TrainerDriver.clickMenuItem(mainWindow, "Extra", "Zeigt die Warnungen an, die beim Starten des Vokabeltrainers aufgetreten sind ...");
        // The warnings window is looked up anew on each poll until its text contains 見る.
        TrainerDriver.await(() -> TrainerDriver.shownText(TrainerDriver.awaitWindow("Warnungen beim Startup")).contains("見る") ? true : null,
                "Die Warnungen werden nicht gezeigt.");

        TrainerDriver.clickMenuItem(mainWindow, "Datei", "Beenden");
        TrainerDriver.answerQuestionWithYes();
        TrainerDriver.awaitAllWindowsClosed();

        // Reset between the two trainer starts that share this JVM.
        AutomaticMyMenuItemCollection.clearCollection();
        // No directory is chosen this time, so the second start must get along with what the first
        // run stored.
        TrainerDriver secondStart = new TrainerDriver();
        secondStart.start();
        JFrame restoredWindow = TrainerDriver.awaitMainWindow();
        secondStart.awaitEndOfRun();
        Options restored = secondStart.getLogic().getDataStructures().getOptions();
        // These values come only from what the first run saved in the temporary home.
        assertTrue(restored.isSearchIsCaseSensitive());
        assertEquals(12, restored.getNumberOfDaysAVocableIsNew());
        assertTrue(restored.isHideStartOfVocabularyDescription());
        TrainerDriver.clickMenuItem(restoredWindow, "Datei", "Beenden");
        TrainerDriver.answerQuestionWithYes();
        TrainerDriver.awaitAllWindowsClosed();
    }

    private static void clickCheckBox(Window dialog, String text) throws Exception {
        JCheckBox box = TrainerDriver.find(dialog, JCheckBox.class, candidate -> text.equals(candidate.getText()));
        // invokeAndWait is enough here because ticking a check box opens no modal dialog.
        EventQueue.invokeAndWait(box::doClick);
    }

    /** Schreibt in das Feld unter der Beschriftung. */
    private static void typeInto(Window dialog, String title, String text) throws Exception {
        JLabel label = TrainerDriver.find(dialog, JLabel.class, candidate -> title.equals(candidate.getText()));
        // Takes the first text field in the label's parent, so label and field must sit in the
        // same container.
        JTextField field = TrainerDriver.findAll((Container) label.getParent(), JTextField.class).get(0);
        EventQueue.invokeAndWait(() -> field.setText(text));
    }

    private static Boolean optionsDialogClosed() throws Exception {
        // The dialog counts as closed once its check box is no longer in any showing window; true
        // or null fits await.
        return null == TrainerDriver.findInShowingWindows(JCheckBox.class, box -> CASE_SENSITIVE.equals(box.getText()))
                ? true : null;
    }

    private static String storedOptions() throws Exception {
        Path file = home.resolve(".JapaneseVocableTrainer").resolve("options.properties");
        // A missing file gives an empty text, so the stored-options check keeps polling instead of
        // failing.
        return Files.isRegularFile(file) ? Files.readString(file, StandardCharsets.UTF_8) : "";
    }
}
