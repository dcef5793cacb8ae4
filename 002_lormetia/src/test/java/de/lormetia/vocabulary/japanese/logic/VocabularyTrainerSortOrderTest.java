/*
 * Checks the sort orders of the Vokabularien menu on two own lists saved from cancelled tests, the
 * manual ordering mode and its move buttons, selecting and deselecting all vocabularies of a tab,
 * and that the manual order survives a restart. Like the restart test, it starts the trainer twice
 * in one JVM under a temporary home and borrows window helpers from VocabularyTrainerVocablesTest.
 * The lists appear as bars whose labels start with NEWEST or TEN. ownListsTab selects the tab of
 * tested lists and returns it only once it holds the expected number of bars. barOrder reads the
 * labels in component order, while barOrderOnScreen sorts them by their position on screen.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.swing.ui.buttons.painted.DownButton;
import de.lormetia.swing.ui.menu.collection.AutomaticMyMenuItemCollection;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Sortierungen des Menüs "Vokabularien" an zwei gespeicherten Abfragen (eigene Listen in
 * demselben Reiter), der Modus zum individuellen Anordnen mit seinen Schaltern, die gespeicherte
 * Reihenfolge beim nächsten Start, alle Vokabularien eines Reiters aus- und abwählen.
 */
class VocabularyTrainerSortOrderTest {

    /**
     * Prefixes of the only two bars the checks look at; barLabels drops every other label.
     */
    private static final String NEWEST = "neuste Vokabeln (";
    /**
     * The saved names continue after the parenthesis, so bars are always matched with startsWith.
     */
    private static final String TEN = "zehn zufällige Vokabeln (";

    /**
     * Shared by both starts, which is how the second start reads the stored manual order.
     */
    @TempDir
    static Path home;

    /** Vor dem Laden der Trainerklassen, denn SessionManager legt sein Verzeichnis beim Laden fest. */
    @BeforeAll
    static void useTemporaryHome() {
        System.setProperty("user.home", home.toString());
    }

