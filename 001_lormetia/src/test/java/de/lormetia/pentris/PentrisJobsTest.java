/*
 * Runs the game end to end the way a player would. Each test builds a PentrisLogic, waits for the
 * start dialog and the frame, and clicks buttons or sends keys through the Swing key bindings. It
 * then polls private fields, read by reflection, and label texts until the expected state shows
 * up. user.home points to one temporary directory for the whole class, so any high-score file the
 * game writes lands there. After each test the game loop is stopped and every window is disposed.
 */
package de.lormetia.pentris;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.version.Version;
import de.lormetia.pentris.logic.Constants;
import de.lormetia.pentris.logic.Coordinate;
import de.lormetia.pentris.logic.PentrisLogic;
import de.lormetia.pentris.logic.field.GameField;
import de.lormetia.pentris.logic.gameLoop.GameLoop;
import de.lormetia.pentris.logic.stones.Stone;
import de.lormetia.pentris.ui.NextStonePanel;
import de.lormetia.pentris.ui.PentrisPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Pentris wird wie vom Startprogramm gestartet und über seine Dialoge und
 * Tasten bedient.
 */
class PentrisJobsTest {

    /**
     * Static and shared by all tests of the class; setHome points user.home at it once, before any
     * test runs.
     */
    @TempDir
    static Path home;

    private JFrame frame;

