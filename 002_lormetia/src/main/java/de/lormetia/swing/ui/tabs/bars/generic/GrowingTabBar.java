/*
 * Tab bar built on a GrowingTabbedPane, whose last tab carries the plus button that asks the
 * TabCreator for a new tab. Because that plus tab stays last, the bar reports no selected elements
 * while it is chosen. Titles of the form "new N" are made unique by counting N upward instead of
 * appending underscores.
 */
package de.lormetia.swing.ui.tabs.bars.generic;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.tabs.bars.growing.GrowingTabbedPane;
import de.lormetia.swing.ui.tabs.bars.growing.TabCreator;
import de.lormetia.swing.ui.tabs.elements.TabElements;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class GrowingTabBar<T extends Component> extends TabBar<T>
{

	public GrowingTabBar(TabCreator tabCreator)
	{
		this(true, tabCreator);
	}

	public GrowingTabBar(boolean showCloseButton, TabCreator tabCreator)
	{
		super(showCloseButton, createTabs(tabCreator));
	}

	private static JTabbedPane createTabs(TabCreator tabCreator)
	{
		final int TOP_PLACEMENT = JTabbedPane.TOP;
		final int SCROLLING = JTabbedPane.SCROLL_TAB_LAYOUT;
		return new GrowingTabbedPane(tabCreator, TOP_PLACEMENT, SCROLLING);
	}

	@Override
	public String generateNotUsedTitle(String title)
	{
		if(title.matches("new \\d+"))
		{
			return generateNotUsedTitleForNewTabs(title);
		}
		return super.generateNotUsedTitle(title);
	}

	private String generateNotUsedTitleForNewTabs(String title)
	{
		// Example: "new 3" gives prefix "new " and number 3; if "new 3" and "new 4" are taken, the
		// loop returns "new 5".
		String prefix = title.substring(0, 4);
		int number = NumberString.parseIntIgnore(title.substring(4), 0);
		String testTitle = prefix + Integer.toString(number);
		while(isTitleAlreadyInUse(testTitle))
		{
			++number;
			testTitle = prefix + Integer.toString(number);
		}
		return testTitle;
	}

	@Override
	public TabElements<T> getSelectedTabElements()
	{
		if(isPlusButtonTabulatorSelected())
		{
			return null;
		}
		return super.getSelectedTabElements();
	}

	private boolean isPlusButtonTabulatorSelected()
	{
		final int selectedIndex = getSelectedIndex();
		return isIndexOfPlusButtonTabulator(selectedIndex);
	}

	private boolean isIndexOfPlusButtonTabulator(final int index)
	{
		// With no real tabs the count is 1, so index 0 is the plus tab.
		return index == getTabCount() - 1;
	}

}
