package de.lormetia.swing.ui.tables;

/**
 * Interface für Klassen, welche Buttonklicks in Tabellen verarbeiten.
 */
public interface TableButtonReactor {
	/**
	 * Reagiert auf einen Buttonklick in der übergebenen Reihe.
	 *
	 * @param rowIndex Die Reihe, in der der Button geklickt wurde.
	 */
	public void reactOnButtonClick(int rowIndex);
}
