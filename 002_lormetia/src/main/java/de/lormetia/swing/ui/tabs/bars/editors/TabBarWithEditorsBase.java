/*
 * Wraps a tab bar whose tabs each hold a highlighting editor, titled with the bare name of the
 * editor's file. A subclass must call setTabBar, and setShowCloseButton if wanted, before adding
 * tabs. It then calls createAndAddChangeListener so that switching tabs moves keyboard focus into
 * the newly selected editor. When close buttons are shown, each removes its tab by the title fixed
 * when the tab was created.
 */
package de.lormetia.swing.ui.tabs.bars.editors;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.ui.highlightingeditor.HighlightingEditor;
import de.lormetia.swing.ui.tabs.Tabulator;
import de.lormetia.swing.ui.tabs.bars.generic.TabBar;
import de.lormetia.swing.ui.tabs.close.CloseButtonReaktor;
import de.lormetia.swing.ui.tabs.elements.TabElements;
import de.lormetia.swing.ui.tabs.elements.TabElementsWithEditor;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class TabBarWithEditorsBase
{
	/**
	 * Null until a subclass calls setTabBar; every public method dereferences it.
	 */
	private TabBar<Component> tabBar;
	/**
	 * Read only when a tab is created, so changing it later does not alter the headers of existing
	 * tabs.
	 */
	private boolean showCloseButton;

	protected void setShowCloseButton(boolean showCloseButton)
	{
		this.showCloseButton = showCloseButton;
	}

	protected boolean isShowCloseButton()
	{
		return showCloseButton;
	}

	protected TabBar<Component> getTabBar()
	{
		return tabBar;
	}

	protected void setTabBar(TabBar<Component> tabBar)
	{
		this.tabBar = tabBar;
	}

	protected void createAndAddChangeListener()
	{
		ChangeListener changeListener = createChangeListener();
		tabBar.addChangeListener(changeListener);
	}

	private ChangeListener createChangeListener()
	{
		return new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent event)
			{
				reactOnTabChange();
			}
		};
	}

	private void reactOnTabChange()
	{
		TabElements tabElements = tabBar.getSelectedTabElements();

		// Selected elements can be null, for instance while a GrowingTabBar has its plus tab
		// selected; then focus is left alone.
		if(null != tabElements && tabElements instanceof TabElementsWithEditor)
		{
			TabElementsWithEditor tabElementsWithEditor = (TabElementsWithEditor) tabElements;
			HighlightingEditor editor = tabElementsWithEditor.getEditor();
			// Deferred to the event queue so the focus request runs after the current tab change
			// event has been handled.
			SwingUtilities.invokeLater(() -> editor.requestFocusInWindow());
		}
	}

	public TabElementsWithEditor addTab(HighlightingEditor editor)
	{
		TabElementsWithEditor tabElements = createNewTabElements(editor);
		tabBar.addTab(tabElements);
		return tabElements;
	}

	private TabElementsWithEditor createNewTabElements(HighlightingEditor editor)
	{
		String title = FileHelper.getBareName(editor.getFilename());
		Tabulator tabulator = createTabulator(title);
		return new TabElementsWithEditor(title, tabulator, editor);
	}

	private Tabulator createTabulator(String title)
	{
		String prefixedTitle = "Title: " + title;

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
				// Uses the captured title, not pressedTitle, so the tab is found under the name it
				// was added with.
				removeTab(title);
			}
		};
	}

	public void removeTab(String title)
	{
		tabBar.removeTab(title);
	}

	public Component getComponent()
	{
		return tabBar.getComponent();
	}

	public void validate()
	{
		tabBar.validate();
	}

	public void cancelTimer()
	{
		// Every tab is cast to TabElementsWithEditor, so the bar is expected to hold only editor
		// tabs.
		for(TabElements tabElement : tabBar.getTabElementsList())
		{
			((TabElementsWithEditor) tabElement).getEditor().cancelTimer();
		}
	}

	public void focusSelectedEditor()
	{
		reactOnTabChange();
	}

	public void select(HighlightingEditor editor)
	{
		for(TabElements tabElement : tabBar.getTabElementsList())
		{
			HighlightingEditor tabEditor = ((TabElementsWithEditor) tabElement).getEditor();

			// There is no early exit: if several tabs hold equal editors, each is selected in turn
			// and the last one stays selected.
			if(editor.equals(tabEditor))
			{
				tabBar.select(tabElement);
			}
		}
	}

}
