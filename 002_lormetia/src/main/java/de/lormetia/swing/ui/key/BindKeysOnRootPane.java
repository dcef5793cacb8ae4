/*
 * Sets keyboard shortcuts on one JRootPane. Each public setter only picks a key code and a
 * modifier mask and hands them with the Runnable to bind, which writes a named entry into the
 * pane's WHEN_IN_FOCUSED_WINDOW input map and an action of that name into its action map.
 * runnableToAction wraps a Runnable the same way but writes into no map.
 */
package de.lormetia.swing.ui.key;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Legt Tastenbelegungen auf eine Root-Pane. Sie gelten im ganzen Fenster, egal welche Komponente
 * darin den Fokus hat. Eine spätere Belegung derselben Taste ersetzt die frühere.
 */
public class BindKeysOnRootPane {

	/**
	 * The pane whose input and action maps every setter writes to; all bindings of one instance
	 * land on this same pane.
	 */
	private final JRootPane rootPane;

	public BindKeysOnRootPane(JRootPane rootPane) {
		this.rootPane = rootPane;
	}

	/**
	 * Verpackt das Runnable in eine Aktion für die ActionMap, für Belegungen, die der Aufrufer
	 * selbst in die InputMap einträgt.
	 */
	public static AbstractAction runnableToAction(Runnable runnable) {
		// The returned action ignores the event and only calls run; the caller must still put it
		// into an ActionMap under a name that its InputMap uses.
		return new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				runnable.run();
			}
		};
	}

	public void setKeyBindingEscape(Runnable action) {
		// Modifiers 0 means the key stroke matches only with no Shift, Ctrl or Alt held, so
		// Shift+Escape does not trigger this action.
		bind(KeyEvent.VK_ESCAPE, 0, action);
	}

	public void setKeyBindingEnter(Runnable action) {
		bind(KeyEvent.VK_ENTER, 0, action);
	}

	public void setKeyBindingCtrlEnter(Runnable action) {
		// CTRL_DOWN_MASK is the extended modifier form; Ctrl+Enter is a different key stroke from
		// plain Enter, so both can be bound at once.
		bind(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, action);
	}

	public void setKeyBindingHome(Runnable action) {
		bind(KeyEvent.VK_HOME, 0, action);
	}

	public void setKeyBindingEnd(Runnable action) {
		bind(KeyEvent.VK_END, 0, action);
	}

	public void setKeyBindingCtrlHome(Runnable action) {
		bind(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK, action);
	}

	public void setKeyBindingCtrlEnd(Runnable action) {
		bind(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK, action);
	}

	public void setKeyBindingPageUp(Runnable action) {
		bind(KeyEvent.VK_PAGE_UP, 0, action);
	}

	public void setKeyBindingPageDown(Runnable action) {
		bind(KeyEvent.VK_PAGE_DOWN, 0, action);
	}

	public void setKeyBindingF1(Runnable action) {
		bind(KeyEvent.VK_F1, 0, action);
	}

	public void setKeyBindingF2(Runnable action) {
		bind(KeyEvent.VK_F2, 0, action);
	}

	public void setKeyBindingF3(Runnable action) {
		bind(KeyEvent.VK_F3, 0, action);
	}

	public void setKeyBindingF4(Runnable action) {
		bind(KeyEvent.VK_F4, 0, action);
	}

	public void setKeyBindingF5(Runnable action) {
		bind(KeyEvent.VK_F5, 0, action);
	}

	public void setKeyBindingF6(Runnable action) {
		bind(KeyEvent.VK_F6, 0, action);
	}

	public void setKeyBindingF7(Runnable action) {
		bind(KeyEvent.VK_F7, 0, action);
	}

	public void setKeyBindingF8(Runnable action) {
		bind(KeyEvent.VK_F8, 0, action);
	}

	public void setKeyBindingF9(Runnable action) {
		bind(KeyEvent.VK_F9, 0, action);
	}

	public void setKeyBindingF10(Runnable action) {
		bind(KeyEvent.VK_F10, 0, action);
	}

	public void setKeyBindingF11(Runnable action) {
		bind(KeyEvent.VK_F11, 0, action);
	}

	public void setKeyBindingF12(Runnable action) {
		bind(KeyEvent.VK_F12, 0, action);
	}

	public void setKeyBindingLeft(Runnable action) {
		bind(KeyEvent.VK_LEFT, 0, action);
	}

	public void setKeyBindingRight(Runnable action) {
		bind(KeyEvent.VK_RIGHT, 0, action);
	}

	public void setKeyBindingUp(Runnable action) {
		bind(KeyEvent.VK_UP, 0, action);
	}

	public void setKeyBindingDown(Runnable action) {
		bind(KeyEvent.VK_DOWN, 0, action);
	}

	public void setKeyBindingCtrlLeft(Runnable action) {
		bind(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK, action);
	}

	public void setKeyBindingCtrlRight(Runnable action) {
		bind(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK, action);
	}

	public void setKeyBindingCtrlUp(Runnable action) {
		bind(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK, action);
	}

	public void setKeyBindingCtrlDown(Runnable action) {
		bind(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK, action);
	}

	public void setKeyBindingAltLeft(Runnable action) {
		bind(KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK, action);
	}

	public void setKeyBindingAltRight(Runnable action) {
		bind(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK, action);
	}

	public void setKeyBindingAltUp(Runnable action) {
		bind(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK, action);
	}

	public void setKeyBindingAltDown(Runnable action) {
		bind(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK, action);
	}

	/**
	 * Die Tabulatortaste erreicht die Belegung nur, wenn die fokussierte Komponente sie nicht
	 * selbst für den Fokuswechsel verbraucht.
	 */
	public void setKeyBindingTabulator(Runnable action) {
		bind(KeyEvent.VK_TAB, 0, action);
	}

	public void setKeyBindingDelete(Runnable action) {
		bind(KeyEvent.VK_DELETE, 0, action);
	}

	public void setKeyBindingInsert(Runnable action) {
		bind(KeyEvent.VK_INSERT, 0, action);
	}

	public void setKeyBindingNumpadPlus(Runnable action) {
		// VK_ADD is the plus key of the numeric keypad; the plus on the main keys has another key
		// code and is not bound here.
		bind(KeyEvent.VK_ADD, 0, action);
	}

	public void setKeyBindingNumpadMinus(Runnable action) {
		bind(KeyEvent.VK_SUBTRACT, 0, action);
	}

	/**
	 * Die Beschreibung des Tastendrucks dient als Name der Aktion, so gehört zu jeder Taste genau
	 * eine Aktion.
	 */
	private void bind(int keyCode, int modifiers, Runnable action) {
		// getKeyStroke with code and modifiers gives a key-pressed stroke, so the action runs when
		// the key goes down, and again on each auto-repeat while it is held.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers);
		// The prefix keeps these names apart from other entries in the pane's action map;
		// Ctrl+Enter, for example, gives the name "BindKeysOnRootPane ctrl pressed ENTER".
		String actionName = "BindKeysOnRootPane " + keyStroke;
		// The input map only maps key stroke to name; the next step must store the action under
		// the very same string.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, actionName);
		// Each call creates a new action, and put under an existing name drops the action bound
		// before.
		rootPane.getActionMap().put(actionName, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				// Runs on the Event-Dispatch-Thread, where Swing handles key bindings.
				action.run();
			}
		});
	}

}
