/*
 * Exercises the startup window on a real Swing frame, so it needs a display. Each test builds the
 * window with four step names and a blank 64x64 image, shows it, and closes it afterwards on the
 * event thread. Step and message calls made from the test thread are followed by an empty
 * invokeAndWait. That way, every update queued before it on the event thread has run before the
 * components are inspected. Components are found by walking the frame's container tree.
 */
package de.lormetia.vocabulary.japanese.startup.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Das Fenster des Startups hakt die Schritte unter ihrem Namen ab und sammelt die Nachrichten.
 */
class SplashScreenTest {

    private static final List<String> STEPS = List.of("Vokabeln laden", "Kanji prüfen", "Kana laden",
            "Striche laden");

    private SplashScreen splashScreen;

    @BeforeEach
    void showSplashScreen() {
        splashScreen = new SplashScreen(STEPS, new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB));
        splashScreen.setVisible(true);
    }

    @AfterEach
    void closeSplashScreen() throws Exception {
        // Runs on the event thread and waits there, so the window is closed before the next test
        // builds a new one.
        EventQueue.invokeAndWait(() -> splashScreen.closeDialog());
    }

    @Test
    void stepsAreTickedOffByTheirNames() throws Exception {
        splashScreen.startStep("Vokabeln laden");
        splashScreen.stepGood("Vokabeln laden");
        splashScreen.startStep("Kanji prüfen");
        splashScreen.stepWarning("Kanji prüfen");
        splashScreen.startStep("Kana laden");
        splashScreen.stepError("Kana laden");
        splashScreen.startStep("Striche laden");
        // The empty task runs only after all queued label updates, so the labels read below are
        // current.
        EventQueue.invokeAndWait(() -> { });

        // Good, warning, error and running each show their own symbol; only the error label's
        // colour is checked.
        assertEquals("✔", stateOfStep("Vokabeln laden").getText());
        assertEquals("!", stateOfStep("Kanji prüfen").getText());
        assertEquals("✘", stateOfStep("Kana laden").getText());
        assertEquals(Color.RED, stateOfStep("Kana laden").getForeground());
        assertEquals("▶", stateOfStep("Striche laden").getText());
    }

    @Test
    void messagesAreShownAndKeptAsSplashText() throws Exception {
        splashScreen.appendMessage("Lese die Vokabulare ...");
        splashScreen.appendMessage("    3 Vokabulare gelesen.");

        String expected = "Lese die Vokabulare ...\n    3 Vokabulare gelesen.";
        // getSplashText is read at once and holds no trailing newline. The text area, read after
        // the queue is flushed, ends each message with a newline.
        assertEquals(expected, splashScreen.getSplashText());
        EventQueue.invokeAndWait(() -> { });
        assertEquals(expected + "\n", find(splashScreen.getWindow(), JTextArea.class, area -> true).getText());
    }

    @Test
    void onlyCanCloseLetsTheUserCloseTheWindow() throws Exception {
        // Until canClose is called, closing the frame does nothing.
        JFrame frame = (JFrame) splashScreen.getWindow();
        assertEquals(JFrame.DO_NOTHING_ON_CLOSE, frame.getDefaultCloseOperation());

        splashScreen.canClose();
        EventQueue.invokeAndWait(() -> { });

        assertEquals(JFrame.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
    }

    /**
     * Das Zustandsfeld steht im selben Panel links neben dem Feld mit dem Namen des Schritts.
     */
    private JLabel stateOfStep(String stepName) {
        JLabel nameLabel = find(splashScreen.getWindow(), JLabel.class, label -> stepName.equals(label.getText()));
        return (JLabel) nameLabel.getParent().getComponent(0);
    }

    /**
     * Depth-first search that returns the first component of the given type meeting the condition,
     * or null if none does. The cast is applied only after isInstance has succeeded.
     */
    private static <T extends Component> T find(Container container, Class<T> type,
            Predicate<T> condition) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && condition.test(type.cast(component))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
