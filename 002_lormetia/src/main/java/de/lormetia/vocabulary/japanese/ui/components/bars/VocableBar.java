/*
 * Builds one Swing row for a vocable: a large centred label with its text, a multifunction button
 * that runs the given action, an optional selection check box, an optional "?" button on the left
 * and switchable move buttons. Callers construct the bar, pick one of the useButtonAs modes,
 * optionally add the left button, then call createGui and place getPanel. Move requests from the
 * move buttons are passed to the MovingGui only when the chosen mode allows moving.
 */
package de.lormetia.vocabulary.japanese.ui.components.bars;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.move.SwitchableVerticalMoveButtons;
import de.lormetia.swing.ui.move.data.MovingGui;
import de.lormetia.swing.ui.move.data.NotMovingGui;
import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.components.text.VocaleBarTextCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Zeile zur Anzeige einer Vokabel mit Schalter, optionaler Auswahlbox und Verschiebeschaltern.
 */
public class VocableBar implements VerticalMoveButtonsUser {
	
	private final Vocable vocable;
	private final Runnable buttonAction;
	private final MovingGui<Vocable> gui;
	
	private final JPanel panel;
	private final JPanel rightPanel;
	private final JLabel vocableLabel;
	private final JCheckBox selectionCheckBox;
	private final JButton multifunctionButton;
	private final SwitchableVerticalMoveButtons switchableMoveButtons;
	
	/**
	 * Stays false until a useButtonAs method sets it, and every move query and move method below
	 * checks it first.
	 */
	private boolean canBeMoved;
	
	/**
	 * Read only in fillPanel, so it must be set before createGui to have any effect.
	 */
	private boolean showExtraDetailButtonOnTheLeft;
	private final JButton extraDetailbutton;
	
	
	/**
	 * Bars built this way get a NotMovingGui as their gui.
	 */
	public VocableBar(final Vocable vocable, final Runnable buttonAction) {
		this(vocable, buttonAction, new NotMovingGui<Vocable>());
	}
	
	public VocableBar(final Vocable vocable,
			final Runnable buttonAction,
			final MovingGui<Vocable> gui) {
		this.vocable = vocable;
		this.buttonAction = buttonAction;
		this.gui = gui;
		panel = new JPanel();
		vocableLabel = new JLabel();
		rightPanel = new JPanel();
		multifunctionButton = new JButton();
		selectionCheckBox = new JCheckBox();
		// Passes this bar as the VerticalMoveButtonsUser, whose overridden methods below answer
		// and carry out move requests.
		switchableMoveButtons = new SwitchableVerticalMoveButtons(this);
		showExtraDetailButtonOnTheLeft = false;
		extraDetailbutton = new JButton("?");
		// Runs after every field is assigned, since the label text is built from the vocable.
		init();
	}
	
	private void init() {
		initVocableLabel();
		initButton();
		initRightPanel();
	}
	
	private void initVocableLabel() {
		vocableLabel.setText(createVocableText());
		GuiTools.biggerFont(vocableLabel, 7);
		vocableLabel.setHorizontalAlignment(SwingConstants.CENTER);
	}

	private void initButton() {
		multifunctionButton.addActionListener((e) -> buttonAction.run());
	}
	
	private void initRightPanel() {
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(multifunctionButton, BorderLayout.EAST);
	}
	
	/**
	 * Only this mode puts the check box into rightPanel, west of the button.
	 */
	public void useButtonAsAddVocableToList() {
		multifunctionButton.setText("hinzufügen");
		rightPanel.add(selectionCheckBox, BorderLayout.WEST);
		canBeMoved = true;
	}
	
	public void useButtonAsDeletion() {
		multifunctionButton.setText("entfernen");
		canBeMoved = true;
	}
	
	/**
	 * Showing details turns moving off, so both move queries return false whatever the gui
	 * reports.
	 */
	public void useButtonAsShowDetails() {
		multifunctionButton.setText("Details ansehen");
		canBeMoved = false;
	}
	
