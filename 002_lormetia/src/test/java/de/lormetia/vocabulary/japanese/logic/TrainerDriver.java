/*
 * Drives the real vocabulary trainer from a test thread, the way a user would. start() creates
 * VocabularyTrainerLogic and calls its run() on a separate thread, because run() waits for the
 * directory dialog. The test thread then finds components in the showing windows, sets values on
 * the Swing event thread, and clicks with invokeLater so that a modal dialog opened by the click
 * cannot block it. Waiting is done by await, which polls every 100 ms for up to 60 seconds until a
 * lookup returns non-null. The usual order is start, chooseDirectory, awaitMainWindow,
 * awaitEndOfRun, then menu or button clicks, answering questions, and awaitAllWindowsClosed.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.fail;

import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Startet den Vokabeltrainer wie StartVocabularyTrainer (Logik erzeugen, dann run()) in einem
 * eigenen Thread und bedient seine Fenster wie ein Benutzer: Verzeichnis im Auswahldialog setzen
 * und bestätigen, Menüeinträge und Knöpfe drücken, Rückfragen beantworten.
 */
class TrainerDriver {

    /**
     * Used to tell the main window apart from the other frames.
     */
    static final String MAIN_WINDOW_TITLE = "Fumikos Vokabel-Trainer";

    /**
     * Shared limit for creating the logic, for run() to finish and for every await; 60_000 ms is
     * one minute.
     */
    private static final long TIMEOUT_MILLIS = 60_000;

    private VocabularyTrainerLogic logic;
    private Thread runThread;

    /** Erzeugt die Logik (mit dem noch unsichtbaren Hauptfenster) und ruft run() auf. */
    void start() throws Exception {
        // The logic is built inside the new thread, and the future hands it back to the test
        // thread before run() starts blocking.
        CompletableFuture<VocabularyTrainerLogic> created = new CompletableFuture<>();
        runThread = new Thread(() -> {
            VocabularyTrainerLogic newLogic = new VocabularyTrainerLogic();
            created.complete(newLogic);
            newLogic.run();
        }, "Trainer-Start");
        runThread.start();
        // Throws a TimeoutException if the constructor does not finish within the limit.
        logic = created.get(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** Startet den Trainer auf dem Beispielordner und wartet, bis run() durch ist. */
    static TrainerDriver startOnSample() throws Exception {
        TrainerDriver driver = new TrainerDriver();
        driver.start();
        // The chooser appears while run() is still active on the other thread, so the directory
        // must be chosen before run() can finish.
        chooseDirectory(sampleDirectory());
        awaitMainWindow();
        driver.awaitEndOfRun();
        return driver;
    }

    /** Beendet den Trainer mit dem Knopf "Beenden", bejaht die Rückfrage und wartet aufs Ende. */
    static void quit(JFrame mainWindow) throws Exception {
        clickButton(mainWindow, "Beenden");
        answerQuestionWithYes();
        awaitAllWindowsClosed();
    }

    VocabularyTrainerLogic getLogic() {
        return logic;
    }

    /** Das Hauptfenster der Logik, für dessen Methoden ohne Menüeintrag (etwa die Schriftgrößen). */
    VocabularyTrainerGui getGui() throws Exception {
        // Reads the logic's private field gui by reflection because no getter is shown; renaming
        // that field breaks this.
        Field guiField = VocabularyTrainerLogic.class.getDeclaredField("gui");
        guiField.setAccessible(true);
        return (VocabularyTrainerGui) guiField.get(logic);
    }

    /** Wartet, bis run() durch ist: das Hauptfenster ist dann sichtbar. */
    void awaitEndOfRun() throws Exception {
        // join with a timeout returns even if run() is still busy, hence the isAlive check.
        runThread.join(TIMEOUT_MILLIS);
        if (runThread.isAlive()) {
            fail("run() ist nicht fertig geworden.");
        }
    }

    static String sampleDirectory() throws Exception {
        return Paths.get(TrainerDriver.class.getResource("/vocabulary").toURI()).toString();
    }

    /** Wählt im sichtbaren Verzeichnisdialog das Verzeichnis und drückt dessen Knopf. */
    static void chooseDirectory(String directory) throws Exception {
        // Takes the first JFileChooser in any showing window; await keeps polling until the dialog
        // is there.
        JFileChooser chooser = await(() -> findInShowingWindows(JFileChooser.class, component -> true),
                "Der Dialog zur Wahl des Vokabelverzeichnisses erscheint nicht.");
        // The approve button's label comes from the chooser's UI, so the button is found by that
        // label whatever the look and feel shows.
        String approveButtonText = onEdt(() -> chooser.getUI().getApproveButtonText(chooser));
        // invokeAndWait makes sure the selection is set before the button is looked up and
        // clicked.
        EventQueue.invokeAndWait(() -> chooser.setSelectedFile(new File(directory)));
        JButton approveButton = find(chooser, JButton.class, button -> approveButtonText.equals(button.getText()));
        // invokeLater, because the click ends the modal dialog and lets run() go on; waiting here
        // could block the test thread.
        EventQueue.invokeLater(approveButton::doClick);
    }

    static JFrame awaitMainWindow() throws Exception {
        return await(TrainerDriver::findMainWindow, "Das Hauptfenster erscheint nicht.");
    }

    static JFrame findMainWindow() {
        // Checks only showing frames, so a frame with the same title that was already disposed
        // does not count. Returns null until the main window is visible, which suits await.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && MAIN_WINDOW_TITLE.equals(frame.getTitle())) {
                return (JFrame) frame;
            }
        }
        return null;
    }

