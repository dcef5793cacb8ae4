package de.lormetia.swing.ui.area;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

/**
 * Lässt die Tabulatortaste in einer Textarea nicht als Zeichen eintragen, sondern den Fokus
 * weitergeben, mit Umschalt zur vorigen Komponente.
 */
public class NotEnteringTabulatorKeyListener extends KeyAdapter {

	private final JTextArea textArea;

	public NotEnteringTabulatorKeyListener(JTextArea textArea) {
		this.textArea = textArea;
	}

	/**
	 * Das Verbrauchen des Ereignisses verhindert, dass die Tastenbelegung der Textarea den
	 * Tabulator einfügt; KeyListener kommen vor den Belegungen an die Reihe.
	 */
	@Override
	public void keyPressed(KeyEvent event) {
		// Any Tab press is consumed, with or without modifiers such as Ctrl. All other keys reach
		// the text area unchanged.
		if (event.getKeyCode() == KeyEvent.VK_TAB) {
			event.consume();
			if (event.isShiftDown()) {
				// Shift+Tab moves the focus to the previous component in the focus traversal
				// order.
				textArea.transferFocusBackward();
			} else {
				textArea.transferFocus();
			}
		}
	}
}
