/*
 * Drives a real TwoSideCommander dialog with synthetic key presses and checks copy, move and
 * switching the active side. The dialog is built on the event thread and then opened. It is modal,
 * so it is shown with invokeLater and the test thread polls until it appears. Each key press goes
 * through the root pane's bindings. The work runs behind a glass pane, so each step waits until
 * the lists match and the glass pane is hidden again. Test doubles supply string lists that refuse
 * duplicates, plain label elements and empty selectors.
 */
package de.lormetia.twosidecommander.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.twosidecommander.ui.list.ListDisplayer;
import de.lormetia.twosidecommander.ui.list.element.ListElementDisplayer;
import de.lormetia.twosidecommander.ui.selector.ListSelector;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Der Listen-Commander in einem echten Fenster, bedient über seine Tasten:
 * Kopieren, Verschieben und der Wechsel der aktiven Seite.
 */
class TwoSideCommanderTest {

    /**
     * Set by open on the event thread, then used by press and waitUntilDone.
     */
    private TwoSideCommander commander;

    @AfterEach
    void closeWindows() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    void copyKeepsTheSourceMoveRemovesItAndTabSwitchesTheActiveSide() throws Exception {
        StringListDisplayer left = new StringListDisplayer("a", "b", "c");
        StringListDisplayer right = new StringListDisplayer("x");
        open(left, right);

        // The left side is active and "a" is selected at the start. F5 copies "a" to the end of
        // the right list and leaves the left list unchanged.
        press(KeyEvent.VK_F5);
        waitUntilDone(() -> left.elements.equals(List.of("a", "b", "c"))
                && right.elements.equals(List.of("x", "a")));

        // DOWN selects "b". F6 removes "b" from the left and appends it on the right, which gives
        // left [a, c] and right [x, a, b].
        press(KeyEvent.VK_DOWN);
        press(KeyEvent.VK_F6);
        waitUntilDone(() -> left.elements.equals(List.of("a", "c"))
                && right.elements.equals(List.of("x", "a", "b")));

        // TAB makes the right side active, where "x" is selected. F6 moves "x" to the end of the
        // left list.
        press(KeyEvent.VK_TAB);
        press(KeyEvent.VK_F6);
        waitUntilDone(() -> left.elements.equals(List.of("a", "c", "x"))
                && right.elements.equals(List.of("a", "b")));
    }

    @Test
    void moveOfASelectionLeavesTheElementsTheOtherSideRefuses() throws Exception {
        StringListDisplayer left = new StringListDisplayer("a", "b", "c");
        StringListDisplayer right = new StringListDisplayer("b");
        open(left, right);

        // VK_ADD selects all three left elements. F6 then tries to move them, but the right list
        // already holds "b" and refuses it.
        press(KeyEvent.VK_ADD);
        press(KeyEvent.VK_F6);

        // The refusal shows a message dialog, which must name the refused element.
        JOptionPane message = waitForMessage();
        assertTrue(String.valueOf(message.getMessage()).contains("'b'"), "die Meldung nennt das Element");
        // The dialog is closed from the event thread. Only then are the lists checked: "a" and "c"
        // have moved, and "b" stays on the left.
        EventQueue.invokeLater(() -> SwingUtilities.getWindowAncestor(message).dispose());
        waitUntilDone(() -> left.elements.equals(List.of("b"))
                && right.elements.equals(List.of("b", "a", "c")));
    }

