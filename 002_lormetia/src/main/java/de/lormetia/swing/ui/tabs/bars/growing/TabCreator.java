package de.lormetia.swing.ui.tabs.bars.growing;

/**
 * Legt auf Wunsch des Benutzers eine neue Registerkarte mit dem vorgeschlagenen Titel an.
 */
public interface TabCreator
{

	/**
	 * The title is only a proposal; the implementation builds and shows the tab.
	 */
	void createTab(String title);

}
