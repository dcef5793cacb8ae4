/*
 * Keeps a JTabbedPane and a parallel list of tab elements, one entry per tab, in the order the
 * tabs were added. Titles serve as unique keys: addTab rejects a title already present, and
 * lookup, selection and removal all go by title. Each tab shows a Tabulator as its header,
 * optionally with a close button that removes the tab again. Selection maps the pane's selected
 * index straight onto the list, which relies on both keeping the same order.
 */
package de.lormetia.swing.ui.tabs.bars.generic;

import de.lormetia.swing.ui.tabs.Tabulator;
import de.lormetia.swing.ui.tabs.close.CloseButtonReaktor;
import de.lormetia.swing.ui.tabs.elements.TabElements;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class TabBar<T extends Component>
{

	private final boolean showCloseButton;
	private final JTabbedPane tabs;

	/**
	 * Entries follow pane order; getSelectedTabElements indexes this list with the pane's selected
	 * index.
	 */
	private final List<TabElements<T>> tabElementsList;

	public TabBar()
	{
		this(true);
	}

	/**
	 * Erzeugt die Registerkartenleiste auf der übergebenen Komponente mit
	 * Schließen-Buttons in den Registerkartentiteln.
	 */
	protected TabBar(JTabbedPane tabs)
	{
		this(true, tabs);
	}

	public TabBar(boolean showCloseButton)
	{
		this(showCloseButton, createTabs());
	}

	protected TabBar(boolean showCloseButton, JTabbedPane tabs)
	{
		this.showCloseButton = showCloseButton;
		this.tabs = tabs;
		this.tabElementsList = new ArrayList<TabElements<T>>();
	}

	private static JTabbedPane createTabs()
	{
		return new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
	}

	protected final int getSelectedIndex()
	{
		return tabs.getSelectedIndex();
	}

	protected final int getTabCount()
	{
		return tabs.getTabCount();
	}

	public TabElements<T> addTab(String title, T component)
	{
		TabElements<T> tabElements = createNewTabElements(title, component);
		addTab(tabElements);
		return tabElements;
	}

	private TabElements<T> createNewTabElements(String title, T component)
	{
		Tabulator tabulator = createTabulator(title);
		return new TabElements<T>(title, tabulator, component);
	}

	private Tabulator createTabulator(String title)
	{
		String prefixedTitle = "Title: " + title;

		// Without a close button the Tabulator gets no reactor at all.
		if(showCloseButton)
		{
			CloseButtonReaktor reaktor = createCloseReaktor(title);
			return new Tabulator(prefixedTitle, title, reaktor, showCloseButton);
		}

		return new Tabulator(prefixedTitle, title, showCloseButton);
	}

	private CloseButtonReaktor createCloseReaktor(String title)
	{
		return new CloseButtonReaktor()
		{
			@Override
			public void closeButtonPressed(String pressedTitle)
			{
				// The call dispatches virtually, so subclass overrides of removeTab also run when
				// a tab is closed.
				removeTab(title);
			}
		};
	}

	public final void addTab(TabElements<T> tabElements)
	{
		// Checked first so that a rejected tab leaves both the list and the pane unchanged.
		checkForAlreadyUsedTitles(tabElements.getTitle());

		tabElementsList.add(tabElements);

		populateOneTab(tabElements);
	}

	private void checkForAlreadyUsedTitles(String title)
	{
		if(isTitleAlreadyInUse(title))
		{
			throw new IllegalArgumentException("Der Titel '" + title + "' wird bereites verwendet!");
		}
	}

	public final boolean isTitleAlreadyInUse(String title)
	{
		for(TabElements<T> tabElements : tabElementsList)
		{
			if(title.equals(tabElements.getTitle()))
			{
				return true;
			}
		}
		return false;
	}

	private void populateOneTab(TabElements<T> tabElements)
	{
		String title = tabElements.getTitle();
		tabs.add(title, tabElements.getShownComponent());
		// The index is looked up by title rather than taken as the last one, because
		// GrowingTabbedPane inserts new tabs before its plus tab. Titles are unique, so the first
		// match is this tab.
		int addedIndex = tabs.indexOfTab(title);
		Tabulator tabulator = tabElements.getTabulator();
		// Replaces the plain title with the Tabulator in the tab header.
		tabs.setTabComponentAt(addedIndex, tabulator);
	}

	public void removeTab(String title)
	{
		for(TabElements<T> tabElements : tabElementsList)
		{
			if(title.equals(tabElements.getTitle()))
			{
				// Returning right after the removal keeps the loop from going on over a modified
				// list; an unknown title removes nothing.
				tabElementsList.remove(tabElements);
				tabs.remove(tabElements.getShownComponent());
				return;
			}
		}
	}

	public void removeAllTabs()
	{
		tabs.removeAll();
		tabElementsList.clear();
	}

	public final Component getComponent()
	{
		return tabs;
	}

	public final void validate()
	{
		tabs.validate();
	}

	public final List<TabElements<T>> getTabElementsList()
	{
		return tabElementsList;
	}

	private TabElements<T> getTabElementsListByTitle(String title)
	{
		for(TabElements<T> tabElements : tabElementsList)
		{
			if(title.equals(tabElements.getTitle()))
			{
				return tabElements;
			}
		}

		// Reached only when no element carries the title, so select(String) and
		// getTabulatorByTitle throw for unknown titles.
		throw new IllegalArgumentException("Zum Titel '" + title + "' wurden keine Tabulator-Elemente gefunden!");
	}

	public final Tabulator getTabulatorByTitle(String title)
	{
		return getTabElementsListByTitle(title).getTabulator();
	}

	public final void addChangeListener(ChangeListener changeListener)
	{
		tabs.addChangeListener(changeListener);
	}

	public TabElements<T> getSelectedTabElements()
	{
		int selectedIndex = tabs.getSelectedIndex();
		// -1 means the pane has no selected tab, for example when it is empty.
		if(-1 != selectedIndex)
		{
			return tabElementsList.get(selectedIndex);
		}
		else
		{
			return null;
		}
	}

	public final void select(TabElements<Component> tabElements)
	{
		tabs.setSelectedComponent(tabElements.getShownComponent());
	}

	public final void select(String title)
	{
		TabElements<T> tabElements = getTabElementsListByTitle(title);
		tabs.setSelectedComponent(tabElements.getShownComponent());
	}

	public String generateNotUsedTitle(String title)
	{
		String testTitle = title;
		while(isTitleAlreadyInUse(testTitle))
		{
			// Example: with "a" and "a_" in use, the loop returns "a__".
			testTitle += '_';
		}
		return testTitle;
	}
}
