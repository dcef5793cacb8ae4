/*
 * Asks in an undecorated modal dialog whether to quit the program and reports the answer through
 * doQuit(). The Yes button and Enter set quit to true, and the No button and Escape set it to
 * false. Both paths then close the dialog, which is placed relative to the parent frame's
 * position.
 */
package de.lormetia.pentris.ui.dialogs;

import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class QuitDialog extends ModalDialogBase {

	private JFrame parentFrame;
	/**
	 * Starts false, so doQuit() reports false unless the yes path ran.
	 */
	private boolean quit;

	public QuitDialog(Colorizer colorizer, JFrame parentFrame, Image programImage) {
		// parentFrame must not be null, since its location is passed to the base constructor.
		super(parentFrame.getLocation(), programImage, "", colorizer);
		this.parentFrame = parentFrame;
		quit = false;
		setKeyBindings();
		fillDialog();
	}

	private void setKeyBindings() {
		// Enter confirms quitting here, unlike the start dialog, where Enter starts a game.
		setKeyBindingEnter(() -> chooseToQuit());
		setKeyBindingEscape(() -> chooseToGoON());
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
			// A frame at (100, 50) puts the dialog at (365, 140).
			x += 6;
			setLocation(x + 259, y + 90);
		} else {
			setLocation(350, 300);
		} // else
	} // setDialogLocation()

	private Component createButtonPart() {
		JPanel mainPart = new JPanel();
		setColors(mainPart);
		mainPart.setLayout(new BorderLayout());
		mainPart.add(createTitleLabel(), BorderLayout.NORTH);
		mainPart.add(createButtonPanel(), BorderLayout.CENTER);
		return mainPart;
	} // createButtonPart()

	private Component createTitleLabel() {
		JLabel innerTitle = new JLabel("M\u00f6chten sie das Programm wirklich beenden?");
		innerTitle.setBorder(new EmptyBorder(5, 10, 5, 10));
		setColors(innerTitle);
		return innerTitle;
	}

	private Component createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		setColors(buttonPanel);
		// Centers the two buttons with a 25-pixel horizontal gap and a 10-pixel vertical gap.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 10));

		buttonPanel.add(createYesButton());
		buttonPanel.add(createNoButton());

		return buttonPanel;
	}

	private Component createYesButton() {
		JButton yesButton = createButton("Ja");
		yesButton.addActionListener(event -> chooseToQuit());
		return yesButton;
	}

	private Component createNoButton() {
		JButton noButton = createButton("Nein");
		noButton.addActionListener(event -> chooseToGoON());
		return noButton;
	}
	
	private JButton createButton(String text) {
		JButton button = new JButton(text);
		// Not focusable, so neither button holds keyboard focus.
		button.setFocusable(false);
		setColors(button);
		return button;
	}

	private void chooseToGoON() {
		quit = false;
		closeDialog();
	}

	private void chooseToQuit() {
		quit = true;
		closeDialog();
	}

	public boolean doQuit() {
		return quit;
	}

} // QuitDialog
