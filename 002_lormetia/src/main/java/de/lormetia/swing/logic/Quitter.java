package de.lormetia.swing.logic;

/**
 * Wird aufgerufen, wenn ein Fenster oder das Programm beendet werden soll.
 */
public interface Quitter {

	/** Beendet das Fenster bzw. das Programm (ggf. nach Rückfrage). */
	void quit();

}