    /** Drückt den Menüeintrag "Menü > Eintrag" der Menüleiste des Fensters. */
    static void clickMenuItem(JFrame window, String menuText, String itemText) throws Exception {
        JMenuItem item = onEdt(() -> {
            for (int index = 0; index < window.getJMenuBar().getMenuCount(); index++) {
                JMenu menu = window.getJMenuBar().getMenu(index);
                if (menu.getText().equals(menuText)) {
                    // getMenuComponents may contain separators and other components, hence the
                    // instanceof check. The first item with matching text in the first matching
                    // menu wins.
                    for (Component component : menu.getMenuComponents()) {
                        if (component instanceof JMenuItem && itemText.equals(((JMenuItem) component).getText())) {
                            return (JMenuItem) component;
                        }
                    }
                }
            }
            return null;
        });
        // A missing item fails the test at once instead of waiting.
        if (null == item) {
            fail("Den Menüeintrag '" + menuText + " > " + itemText + "' gibt es nicht.");
        }
        // The click runs later on the event thread, so actions that open modal dialogs do not
        // block the caller.
        EventQueue.invokeLater(item::doClick);
    }

    static void clickButton(Container container, String text) throws Exception {
        // Matches any AbstractButton by exact text, so check boxes and toggle buttons count too.
        // The first match in depth-first order is clicked.
        AbstractButton button = find(container, AbstractButton.class, candidate -> text.equals(candidate.getText()));
        EventQueue.invokeLater(button::doClick);
    }

    static void answerQuestionWithYes() throws Exception {
        answerQuestion("Ja", "OptionPane.yesButtonText");
    }

    static void answerQuestionWithNo() throws Exception {
        answerQuestion("Nein", "OptionPane.noButtonText");
    }

    /**
     * Beantwortet die sichtbare Rückfrage mit dem eigenen Knopf dieses Textes oder dem Knopf des
     * Look-and-Feels unter diesem Schlüssel.
     */
    private static void answerQuestion(String text, String lookAndFeelKey) throws Exception {
        JOptionPane optionPane = await(() -> findInShowingWindows(JOptionPane.class, pane -> true),
                "Die Rückfrage erscheint nicht.");
        // The look-and-feel text for the pane's locale covers option panes whose buttons carry the
        // default label rather than "Ja" or "Nein".
        String lookAndFeelText = UIManager.getString(lookAndFeelKey, optionPane.getLocale());
        // A button with null text would throw in the second comparison; the first comparison is
        // tried first.
        JButton answerButton = find(optionPane, JButton.class,
                button -> text.equals(button.getText()) || button.getText().equals(lookAndFeelText));
        EventQueue.invokeLater(answerButton::doClick);
    }