    @Test
    void sortOrdersManualOrderAndSelectionOfATab() throws Exception {
        TrainerDriver firstStart = new TrainerDriver();
        firstStart.start();
        TrainerDriver.chooseDirectory(TrainerDriver.sampleDirectory());
        JFrame mainWindow = TrainerDriver.awaitMainWindow();
        firstStart.awaitEndOfRun();
        VocabularyTrainerLogic logic = firstStart.getLogic();

        // Zwei abgefragte Mengen als eigene Listen: "neuste ..." zuerst, dann "zehn ...".
        saveCancelledTest(mainWindow, () -> TrainerDriver.clickMenuItem(mainWindow, "Vokabeln", "Neuste Vokabeln abfragen"),
                "Neuste Vokabeln");
        // NEWEST is saved first and TEN second, the order the manual mode shows later. The
        // ten-random test is started by a main-window button whose HTML caption must match
        // exactly.
        saveCancelledTest(mainWindow, () -> TrainerDriver.clickButton(mainWindow,
                "<html><center>10 zufällige<br>Vokabeln abfragen</center></html>"), "Zehn zufällige Vokabeln");
        // Waits until the tab of tested lists shows both saved lists.
        Container listsTab = TrainerDriver.await(() -> ownListsTab(mainWindow, 2), "Die Listen erscheinen nicht.");

        assertOrder(mainWindow, logic, "alphabetisch", VocabularySortOrder.ALPHABETICAL, NEWEST, TEN);
        assertOrder(mainWindow, logic, "umgedreht alphabetisch", VocabularySortOrder.REVERSED_ALPHABETICAL, TEN, NEWEST);
        // Eigene Listen haben alle dasselbe Datum, dann entscheidet das Alphabet.
        assertOrder(mainWindow, logic, "aufsteigend nach Datum", VocabularySortOrder.OLDEST_VOCABULARIES_FIRST, NEWEST, TEN);
        // With equal dates, descending by date is expected to reverse the alphabetical tie,
        // putting TEN first.
        assertOrder(mainWindow, logic, "absteigend nach Datum", VocabularySortOrder.NEWEST_VOCABULARIES_FIRST, TEN, NEWEST);

        // Ohne individuelle Sortierung gibt es keine Schalter zum Bewegen, nur einen Hinweis.
        TrainerDriver.clickMenuItem(mainWindow, "Vokabularien",
                "Modus zum individuellen Anordnen der Vokabulaien an- bzw. ausschalten");
        // The hint appears because a date order is still active when the mode is switched on.
        JOptionPane hint = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class, pane -> true),
                "Der Hinweis erscheint nicht.");
        TrainerDriver.clickButton(hint, "OK");

        // Individuell: die Reihenfolge der gespeicherten Listen, dann "neuste ..." eins nach unten.
        assertOrder(mainWindow, logic, "individuell", VocabularySortOrder.MANUAL_SORT_ORDER, NEWEST, TEN);
        // Manual order shows the lists in the order they were saved, NEWEST before TEN; the mode
        // is then switched on, this time without a hint.
        TrainerDriver.clickMenuItem(mainWindow, "Vokabularien",
                "Modus zum individuellen Anordnen der Vokabulaien an- bzw. ausschalten");
        // Move buttons that are hidden or disabled are passed over, and the first remaining
        // DownButton is clicked as the one under NEWEST.
        DownButton down = TrainerDriver.await(() -> TrainerDriver.findAll(listsTab, DownButton.class).stream()
                .filter(button -> button.isShowing() && button.isEnabled()).findFirst().orElse(null),
                "Die Schalter zum Bewegen erscheinen nicht.");
        // Was das Einschalten des Modus noch neu anordnet, ist vor dem Bewegen erledigt.
        TrainerDriver.onEdt(() -> null);
        // An empty onEdt task acts as a barrier, so events queued by switching the mode on are
        // handled before the move is queued.
        EventQueue.invokeLater(down::doClick);
        // The result is compared by screen position through barOrderOnScreen, not by component
        // order.
        TrainerDriver.await(() -> barOrderOnScreen(listsTab).get(0).startsWith(TEN) ? Boolean.TRUE : null,
                "Die Liste bewegt sich auf dem Bildschirm nicht nach unten.");

        // Alle Vokabularien des Reiters aus- und wieder abwählen.
        TrainerDriver.clickButton(mainWindow, "<html><center>alle Vokabulabrien auf dieser<br>Seite auswählen</center></html>");
        // The select-all button caption is matched exactly as written, then every check box of the
        // tab must become selected.
        TrainerDriver.await(() -> checkBoxes(listsTab).stream().allMatch(JCheckBox::isSelected) ? Boolean.TRUE : null,
                "Die Vokabularien des Reiters werden nicht ausgewählt.");
        // The deselect-all button must then leave no check box of the tab selected.
        TrainerDriver.clickButton(mainWindow, "<html><center>alle Vokabulabrien auf<br>dieser Seite abwählen</center></html>");
        TrainerDriver.await(() -> checkBoxes(listsTab).stream().noneMatch(JCheckBox::isSelected) ? Boolean.TRUE : null,
                "Die Vokabularien des Reiters werden nicht abgewählt.");

        TrainerDriver.clickMenuItem(mainWindow, "Datei", "Beenden");
        TrainerDriver.answerQuestionWithYes();
        TrainerDriver.awaitAllWindowsClosed();

        // Gespeichert ist auch die Reihenfolge der vorgegebenen Vokabularien, Reiter für Reiter.
        assertEquals(List.of("Essen und Trinken", "Wetter", "Adjektive"), Files.readAllLines(
                home.resolve(".JapaneseVocableTrainer").resolve("manual_vocabulary_sort_order.txt"), StandardCharsets.UTF_8));

        // Der nächste Start liest die individuelle Reihenfolge wieder.
        AutomaticMyMenuItemCollection.clearCollection();
        // After quitting, the file holds one name per line for the predefined vocabularies, tab by
        // tab. The second start then reuses the stored options, so no directory is chosen.
        TrainerDriver secondStart = new TrainerDriver();
        secondStart.start();
        JFrame restoredWindow = TrainerDriver.awaitMainWindow();
        secondStart.awaitEndOfRun();
        // The sort order itself must also be restored, not only the order of the bars.
        assertEquals(VocabularySortOrder.MANUAL_SORT_ORDER,
                secondStart.getLogic().getDataStructures().getOptions().getVocabularySortOrder());
        // The restored tab is read once, without waiting, after the second start's run has ended.
        Container restoredListsTab = ownListsTab(restoredWindow, 2);
        // TEN first shows that the moved order, not the saving order, was stored; the bar texts go
        // into the failure message.
        assertTrue(barOrder(restoredListsTab).get(0).startsWith(TEN), barOrder(restoredListsTab).toString());
        TrainerDriver.clickMenuItem(restoredWindow, "Datei", "Beenden");
        TrainerDriver.answerQuestionWithYes();
        TrainerDriver.awaitAllWindowsClosed();
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so the TrainerDriver click calls can
     * be passed as lambdas.
     */
    interface Action {
        void run() throws Exception;
    }

    /** Startet eine Abfrage, bricht sie ab und speichert die abgefragten Vokabeln als eigene Liste. */
    private static void saveCancelledTest(JFrame mainWindow, Action startTest, String testerTitleStart) throws Exception {
        // The tester window is found by its title prefix. Cancelling and answering yes saves the
        // tested vocables as an own list, and the tester must close before the next test is
        // started.
        startTest.run();
        Window tester = VocabularyTrainerVocablesTest.awaitWindow(testerTitleStart);
        TrainerDriver.clickButton(tester, "Abbrechen");
        TrainerDriver.answerQuestionWithYes();
        VocabularyTrainerVocablesTest.awaitClosed(tester);
    }

    private static void assertOrder(JFrame mainWindow, VocabularyTrainerLogic logic, String description,
            VocabularySortOrder order, String first, String second) throws Exception {
        // The menu text is built from the description, so "alphabetisch" gives "Vokabularien
        // alphabetisch sortieren".
        TrainerDriver.clickMenuItem(mainWindow, "Vokabularien", "Vokabularien " + description + " sortieren");
        TrainerDriver.await(() -> logic.getDataStructures().getOptions().getVocabularySortOrder() == order
                ? Boolean.TRUE : null, "Die Sortierung " + order + " wird nicht gesetzt.");
        // After the option has changed, the wait continues until the first two bars carry the
        // expected prefixes.
        TrainerDriver.await(() -> {
            List<String> bars = barOrder(ownListsTab(mainWindow, 2));
            return bars.get(0).startsWith(first) && bars.get(1).startsWith(second) ? Boolean.TRUE : null;
        }, "Die Sortierung " + order + " ordnet die Balken nicht.");
    }

    /**
     * Der Reiter der gespeicherten Abfragen bei den eigenen Listen, ausgewählt, sobald er so viele
     * Balken hat.
     */
    private static Container ownListsTab(JFrame mainWindow, int numberOfBars) throws Exception {
        JTabbedPane mainTabs = TrainerDriver.findTabs(mainWindow, "vorgegebene Vokabularien");
        // The category pane is the nested tab pane that has a tab titled 'abgefragte Listen'; null
        // is returned until it exists, which keeps an await polling.
        JTabbedPane categoryTabs = TrainerDriver.findAll(mainTabs, JTabbedPane.class).stream()
                .filter(tabs -> tabs.indexOfTab("abgefragte Listen") >= 0).findFirst().orElse(null);
        if (null == categoryTabs) {
            return null;
        }
        // Main tab 1 and the category tab are selected on the event dispatch thread; the component
        // of the selected subcategory tab is the container holding the bars.
        Container tab = TrainerDriver.onEdt(() -> {
            mainTabs.setSelectedIndex(1);
            categoryTabs.setSelectedIndex(categoryTabs.indexOfTab("abgefragte Listen"));
            JTabbedPane subCategoryTabs = (JTabbedPane) categoryTabs.getSelectedComponent();
            return (Container) subCategoryTabs.getSelectedComponent();
        });
        // Returns null unless exactly the requested number of bars is present; after only the
        // first test has been saved, for example, the tab has one bar, so ownListsTab(mainWindow,
        // 2) keeps returning null.
        return barOrder(tab).size() == numberOfBars ? tab : null;
    }

    /** Die Beschriftungen der Balken in der angezeigten Reihenfolge. */
    private static List<String> barOrder(Container tab) throws Exception {
        // The order is the order in which findAll returns the labels.
        return texts(barLabels(tab));
    }

    /** Die Beschriftungen der Balken, wie sie auf dem Bildschirm stehen: von oben nach unten, links nach rechts. */
    private static List<String> barOrderOnScreen(Container tab) throws Exception {
        List<JLabel> labels = barLabels(tab);
        return TrainerDriver.onEdt(() -> {
            // Sorted by y and then x, so rows run top to bottom and left to right within a row;
            // getLocationOnScreen needs showing components and is called on the event dispatch
            // thread.
            labels.sort(Comparator.comparing((JLabel label) -> label.getLocationOnScreen().y)
                    .thenComparing(label -> label.getLocationOnScreen().x));
            return texts(labels);
        });
    }

    private static List<JLabel> barLabels(Container tab) throws Exception {
        List<JLabel> labels = TrainerDriver.findAll(tab, JLabel.class);
        // Labels without text, or whose text starts with neither prefix, are removed, so other
        // labels in the tab don't count as bars.
        labels.removeIf(label -> null == label.getText()
                || !(label.getText().startsWith(NEWEST) || label.getText().startsWith(TEN)));
        return labels;
    }

    /**
     * Keeps the order of the given labels.
     */
    private static List<String> texts(List<JLabel> labels) {
        List<String> texts = new ArrayList<>();
        labels.forEach(label -> texts.add(label.getText()));
        return texts;
    }

    /**
     * Every check box in the tab, used to see whether select-all and deselect-all reached all
     * vocabularies.
     */
    private static List<JCheckBox> checkBoxes(Container tab) throws Exception {
        return TrainerDriver.findAll(tab, JCheckBox.class);
    }
}
