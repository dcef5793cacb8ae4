package de.lormetia.swing.ui.buttons.painted.state;

import de.lormetia.swing.ui.buttons.painted.PaintedButton;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * Gemalter Button mit einem Zustand: jeder Klick wählt ihn an oder wieder ab, die Unterklasse malt
 * je nach Zustand ihr Symbol.
 */
public abstract class PaintedStateButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	/**
	 * false until the first action; it is toggled only in fireActionPerformed.
	 */
	private boolean elected;

	public PaintedStateButton(Color symbolColor) {
		super(symbolColor);
		elected = false;
	}

	/**
	 * Wechselt den Zustand, bevor die ActionListener benachrichtigt werden, diese sehen also schon
	 * den neuen Zustand.
	 */
	@Override
	protected void fireActionPerformed(ActionEvent event) {
		// Every action event toggles the state, whether it comes from a mouse click or from
		// doClick.
		elected = !elected;
		repaint();
		super.fireActionPerformed(event);
	}

	public boolean isElected() {
		return elected;
	}
}
