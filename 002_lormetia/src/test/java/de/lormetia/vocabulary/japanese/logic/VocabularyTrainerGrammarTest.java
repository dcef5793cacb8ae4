/*
 * Drives the trainer, started on the sample vocabulary, through the "Grammatik" menu and checks
 * what it shows. It first counts the rows of each grammar list. It then makes an own list by
 * cancelling a test of the newest vocables and saving the result. That list is fed through the
 * verb-table wizard: list, table type, own headers, word forms, base-form selection and sorting.
 * Along the way the headers are saved, cleared and reloaded from a file. It ends by checking the
 * table text, the two adjective tables and the stored options file. Every step waits for its
 * window by title, finds the component, changes it on the event thread and clicks on.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.swing.ui.buttons.painted.FirstButton;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Listen des Menüs "Grammatik" zeigen die passenden Vokabeln des Beispielvokabulars; die
 * Tabelle der Verbformen entsteht aus einer eigenen Liste über Liste, Wortart, eigene
 * Überschriften (im Editor in eine Datei gespeichert, geleert und wieder geladen), Wortformen,
 * Auswahl und Sortierung der Grundformen und trägt die eigene Überschrift, die auch in den
 * gespeicherten Optionen steht. Die Tabellen der I- und Na-Adjektive aus derselben Liste zeigen
 * nur die Grundformen ihrer Art.
 */
class VocabularyTrainerGrammarTest {

    /**
     * Own header typed in place of the dictionary-form header; the last assertion also looks for
     * it in the saved options.
     */
    private static final String OWN_HEADER = "辞書形";
    /**
     * Label text of the dictionary-form column in the header editor and the form chooser; the
     * table must not show it once the own header replaces it.
     */
    private static final String DICTIONARY_FORM = "Wörterbuchform";
    private static final String POLITE_FORM = "höflich Gegenwart/Zukunft";
    /**
     * Cell text of a base form as the table shows it: kanji form, kana form and romaji.
     */
    private static final String NOMU = "「飲む」 (「のむ」, nomu)";
    private static final String MIRU = "「見る」 (「みる」, miru)";

    @TempDir
    static Path home;

    /** Vor dem Laden der Trainerklassen, denn SessionManager legt sein Verzeichnis beim Laden fest. */
    @BeforeAll
    static void useTemporaryHome() {
        System.setProperty("user.home", home.toString());
    }

