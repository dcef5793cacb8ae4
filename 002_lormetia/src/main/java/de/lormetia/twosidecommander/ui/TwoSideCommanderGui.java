/*
 * Builds a modal two-pane dialog with a selector and a list on each side, tracks which side is
 * active, and sends buttons and keys to the active list. Callers hand in both selectors and both
 * displayers, and each setter registers a callback that makes its own side active; a middle
 * component is optional. createGui then checks that all four parts are set, lays out the dialog,
 * binds keys and paints the active state. activeSide is the one shared piece of state: every
 * action reads it through getActiveListDisplyer or getInactiveListDisplyer, and every change to it
 * is followed by showActiveSide so selectors and lists stay in step.
 */
package de.lormetia.twosidecommander.ui;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.twosidecommander.ui.data.Side;
import de.lormetia.twosidecommander.ui.list.ListDisplayer;
import de.lormetia.twosidecommander.ui.list.element.ListElementDisplayer;
import de.lormetia.twosidecommander.ui.selector.ListSelector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TwoSideCommanderGui extends ModalDialogBase {

	/**
	 * Fixed dialog size in pixels, 1500 wide and 1000 high, passed to the base dialog.
	 */
	private static final Dimension DIALOG_DIMENSION = new Dimension(1500, 1000);

	private ListSelector leftListSelector;
	private ListSelector rightListSelector;
	private ListDisplayer leftListDisplayer;
	private ListDisplayer rightListDisplayer;
	/**
	 * Starts as LEFT, so the left pane is active when the dialog first shows.
	 */
	private Side activeSide = Side.LEFT;
	/**
	 * Kept separate from middleButtonBar so that createButtonBar adds a centre component only
	 * after setMiddleButtonBar has been called.
	 */
	private boolean middleButtonBarSet = false;
	private Component middleButtonBar;

	public TwoSideCommanderGui(
					final String title,
					final Point location,
					final Image iconImage) {
		super(location, iconImage, title, DIALOG_DIMENSION);
	}

	public final void setLeftListDisplayer(final ListDisplayer listDisplayer) {
		this.leftListDisplayer = listDisplayer;
		// A click in this list reports back here so the side can switch; a null displayer fails on
		// this call with a NullPointerException.
		listDisplayer.setListDisplayerClickReactor(
						(final ListDisplayer list) -> clickedOnListElementOfList(list));
	}

	public final void setRightListDisplayer(
					final ListDisplayer listDisplayer) {
		this.rightListDisplayer = listDisplayer;
		listDisplayer.setListDisplayerClickReactor(
						(final ListDisplayer list) -> clickedOnListElementOfList(list));
	}

	/**
	 * Compares the clicked list by identity with the active displayer. A click in the active list
	 * just repaints it as active. A click in the inactive list first marks it inactive, then the
	 * side switch runs showActiveSide, which leaves the clicked list shown active and the other
	 * list inactive.
	 */
	private void clickedOnListElementOfList(final ListDisplayer clickedList) {
		boolean clickedOnActiveList = getActiveListDisplyer() == clickedList;
		if (clickedOnActiveList) {
			clickedList.showActive();
		} else {
			clickedList.showInactive();
			// Any list that is not identical to the left displayer activates the right side.
			if (clickedList == leftListDisplayer) {
				activateLeftSide();
			} else {
				activateRightSide();
			}
		}
	}

	public final void setLeftListSelector(final ListSelector selector) {
		this.leftListSelector = selector;
		// Using the left selector makes the left side active, the same as clicking in the left
		// list.
		selector.setIsUsedCaller(() -> activateLeftSide());
	}

	private void activateLeftSide() {
		this.activeSide = Side.LEFT;
		showActiveSide();
	}

	public final void setRightListSelector(final ListSelector selector) {
		this.rightListSelector = selector;
		selector.setIsUsedCaller(() -> activateRightSide());
	}

	private void activateRightSide() {
		this.activeSide = Side.RIGHT;
		showActiveSide();
	}

	public final void setMiddleButtonBar(final Component buttonBar) {
		middleButtonBarSet = true;
		middleButtonBar = buttonBar;
	}

	/**
	 * Must run after all four setters; showActiveSide comes last and paints the starting side by
	 * calling showActive or showInactive on all four parts.
	 */
	public final void createGui() {
		// Fails early with a message naming the missing part, before any layout work uses the
		// fields.
		checkIfObjectsAreInitialised();
		fillDialog();
		setKeyBindings();
		showActiveSide();
	}

	private void checkIfObjectsAreInitialised() {
		if (null == leftListDisplayer) {
			throw new RuntimeException("Der Displayer für die linke Liste wurde nicht gesetzt.\n"
							+ "Bitte die Methode setLeftListDisplayer() verwenden\n.");
		} else if (null == rightListDisplayer) {
			throw new RuntimeException("Der Displayer für die rechte Liste wurde nicht gesetzt.\n"
							+ "Bitte die Methode setRightListDisplayer() verwenden\n.");
		} else if (null == leftListSelector) {
			throw new RuntimeException("Der Selector für die linke Liste wurde nicht gesetzt.\n"
							+ "Bitte die Methode setLeftListSelector() verwenden\n.");
		} else if (null == rightListSelector) {
			throw new RuntimeException("Der Selector für die rechte Liste wurde nicht gesetzt.\n"
							+ "Bitte die Methode setRightListSelector() verwenden\n.");
		}
	}

	/**
	 * Places the selectors at the top, the two lists in the centre and the action buttons at the
	 * bottom of a BorderLayout.
	 */
	@Override
	protected final void populateDialog() {
		add(createHeadPart(), BorderLayout.NORTH);
		add(createTwoListsPart(), BorderLayout.CENTER);
		add(createButtonBar(), BorderLayout.SOUTH);
	}

	private Component createHeadPart() {
		JPanel headPartPanel = new JPanel();
		// Zero rows and two columns give one column per side with 2-pixel gaps, so left and right
		// get equal width.
		headPartPanel.setLayout(new GridLayout(0, 2, 2, 2));
		headPartPanel.add(leftListSelector.getPanel());
		headPartPanel.add(rightListSelector.getPanel());
		return headPartPanel;
	}

	private Component createTwoListsPart() {
		JPanel twoListsPartPanel = new JPanel();
		twoListsPartPanel.setLayout(new GridLayout(0, 2, 2, 2));
		twoListsPartPanel.add(leftListDisplayer.getComponent());
		twoListsPartPanel.add(rightListDisplayer.getComponent());
		return twoListsPartPanel;
	}

	private Component createButtonBar() {
		JPanel buttonBarPanel = new JPanel();
		buttonBarPanel.setLayout(new BorderLayout());
		buttonBarPanel.add(createLeftButtons(), BorderLayout.WEST);
		// The centre slot stays empty when setMiddleButtonBar was never called.
		if (middleButtonBarSet) {
			buttonBarPanel.add(GuiTools.centerHorizontal(middleButtonBar), BorderLayout.CENTER);
		}
		buttonBarPanel.add(createRightButtons(), BorderLayout.EAST);
		return buttonBarPanel;
	}

	private Component createLeftButtons() {
		JPanel leftButtonsPanel = new JPanel();
		// One row with as many columns as components lays out the copy, move and delete buttons
		// side by side.
		leftButtonsPanel.setLayout(new GridLayout(1, 0, 2, 2));
		leftButtonsPanel.add(createCopyButton());
		leftButtonsPanel.add(createMoveButton());
		leftButtonsPanel.add(createDeleteButton());
		return leftButtonsPanel;
	}

	private Component createCopyButton() {
		JButton button = new JButton("F5 - Kopieren");
		button.addActionListener((ActionEvent event) -> copy());
		return button;
	}

	private Component createMoveButton() {
		JButton button = new JButton("F6 - verschieben");
		button.addActionListener((ActionEvent event) -> move());
		return button;
	}

	private Component createDeleteButton() {
		JButton button = new JButton("F8 - löschen");
		button.addActionListener((ActionEvent event) -> delete());
		return button;
	}

	private Component createRightButtons() {
		JPanel rightButtonsPanel = new JPanel();
		rightButtonsPanel.setLayout(new BorderLayout());
		rightButtonsPanel.add(createQuitButton(), BorderLayout.CENTER);
		return rightButtonsPanel;
	}

	private Component createQuitButton() {
		JButton button = new JButton("Beenden");
		button.addActionListener((ActionEvent event) -> closeDialog());
		return button;
	}

	/**
	 * F1 and Tab both switch sides, F2 and Up move up, F3 and Down move down, and F8 and Delete
	 * both delete; F5, F6 and F8 match the numbers on the buttons.
	 */
	private void setKeyBindings() {
		setKeyBindingF5(() -> copy());
		setKeyBindingF6(() -> move());
		setKeyBindingF8(() -> delete());
		setKeyBindingDelete(() -> delete());
		setKeyBindingF1(() -> toOtherSide());
		setKeyBindingTabulator(() -> toOtherSide());
		setKeyBindingF2(() -> up());
		setKeyBindingF3(() -> down());
		setKeyBindingUp(() -> up());
		setKeyBindingDown(() -> down());
		setKeyBindingHome(() -> home());
		setKeyBindingEnd(() -> end());
		setKeyBindingPageUp(() -> pageUp());
		setKeyBindingPageDown(() -> pageDown());
	}

	/**
	 * Copies the highlighted element of the active list into the other list; when the target's
	 * canAppend refuses it, both lists stay unchanged and the user gets a message naming the
	 * element and the target list.
	 */
	private void copy() {
		final ListElementDisplayer currenctEntry = getActiveListDisplyer().
				getActiveElementDisplayer();
		final ListDisplayer inactiveListDisplyer = getInactiveListDisplyer();

		// The target list is asked first, so it decides which elements it accepts.
		if (inactiveListDisplyer.canAppend(currenctEntry)) {
			inactiveListDisplyer.append(currenctEntry);
		} else {
			GuiTools.informUser(getWindowAsComponent(), "Kopieren nicht möglich",
							"Das Element '" + currenctEntry.getElementDescription()
							+ "' kann nicht in die Liste '"
							+ inactiveListDisplyer.getListDescription()
							+ "' kopiert werden.");
		}
	}

	private void move() {
		final ListDisplayer activeListDisplyer = getActiveListDisplyer();
		final ListElementDisplayer currenctEntry = activeListDisplyer.
				getActiveElementDisplayer();
		final ListDisplayer inactiveListDisplyer = getInactiveListDisplyer();

		if (inactiveListDisplyer.canAppend(currenctEntry)) {
			inactiveListDisplyer.append(currenctEntry);
			// Removal happens only after a successful append, so a refused move leaves the element
			// where it was.
			activeListDisplyer.removeFromActiveList(currenctEntry);
		} else {
			GuiTools.informUser(getWindowAsComponent(), "Verschieben nicht möglich",
							"Das Element '" + currenctEntry.getElementDescription()
							+ "' kann nicht in die Liste '"
							+ inactiveListDisplyer.getListDescription()
							+ "' verschoben werden.");
		}
	}

	/**
	 * Removes the highlighted element of the active list directly, with no check or confirmation
	 * in this method.
	 */
	private void delete() {
		ListDisplayer activeListDisplyer = getActiveListDisplyer();
		activeListDisplyer.removeFromActiveList(activeListDisplyer.getActiveElementDisplayer());
	}

	/**
	 * Flips the side and repaints; a Side value other than LEFT or RIGHT throws instead of leaving
	 * the state unchanged.
	 */
	private void toOtherSide() {
		switch (activeSide) {
			case LEFT:
				activeSide = Side.RIGHT;
				break;
			case RIGHT:
				activeSide = Side.LEFT;
				break;
			default:
				throw new RuntimeException("Unbekannte Seite '" + activeSide + "'");
		}
		showActiveSide();
	}

	/**
	 * Maps activeSide to one of the two painters; the same default throw as in toOtherSide guards
	 * against any further Side value.
	 */
	private void showActiveSide() {
		switch (activeSide) {
			case LEFT:
				showLeftSideAsActive();
				break;
			case RIGHT:
				showRightSideAsActive();
				break;
			default:
				throw new RuntimeException("Unbekannte Seite '" + activeSide + "'");
		}
	}


	/**
	 * Marks the left list and selector active and the right pair inactive; showRightSideAsActive
	 * mirrors it, so exactly one side looks active after each call.
	 */
	private void showLeftSideAsActive() {
		leftListDisplayer.showActive();
		rightListDisplayer.showInactive();
		leftListSelector.showActive();
		rightListSelector.showInactive();
	}

	private void showRightSideAsActive() {
		rightListDisplayer.showActive();
		leftListDisplayer.showInactive();
		rightListSelector.showActive();
		leftListSelector.showInactive();
	}

	/**
	 * The navigation methods only forward to whichever list is active when the key is pressed.
	 */
	private void up() {
		getActiveListDisplyer().up();
	}

	private void down() {
		getActiveListDisplyer().down();
	}

	private void home() {
		getActiveListDisplyer().home();
	}

	private void end() {
		getActiveListDisplyer().end();
	}

	private void pageUp() {
		getActiveListDisplyer().pageUp();
	}

	private void pageDown() {
		getActiveListDisplyer().pageDown();
	}

	/**
	 * Returns null if the matching setter has not run yet, because the field is still unset; for
	 * example, LEFT with no left displayer gives null.
	 */
	public final ListDisplayer getActiveListDisplyer() {
		switch (activeSide) {
			case LEFT:
				return leftListDisplayer;
			case RIGHT:
				return rightListDisplayer;
			default:
				throw new RuntimeException("Unbekannte Seite '" + activeSide + "'");
		}
	}

	/**
	 * Always returns the displayer opposite activeSide, which is the target of copy and move: LEFT
	 * gives the right list, and RIGHT gives the left one.
	 */
	private ListDisplayer getInactiveListDisplyer() {
		switch (activeSide) {
			case LEFT:
				return rightListDisplayer;
			case RIGHT:
				return leftListDisplayer;
			default:
				throw new RuntimeException("Unbekannte Seite '" + activeSide + "'");
		}
	}
}
