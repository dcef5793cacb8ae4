/*
 * Supplies a component on demand; StoringTabBar keeps one creator per tab.
 */
package de.lormetia.swing.ui.tabs.bars.generic;

import java.awt.Component;

public interface ComponentCreator
{

	public Component createComponent();

}
