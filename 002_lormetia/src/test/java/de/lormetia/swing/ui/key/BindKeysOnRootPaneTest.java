/*
 * Checks that keys bound on a frame's root pane fire when the key event comes from a text field
 * inside that frame. The test builds a visible frame on the event thread before each test and
 * disposes it afterwards. Each test registers Runnables that record a label in a shared list. It
 * then delivers synthetic key presses through Swing's binding lookup and compares the recorded
 * labels.
 */
package de.lormetia.swing.ui.key;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Belegungen auf der Root-Pane eines sichtbaren Fensters, ausgelöst von einem Textfeld darin.
 */
class BindKeysOnRootPaneTest {

    private JFrame frame;
    private JTextField textField;
    /**
     * The bound actions run on the event thread and the assertions run on the test thread, so a
     * thread-safe list carries the labels across.
     */
    private final List<String> called = new CopyOnWriteArrayList<>();

    @BeforeEach
    void showFrame() throws Exception {
        // invokeAndWait blocks until the frame is packed and shown, so every test starts with a
        // displayed frame and an existing text field.
        EventQueue.invokeAndWait(() -> {
            frame = new JFrame("Tasten");
            textField = new JTextField(20);
            frame.add(textField, BorderLayout.CENTER);
            frame.pack();
            frame.setVisible(true);
        });
    }

    @AfterEach
    void closeFrame() throws Exception {
        EventQueue.invokeAndWait(() -> frame.dispose());
    }

    @Test
    void bindingsWorkFromAnyComponentAndDistinguishModifiers() throws Exception {
        EventQueue.invokeAndWait(() -> {
            // The bindings are registered on the event thread, before any key is sent.
            BindKeysOnRootPane keys = new BindKeysOnRootPane(frame.getRootPane());
            keys.setKeyBindingEnter(() -> called.add("Enter"));
            keys.setKeyBindingCtrlEnter(() -> called.add("Strg+Enter"));
            keys.setKeyBindingF5(() -> called.add("F5"));
        });

        // Three keys are sent: F5 and Ctrl+Enter are bound, F6 is not. Only "F5" and "Strg+Enter"
        // may appear, and the plain Enter binding must stay silent for Ctrl+Enter.
        pressInTextField(KeyEvent.VK_F5, 0);
        pressInTextField(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
        pressInTextField(KeyEvent.VK_F6, 0);

        assertEquals(List.of("F5", "Strg+Enter"), called);
    }

    @Test
    void aLaterBindingOfTheSameKeyReplacesTheEarlierOne() throws Exception {
        EventQueue.invokeAndWait(() -> {
            // Two separate binder objects bind F2 on the same root pane, so the replacement holds
            // across instances and not only within one object.
            new BindKeysOnRootPane(frame.getRootPane()).setKeyBindingF2(() -> called.add("alt"));
            new BindKeysOnRootPane(frame.getRootPane()).setKeyBindingF2(() -> called.add("neu"));
        });

        pressInTextField(KeyEvent.VK_F2, 0);

        assertEquals(List.of("neu"), called);
    }

    private void pressInTextField(int keyCode, int modifiers) throws Exception {
        // processKeyBindings runs the binding lookup for a KEY_PRESSED event whose source is the
        // text field, without needing real keyboard focus. The root pane's bindings are reached
        // from there, as the first test asserts.
        EventQueue.invokeAndWait(() -> SwingUtilities.processKeyBindings(new KeyEvent(textField,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }
}
