/*
 * Offers four painted buttons in one row that ask a VerticalMoveButtonsUser to move its element to
 * the first position, up, down or to the last position. The user also decides movability:
 * setUpAndDownButtonColorsAndEnabled asks it whether up and down moves are possible and colors and
 * enables first/up and down/last in pairs. A click only forwards to the user and does not refresh
 * the buttons, so setUpAndDownButtonColorsAndEnabled has to be called after each move or change of
 * position. Callers place the panel from getPanel in their own layout.
 */
package de.lormetia.swing.ui.move;

import de.lormetia.swing.ui.buttons.painted.DownButton;
import de.lormetia.swing.ui.buttons.painted.FirstButton;
import de.lormetia.swing.ui.buttons.painted.LastButton;
import de.lormetia.swing.ui.buttons.painted.UpButton;
import de.lormetia.swing.ui.colors.ColorTool;
import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Buttons, mit denen ein Element an den Anfang, nach oben, nach unten oder
 * ans Ende verschoben werden kann. Die Buttons werden abhängig davon, ob das
 * Element nach oben bzw. unten verschoben werden kann, eingefärbt und
 * aktiviert.
 */
public class VerticalMoveButtons {
	/**
	 * Color names resolved through ColorTool.getColorByName in the constructor.
	 */
	public static final String DEFAULT_MOVE_BUTTON_COLOR = "darkgreen";
	public static final String DEFAULT_DISABLED_COLOR = "darkgray";
	public static final Dimension DEFAULT_BUTTON_DIMENSION = new Dimension(35, 35);

	private final VerticalMoveButtonsUser moveButtonsUser;
	private final JPanel panel;
	private final FirstButton firstButton;
	private final UpButton upButton;
	private final DownButton downButton;
	private final LastButton lastButton;
	
	/**
	 * Both colors take effect only through setUpAndDownButtonColorsAndEnabled; every color setter
	 * calls it, so a new color shows at once.
	 */
	private Color moveButtonColor;
	private Color disabledColor;
	private Dimension buttonDimension;

	/**
	 * The buttons start with the disabled color as symbol color, and the constructor does not
	 * query the user, so they reflect movability only after setUpAndDownButtonColorsAndEnabled or
	 * a color setter has run.
	 */
	public VerticalMoveButtons(VerticalMoveButtonsUser moveButtonsUser) {
		this.moveButtonsUser = moveButtonsUser;
		panel = new JPanel();
		moveButtonColor = ColorTool.getColorByName(DEFAULT_MOVE_BUTTON_COLOR);
		disabledColor = ColorTool.getColorByName(DEFAULT_DISABLED_COLOR);
		buttonDimension = DEFAULT_BUTTON_DIMENSION;
		firstButton = new FirstButton(disabledColor);
		upButton = new UpButton(disabledColor);
		downButton = new DownButton(disabledColor);
		lastButton = new LastButton(disabledColor);
		init();
	}

	private void init() {
		initMoveUpAndDownButtonsPanel();
		initMoveButtons();
	}

	private void initMoveUpAndDownButtonsPanel() {
		// One row with as many columns as components and 2-pixel gaps, so the buttons appear left
		// to right in the order they are added below.
		panel.setLayout(new GridLayout(1, 0, 2, 2));
		panel.add(firstButton);
		panel.add(upButton);
		panel.add(downButton);
		panel.add(lastButton);
	}

	private void initMoveButtons() {
		// Only firstButton and lastButton are switched with setHorizontal(false); upButton and
		// downButton keep their default.
		firstButton.setHorizontal(false);
		firstButton.forceSquare();
		firstButton.addActionListener((e) -> moveButtonsUser.moveMoveButtonsUserToFirst());

		upButton.forceSquare();
		upButton.addActionListener((e) -> moveButtonsUser.moveMoveButtonsUserUp());

		downButton.forceSquare();
		downButton.addActionListener((e) -> moveButtonsUser.moveMoveButtonsUserDown());

		lastButton.setHorizontal(false);
		lastButton.forceSquare();
		lastButton.addActionListener((e) -> moveButtonsUser.moveMoveButtonsUserToLast());

		initMoveButtonsPreferredSize();
	}

	private void initMoveButtonsPreferredSize() {
		firstButton.setPreferredSize(buttonDimension);
		upButton.setPreferredSize(buttonDimension);
		downButton.setPreferredSize(buttonDimension);
		lastButton.setPreferredSize(buttonDimension);
	}

	public void setMoveButtonColor(Color moveButtonColor) {
		this.moveButtonColor = moveButtonColor;
		setUpAndDownButtonColorsAndEnabled();
	}

	public void setDisabledColor(Color disabledColor) {
		this.disabledColor = disabledColor;
		setUpAndDownButtonColorsAndEnabled();
	}

	public void setMoveButtonColor(String moveButtonColorName) {
		moveButtonColor = ColorTool.getColorByName(moveButtonColorName);
		setUpAndDownButtonColorsAndEnabled();
	}

	public void setDisabledColor(String disabledColorName) {
		disabledColor = ColorTool.getColorByName(disabledColorName);
		setUpAndDownButtonColorsAndEnabled();
	}

	/**
	 * Applies the new size as preferred size to all four buttons.
	 */
	public void setButtonDimension(Dimension buttonDimension) {
		this.buttonDimension = buttonDimension;
		initMoveButtonsPreferredSize();
	}

	/**
	 * Up state drives firstButton and upButton, down state drives downButton and lastButton.
	 * Example: with canMoveButtonsUserMoveUp false and canMoveButtonsUserMoveDown true, first and
	 * up get disabledColor and are disabled, while down and last get moveButtonColor and are
	 * enabled. Each button is repainted so the new symbol color shows.
	 */
	public void setUpAndDownButtonColorsAndEnabled() {
		boolean up = moveButtonsUser.canMoveButtonsUserMoveUp();
		Color colorForUpAndDownButton = up ? moveButtonColor : disabledColor;
		upButton.setSymbolColor(colorForUpAndDownButton);
		upButton.setEnabled(up);
		upButton.repaint();
		firstButton.setSymbolColor(colorForUpAndDownButton);
		firstButton.setEnabled(up);
		firstButton.repaint();
		boolean down = moveButtonsUser.canMoveButtonsUserMoveDown();
		colorForUpAndDownButton = down ? moveButtonColor : disabledColor;
		downButton.setSymbolColor(colorForUpAndDownButton);
		downButton.setEnabled(down);
		downButton.repaint();
		lastButton.setSymbolColor(colorForUpAndDownButton);
		lastButton.setEnabled(down);
		lastButton.repaint();
	}

	public JPanel getPanel() {
		return panel;
	}
}