    private void open(StringListDisplayer left, StringListDisplayer right) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // Selectors and list displayers are set before createGui. The lists are read and shown
            // after it.
            commander = new TwoSideCommander("Test", new Point(0, 0), null);
            commander.setLeftListSelector(new LabelSelector());
            commander.setRightListSelector(new LabelSelector());
            commander.setLeftListDisplayer(left);
            commander.setRightListDisplayer(right);
            commander.createGui();
            left.readAndShowList();
            right.readAndShowList();
        });
        // Modal: setVisible kehrt erst beim Schließen zurück, der Event-Dispatch-Thread läuft weiter.
        EventQueue.invokeLater(() -> commander.setVisible(true));
        // The dialog counts as ready once its window is showing and no work holds the glass pane.
        waitUntil(() -> commander.getWindow().isShowing()
                && !commander.getRootPane().getGlassPane().isVisible());
    }

    private void press(int keyCode) throws Exception {
        // The event's source is the root pane, so the key reaches the commander's own bindings
        // without real focus. The press is delivered synchronously on the event thread.
        EventQueue.invokeAndWait(() -> SwingUtilities.processKeyBindings(new KeyEvent(commander.getRootPane(),
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    /**
     * Wartet, bis die Listen stimmen und die Glasscheibe der laufenden Arbeit wieder weg ist.
     */
    private void waitUntilDone(BooleanSupplier listsAsExpected) throws Exception {
        waitUntil(() -> listsAsExpected.getAsBoolean() && !commander.getRootPane().getGlassPane().isVisible());
    }

    /**
     * Polls every showing JDialog and collects any option pane inside it. It returns the first
     * pane found.
     */
    private static JOptionPane waitForMessage() throws Exception {
        List<JOptionPane> found = new ArrayList<>();
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    collect(window, found);
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Searches the component tree depth-first. It does not descend into an option pane it has
     * already found.
     */
    private static void collect(Container container, List<JOptionPane> found) {
        for (Component component : container.getComponents()) {
            if (component instanceof JOptionPane optionPane) {
                found.add(optionPane);
            } else if (component instanceof Container child) {
                collect(child, found);
            }
        }
    }

    /**
     * Polls every 20 ms for at most 10 seconds and fails with an AssertionError after that. The
     * condition runs on the test thread.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Bedingung nicht erreicht");
            }
            Thread.sleep(20);
        }
    }

    /** Eine Liste von Texten; sie nimmt keinen Text an, den sie schon hat. */
    private static class StringListDisplayer extends ListDisplayer {
        /**
         * The list is changed by the commander's work and read by the test thread, so a
         * copy-on-write list is used.
         */
        private final List<String> elements;

        StringListDisplayer(String... elements) {
            this.elements = new CopyOnWriteArrayList<>(elements);
        }

        @Override
        protected List<ListElementDisplayer> createElementDisplyersToShow() {
            List<ListElementDisplayer> displayers = new ArrayList<>();
            for (String element : elements) {
                displayers.add(new StringElementDisplayer(this, element));
            }
            return displayers;
        }

        @Override
        public boolean canAppend(ListElementDisplayer displayer) {
            // Refuses an element whose text is already in the list. This triggers the message in
            // the move test.
            return !elements.contains(displayer.getElementDescription());
        }

        @Override
        protected void appendImplmentation(List<ListElementDisplayer> displayers) {
            for (ListElementDisplayer displayer : displayers) {
                elements.add(displayer.getElementDescription());
            }
        }

        @Override
        protected void removeImplmentation(List<ListElementDisplayer> displayers) {
            for (ListElementDisplayer displayer : displayers) {
                elements.remove(displayer.getElementDescription());
            }
        }

        @Override
        public String getListDescription() {
            return "Testliste";
        }

        /**
         * Each move removes the text and inserts it again at the target index, which is computed
         * before the removal. For example, moving "b" in [a, b, c] down: the target is 2, removing
         * gives [a, c], and inserting gives [a, c, b].
         */
        @Override
        protected void moveListElementToFirstInImplementation(ListElementDisplayer displayer) {
            move(displayer, 0);
        }

        @Override
        protected void moveListElementUpInImplementation(ListElementDisplayer displayer) {
            move(displayer, elements.indexOf(displayer.getElementDescription()) - 1);
        }

        @Override
        protected void moveListElementDownInImplementation(ListElementDisplayer displayer) {
            move(displayer, elements.indexOf(displayer.getElementDescription()) + 1);
        }

        @Override
        protected void moveListElementToLastInImplementation(ListElementDisplayer displayer) {
            // The target is size - 1 before the removal, which equals the shorter size afterwards,
            // so the text is appended. For example, [a, b, c] with "a" becomes [b, c, a].
            move(displayer, elements.size() - 1);
        }

        private void move(ListElementDisplayer displayer, int index) {
            elements.remove(displayer.getElementDescription());
            elements.add(index, displayer.getElementDescription());
        }
    }

    private static class StringElementDisplayer extends ListElementDisplayer {
        private final String text;

        /**
         * The text is assigned before createGui runs in the constructor.
         */
        StringElementDisplayer(StringListDisplayer list, String text) {
            super(list);
            this.text = text;
            createGui();
        }

        @Override
        protected Component createElementDisplay() {
            return new JLabel(text);
        }

        /**
         * Selection and highlighting are not shown; the tests check only the lists.
         */
        @Override
        public void showSelectedAndHighlighted() {
        }

        @Override
        public void showSelected() {
        }

        @Override
        public void showHighlighted() {
        }

        @Override
        public void showNormal() {
        }

        @Override
        public String getElementDescription() {
            return text;
        }
    }

    /**
     * Provides an empty panel and does nothing when the active side changes.
     */
    private static class LabelSelector extends ListSelector {
        private final JPanel panel = new JPanel();

        @Override
        public JPanel getPanel() {
            return panel;
        }

        @Override
        public void showActive() {
        }

        @Override
        public void showInactive() {
        }
    }
}