    @BeforeAll
    static void setHome() {
        // This must happen before any PentrisLogic exists, so that the game stores its data under
        // this directory; the game-over test reads highscore.pentris from home/.Pentris.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void closeWindows() throws Exception {
        // The loop is read by reflection and may be null, so it is only quit when present;
        // quitting it first stops further moves while the windows are being disposed.
        GameLoop gameLoop = (GameLoop) read(logic, "gameLoop");
        if (gameLoop != null) {
            gameLoop.quit();
        }
        // invokeAndWait disposes on the event thread and blocks until that is done, so the next
        // test's showing() and waitForDialog cannot pick up a window left over from this one.
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    void startAsksForTheGameTypeAndDecliningEndsTheProgram() throws Exception {
        JDialog startDialog = start();
        // The start dialog's buttons come in the order Pentris, Tetris, Beenden; the other tests
        // rely on these indices.
        List<AbstractButton> buttons = components(startDialog, AbstractButton.class);
        assertEquals(3, buttons.size(), "Pentris, Tetris und Beenden");
        assertEquals("Beenden", buttons.get(2).getText());
        click(buttons.get(2));
        // The end of the program is observed as the frame being disposed, which makes it
        // non-displayable.
        waitUntil(() -> !frame.isDisplayable());
    }

    @Test
    void stonesFallAndTheKeysMoveTurnDropPauseAndSwitchTheGrid() throws Exception {
        JDialog startDialog = start();
        // Index 1 starts a Tetris game.
        click(components(startDialog, AbstractButton.class).get(1));
        PentrisPanel panel = components(frame, PentrisPanel.class).get(0);
        // The panel's stone field stays null until the first stone appears.
        waitUntil(() -> read(panel, "stone") != null);
        // The keys move this same Stone object in place, so later reads of its coordinates show
        // the moves; a different object in the panel means this one has landed.
        Stone stone = (Stone) read(panel, "stone");
        GameField field = logic.getField();

        // Row 0 is the bottom row, so moving down lowers the smallest row; the check uses <=
        // because the loop's own falling may drop the stone further.
        int row = min(stone, Coordinate::getRow);
        press(KeyEvent.VK_DOWN);
        press(KeyEvent.VK_DOWN);
        waitUntil(() -> min(stone, Coordinate::getRow) <= row - 2);

        // Columns change only through the keys, so exact values are expected: one step left, then
        // two right, ends at col + 1.
        int col = min(stone, Coordinate::getCol);
        press(KeyEvent.VK_LEFT);
        waitUntil(() -> min(stone, Coordinate::getCol) == col - 1);
        press(KeyEvent.VK_RIGHT);
        press(KeyEvent.VK_RIGHT);
        waitUntil(() -> min(stone, Coordinate::getCol) == col + 1);

        // Width and height are measured as max - min + 1, and a turn must swap them; for example,
        // a stone spanning 3 columns and 2 rows spans 2 columns and 3 rows after turning.
        int width = extent(stone, Coordinate::getCol);
        int height = extent(stone, Coordinate::getRow);
        press(KeyEvent.VK_UP);
        waitUntil(() -> extent(stone, Coordinate::getCol) == height
                && extent(stone, Coordinate::getRow) == width);

        // F12 toggles the panel's showGrid flag, which starts as true, so two presses bring it
        // back.
        press(KeyEvent.VK_F12);
        waitUntil(() -> Boolean.FALSE.equals(read(panel, "showGrid")));
        press(KeyEvent.VK_F12);
        waitUntil(() -> Boolean.TRUE.equals(read(panel, "showGrid")));

        // While P has paused the game, the field reports cell 0/0 as taken and the panel stops
        // painting the stone. The Pause key resumes the game and restores both.
        press(KeyEvent.VK_P);
        waitUntil(() -> !field.isFree(0, 0) && Boolean.FALSE.equals(read(panel, "paintStone")));
        press(KeyEvent.VK_PAUSE);
        waitUntil(() -> field.isFree(0, 0) && Boolean.TRUE.equals(read(panel, "paintStone")));

        // Space drops the stone at once. The panel then holds a new stone, and every cell of the
        // old one must be set in the field with its lowest cell in row 0.
        press(KeyEvent.VK_SPACE);
        waitUntil(() -> read(panel, "stone") != stone);
        assertTrue(min(stone, Coordinate::getRow) == 0, "der Stein liegt unten");
        for (Coordinate coordinate : stone.getCoordinates()) {
            assertFalse(field.isFree(coordinate.getRow(), coordinate.getCol()));
        }
        // After the landing, the preview panel has a next stone.
        NextStonePanel nextStonePanel = components(frame, NextStonePanel.class).get(0);
        assertTrue(read(nextStonePanel, "stone") != null);
        waitUntil(() -> !pointsLabel().getText().equals("0"));
        // Landing a stone alone is worth 3 points, as the expected score in the rules test shows.
        assertTrue(points() >= 3);
    }

    @Test
    void gameOverAsksForTheNameStoresTheHighScoreAndShowsItAtTheNextStart() throws Exception {
        JDialog startDialog = start();
        // Index 0 starts a Pentris game.
        click(components(startDialog, AbstractButton.class).get(0));
        PentrisPanel panel = components(frame, PentrisPanel.class).get(0);
        waitUntil(() -> read(panel, "stone") != null);
        // The blocks are inserted straight into the field, so the next stone finds no room and the
        // game ends.
        fillFieldUpToTheTop(logic.getField());

        // The congratulation dialog is recognised as the first showing dialog that holds a text
        // field.
        JDialog gratulation = waitForDialog(dialog -> !components(dialog, JTextField.class).isEmpty());
        assertTrue(texts(gratulation).contains("Platz <br />1<br />"));
        JTextField nameField = components(gratulation, JTextField.class).get(0);
        // setText runs on the event thread. The name carries surrounding spaces, and the stored
        // line must start with "Tester", so the name is stored trimmed.
        EventQueue.invokeAndWait(() -> nameField.setText("  Tester  "));
        // Enter goes through the dialog's own root pane bindings, which confirm the entry.
        pressIn(gratulation.getRootPane(), KeyEvent.VK_ENTER);

        // After the entry a new start dialog appears. It is told apart from the congratulation
        // dialog by identity and by having buttons.
        JDialog nextStartDialog = waitForDialog(dialog -> dialog != gratulation
                && !components(dialog, AbstractButton.class).isEmpty());
        // Each stored line starts with name and points separated by tabs, followed by further
        // tab-separated data.
        String stored = Files.readString(home.resolve(".Pentris").resolve("highscore.pentris"),
                StandardCharsets.UTF_8);
        assertTrue(stored.startsWith("Tester\t" + points() + "\t"), stored);
        assertTrue(texts(frame).contains("Tester am "));
        click(components(nextStartDialog, AbstractButton.class).get(2));
        waitUntil(() -> !frame.isDisplayable());

        // A second start builds a new PentrisLogic on the same home directory. The list in the
        // frame must show the earlier entry only after a game type is chosen, so it comes back
        // from the file.
        JDialog secondStart = start();
        assertFalse(texts(frame).contains("Tester"));
        click(components(secondStart, AbstractButton.class).get(0));
        waitUntil(() -> texts(frame).contains("Tester am "));
    }

    @Test
    void quittingAsksFirstNoGoesOnAndYesEndsTheProgram() throws Exception {
        JDialog startDialog = start();
        click(components(startDialog, AbstractButton.class).get(0));
        PentrisPanel panel = components(frame, PentrisPanel.class).get(0);
        waitUntil(() -> read(panel, "stone") != null);

        // Escape asks before quitting and stops painting the stone while the question is open.
        press(KeyEvent.VK_ESCAPE);
        JDialog quitDialog = waitForDialog(dialog -> texts(dialog).contains("wirklich beenden"));
        waitUntil(() -> Boolean.FALSE.equals(read(panel, "paintStone")));
        // "Nein" closes the dialog and resumes painting, and the frame stays open.
        click(button(quitDialog, "Nein"));
        waitUntil(() -> !quitDialog.isShowing() && Boolean.TRUE.equals(read(panel, "paintStone")));
        assertTrue(frame.isDisplayable());

        press(KeyEvent.VK_ESCAPE);
        // The second question must be a new dialog, because the first one may still be listed
        // among the windows.
        JDialog secondQuitDialog = waitForDialog(dialog -> dialog != quitDialog
                && texts(dialog).contains("wirklich beenden"));
        click(button(secondQuitDialog, "Ja"));
        waitUntil(() -> !frame.isDisplayable());
    }

    // Hilfsmittel

    private PentrisLogic logic;

    /**
     * Creating the logic opens the frame and the start dialog by itself. This sets the logic and
     * frame fields, which press, pointsLabel and closeWindows use later. The title is built from
     * both version strings.
     */
    private JDialog start() throws Exception {
        logic = new PentrisLogic(new Version("0.26", "Juli 2019"));
        JDialog startDialog = waitForDialog(dialog -> texts(dialog).contains("Spiel starten"));
        waitUntil(() -> showing(JFrame.class).size() == 1);
        frame = showing(JFrame.class).get(0);
        assertEquals("Pentris 0.26 vom Juli 2019", frame.getTitle());
        return startDialog;
    }

    /** Füllt alle Reihen unter der obersten bis auf die linke Spalte, so passt kein neuer Stein mehr. */
    private static void fillFieldUpToTheTop(GameField field) {
        // Fills rows 0 to ROWS - 2 in columns 1 to COLS - 1. Column 0 stays empty, so no row is
        // full and none is cleared away, and the top row stays free.
        List<Coordinate> coordinates = new ArrayList<>();
        for (int row = 0; row < Constants.ROWS - 1; row++) {
            for (int col = 1; col < Constants.COLS; col++) {
                coordinates.add(new Coordinate(row, col));
            }
        }
        field.insertStone(new Stone(null, "FF0000", 0, null, coordinates));
    }

    /**
     * The score sits in the label right after the one whose HTML heading holds "Punkte</h1>";
     * components() lists labels depth-first, in container order. If that heading were the last
     * label, get(index + 1) would throw.
     */
    private JLabel pointsLabel() {
        List<JLabel> labels = components(frame, JLabel.class);
        for (int index = 0; index < labels.size(); index++) {
            if (labels.get(index).getText().contains("Punkte</h1>")) {
                return labels.get(index + 1);
            }
        }
        throw new AssertionError("kein Punktestand");
    }

    private int points() {
        // Drops every non-digit before parsing, so a text like "1.234" gives 1234.
        return Integer.parseInt(pointsLabel().getText().replaceAll("\\D", ""));
    }

    private void press(int keyCode) {
        pressIn(frame.getRootPane(), keyCode);
    }

    /**
     * Builds a KEY_PRESSED event with no modifiers and runs it through processKeyBindings on the
     * event thread, so bound actions fire without needing focus. invokeLater does not wait, so
     * callers poll with waitUntil afterwards.
     */
    private static void pressIn(JComponent component, int keyCode) {
        EventQueue.invokeLater(() -> SwingUtilities.processKeyBindings(new KeyEvent(component,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    private static void click(AbstractButton button) {
        // The click is posted without waiting, so a click that opens a modal dialog does not hold
        // up the test thread.
        EventQueue.invokeLater(button::doClick);
    }

    /**
     * Returns the first button whose text matches exactly, and fails the test if there is none.
     */
    private static AbstractButton button(Container container, String text) {
        for (AbstractButton button : components(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("kein Knopf " + text);
    }

    private static int min(Stone stone, ToIntFunction<Coordinate> value) {
        // getAsInt throws for a stone without any coordinates.
        return stone.getCoordinates().stream().mapToInt(value).min().getAsInt();
    }

    private static int extent(Stone stone, ToIntFunction<Coordinate> value) {
        // For example, columns 4 to 6 give 6 - 4 + 1 = 3.
        return stone.getCoordinates().stream().mapToInt(value).max().getAsInt() - min(stone, value) + 1;
    }

    private static Object read(Object object, String fieldName) {
        try {
            // Only finds fields declared in the object's own class, not in its superclasses.
            // setAccessible opens private fields, and any reflection error fails the test.
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException exception) {
            throw new AssertionError(exception);
        }
    }

    private static JDialog waitForDialog(Predicate<JDialog> wanted) throws Exception {
        List<JDialog> found = new ArrayList<>();
        // The list is refilled on each poll, so it holds only the matches from the last check; the
        // first match in Window.getWindows order is returned.
        waitUntil(() -> {
            found.clear();
            showing(JDialog.class).stream().filter(wanted).forEach(found::add);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static <T extends Window> List<T> showing(Class<T> type) {
        List<T> windows = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            // Window.getWindows also lists disposed and hidden windows, so only showing ones
            // count.
            if (type.isInstance(window) && window.isShowing()) {
                windows.add(type.cast(window));
            }
        }
        return windows;
    }

    /**
     * Walks depth-first and adds a matching container before its children. Every Swing component
     * is a Container, so all nested components are searched.
     */
    private static <T> List<T> components(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(components((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Only label texts are joined, one per line, so predicates built on texts() never see button
     * or text-field contents.
     */
    private static String texts(Container container) {
        StringBuilder texts = new StringBuilder();
        for (JLabel label : components(container, JLabel.class)) {
            texts.append(label.getText()).append('\n');
        }
        return texts.toString();
    }

    /**
     * Checks the condition first, then fails with "Zeit abgelaufen" once 15000 ms have passed,
     * polling every 20 ms in between.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "Zeit abgelaufen");
            Thread.sleep(20);
        }
    }
}
