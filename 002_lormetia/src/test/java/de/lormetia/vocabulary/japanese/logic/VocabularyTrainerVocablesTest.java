/*
 * Drives the trainer on the sample vocabulary through viewing, testing, searching and the special
 * sets of the "Vokabeln" menu. All steps work against one trainer and main window, started in
 * @BeforeAll and quit in @AfterAll. Each step clicks a component found by its text or tool tip,
 * waits for a window whose title starts with an expected text, and waits for that window to close
 * again. This keeps windows from one step from being matched by the next. The tests share state,
 * such as own lists, test counters, dates, the translation direction and an option. Some steps set
 * the direction or the option back when they are done.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Vom Hauptfenster aus, auf dem Beispielverzeichnis: Vokabeln ansehen (Einzel-, Listen-
 * und Blattdarstellung mit den Details), abfragen, suchen und die besonderen Zusammenstellungen.
 */
class VocabularyTrainerVocablesTest {

    @TempDir
    static Path home;

    private static JFrame mainWindow;
    private static VocabularyTrainerLogic logic;

    @BeforeAll
    static void startTrainer() throws Exception {
        System.setProperty("user.home", home.toString());
        // All three tests share this one start, so each test works on data left by the tests that
        // ran before it.
        TrainerDriver driver = TrainerDriver.startOnSample();
        mainWindow = TrainerDriver.awaitMainWindow();
        logic = driver.getLogic();
    }

    @AfterAll
    static void quit() throws Exception {
        TrainerDriver.quit(mainWindow);
    }