    @Test
    void grammarListsAndVerbTableWithOwnHeaders() throws Exception {
        // Started on a fresh home, so there are no own lists before this test makes one.
        TrainerDriver driver = TrainerDriver.startOnSample();
        JFrame mainWindow = TrainerDriver.awaitMainWindow();

        // Expected counts for the sample vocabulary: three verbs and two adjectives, one い and one
        // な, and none for the two special lists.
        assertEquals(3, listedVocables(mainWindow, "Verben in Wörterbuchform als Liste anzeigen"));
        assertEquals(2, listedVocables(mainWindow, "Adjektive in Grundform als Liste anzeigen"));
        assertEquals(1, listedVocables(mainWindow, "い-Adjektive in Grundform als Liste anzeigen"));
        assertEquals(1, listedVocables(mainWindow, "な-Adjektive in Grundform als Liste anzeigen"));
        assertEquals(0, listedVocables(mainWindow, "な-Adjektive, die in Grundform auf い enden, als Liste anzeigen"));
        assertEquals(0, listedVocables(mainWindow, "いる/える-Ausnahme-Verben in Wörterbuchform als Liste anzeigen"));

        // Die eigene Liste für die Tabelle: die abgebrochene Abfrage der neusten Vokabeln, gespeichert.
        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Neuste Vokabeln abfragen");
        // The test dialog's cancel button is looked up among all showing windows, because the
        // dialog has no known title here.
        JButton cancelTest = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JButton.class,
                button -> "Abbrechen".equals(button.getText())), "Die Abfrage erscheint nicht.");
        // Uses invokeLater so the test thread can go on and answer the question the click raises;
        // waiting for the click would also wait for that answer if the question is modal.
        EventQueue.invokeLater(cancelTest::doClick);
        TrainerDriver.answerQuestionWithYes();
        // Returns null while no own list exists, and true once one does.
        TrainerDriver.await(() -> driver.getLogic().getDataStructures().getOwnLists().getOwnLists().isEmpty() ? null : true,
                "Die eigene Liste entsteht nicht.");
        // Index 0 is the list just made, since the home directory started empty.
        String listName = driver.getLogic().getDataStructures().getOwnLists().getOwnLists().get(0).getName();

        TrainerDriver.clickMenuItem(mainWindow, "Grammatik", "Tabellen mit den Formen von Verben oder Adjektiven erstellen ...");
        chooseInComboBoxDialog("Auswahl der eigenen Liste", listName);
        chooseInComboBoxDialog("Art der Tabelle", "Verben");
        // Yes asks for own headers, which opens the header editor; adjectiveTable answers no and
        // skips it.
        TrainerDriver.answerQuestionWithYes();

        Window editor = TrainerDriver.awaitWindow("Erzeugung grammatikalischer");
        JTextField dictionaryFormField = headerField(editor, DICTIONARY_FORM);
        EventQueue.invokeAndWait(() -> dictionaryFormField.setText(OWN_HEADER));
        // The file name is typed into the directory chooser as a full path, and the file existing
        // proves the save.
        Path headersFile = home.resolve("ueberschriften.txt");
        TrainerDriver.clickButton(editor, "speichern");
        TrainerDriver.chooseDirectory(headersFile.toString());
        TrainerDriver.await(() -> Files.isRegularFile(headersFile) ? true : null, "Die Überschriften werden nicht gespeichert.");
        // The fields are cleared before loading, so the later check shows the header came from the
        // file and not from the field.
        TrainerDriver.clickButton(editor, "alle Felder leeren");
        TrainerDriver.await(() -> TrainerDriver.onEdt(dictionaryFormField::getText).isEmpty() ? true : null,
                "Die Felder werden nicht geleert.");
        TrainerDriver.clickButton(editor, "laden");
        TrainerDriver.chooseDirectory(headersFile.toString());
        TrainerDriver.await(() -> OWN_HEADER.equals(TrainerDriver.onEdt(dictionaryFormField::getText)) ? true : null,
                "Die gespeicherten Überschriften werden nicht geladen.");
        TrainerDriver.clickButton(editor, "Überschriften übernehmen");

        Window forms = TrainerDriver.awaitWindow("Die Wortformen der Spalten auswählen");
        // All forms are deselected first, so only the two boxes ticked below become columns.
        TrainerDriver.clickButton(forms, "<html>Auf allen Seiten<br>alles <b>ab</b>wählen</html>");
        for (JCheckBox box : TrainerDriver.findAll(forms, JCheckBox.class)) {
            if (DICTIONARY_FORM.equals(box.getText()) || POLITE_FORM.equals(box.getText())) {
                EventQueue.invokeAndWait(() -> box.setSelected(true));
            }
        }
        TrainerDriver.clickButton(forms, "OK");
        // 見る wird abgewählt, 飲む an den Anfang gestellt.
        Window selection = TrainerDriver.awaitWindow("Auswahl der Grundformen für die Tabelle");
        JCheckBox miru = TrainerDriver.find(selection, JCheckBox.class, box -> MIRU.equals(box.getText()));
        // Unticking 見る must drop its row from the table.
        EventQueue.invokeAndWait(() -> miru.setSelected(false));
        TrainerDriver.clickButton(selection, "Auswahl bestätigen");
        Window sorting = TrainerDriver.awaitWindow("Sortierung der Grundformen für die Tabelle");
        JLabel nomuLabel = TrainerDriver.find(sorting, JLabel.class, label -> NOMU.equals(label.getText()));
        // The move-to-first button sits in the same container as the label of its base form, so
        // the label's parent finds it.
        FirstButton nomuToFirst = TrainerDriver.findAll((Container) nomuLabel.getParent(), FirstButton.class).get(0);
        EventQueue.invokeAndWait(nomuToFirst::doClick);
        TrainerDriver.clickButton(sorting, "Sortierung bestätigen");

        Window table = TrainerDriver.awaitWindow("Grammatikalische Tabelle aus der Liste");
        // The shown text lists the cells one per line: the two headers, then 飲む with a
        // non-breaking space for its missing polite form, then 食べる and 食べます.
        String shownText = TrainerDriver.shownText(table);
        // Je gewählte Grundform eine Zeile in der eingestellten Reihenfolge, je Wortform eine Spalte
        // unter der eigenen oder der vorgegebenen Überschrift; fehlt eine Wortform, bleibt ihr Feld leer.
        assertTrue(shownText.contains(OWN_HEADER + "\n" + POLITE_FORM + "\n"
                + NOMU + "\n\u00a0\n"
                + "「食べる」 (「たべる」, taberu)\n「食べます」 (「たべます」, tabemasu)\n"), shownText);
        assertFalse(shownText.contains(MIRU), shownText);
        // The own header replaced the default one, so the default text must not appear anywhere in
        // the table.
        assertFalse(shownText.contains(DICTIONARY_FORM), shownText);
        TrainerDriver.closeWindow(table);

        // Die Liste hält I- und Na-Adjektive samt Verneinung: jede Tabelle nur die Grundformen ihrer Art.
        String iAdjectiveTable = adjectiveTable(mainWindow, listName, "I-Adjektive");
        assertTrue(iAdjectiveTable.contains("「大きい」"), iAdjectiveTable);
        assertFalse(iAdjectiveTable.contains("静か"), iAdjectiveTable);
        String naAdjectiveTable = adjectiveTable(mainWindow, listName, "NA-Adjektive");
        assertTrue(naAdjectiveTable.contains("「静か」"), naAdjectiveTable);
        assertFalse(naAdjectiveTable.contains("大き"), naAdjectiveTable);

        // Options are kept in .JapaneseVocableTrainer under the home directory set above.
        String storedOptions = Files.readString(home.resolve(".JapaneseVocableTrainer").resolve("options.properties"),
                StandardCharsets.UTF_8);
        assertTrue(storedOptions.contains(OWN_HEADER), storedOptions);
    }

    /** Drückt den Menüeintrag, liest die Zeilenzahl der gezeigten Liste und schließt sie. */
    private static int listedVocables(JFrame mainWindow, String itemText) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Grammatik", itemText);
        // Matches on the start of the title, since every list window's title begins this way.
        Window lister = TrainerDriver.awaitWindow("Liste mit den ");
        JTable table = TrainerDriver.findAll(lister, JTable.class).get(0);
        // The row count is read on the event thread.
        int rows = TrainerDriver.onEdt(table::getRowCount);
        TrainerDriver.closeWindow(lister);
        return rows;
    }

    /** Die Tabelle aller Wortformen und Grundformen dieser Art aus der Liste, ohne eigene Überschriften. */
    private static String adjectiveTable(JFrame mainWindow, String listName, String type) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Grammatik", "Tabellen mit den Formen von Verben oder Adjektiven erstellen ...");
        chooseInComboBoxDialog("Auswahl der eigenen Liste", listName);
        chooseInComboBoxDialog("Art der Tabelle", type);
        // No own headers, so the steps that follow only confirm the defaults: every form, every
        // base form, the given order.
        TrainerDriver.answerQuestionWithNo();
        TrainerDriver.clickButton(TrainerDriver.awaitWindow("Die Wortformen der Spalten auswählen"), "OK");
        TrainerDriver.clickButton(TrainerDriver.awaitWindow("Auswahl der Grundformen für die Tabelle"), "Auswahl bestätigen");
        TrainerDriver.clickButton(TrainerDriver.awaitWindow("Sortierung der Grundformen für die Tabelle"),
                "Sortierung bestätigen");
        Window table = TrainerDriver.awaitWindow("Grammatikalische Tabelle aus der Liste");
        String shownText = TrainerDriver.shownText(table);
        TrainerDriver.closeWindow(table);
        return shownText;
    }

    /**
     * Picks the value in the first combo box of the titled dialog and confirms with OK. For a
     * combo box that is not editable, setSelectedItem ignores a value the model does not hold, so
     * a wrong name leaves the old choice in place.
     */
    private static void chooseInComboBoxDialog(String title, String value) throws Exception {
        Window dialog = TrainerDriver.awaitWindow(title);
        @SuppressWarnings("unchecked")
        JComboBox<String> comboBox = TrainerDriver.findAll(dialog, JComboBox.class).get(0);
        EventQueue.invokeAndWait(() -> comboBox.setSelectedItem(value));
        TrainerDriver.clickButton(dialog, "OK");
    }

    /** Das Eingabefeld unter der Beschriftung mit der Wortform. */
    private static JTextField headerField(Window editor, String form) throws Exception {
        JLabel label = TrainerDriver.find(editor, JLabel.class, candidate -> form.equals(candidate.getText()));
        // Relies on each label sharing its parent with its own text field, which comes first in
        // that container.
        return TrainerDriver.findAll((Container) label.getParent(), JTextField.class).get(0);
    }
}
