/*
 * Tabbed pane whose last tab holds no content, only a plus button. Pressing the button asks the
 * TabCreator to create a tab titled "new " plus the current tab count. Tabs added through addTab
 * are inserted before the plus tab and selected, so the plus tab stays at the end.
 */
package de.lormetia.swing.ui.tabs.bars.growing;

import de.lormetia.basics.debug.Assure;
import de.lormetia.swing.ui.buttons.painted.PlusButton;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class GrowingTabbedPane extends JTabbedPane
{

	private static final long serialVersionUID = 1L;

	private final TabCreator tabCreator;

	public GrowingTabbedPane(TabCreator tabCreator)
	{
		this(tabCreator, TOP, WRAP_TAB_LAYOUT);
	}

	public GrowingTabbedPane(TabCreator tabCreator, int tabPlacement, int tabLayoutPolicy)
	{
		super(tabPlacement, tabLayoutPolicy);

		Assure.notNull("Der Tab-Erzeuger", tabCreator);

		this.tabCreator = tabCreator;

		addPlusButton();
	}

	private void addPlusButton()
	{
		addTabWithoutContentForPlusButton();

		final JPanel optionalPanel = createOpaquePanelForAddButonPanel();
		// The plus tab was just appended, so it sits at the last index.
		setTabComponentAt(getTabCount() - 1, optionalPanel);
	}

	private void addTabWithoutContentForPlusButton()
	{
		super.addTab("test", null);
	}

	private JPanel createOpaquePanelForAddButonPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		final JButton addTabButton = createAddTabButton();
		panel.add(addTabButton, BorderLayout.CENTER);
		return panel;
	}

	private JButton createAddTabButton()
	{
		final JButton addTabButton = new PlusButton();
		addTabButton.setFocusPainted(false);
		// The button is not focusable, so clicking it does not pull focus away from the current
		// tab's content.
		addTabButton.setFocusable(false);
		addTabButton.addActionListener(event -> addTabButtonAction());
		return addTabButton;
	}

	private void addTabButtonAction()
	{
		// The count includes the plus tab, so with no other tabs the first title is "new 1".
		String title = "new " + getTabCount();
		createNewTab(title);
	}

	private void createNewTab(String title)
	{
		tabCreator.createTab(title);
	}

	@Override
	public void addTab(String title, Component component)
	{
		int lastIndex = getTabCount() - 1;
		// Index getTabCount() - 1 is the plus tab; inserting there pushes it one place to the
		// right.
		insertTab(title, null, component, null, lastIndex);
		setSelectedIndex(lastIndex);
	}

}