    /**
     * Die Einzeldarstellung des Vokabulars "Essen und Trinken" zeigt die erste Vokabel; ihre
     * Details zeigen die internen Daten und die zugehörigen Verbformen, nehmen sie in eine eigene
     * Liste auf und finden sie danach dort. Von der Einzeldarstellung geht es zur Listen- und zur
     * Blattdarstellung, dazu alle Vokabeln als Liste und als Blatt; nach dem Umschalten der
     * Übersetzungsrichtung zeigt der Balken weiter seine Vokabeln.
     */
    @Test
    void viewingVocablesWithTheirDetailsAsListAndAsSheet() throws Exception {
        // The empty list is created first so the combo box of the add dialog offers "Merkliste".
        logic.getDataStructures().getOwnLists().saveAsList(new ArrayList<>(), "Merkliste");
        // Selects the tabs so the bar of "Essen und Trinken" is the visible one, and uses it as
        // the search root for its buttons.
        Container essenTab = subCategoryTab("Alltag", "Essen und Trinken");
        clickButtonWithToolTip(essenTab, "Vokabeln anzeigen");
        Window viewer = awaitWindow("Gesamtanzeige 'Essen und Trinken'");
        TrainerDriver.clickButton(viewer, "Details anzeigen");
        Window details = awaitWindow("Ansicht einer Vokabel");
        // The viewer opens on the first vocable, whose Kana must be たべる.
        assertEquals("たべる", text(field(details, "Kana")));
        // The vocable has not been tested from German to Japanese yet, so its counter shown in the
        // details is 0.
        assertEquals("0", text(field(details, "Anzahl der Übersetzungen Deutsch - Japanisch")));

        TrainerDriver.clickButton(details, "Liste von zugehörigen Verbformen anzeigen.");
        Window verbForms = awaitWindow("Liste mit den 2 Vokabeln aus Verbformen zum Verb");
        TrainerDriver.clickButton(verbForms, "Beenden");
        awaitClosed(verbForms);

        TrainerDriver.clickButton(details, "Die Vokabel zu einer eigenen Liste hinzufügen.");
        Window adder = awaitWindow("Vokabel zu einer eigenen Liste hinzufügen");
        JComboBox<?> listNames = TrainerDriver.find(adder, JComboBox.class, box -> true);
        // invokeAndWait ensures the selection is made on the event thread before OK is clicked.
        EventQueue.invokeAndWait(() -> listNames.setSelectedItem("Merkliste"));
        TrainerDriver.clickButton(adder, "OK");
        awaitClosed(adder);
        // The list object is taken once and its contents are read again on the event thread until
        // the vocable shows up, so the test relies on that same list being filled.
        List<Vocable> remembered = logic.getDataStructures().getOwnLists().findByName("Merkliste").getVocables();
        TrainerDriver.await(() -> TrainerDriver.onEdt(() -> remembered.isEmpty() ? null : Boolean.TRUE),
                "Die Vokabel kommt nicht in die eigene Liste.");
        assertEquals("たべる", remembered.get(0).getKana());
        TrainerDriver.clickButton(details, "Listen in denen die Vokabel vorkommt anzeigen.");
        Window lists = awaitWindow("Listen mit der Vokabel");
        // At least one text component must end with a line that names the list.
        assertTrue(TrainerDriver.findAll(lists, JTextComponent.class).stream()
                .anyMatch(textPart -> textPart.getText().endsWith("\nMerkliste")));
        TrainerDriver.clickButton(lists, "OK");
        awaitClosed(lists);
        TrainerDriver.clickButton(details, "Beenden");
        awaitClosed(details);

        TrainerDriver.clickButton(viewer, "Listendarstellung");
        // The list view replaces the viewer: the list window opens and the viewer then closes.
        // "Essen und Trinken" holds 7 vocables.
        Window list = awaitWindow("Liste mit den 7 Vokabeln aus Gesamtanzeige 'Essen und Trinken'");
        awaitClosed(viewer);
        // getRowCount is read on the event thread. The cast to int picks assertEquals for two
        // ints.
        assertEquals(7, (int) TrainerDriver.onEdt(TrainerDriver.find(list, JTable.class, table -> true)::getRowCount));
        TrainerDriver.clickButton(list, "Vokabelblattdarstellung");
        Window sheet = awaitWindow("Vokabelblatt mit den 7 Vokabeln aus Gesamtanzeige 'Essen und Trinken'");
        awaitClosed(list);
        TrainerDriver.clickButton(sheet, "Beenden");
        awaitClosed(sheet);

        // The button is found by its full HTML text, line break included.
        TrainerDriver.clickButton(mainWindow, "<html><center>Liste aller<br>Vokabeln anzeigen</center></html>");
        // 14 is the number of vocables in the whole sample.
        Window allList = awaitWindow("Liste mit den 14 Vokabeln aus alle Vokabeln");
        TrainerDriver.clickButton(allList, "Beenden");
        awaitClosed(allList);
        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Alle Vokabeln als Blatt anzeigen");
        Window allSheet = awaitWindow("Vokabelblatt mit den 14 Vokabeln aus alle Vokabeln");
        TrainerDriver.clickButton(allSheet, "Beenden");
        awaitClosed(allSheet);

        clickButtonWithToolTip(mainWindow, "Zur Übersetzungsrichtung Deutsch-Japanisch umschalten");
        clickButtonWithToolTip(essenTab, "Vokabeln als Liste anzeigen");
        // Opened from the bar after switching to German-Japanese, the title names the vocabulary
        // without the "Gesamtanzeige" prefix.
        Window listGermanJapanese = awaitWindow("Liste mit den 7 Vokabeln aus Essen und Trinken");
        TrainerDriver.clickButton(listGermanJapanese, "Beenden");
        awaitClosed(listGermanJapanese);
        // Switches back so later steps and tests start in the Japanese-German direction.
        clickButtonWithToolTip(mainWindow, "Zur Übersetzungsrichtung Japanisch-Deutsch umschalten");
    }

