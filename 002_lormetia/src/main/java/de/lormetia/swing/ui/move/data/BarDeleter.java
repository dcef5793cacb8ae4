package de.lormetia.swing.ui.move.data;

/** Mit solch einem Löscher kann ein Balken aus einer UI gelöscht werden.
 *  Wird benutzt zum Löschen der UI-Daten. (Nicht der Daten selber.) */
public interface BarDeleter<Bar> {

	/**
	 * Receives the bar whose UI element is to be removed from the display.
	 */
	void deleteBar(Bar barToDelete);

}
