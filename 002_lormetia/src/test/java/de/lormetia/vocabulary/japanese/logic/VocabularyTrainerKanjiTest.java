/*
 * Checks the kanji features of one trainer that is started for the whole class and shared by its
 * three tests. The first test builds the kanji set "Probe" through the filter in the editor,
 * checks its integrity and reads it back from disk. It then tests that set in its stored order,
 * with 人 wrong, checks details, strokes and counters, and finally opens the strokes of 水. The
 * second test runs every kanji search, the empty result and the search that leads to the strokes.
 * The third reads the practice list and the unknown-character report, then declines to save. The
 * set's stored order drives the order of the questions, and the question loop relies on that.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.io.AllKanjiSetsReader;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.KanjiStrokePanel;

/**
 * Kanji-Tabelle, Kanji-Mengen (Verwaltung, Editor mit Filter, Integrität, gespeichert und
 * wieder gelesen), Kanji-Abfrage aus der Menge mit Auswertung, Details mit Strichfolge, die
 * Übungsliste aus den deutschen Bedeutungen, die Kanji-Suchen und die unbekannten Zeichen.
 */
class VocabularyTrainerKanjiTest {

    @TempDir
    static Path home;

    /**
     * Shared by all tests; set once in startTrainer.
     */
    private static JFrame mainWindow;
    private static VocabularyTrainerLogic logic;

    @BeforeAll
    static void startTrainer() throws Exception {
        // Must run before startOnSample, so the trainer's data directory lands in the temporary
        // home.
        System.setProperty("user.home", home.toString());
        TrainerDriver driver = TrainerDriver.startOnSample();
        mainWindow = TrainerDriver.awaitMainWindow();
        logic = driver.getLogic();
    }

    @AfterAll
    static void quit() throws Exception {
        TrainerDriver.quit(mainWindow);
    }

