/*
 * Drives a JTextArea that has autocompletion over "Hallo" and "Haus", doing each step on the event
 * thread. Text is typed by replacing the selection one character at a time, Enter goes through the
 * component's key bindings, and the text is read back. Enter after "xy", where nothing is
 * completed, inserts a line break. After "ha" the completion is shown, and Enter accepts it so
 * that the next character follows a space.
 */
package de.lormetia.swing.ui.text.autocompletion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Die Enter-Taste in einem Textbereich mit Autovervollständigung: sie übernimmt eine gezeigte
 * Ergänzung und bricht sonst wie gewohnt die Zeile um.
 */
class AutoCompletionTextComponentExtenderTest {

    private JTextArea textArea;

    @Test
    void enterTakesTheCompletionAndOtherwiseBreaksTheLine() throws Exception {
        EventQueue.invokeAndWait(() -> {
            textArea = new JTextArea();
            new AutoCompletionTextComponentExtender(textArea, new ArrayList<>(List.of("Hallo", "Haus")))
                    .extendAutoCompletion();
        });

        type("xy");
        pressEnter();
        assertEquals("xy\n", text());

        type("ha");
        // Although the list holds "Hallo", the expected text shows the completion in lower case
        // after the typed prefix "ha".
        assertEquals("xy\nhallo", text());
        pressEnter();
        type("z");
        assertEquals("xy\nhallo z", text());
    }

    private void type(String characters) throws Exception {
        for (char character : characters.toCharArray()) {
            // One event-thread task per character makes each insert arrive like a separate
            // keystroke.
            EventQueue.invokeAndWait(() -> textArea.replaceSelection(String.valueOf(character)));
        }
    }

    private void pressEnter() throws Exception {
        // processKeyBindings looks up Enter in the component's input and action maps, so it runs
        // whatever action the extender bound, without focus or a real keyboard.
        EventQueue.invokeAndWait(() -> SwingUtilities.processKeyBindings(new KeyEvent(textArea,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    }

    private String text() throws Exception {
        // A one-element array lets the lambda hand the text back. invokeAndWait returns only after
        // the lambda ran, so text[0] is set by then.
        String[] text = new String[1];
        EventQueue.invokeAndWait(() -> text[0] = textArea.getText());
        return text[0];
    }
}