    static void awaitAllWindowsClosed() throws Exception {
        // Returns null while any window is still showing, so await keeps polling until none is
        // left.
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    return null;
                }
            }
            return Boolean.TRUE;
        }, "Nach dem Beenden sind noch Fenster offen.");
    }

    /** Die Reiter des Registers, dessen erster Reiter so heißt. */
    static JTabbedPane findTabs(Container container, String firstTabTitle) throws Exception {
        // Several tabbed panes may exist, so the title of the first tab picks out the wanted one.
        return find(container, JTabbedPane.class,
                tabs -> tabs.getTabCount() > 0 && firstTabTitle.equals(tabs.getTitleAt(0)));
    }

    static List<String> tabTitles(JTabbedPane tabs) throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (int index = 0; index < tabs.getTabCount(); index++) {
                titles.add(tabs.getTitleAt(index));
            }
            return titles;
        });
    }

    static <T extends Component> List<T> findAll(Container container, Class<T> type) throws Exception {
        return onEdt(() -> {
            // Runs on the event thread, because Swing component trees should only be walked there.
            List<T> found = new ArrayList<>();
            collect(container, type, found);
            return found;
        });
    }

    private static <T extends Component> void collect(Container container, Class<T> type, List<T> found) {
        // Descends into every container, so nested panels, scroll panes and split panes are
        // searched depth-first. The order of the result follows that walk.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                collect((Container) component, type, found);
            }
        }
    }

    static <T extends Component> T find(Container container, Class<T> type, Predicate<T> condition)
            throws Exception {
        for (T component : findAll(container, type)) {
            if (condition.test(component)) {
                return component;
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("Keine passende " + type.getSimpleName() + " gefunden.");
        return null;
    }

    static <T extends Component> T findInShowingWindows(Class<T> type, Predicate<T> condition) throws Exception {
        // Returns null rather than failing when nothing is found, so callers can poll it with
        // await or test for absence.
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                for (T component : findAll(window, type)) {
                    if (condition.test(component)) {
                        return component;
                    }
                }
            }
        }
        return null;
    }

    /** Wartet auf das sichtbare Fenster, dessen Titel so beginnt. */
    static Window awaitWindow(String titleStart) throws Exception {
        // A window whose title only begins with the given text still matches. Plain windows report
        // an empty title through title() and so match only an empty prefix.
        return await(() -> onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && title(window).startsWith(titleStart)) {
                    return window;
                }
            }
            return null;
        }), "Das Fenster '" + titleStart + "…' erscheint nicht.");
    }

    private static String title(Window window) {
        if (window instanceof Dialog) {
            return ((Dialog) window).getTitle();
        }
        if (window instanceof Frame) {
            return ((Frame) window).getTitle();
        }
        return "";
    }

    static void closeWindow(Window window) throws Exception {
        // dispose on the event thread, finished before the call returns.
        EventQueue.invokeAndWait(window::dispose);
    }

    /** Der Text aller Textfelder des Fensters, bei HTML ohne die Auszeichnung. */
    static String shownText(Window window) throws Exception {
        StringBuilder text = new StringBuilder();
        for (JTextComponent textComponent : findAll(window, JTextComponent.class)) {
            // Reads the document's text rather than getText, so HTML components give their content
            // without tags. Each component's text ends with a line break.
            text.append(onEdt(() -> {
                try {
                    return textComponent.getDocument().getText(0, textComponent.getDocument().getLength());
                } catch (BadLocationException exception) {
                    throw new IllegalStateException(exception);
                }
            })).append('\n');
        }
        return text.toString();
    }

    /**
     * Unlike Supplier, this lets the polled lookups throw checked exceptions.
     */
    interface ThrowingSupplier<T> {
        T get() throws Exception;
    }

    /** Fragt alle 100 ms nach, bis etwas (nicht null) da ist. */
    static <T> T await(ThrowingSupplier<T> supplier, String failure) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            // Exceptions from the supplier are not caught and end the wait at once. Only a null
            // result leads to another try.
            T value = supplier.get();
            if (null != value) {
                return value;
            }
            Thread.sleep(100);
        }
        // After 60 seconds without a non-null value the test fails with the given message.
        fail(failure);
        return null;
    }

    static <T> T onEdt(Supplier<T> supplier) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // invokeAndWait must not be called on the event thread itself, so onEdt is only for the
        // test thread. An exception inside the supplier reaches the caller wrapped in an
        // InvocationTargetException.
        EventQueue.invokeAndWait(() -> result.set(supplier.get()));
        return result.get();
    }
}
