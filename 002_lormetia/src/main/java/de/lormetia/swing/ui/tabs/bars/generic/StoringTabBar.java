/*
 * Tab bar that remembers, per title, the creator that built each tab's component, and returns
 * these creators in the order the tabs were added.
 */
package de.lormetia.swing.ui.tabs.bars.generic;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoringTabBar <Creator extends ComponentCreator> extends TabBar<Component>
{
	private final List<String> titles;
	private final Map<String, Creator> creatorsByTitles;

	public StoringTabBar(boolean showCloseButton)
	{
		super(showCloseButton);
		this.titles = new ArrayList<String>();
		this.creatorsByTitles = new HashMap<String, Creator>();
	}

	public void addTab(String title, Creator creator)
	{
		// The parent throws on a duplicate title before the list and map are touched, so both stay
		// in step with the bar.
		super.addTab(title, creator.createComponent());
		titles.add(title);
		creatorsByTitles.put(title, creator);
	}

	@Override
	public void removeTab(String title)
	{
		// Close buttons call removeTab, so this override also drops the creator when a tab is
		// closed.
		super.removeTab(title);
		creatorsByTitles.remove(title);
		titles.remove(title);
	}

	@Override
	public void removeAllTabs()
	{
		super.removeAllTabs();
		creatorsByTitles.clear();
		titles.clear();
	}

	public List<Creator> getCreators()
	{
		List<Creator> creators = new ArrayList<Creator>();
		for(String title : titles)
		{
			creators.add(creatorsByTitles.get(title));
		}
		return creators;
	}

}
