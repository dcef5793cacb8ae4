/*
 * Callback that JPanelButton calls on each mouse release over its panel.
 */
package de.lormetia.swing.ui.buttons.panel;

public interface PanelButtonClickReactor {

	void userHasClicked();

}