    /**
     * Das Vokabular "Wetter" (drei Vokabeln) über den Abfrage-Schalter seines Balkens: eine leere
     * Antwort gleich am Anfang zählt nicht, eine richtige und zwei falsche Antworten werden bewertet, die
     * Gesamtauswertung erscheint; die Zähler in den internen Daten, die Liste der falsch
     * übersetzten Vokabeln und die Farbe des Balkens ändern sich. Von Deutsch nach Japanisch zählt
     * bei den ausgewählten Vokabularien die Antwort in Kana. Die Abfrage aller Vokabeln öffnet sich;
     * zehn zufällige Vokabeln werden nach dem Abbrechen als eigene Liste gespeichert. Ohne
     * Weiterschalten nach der Antwort führt "Ende" nach der letzten Vokabel zur Gesamtauswertung.
     */
    @Test
    void testingVocablesCountsAndSavesTheTestedSet() throws Exception {
        FumikoDataStructures data = logic.getDataStructures();
        Vocable rain = vocableWithKanji("雨");
        Vocable weather = vocableWithKanji("天気");
        Container wetterTab = subCategoryTab("Alltag", "Wetter");
        JLabel wetterLabel = TrainerDriver.find(wetterTab, JLabel.class, label -> "Wetter".equals(label.getText()));
        // The colour is read before testing, so a change caused by the test can be detected
        // afterwards.
        Color colorBefore = TrainerDriver.onEdt(wetterLabel::getForeground);

        clickButtonWithToolTip(wetterTab, "Vokabeln abfragen");
        Window tester = awaitWindow("Gesamtabfrage 'Wetter'");
        // An empty answer right at the start must not be evaluated. After 300 ms, neither
        // evaluation window is showing.
        answer(tester, "");
        Thread.sleep(300);
        assertNull(findWindow("Richtig!"));
        assertNull(findWindow("Leider falsch"));
        for (int question = 0; question < 3; question++) {
            // The order of the three questions is not fixed. The question that contains 雨 is
            // answered with "Regen" and the others with "Sonne", which gives one right and two
            // wrong answers in any order.
            boolean rainAsked = TrainerDriver.await(() -> questionText(tester), "Keine Frage zu sehen.").contains("雨");
            answer(tester, rainAsked ? "Regen" : "Sonne");
            Window evaluation = awaitWindow(rainAsked ? "Richtig!" : "Leider falsch");
            TrainerDriver.clickButton(evaluation, "Beenden");
            awaitClosed(evaluation);
        }
        // The summary is recognised by the start of one of its labels rather than by a window
        // title.
        Window allEvaluation = TrainerDriver.await(() -> windowWithLabelStarting("<html>Erfolg der letzten zehn"),
                "Die Gesamtauswertung erscheint nicht.");
        assertTrue(null != TrainerDriver.findInShowingWindows(JLabel.class,
                label -> label.getText().startsWith("<html>Sie haben 1 von 3 Vokabeln richtig übersetzt.")));
        TrainerDriver.clickButton(allEvaluation, "Beenden");
        awaitClosed(tester);

        InternalAdditionalVocableData rainData = data.getInternalDataRequester().getInternalDataForVocable(rain);
        InternalAdditionalVocableData weatherData = data.getInternalDataRequester().getInternalDataForVocable(weather);
        // Each vocable of "Wetter" was asked once from Japanese to German; only 雨 was answered
        // correctly.
        assertEquals(1, rainData.getJapaneseToGermanTestCount());
        assertEquals(1, rainData.getCorrectJapaneseToGermanTestCount());
        assertEquals(1, weatherData.getJapaneseToGermanTestCount());
        assertEquals(0, weatherData.getCorrectJapaneseToGermanTestCount());
        // The wrongly answered 天気 must now be in the list of wrongly translated vocables.
        assertTrue(data.getWrongTestedVocables().getWrongTestedOtherVocables().getVocables().contains(weather));
        // The condition is inverted: the wait ends once the label colour differs from the colour
        // before the test.
        TrainerDriver.await(() -> colorBefore.equals(wetterLabel.getForeground()) ? null : Boolean.TRUE,
                "Die Farbe des Balkens ändert sich nicht.");

        // Ohne Weiterschalten nach der Antwort geht es mit dem Schalter weiter, nach der letzten
        // Vokabel mit "Ende" zur Gesamtauswertung.
        data.getOptions().setSwitchToNextVocableAfterEntringTranslation(false);
        clickButtonWithToolTip(wetterTab, "Vokabeln abfragen");
        Window stepTester = awaitWindow("Gesamtabfrage 'Wetter'");
        // Each of the three vocables is answered and evaluated. The next vocable then comes only
        // from the button: twice "weiter zur nächsten Vokabel", and "Ende" after the last one.
        for (String next : List.of("weiter zur nächsten Vokabel", "weiter zur nächsten Vokabel", "Ende")) {
            TrainerDriver.await(() -> questionText(stepTester), "Keine Frage zu sehen.");
            answer(stepTester, "Regen");
            // The answer "Regen" is right for only one vocable, so either evaluation window is
            // accepted.
            Window evaluation = TrainerDriver.await(() -> null != findWindow("Richtig!") ? findWindow("Richtig!")
                    : findWindow("Leider falsch"), "Keine Bewertung zu sehen.");
            TrainerDriver.clickButton(evaluation, "Beenden");
            awaitClosed(evaluation);
            TrainerDriver.clickButton(stepTester, next);
        }
        TrainerDriver.clickButton(TrainerDriver.await(() -> windowWithLabelStarting("<html>Erfolg der letzten zehn"),
                "Nach \"Ende\" erscheint die Gesamtauswertung nicht."), "Beenden");
        awaitClosed(stepTester);
        // Set back so later steps again move on after each answer.
        data.getOptions().setSwitchToNextVocableAfterEntringTranslation(true);

        // Deutsch - Japanisch: die ausgewählten Vokabularien, die Antwort in Kana.
        clickButtonWithToolTip(mainWindow, "Zur Übersetzungsrichtung Deutsch-Japanisch umschalten");
        TrainerDriver.clickButton(mainWindow, "<html><center>alle Vokabulabrien auf dieser<br>Seite auswählen</center></html>");
        TrainerDriver.clickButton(mainWindow, "<html><center>ausgewählte<br>Vokabularien abfragen</center></html>");
        Window selectedTester = awaitWindow("Vokabeln ausgewählter Vokabularien");
        // The German term shown is read from the field under its label.
        JTextField germanField = field(selectedTester, "Deutscher Begriff");
        String german = TrainerDriver.onEdt(germanField::getText);
        // The first vocable of the whole sample whose translations contain the shown term is taken
        // as the one being asked. Its Kana is then the correct answer in this direction.
        Vocable asked = logic.collectVocablesOfAllVocabularies().stream()
                .filter(vocable -> vocable.getTranslations().contains(german)).findFirst().orElseThrow();
        answer(selectedTester, asked.getKana());
        Window evaluation = awaitWindow("Richtig!");
        TrainerDriver.clickButton(evaluation, "Beenden");
        awaitClosed(evaluation);
        TrainerDriver.clickButton(selectedTester, "Abbrechen");
        awaitClosed(selectedTester);
        InternalAdditionalVocableData askedData = data.getInternalDataRequester().getInternalDataForVocable(asked);
        // A right answer in Kana must count as a correct test from German to Japanese for that
        // vocable.
        assertEquals(1, askedData.getCorrectGermanToJapaneseTestCount());
        clickButtonWithToolTip(mainWindow, "Zur Übersetzungsrichtung Japanisch-Deutsch umschalten");

        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Alle Vokabeln abfragen");
        Window allTester = awaitWindow("alle Vokabeln");
        TrainerDriver.clickButton(allTester, "Abbrechen");
        awaitClosed(allTester);

        TrainerDriver.clickButton(mainWindow, "<html><center>10 zufällige<br>Vokabeln abfragen</center></html>");
        Window tenRandom = awaitWindow("Zehn zufällige Vokabeln");
        TrainerDriver.clickButton(tenRandom, "Abbrechen");
        // Answering yes after cancelling saves the ten asked vocables as an own list.
        TrainerDriver.answerQuestionWithYes();
        // The helper returns null while no list name has the prefix, which keeps the wait going.
        OwnList saved = TrainerDriver.await(() -> ownListStartingWith("zehn zufällige Vokabeln ("),
                "Die abgefragten Vokabeln werden nicht als eigene Liste gespeichert.");
        assertEquals(10, saved.getVocables().size());
    }