    @Test
    void kanjiSetIsBuiltStoredAndTestedWithDetailsAndStrokes() throws Exception {
        // Kanji-Tabelle mit allen Kanji.
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Kanji-Tabelle anzeigen");
        Window table = VocabularyTrainerKanaTest.awaitWindowStartingWith("Die Kanji");
        JTable rows = TrainerDriver.find((Container) table, JTable.class, candidate -> true);
        // One table row for each Kanji enum entry.
        assertEquals(Kanji.values().length, TrainerDriver.onEdt(rows::getRowCount));
        TrainerDriver.clickButton((Container) table, "Beenden");
        VocabularyTrainerOwnListsTest.awaitClosed(table);

        // Neue Kanji-Menge, im Editor über den Filter mit 人 und 水 gefüllt, Integrität geprüft.
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Kanji-Mengen verwalten ...");
        // The management window is a frame; it is cast to JFrame.
        JFrame management = (JFrame) VocabularyTrainerKanaTest.awaitWindowStartingWith("Verwaltung der Kanji-Mengen");
        TrainerDriver.clickButton(management, "Neue Kanji-Menge hinzufügen");
        enterInQuestion("Probe");
        // A "bearbeiten" button shows that the new set appears in the management window.
        TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JButton.class,
                button -> "bearbeiten".equals(button.getText())), "Die neue Kanji-Menge erscheint nicht.");
        TrainerDriver.clickButton(management, "bearbeiten");
        JDialog editor = VocabularyTrainerOwnListsTest.awaitDialog("Bearbeiten der Kanji-Menge 'Probe'");
        // Each pass filters by one German meaning and adds the whole filtered page. Mensch goes
        // first, so 人 heads the set.
        for (String meaning : List.of("Mensch", "Wasser")) {
            VocabularyTrainerOwnListsTest.typeInto(editor, "Suche in den deutschen Bedeutungen der Kanji", meaning);
            TrainerDriver.clickButton(editor, "filtern");
            TrainerDriver.clickButton(editor, "add all from active Page");
        }
        TrainerDriver.clickButton(editor, " Ok ");
        VocabularyTrainerOwnListsTest.awaitClosed(editor);
        TrainerDriver.clickButton(management, "Kanji-Mengen Integrität überprüfen");
        VocabularyTrainerOwnListsTest.confirmMessage("Die Kanji-Mengen sind in Ordnung");
        TrainerDriver.clickButton(management, "Beenden");
        VocabularyTrainerOwnListsTest.awaitClosed(management);
        // The set is read back from disk, which proves it was saved. Its first element is the
        // kanji added first.
        List<Kanji> setKanji = findSet(AllKanjiSetsReader.read(), "Probe").getSet();
        assertEquals(Kanji.PERSON_MENSCH, setKanji.get(0));
        assertTrue(setKanji.contains(Kanji.WASSER), setKanji.toString());

        // Abfrage der Menge in Originalreihenfolge: 人 falsch (mit Details und Strichfolge), der Rest richtig.
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Kanji abfragen ...");
        JDialog chooser = VocabularyTrainerOwnListsTest.awaitDialog("Die Parameter für den Kanji-Test auswählen");
        // The chooser labels each set with its size, for example "Probe (2)" if the two filters
        // added one kanji each.
        TrainerDriver.clickButton(chooser, "Probe (" + setKanji.size() + ")");
        JCheckBox originalOrder = TrainerDriver.find(chooser, JCheckBox.class,
                box -> "in Originalreihenfolge".equals(box.getText()));
        EventQueue.invokeAndWait(() -> originalOrder.setSelected(true));
        TrainerDriver.clickButton(chooser, "   Abfrage starten   ");
        JDialog tester = VocabularyTrainerOwnListsTest.awaitDialog("Kanji-Test: Kanji abfragen");
        // Original order is on, so the questions come in the set's order and the loop can answer
        // each by its kanji.
        for (Kanji kanji : setKanji) {
            boolean wrong = kanji == Kanji.PERSON_MENSCH;
            // The right answer is all German meanings joined by ", "; only 人 gets "falsch".
            VocabularyTrainerOwnListsTest.typeInto(tester, "Deutsche Bedeutung",
                    wrong ? "falsch" : String.join(", ", kanji.getGermanMeanings()));
            VocabularyTrainerOwnListsTest.typeInto(tester, "ON-Lesung", String.join(", ", kanji.getOnLesungen()));
            VocabularyTrainerOwnListsTest.typeInto(tester, "kun-Lesung", String.join(", ", kanji.getKunLesungen()));
            TrainerDriver.clickButton(tester, "   Prüfen   ");
            JDialog evaluation = VocabularyTrainerOwnListsTest.awaitDialog(wrong ? "Leider falsch" : "Richtig!");
            if (wrong) {
                TrainerDriver.clickButton(evaluation, "Details anzeigen");
                // Details are opened only on the wrong answer, and must show exactly one stroke
                // panel.
                JDialog details = VocabularyTrainerOwnListsTest.awaitDialog("Details zum Kanji 人");
                assertEquals(1, TrainerDriver.findAll(details, KanjiStrokePanel.class).size());
                EventQueue.invokeLater(() -> details.dispose());
                VocabularyTrainerOwnListsTest.awaitClosed(details);
            }
            TrainerDriver.clickButton(evaluation, "Beenden");
            VocabularyTrainerOwnListsTest.awaitClosed(evaluation);
        }
        Window total = VocabularyTrainerKanaTest.awaitWindowStartingWith("Kanji abfragen");
        TrainerDriver.clickButton((Container) total, "Beenden");
        VocabularyTrainerOwnListsTest.awaitClosed(total);
        for (Kanji kanji : setKanji) {
            // Each kanji of the set was tested once, and only 人 was never answered correctly.
            var data = logic.getDataStructures().getInternalKanjiDataRequester().getInternalDataForKanji(kanji);
            assertEquals(1, data.getTestCount(), kanji.getCharacter());
            assertEquals(kanji == Kanji.PERSON_MENSCH ? 0 : 1, data.getCorrectTestCount(), kanji.getCharacter());
        }

        // Strichfolge über das Menü.
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Strichfolge eines Kanji anzeigen ...");
        enterInQuestion("水");
        JDialog strokes = VocabularyTrainerOwnListsTest.awaitDialog(
                "Darstellung der Strichfolgen des Kanji 水 (4 Striche)");
        assertEquals(1, TrainerDriver.findAll(strokes, KanjiStrokePanel.class).size());
        EventQueue.invokeLater(() -> strokes.dispose());
        VocabularyTrainerOwnListsTest.awaitClosed(strokes);
    }

    @Test
    void kanjiSearchesFindOrTellNothingFoundAndLeadToTheStrokes() throws Exception {
        // Each search must open a window whose title starts as given, and its table must have at
        // least one row.
        search("Kanji nach ON-Lesung suchen ...", "SUI", "Alle Kanji mit der ON-Lesung 'SUI'");
        search("Kanji nach kun-Lesung suchen ...", "mizu", "Alle Kanji mit der kun-Lesung 'mizu'");
        search("Kanji nach beliebiger Lesung suchen ...", "hito", "Alle Kanji mit der ON- oder kun-Lesung 'hito'");
        search("Kanji nach deutscher Bedeutung suchen ...", "Wasser", "Alle Kanji mit der deutschen Bedeutung 'Wasser'");
        search("Kanji nach Lesung oder Bedeutung suchen ...", "Mensch", "Alle Kanji mit 'Mensch'");

        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Kanji nach deutscher Bedeutung suchen ...");
        // A meaning with no match must lead to the "Keine Kanji gefunden" message.
        enterInQuestion("Gibtesnicht");
        VocabularyTrainerOwnListsTest.confirmMessage("Keine Kanji gefunden");

        // Suchen und Strichfolge: die gefundenen Kanji als Knöpfe, ein Klick zeigt die Striche.
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Kanji suchen und ihre Strichfolge anzeigen ...");
        // Searching "Person" must list 人 as a button, and clicking it opens its two-stroke view.
        enterInQuestion("Person");
        JDialog found = VocabularyTrainerOwnListsTest.awaitDialog("Die gefundenen Kanji");
        TrainerDriver.clickButton(found, "人");
        JDialog strokes = VocabularyTrainerOwnListsTest.awaitDialog(
                "Darstellung der Strichfolgen des Kanji 人 (2 Striche)");
        assertEquals(1, TrainerDriver.findAll(strokes, KanjiStrokePanel.class).size());
        EventQueue.invokeLater(strokes::dispose);
        VocabularyTrainerOwnListsTest.awaitClosed(strokes);
        EventQueue.invokeLater(found::dispose);
        VocabularyTrainerOwnListsTest.awaitClosed(found);
    }

    @Test
    void practiceListAndUnknownCharactersAreShownAsText() throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Kanji-Übungsliste aus den deutschen Bedeutungen erstellen");
        JDialog practice = VocabularyTrainerOwnListsTest.awaitDialog("Kanji-Übungsliste");
        String practiceText = text(practice);
        // The practice list holds each meaning with blank lines for the readings, such as "ON
        // ____".
        assertTrue(practiceText.contains("Wasser") && practiceText.contains("ON ____"), practiceText);
        EventQueue.invokeLater(() -> practice.dispose());

        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", "Unbekannte Zeichen in den Kanji der Vokabeln ermitteln");
        JDialog unknown = VocabularyTrainerOwnListsTest.awaitDialog("Unbekannte Zeichen in den Kanji-Formen der Vokabeln");
        String unknownText = text(unknown);
        assertTrue(unknownText.contains("Mit hexadzimalen Werten:"), unknownText);
        // 水 is a known kanji, so it must not appear among the unknown characters.
        assertFalse(unknownText.contains("水"), unknownText);
        EventQueue.invokeLater(() -> unknown.dispose());
        // Closing the report brings up a save question; the first option pane showing is taken for
        // it.
        JOptionPane question = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                pane -> true), "Die Frage nach dem Speichern erscheint nicht.");
        // The no button is found by the German text or by the look and feel's own "no" text for
        // the pane's locale. If neither matches, get() throws and the test fails.
        String noText = UIManager.getString("OptionPane.noButtonText", question.getLocale());
        TrainerDriver.clickButton(question, TrainerDriver.findAll(question, JButton.class).stream()
                .map(JButton::getText).filter(text -> "Nein".equals(text) || text.equals(noText)).findFirst().get());
    }

    private static void search(String menuItem, String input, String title) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", menuItem);
        enterInQuestion(input);
        Window found = VocabularyTrainerKanaTest.awaitWindowStartingWith(title);
        // At least one row must be found.
        assertTrue(TrainerDriver.onEdt(TrainerDriver.find((Container) found, JTable.class, t -> true)::getRowCount) > 0);
        EventQueue.invokeLater(found::dispose);
        VocabularyTrainerOwnListsTest.awaitClosed(found);
    }

    /** Gibt in die sichtbare Eingabe-Rückfrage den Text ein und bestätigt. */
    private static void enterInQuestion(String text) throws Exception {
        // Waits for a text field inside a showing option pane, which is the input question.
        JTextField field = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JTextField.class,
                candidate -> null != SwingUtilities.getAncestorOfClass(JOptionPane.class, candidate)),
                "Die Eingabe-Rückfrage erscheint nicht.");
        JOptionPane pane = (JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, field);
        EventQueue.invokeAndWait(() -> field.setText(text));
        VocabularyTrainerOwnListsTest.clickOk(pane);
        // Waits until the question is gone, so the next call cannot find its field again.
        TrainerDriver.await(() -> pane.isShowing() ? null : Boolean.TRUE, "Die Rückfrage schließt nicht.");
    }

    /**
     * Joins the text of every text component in the container with line breaks.
     */
    private static String text(Container container) throws Exception {
        List<String> texts = new ArrayList<>();
        for (JTextComponent component : TrainerDriver.findAll(container, JTextComponent.class)) {
            texts.add(component.getText());
        }
        return String.join("\n", texts);
    }

    private static KanjiSet findSet(List<KanjiSet> sets, String name) {
        for (KanjiSet set : sets) {
            if (set.getName().equals(name)) {
                return set;
            }
        }
        // A missing set fails as an assertion and lists the sets that were read.
        throw new AssertionError("Die Kanji-Menge '" + name + "' wurde nicht gespeichert: " + sets);
    }
}
