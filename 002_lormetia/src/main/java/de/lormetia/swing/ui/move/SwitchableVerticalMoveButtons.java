package de.lormetia.swing.ui.move;

import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Stellt die VerticalMoveButtons in einem Panel bereit, in dem sie ein- und
 * ausgeblendet werden können. Das Panel kann in einem Container auf
 * vielfältige Weise untergebracht werden.
 */
public class SwitchableVerticalMoveButtons {
	private final VerticalMoveButtons moveButtons;
	private final JPanel panel;
	private boolean moveButtonsShown;

	/**
	 * Starts hidden with an empty panel; callers must call showMoveButtons to add the buttons.
	 */
	public SwitchableVerticalMoveButtons(VerticalMoveButtonsUser moveButtonsUser) {
		moveButtons = new VerticalMoveButtons(moveButtonsUser);
		panel = new JPanel();
		moveButtonsShown = false;
		init();
	}

	private void init() {
		initSwitchableMoveUpAndDownButtonsPanel();
	}

	private void initSwitchableMoveUpAndDownButtonsPanel() {
		panel.setLayout(new BorderLayout());
	}

	/**
	 * Both branches revalidate and repaint the panel.
	 */
	public void showMoveButtons(boolean show) {
		if (show == true) {
			showMoveButtons();
		} else {
			hideMoveButtons();
		}
	}

	private void showMoveButtons() {
		// Clearing first keeps exactly one child in the CENTER slot when toggling repeatedly.
		panel.removeAll();
		panel.add(moveButtons.getPanel(), BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
		moveButtonsShown = true;
	}

	private void hideMoveButtons() {
		panel.removeAll();
		// An empty placeholder panel keeps the container's layout non-empty while the buttons are
		// hidden.
		panel.add(new JPanel(), BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
		moveButtonsShown = false;
	}

	public void setUpAndDownButtonColorsAndEnabled() {
		moveButtons.setUpAndDownButtonColorsAndEnabled();
	}

	public JPanel getPanel() {
		return panel;
	}

	public boolean isMoveButtonsShown() {
		return moveButtonsShown;
	}
}
