package de.lormetia.swing.ui.tabs.close;

/**
 * Wird informiert, wenn der Schließen-Button einer Registerkarte gedrückt wurde.
 */
public interface CloseButtonReaktor
{

	/**
	 * Tabs are told apart only by title, so equal titles cannot be distinguished here.
	 */
	void closeButtonPressed(String title);

}
