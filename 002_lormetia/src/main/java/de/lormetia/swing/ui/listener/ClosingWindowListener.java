package de.lormetia.swing.ui.listener;

import de.lormetia.swing.logic.Quitter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Gibt das Schließen eines Fensters über die Titelleiste an einen Quitter weiter.
 */
public class ClosingWindowListener extends WindowAdapter {

	private final Quitter quitter;

	public ClosingWindowListener(Quitter quitter) {
		this.quitter = quitter;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		// Whether the window really closes is up to the quitter and to the window's default close
		// operation.
		quitter.quit();
	}

}