    /**
     * Die einfache Suche findet "Wasser" und meldet, dass es "Zebra" nicht gibt; die erweiterte
     * Suche filtert nach einer Übersetzung und zeigt die Treffer als Liste; die Vokabeln mit dem
     * Suchbegriff "Wörterbuchform" und die mit der Wortart "Adjektiv" erscheinen als Listen.
     */
    @Test
    void searchingVocables() throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Vokabeln suchen ...");
        enterIntoInputDialog("Wasser");
        Window found = awaitWindow("Vokabeln mit dem Suchbegriff 'Wasser'");
        TrainerDriver.clickButton(found, "Beenden");
        awaitClosed(found);
        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Vokabeln suchen ...");
        enterIntoInputDialog("Zebra");
        JOptionPane nothingFound = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                pane -> true), "Die Meldung erscheint nicht.");
        // The message must be exactly this text, not just contain it.
        assertEquals("Es gibt keine Vokabeln mit dem Suchbegriff 'Zebra'.", nothingFound.getMessage());
        TrainerDriver.clickButton(nothingFound, "OK");

        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Erweiterte Suche nach Vokabeln ...");
        Window complexSearch = awaitWindow("Erweiterte Suche nach Vokabeln");
        JTextField translationField = field(complexSearch, "Suche in den Übersetzungen der Vokabeln");
        // The filter text is set on the event thread and is in place before "filtern" is clicked.
        EventQueue.invokeAndWait(() -> translationField.setText("trinken"));
        TrainerDriver.clickButton(complexSearch, "filtern");
        // The filter is done once a label shows two vocables for "trinken".
        TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JLabel.class,
                label -> "Anzahl Vokabeln: 2".equals(label.getText())), "Die erweiterte Suche filtert nicht.");
        TrainerDriver.clickButton(complexSearch, "Listendarstellung");
        // The list replaces the search window: the list opens and the search window then closes.
        Window complexFound = awaitWindow("Liste mit den 2 Vokabeln aus Vokabeln aus der erweiterten Suche");
        awaitClosed(complexSearch);
        TrainerDriver.clickButton(complexFound, "Beenden");
        awaitClosed(complexFound);

        // The sample has 3 vocables with this search term and 4 with this word type.
        showVocablesWith("Alle Vokabeln mit einem bestimmten Suchbegriff anzeigen ...", "Wörterbuchform",
                "Liste mit den 3 Vokabeln aus Vokabeln mit dem Suchbegriff 'Wörterbuchform'");
        showVocablesWith("Alle Vokabeln mit einer bestimmten Wortart anzeigen ...", "Adjektiv",
                "Liste mit den 4 Vokabeln aus Vokabeln mit der Wortart 'Adjektiv'");
    }

    private static void showVocablesWith(String menuItem, String constraint, String listTitle) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", menuItem);
        // The chooser's title is the menu text without its last four characters, that is without "
        // ...". For example, "Alle Vokabeln mit einer bestimmten Wortart anzeigen ..." becomes
        // "Alle Vokabeln mit einer bestimmten Wortart anzeigen".
        Window chooser = awaitWindow(menuItem.substring(0, menuItem.length() - 4));
        JComboBox<?> constraints = TrainerDriver.find(chooser, JComboBox.class, box -> true);
        EventQueue.invokeAndWait(() -> constraints.setSelectedItem(constraint));
        TrainerDriver.clickButton(chooser, "Vokabeln als Liste anzeigen");
        Window list = awaitWindow(listTitle);
        TrainerDriver.clickButton(list, "Beenden");
        awaitClosed(list);
        // The chooser stays open while its list shows and is closed only after the list.
        TrainerDriver.clickButton(chooser, "Beenden");
        awaitClosed(chooser);
    }

    /** Schreibt den Text in das Feld der sichtbaren Eingabeaufforderung und bestätigt. */
    private static void enterIntoInputDialog(String text) throws Exception {
        // Any showing option pane is taken, so only one prompt may be showing. Its first text
        // field receives the text on the event thread before OK is clicked.
        JOptionPane input = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                pane -> true), "Die Eingabeaufforderung erscheint nicht.");
        JTextField inputField = TrainerDriver.find(input, JTextField.class, field -> true);
        EventQueue.invokeAndWait(() -> inputField.setText(text));
        TrainerDriver.clickButton(input, "OK");
        // Waits until the prompt is gone, so the next search of the pane cannot find the old one.
        TrainerDriver.await(() -> input.isShowing() ? null : Boolean.TRUE, "Die Eingabeaufforderung bleibt offen.");
    }

    /**
     * Die besonderen Zusammenstellungen über das Menü "Vokabeln", als Einzel-, Listen- und
     * Blattdarstellung und als Abfrage (deren Zähler nennt, wie viele Vokabeln dazugehören). Das
     * Wasser ist vor 40 Tagen abgefragt und richtig übersetzt, der Fisch vor 29 Tagen: bei 30 Tagen
     * "lange" gehört nur das Wasser (neben den nie abgefragten) zu den lange nicht mehr abgefragten.
     * Der Fisch ist vor 8 Tagen zuerst gesehen, das Wasser vor 7: bei 7 Tagen "neu" fehlt nur der
     * Fisch bei den neusten Vokabeln.
     */
    @Test
    void specialSetsAreShownAndTested() throws Exception {
        FumikoDataStructures data = logic.getDataStructures();
        List<Vocable> all = logic.collectVocablesOfAllVocabularies();
        Vocable water = vocableWithKanji("水");
        Vocable fish = vocableWithKanji("魚");
        ImmutualDate today = new ImmutualDate();
        // Both vocables get dates relative to today, written on the event thread before any set is
        // opened.
        EventQueue.invokeAndWait(() -> {
            setTestedAndFirstSeen(data.getInternalDataRequester().getInternalDataForVocable(water), today.addDays(-40), today.addDays(-7));
            setTestedAndFirstSeen(data.getInternalDataRequester().getInternalDataForVocable(fish), today.addDays(-29), today.addDays(-8));
        });
        // Counted from the current data rather than fixed, because tests that ran earlier may
        // already have tested vocables. Water and fish were just marked as tested, so they are not
        // counted.
        long neverTested = all.stream().filter(vocable -> data.getInternalDataRequester()
                .getInternalDataForVocable(vocable).getJapaneseToGermanTestCount() == 0).count();
        long neverCorrect = all.stream().filter(vocable -> data.getInternalDataRequester()
                .getInternalDataForVocable(vocable).getCorrectJapaneseToGermanTestCount() == 0).count();
        // Nie abgefragt heißt: zuletzt am 01.01.1970, also auch lange nicht mehr.
        long neverCorrectOrToday = all.stream().filter(vocable -> data.getInternalDataRequester()
                .getInternalDataForVocable(vocable).getLastCorrectJapaneseToGermanTestDate()
                .equals(InternalAdditionalVocableData.NOT_SEEN_DATE)).count();

        showSpecialSet("Noch nicht abgefragte Vokabeln anzeigen", "Noch nicht abgefragte Vokabeln");
        showSpecialSet("Noch nicht abgefragte Vokabeln als Liste anzeigen",
                "Liste mit den " + neverTested + " Vokabeln aus noch nicht abgefragte Vokabeln");
        showSpecialSet("Noch nicht abgefragte Vokabeln als Blatt anzeigen",
                "Vokabelblatt mit den " + neverTested + " Vokabeln aus noch nicht abgefragte Vokabeln");
        testSpecialSet("Noch nicht abgefragte Vokabeln abfragen", "Noch nicht abgefragte Vokabeln", neverTested);
        showSpecialSet("Noch nicht korrekt übersetzte Vokabeln anzeigen", "Noch nicht korrekt übersetzte Vokabeln");
        testSpecialSet("Noch nicht korrekt übersetzte Vokabeln abfragen", "Noch nicht korrekt übersetzte Vokabeln",
                neverCorrect);
        showSpecialSet("Lange nicht mehr abgefragte Vokabeln anzeigen", "Lange nicht mehr abgefragte Vokabeln");
        // Besides the never-tested vocables, only the water counts: 40 days is past the 30-day
        // limit, while the fish at 29 days is not.
        testSpecialSet("Lange nicht mehr abgefragte Vokabeln abfragen", "Lange nicht mehr abgefragte Vokabeln",
                neverTested + 1);
        showSpecialSet("Lange nicht mehr korrekt übersetzte Vokabeln anzeigen",
                "Lange nicht mehr korrekt übersetzt Vokabeln");
        // The window title reads "übersetzt" without a final e. The expected count is the
        // never-correct vocables plus the water, for the same 30-day reason.
        testSpecialSet("Lange nicht mehr korrekt übersetzte Vokabeln abfragen",
                "Lange nicht mehr korrekt übersetzt Vokabeln", neverCorrectOrToday + 1);
        showSpecialSet("Neuste Vokabeln anzeigen", "Neuste Vokabeln");
        // 13 is the 14 sample vocables minus the fish, first seen 8 days ago.
        showSpecialSet("Neuste Vokabeln als Liste anzeigen", "Liste mit den 13 Vokabeln aus neuste Vokabeln");
        showSpecialSet("Neuste Vokabeln als Blatt anzeigen", "Vokabelblatt mit den 13 Vokabeln aus neuste Vokabeln");
        testSpecialSet("Neuste Vokabeln abfragen", "Neuste Vokabeln", 13);
    }

    private static void setTestedAndFirstSeen(InternalAdditionalVocableData vocableData, ImmutualDate tested,
            ImmutualDate firstSeen) {
        // Both counters are set to 1 and both dates to tested, so the vocable counts as tested and
        // correctly translated on that day.
        vocableData.setJapaneseToGermanTestCount(1);
        vocableData.setCorrectJapaneseToGermanTestCount(1);
        vocableData.setLastJapaneseToGermanTestDate(tested);
        vocableData.setLastCorrectJapaneseToGermanTestDate(tested);
        vocableData.setFirstSeenDate(firstSeen);
    }

    /**
     * Startet die Abfrage der Zusammenstellung, prüft die Anzahl der abzufragenden Vokabeln, bricht
     * ab und lehnt das Speichern als eigene Liste ab.
     */
    private static void testSpecialSet(String menuItem, String titleStart, long numberOfVocables) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", menuItem);
        Window tester = awaitWindow(titleStart);
        // The count field holds text, so the number is compared as a string.
        assertEquals(Long.toString(numberOfVocables), text(field(tester, "Anzahl abzufragender Vokabeln")), menuItem);
        TrainerDriver.clickButton(tester, "Abbrechen");
        awaitClosed(tester);
        JOptionPane question = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                pane -> true), "Die Frage nach dem Speichern erscheint nicht.");
        // "Nein" keeps the cancelled test from adding an own list, which would otherwise change
        // the own lists seen by other steps.
        TrainerDriver.clickButton(question, "Nein");
        TrainerDriver.await(() -> question.isShowing() ? null : Boolean.TRUE, "Die Frage bleibt offen.");
    }

    /** Zeigt die Zusammenstellung über das Menü "Vokabeln" und schließt das Fenster wieder. */
    private static void showSpecialSet(String menuItem, String titleStart) throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", menuItem);
        Window shown = awaitWindow(titleStart);
        TrainerDriver.clickButton(shown, "Beenden");
        awaitClosed(shown);
    }

    /**
     * Returns the first vocable in the whole sample with exactly this Kanji. If none matches, the
     * test fails with an AssertionError.
     */
    private static Vocable vocableWithKanji(String kanji) throws Exception {
        for (Vocable vocable : logic.collectVocablesOfAllVocabularies()) {
            if (kanji.equals(vocable.getKanji())) {
                return vocable;
            }
        }
        throw new AssertionError("Keine Vokabel " + kanji);
    }

    /**
     * Returns null while no own list name has this prefix, which lets a wait keep polling.
     */
    private static OwnList ownListStartingWith(String start) {
        for (OwnList ownList : logic.getDataStructures().getOwnLists().getOwnLists()) {
            if (ownList.getName().startsWith(start)) {
                return ownList;
            }
        }
        return null;
    }

    /** Der Inhalt des Reiters der Unterkategorie im Reiter der Kategorie, der dazu ausgewählt wird. */
    private static Container subCategoryTab(String category, String subCategory) throws Exception {
        JTabbedPane mainTabs = TrainerDriver.findTabs(mainWindow, "vorgegebene Vokabularien");
        // The category pane is found through its "Alltag" tab whatever category is asked for. The
        // category argument only decides which of its tabs is selected.
        JTabbedPane categoryTabs = TrainerDriver.findTabs(mainTabs, "Alltag");
        // The sub-category pane is the one that has a tab with the requested title.
        JTabbedPane subCategoryTabs = TrainerDriver.find(categoryTabs, JTabbedPane.class,
                tabs -> tabs.indexOfTab(subCategory) >= 0);
        // Selecting on the event thread from the outside in makes the returned component the one
        // that is showing.
        return TrainerDriver.onEdt(() -> {
            mainTabs.setSelectedIndex(0);
            categoryTabs.setSelectedIndex(categoryTabs.indexOfTab(category));
            subCategoryTabs.setSelectedIndex(subCategoryTabs.indexOfTab(subCategory));
            return (Container) subCategoryTabs.getSelectedComponent();
        });
    }

    /** Schreibt die Antwort in das Eingabefeld der Abfrage und schickt sie ab. */
    private static void answer(Window tester, String answer) throws Exception {
        // The text is set and waited for on the event thread before the send button is clicked.
        JTextField field = field(tester, "Übersetzung");
        EventQueue.invokeAndWait(() -> field.setText(answer));
        TrainerDriver.clickButton(tester, "Übersetzung abschicken");
    }

    static String text(JTextComponent component) throws Exception {
        // The text is read on the event thread.
        return TrainerDriver.onEdt(component::getText);
    }

    /** Das Eingabefeld unter der Beschriftung. */
    static JTextField field(Container container, String labelText) throws Exception {
        // The label must match the whole text. The field is the first text field in the label's
        // parent, so label and field must share a container.
        JLabel label = TrainerDriver.find(container, JLabel.class, candidate -> labelText.equals(candidate.getText()));
        return TrainerDriver.find(label.getParent(), JTextField.class, candidate -> true);
    }

    /** Der Text der Frage, sobald das Eingabefeld für sie bereit ist. */
    private static String questionText(Window tester) throws Exception {
        // While the answer field is not editable, null is returned and the caller's wait keeps
        // polling.
        if (!TrainerDriver.onEdt(field(tester, "Übersetzung")::isEditable)) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // The texts of all text components are joined, each followed by a newline, so a check for
        // a word finds it in whichever part shows the question.
        for (JTextComponent pane : TrainerDriver.findAll(tester, JTextComponent.class)) {
            text.append(pane.getText()).append('\n');
        }
        return text.toString();
    }

    static void clickButtonWithToolTip(Container container, String toolTip) throws Exception {
        AbstractButton button = TrainerDriver.find(container, AbstractButton.class,
                candidate -> toolTip.equals(candidate.getToolTipText()));
        // Queued and not awaited, so the caller must wait for the effect of the click itself.
        EventQueue.invokeLater(button::doClick);
    }

    static Window awaitWindow(String titleStart) throws Exception {
        return TrainerDriver.await(() -> findWindow(titleStart),
                "Das Fenster '" + titleStart + "' erscheint nicht.");
    }

    static Window findWindow(String titleStart) throws Exception {
        // Windows are searched on the event thread. The first showing window whose title starts
        // with the prefix is returned, or null to keep waiting.
        return TrainerDriver.onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && title(window).startsWith(titleStart)) {
                    return window;
                }
            }
            return null;
        });
    }

    /**
     * Windows that are neither Frame nor Dialog get an empty title, so only an empty prefix
     * matches them.
     */
    private static String title(Window window) {
        if (window instanceof Frame) {
            return ((Frame) window).getTitle();
        }
        if (window instanceof Dialog) {
            return ((Dialog) window).getTitle();
        }
        return "";
    }

    private static Window windowWithLabelStarting(String start) throws Exception {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                for (JLabel label : TrainerDriver.findAll(window, JLabel.class)) {
                    // Labels without text are skipped before the prefix test.
                    if (null != label.getText() && label.getText().startsWith(start)) {
                        return window;
                    }
                }
            }
        }
        return null;
    }

    static void awaitClosed(Window window) throws Exception {
        // Waits until the window no longer shows; the title is only used in the failure message.
        TrainerDriver.await(() -> window.isShowing() ? null : Boolean.TRUE,
                "Das Fenster '" + title(window) + "' schließt sich nicht.");
    }
}
