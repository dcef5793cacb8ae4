/*
 * Checks the Hiragana and Katakana features of one trainer, which is started once for the whole
 * class and quit after it. Each test shows the kana table and compares its row count with the
 * enum. It opens the HTML dialog and checks the file written for the browser. Then it runs a
 * five-kana test, with the first answer wrong and the rest right, and reads the counters from the
 * internal kana data. The two tests share the trainer and its home directory but touch different
 * kana, so each test's counters start at zero.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.InternalKanaDataRequester;

/**
 * Hiragana- und Katakana-Tabelle, die Kana als HTML-Datei für den Browser, die Abfragen mit
 * ihrem Parameterdialog, richtigen und falschen Antworten, Auswertung und Erfolgsdaten.
 */
class VocabularyTrainerKanaTest {

    @TempDir
    static Path home;

    /**
     * Shared by both tests; set once in startTrainer.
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
    void hiraganaTableBrowserFileAndTestWithEvaluation() throws Exception {
        showTableAndBrowserFile("Hiragana", "hiragana.html", Hiragana.values().length, "あ");
        InternalKanaDataRequester requester = logic.getDataStructures().getInternalKanaDataRequester();
        // The three functions map a shown character to its romaji answer and its test counters
        // through the enum entry with that character.
        runTest("Hiragana", character -> hepburnOfHiragana(character),
                character -> requester.getInternalDataForHiragana(hiragana(character)).getTestCount(),
                character -> requester.getInternalDataForHiragana(hiragana(character)).getCorrectTestCount());
    }

    @Test
    void katakanaTableBrowserFileAndTestWithEvaluation() throws Exception {
        showTableAndBrowserFile("Katakana", "katakana.html", Katakana.values().length, "ア");
        InternalKanaDataRequester requester = logic.getDataStructures().getInternalKanaDataRequester();
        runTest("Katakana", character -> hepburnOfKatakana(character),
                character -> requester.getInternalDataForKatakana(katakana(character)).getTestCount(),
                character -> requester.getInternalDataForKatakana(katakana(character)).getCorrectTestCount());
    }

    /**
     * Die Tabelle zeigt alle Kana, "als HTML" zeigt sie im eigenen Dialog; "im Browser" schreibt die HTML-Datei ins Trainerverzeichnis
     * (einen Browser gibt es hier nicht, geprüft wird die Datei).
     */
    private static void showTableAndBrowserFile(String kana, String htmlFile, int numberOfKana, String firstKana)
            throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", kana + "-Tabelle anzeigen");
        Window table = awaitWindowStartingWith("Die " + kana);
        // Takes the first table in the window; the condition accepts any.
        JTable rows = TrainerDriver.find((Container) table, JTable.class, candidate -> true);
        assertEquals(numberOfKana, TrainerDriver.onEdt(rows::getRowCount));
        TrainerDriver.clickButton(table, "Beenden");
        VocabularyTrainerOwnListsTest.awaitClosed(table);

        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", kana + " als HTML anzeigen");
        JDialog htmlDialog = VocabularyTrainerOwnListsTest.awaitDialog(kana);
        JEditorPane htmlPane = TrainerDriver.find(htmlDialog, JEditorPane.class, pane -> true);
        // Der HTML-Editor schreibt Zeichen außerhalb von ASCII als Zeichenreferenz.
        String shownHtml = TrainerDriver.onEdt(htmlPane::getText);
        // The editor may return a non-ASCII kana as a decimal character reference. For あ, code
        // point 0x3042, that is "&#12354;", so either form is accepted.
        assertTrue(shownHtml.contains(firstKana) || shownHtml.contains("&#" + (int) firstKana.charAt(0) + ";"),
                shownHtml);
        // Disposed with invokeLater, then the close is awaited, so the next menu click meets no
        // leftover dialog.
        EventQueue.invokeLater(htmlDialog::dispose);
        VocabularyTrainerOwnListsTest.awaitClosed(htmlDialog);

        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", kana + " im Browser anzeigen");
        // The browser file is written to .JapaneseVocableTrainer under the home directory.
        Path file = home.resolve(".JapaneseVocableTrainer").resolve(htmlFile);
        // Returns null until the file exists, then its content.
        String html = TrainerDriver.await(() -> Files.isRegularFile(file)
                ? Files.readString(file, StandardCharsets.UTF_8) : null, "Die HTML-Datei wird nicht geschrieben.");
        assertTrue(html.contains("<html") && html.contains(firstKana), html);
    }

    /**
     * Parameterdialog: die letzten fünf in Originalreihenfolge; die erste Antwort falsch, die
     * übrigen richtig; danach die Gesamtauswertung und die Zähler in den internen Kana-Daten.
     */
    private static void runTest(String kana, Function<String, String> hepburn, Function<String, Integer> testCount,
            Function<String, Integer> correctCount) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Kana und Kanji", kana + " abfragen ...");
        JDialog chooser = VocabularyTrainerOwnListsTest.awaitDialog("Die Parameter für den " + kana + "-Test auswählen");
        TrainerDriver.clickButton(chooser, "die letzten 5 " + kana);
        JCheckBox originalOrder = TrainerDriver.find(chooser, JCheckBox.class,
                box -> "in Originalreihenfolge".equals(box.getText()));
        EventQueue.invokeAndWait(() -> originalOrder.setSelected(true));
        // Checks that clicking the label selected the radio button for the last five.
        assertTrue(TrainerDriver.find(chooser, JRadioButton.class,
                button -> ("die letzten 5 " + kana).equals(button.getText())).isSelected());
        TrainerDriver.clickButton(chooser, "   Abfrage starten   ");

        JDialog tester = VocabularyTrainerOwnListsTest.awaitDialog(kana + "-Test");
        List<String> asked = new ArrayList<>();
        // Five rounds, matching the last five kana chosen above.
        for (int index = 0; index < 5; index++) {
            // Already asked kana are excluded, so the loop waits for the next one instead of
            // reading the one just answered.
            String character = shownKana(tester, asked);
            asked.add(character);
            // Round 0 gets a wrong answer, and every later round gets the enum's romaji.
            String answer = index == 0 ? "falsch" : hepburn.apply(character);
            VocabularyTrainerOwnListsTest.typeInto(tester, "Hepburn-Darstellung", answer);
            TrainerDriver.clickButton(tester, "   Prüfen   ");
            JDialog evaluation = VocabularyTrainerOwnListsTest.awaitDialog(index == 0 ? "Leider falsch" : "Richtig!");
            TrainerDriver.clickButton(evaluation, "Beenden");
            VocabularyTrainerOwnListsTest.awaitClosed(evaluation);
        }
        Window total = awaitWindowStartingWith(kana + " abfragen");
        TrainerDriver.clickButton(total, "Beenden");
        VocabularyTrainerOwnListsTest.awaitClosed(total);

        for (String character : asked) {
            // Each asked kana was tested once, and only the first was answered wrongly. This holds
            // only because all five kana differ.
            assertEquals(1, testCount.apply(character), character + " in " + asked);
            assertEquals(character.equals(asked.get(0)) ? 0 : 1, correctCount.apply(character), character);
        }
        Path stored = home.resolve(".JapaneseVocableTrainer");
        // Success data counts as stored when any file below the trainer directory has the kana
        // name in upper case in its file name, such as HIRAGANA.
        assertTrue(Files.walk(stored).anyMatch(path -> path.getFileName().toString().contains(kana.toUpperCase())),
                "Die Erfolgsdaten der Kana werden nicht gespeichert.");
    }

    /** Das im Tester groß gezeigte Kana, sobald nach der Antwort das nächste erscheint. */
    private static String shownKana(JDialog tester, List<String> asked) throws Exception {
        return TrainerDriver.await(() -> {
            for (JLabel label : TrainerDriver.findAll(tester, JLabel.class)) {
                String text = label.getText();
                // Accepts a label of one or two characters whose first character is kana and not
                // yet asked, so longer labels in the dialog are skipped.
                if (null != text && !text.isEmpty() && text.length() <= 2 && isKana(text) && !asked.contains(text)) {
                    return text;
                }
            }
            return null;
        }, "Der Tester zeigt kein Kana.");
    }

    private static boolean isKana(String text) {
        char character = text.charAt(0);
        // U+3040 to U+30FF spans the Hiragana and Katakana Unicode blocks; only the first
        // character is tested.
        return character >= '\u3040' && character <= '\u30ff';
    }

    /** Ein sichtbarer Dialog oder ein nicht modales Fenster, dessen Titel so beginnt. */
    static Window awaitWindowStartingWith(String titleStart) throws Exception {
        return TrainerDriver.await(() -> {
            for (Window window : Window.getWindows()) {
                String title = window instanceof Dialog ? ((Dialog) window).getTitle()
                        : window instanceof Frame ? ((Frame) window).getTitle() : null;
                if (window.isShowing() && null != title && title.startsWith(titleStart)) {
                    return window;
                }
            }
            return null;
        }, "Das Fenster '" + titleStart + " ...' erscheint nicht.");
    }

    /**
     * Linear search over the enum. An unknown character throws IllegalArgumentException, which
     * fails the test.
     */
    private static Hiragana hiragana(String character) {
        for (Hiragana hiragana : Hiragana.values()) {
            if (hiragana.getCharacter().equals(character)) {
                return hiragana;
            }
        }
        throw new IllegalArgumentException(character);
    }

    private static Katakana katakana(String character) {
        for (Katakana katakana : Katakana.values()) {
            if (katakana.getCharacter().equals(character)) {
                return katakana;
            }
        }
        throw new IllegalArgumentException(character);
    }

    private static String hepburnOfHiragana(String character) {
        return hiragana(character).getHepburn();
    }

    private static String hepburnOfKatakana(String character) {
        return katakana(character).getHepburn();
    }
}
