/*
 * Shows an undecorated modal start dialog where the player picks Pentris, picks Tetris, or quits,
 * and reports the choice through getGameType(). The constructor stores the parent frame, binds
 * Enter and Escape, then builds the content: a title above a vertical column of three icon
 * buttons, placed relative to the parent frame. Each button and key binding goes through one of
 * the choose methods, which set gameType and then close the dialog, so the caller reads the result
 * once the dialog has closed.
 */
package de.lormetia.pentris.ui.dialogs;

import de.lormetia.pentris.logic.GameType;
import de.lormetia.pentris.ui.resources.IconDefinitions;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.resources.IconLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class GameStartDialog extends ModalDialogBase {

	private JFrame parentFrame;
	/**
	 * Result of the dialog: PENTRIS or TETRIS for a chosen game, null when the player quits.
	 */
	private GameType gameType;

	public GameStartDialog(Colorizer colorizer, JFrame parentFrame, Image programImage) {
		// parentFrame must not be null, because its location is read and passed to the base
		// constructor.
		super(parentFrame.getLocation(), programImage, "", colorizer);
		this.parentFrame = parentFrame;
		gameType = null;
		// The fields are set before fillDialog(), so the layout and placement code can read
		// parentFrame.
		setKeyBindings();
		fillDialog();
	}

	private void setKeyBindings() {
		// Escape acts like the quit button and Enter like the Pentris button, so the keyboard
		// alone can start Pentris.
		setKeyBindingEscape(() -> chooseToQuit());
		setKeyBindingEnter(() -> choosePentris());
	}

	@Override
	protected void populateDialog() {
		setUndecorated(true);
		add(createButtonPart(), BorderLayout.CENTER);
		setDialogLocation();
	}

	private void setDialogLocation() {
		if (parentFrame != null) {
			Point mainFrameLocation = parentFrame.getLocation();
			int x = (int) mainFrameLocation.getX();
			int y = (int) mainFrameLocation.getY();
			// Offsets the dialog from the frame's corner; a frame at (100, 50) puts the dialog at
			// (352, 140).
			x += 12;
			setLocation(x + 240, y + 90);
		} else {
			setLocation(350, 300);
		} // else
	} // setDialogLocation()

	private Component createButtonPart() {
		JPanel mainPart = new JPanel();
		setColors(mainPart);
		mainPart.setLayout(new BorderLayout());
		mainPart.add(createInnerTitle(), BorderLayout.NORTH);
		mainPart.add(createButtonPanel(), BorderLayout.CENTER);
		return mainPart;
	} // createButtonPart()

	private JLabel createInnerTitle() {
		JLabel innerTitle = new JLabel("M\u00f6chten Sie ein Spiel starten oder Pentris beenden?");
		innerTitle.setBorder(new EmptyBorder(5, 10, 5, 10));
		setColors(innerTitle);
		return innerTitle;
	} // createInnerTitle()

	private Component createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		// Stacks the three buttons top to bottom in the order Pentris, Tetris, quit.
		buttonPanel.setLayout(new VerticalLayout(10, 0));
		setColors(buttonPanel);

		buttonPanel.add(createPentrisButton());
		buttonPanel.add(createTetrisButton());
		buttonPanel.add(createStartButton());

		return buttonPanel;
	} // createButtonPanel()

	private Component createPentrisButton() {
		JButton pentrisButton = createStartDialogButton();
		pentrisButton.setIcon(loadIcon("PENTRIS_BUTTON"));
		pentrisButton.addActionListener(event -> choosePentris());
		return pentrisButton;
	}

	private Component createTetrisButton() {
		JButton tetrisButton = createStartDialogButton();
		tetrisButton.setIcon(loadIcon("TETRIS_BUTTON"));
		tetrisButton.addActionListener(event -> chooseTetris());
		return tetrisButton;
	}

	/**
	 * Builds the quit button, which is the only one with a text label next to its icon.
	 */
	private Component createStartButton() {
		JButton quitButton = createStartDialogButton();
		quitButton.setText("Beenden");
		quitButton.setIcon(loadIcon("PROGRAM_IMAGE"));
		quitButton.addActionListener(event -> chooseToQuit());
		return quitButton;
	}

	/**
	 * Creates a new IconDefinitions and loader on every call, so the three buttons set up three
	 * loaders.
	 */
	private Icon loadIcon(String iconName) {
		IconDefinitions iconDefinitions = new IconDefinitions();
		IconLoader iconLoader = iconDefinitions.createIconLoader();
		return iconLoader.loadIcon(iconName);
	}

	private JButton createStartDialogButton() {
		JButton startDialogButton = new JButton();
		// Not focusable, so no button holds keyboard focus while the dialog is open.
		startDialogButton.setFocusable(false);
		startDialogButton.setContentAreaFilled(false);
		startDialogButton.setBorder(BorderFactory.createEtchedBorder());
		// The etched border is installed but not painted, and the content area is unfilled, so
		// only the icon and text show.
		startDialogButton.setBorderPainted(false);
		setColors(startDialogButton);
		return startDialogButton;
	}

	private void choosePentris() {
		gameType = GameType.PENTRIS;
		closeDialog();
	} // choosePentris()

	private void chooseTetris() {
		gameType = GameType.TETRIS;
		closeDialog();
	}

	private void chooseToQuit() {
		// Resets to null even if a game was chosen earlier, so quitting always yields null.
		gameType = null;
		closeDialog();
	}

	public GameType getGameType() {
		return gameType;
	}

} // GameStartDialog
