package de.lormetia.swing.ui.tabs.elements;

import de.lormetia.swing.ui.tabs.Tabulator;

import java.awt.Component;

/**
 * Was zu einer Registerkarte gehört: ihr Titel, ihr Reiter und die gezeigte Komponente.
 */
public class TabElements<T extends Component>
{

	private final String title;
	private final Tabulator tabulator;
	private final T shownComponent;

	/**
	 * All three are fixed here; nothing checks that this title matches the one the tabulator
	 * shows.
	 */
	public TabElements(String title, Tabulator tabulator, T shownComponent)
	{
		this.title = title;
		this.tabulator = tabulator;
		this.shownComponent = shownComponent;
	}

	public String getTitle()
	{
		return title;
	}

	public Tabulator getTabulator()
	{
		return tabulator;
	}

	public T getShownComponent()
	{
		return shownComponent;
	}

}