	/**
	 * Each call adds one more listener, so calling it twice runs the action twice per click.
	 */
	public void showExtraDetailButtonOnTheLeft(final Runnable extraButtonRunnable) {
		extraDetailbutton.addActionListener((e) -> extraButtonRunnable.run());
		showExtraDetailButtonOnTheLeft = true;
	}
	
	/**
	 * Call once, after the mode and the optional left button are set; the move buttons' state is
	 * refreshed before the panel is filled.
	 */
	public void createGui() {
		setUpAndDownButtonColorsAndEnabled();
		fillPanel();
	}
	
	/**
	 * Also clears the selection, and enable does not restore it.
	 */
	public void disable() {
		multifunctionButton.setEnabled(false);
		selectionCheckBox.setSelected(false);
		selectionCheckBox.setEnabled(false);
		vocableLabel.setForeground(Color.LIGHT_GRAY);
		extraDetailbutton.setEnabled(false);
	}
	
	public void enable() {
		multifunctionButton.setEnabled(true);
		selectionCheckBox.setEnabled(true);
		vocableLabel.setForeground(Color.BLACK);
		extraDetailbutton.setEnabled(true);
	}

	@Override
	public boolean canMoveButtonsUserMoveUp() {
		// A move is offered only if the mode allows it and the gui reports that this vocable can
		// move up.
		return canBeMoved && gui.canBarMoveUp(vocable);
	}

	@Override
	public boolean canMoveButtonsUserMoveDown() {
		return canBeMoved && gui.canBarMoveDown(vocable);
	}
	
	@Override
	public void moveMoveButtonsUserToFirst() {
		// The flag is checked again here, so a move request in details mode or before any mode is
		// set does nothing.
		if (canBeMoved) {
			gui.moveBarToFirst(vocable);
		}
	}

	@Override
	public void moveMoveButtonsUserUp() {
		if (canBeMoved) {
			gui.moveBarUp(vocable);
		}
	}

	@Override
	public void moveMoveButtonsUserDown() {
		if (canBeMoved) {
			gui.moveBarDown(vocable);
		}
	}
	
	@Override
	public void moveMoveButtonsUserToLast() {
		if (canBeMoved) {
			gui.moveBarToLast(vocable);
		}
	}
	
	public void setUpAndDownButtonColorsAndEnabled() {
		switchableMoveButtons.setUpAndDownButtonColorsAndEnabled();
	}
	
	private void fillPanel() {
		// Layout: the optional "?" button on the west, the label in the centre, the buttons on the
		// east.
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		if (showExtraDetailButtonOnTheLeft) {
			panel.add(GuiTools.centerVertical(extraDetailbutton), BorderLayout.WEST);
		}
		panel.add(vocableLabel, BorderLayout.CENTER);
		panel.add(createButtonPart(), BorderLayout.EAST);
	}
	
	private Component createButtonPart() {
		// This local panel hides the field; it puts rightPanel on the west and the vertically
		// centred move buttons on the east.
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(rightPanel, BorderLayout.WEST);
		panel.add(GuiTools.centerVertical (switchableMoveButtons.getPanel()),
				BorderLayout.EAST);
		return panel;
	}

	private String createVocableText() {
		final VocaleBarTextCreator creator = new VocaleBarTextCreator(vocable);
		// The creator must run create before getText returns the text.
		creator.create();
		return creator.getText();
	}

	public Component getPanel() {
		return panel;
	}
	
	public void setSelected(final boolean selected) {
		selectionCheckBox.setSelected(selected);
	}
	
	public boolean isSelected() {
		return selectionCheckBox.isSelected();
	}
	
	public void showMoveButtonsOnBars(final boolean show) {
		switchableMoveButtons.showMoveButtons(show);
		// Repaints so that showing or hiding the move buttons becomes visible at once.
		panel.repaint();
	}

}
