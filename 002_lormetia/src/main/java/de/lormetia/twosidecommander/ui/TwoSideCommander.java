/*
 * A modal dialog shows two lists side by side, each with a selector panel above it. Function keys
 * and buttons copy, move or delete elements from the active list. Copy and move send them to the
 * other list, and delete removes them. Callers must set both displayers and both selectors before
 * calling createGui, which checks them, links each displayer to its counterpart, builds the
 * layout, binds the keys and highlights the active side. The activeSide field decides which list
 * gets navigation keys and acts as the source. Clicks, selector use and Tab change it and then
 * call showActiveSide to refresh both panes. Copy, move and delete capture their elements and
 * sides on the calling thread, do the list work in a new thread, and then go back to the EDT to
 * end the long-time state and clear the source selection.
 */
package de.lormetia.twosidecommander.ui;

import de.lormetia.basics.text.html.generation.SwingHtmlBuilder;
import de.lormetia.basics.text.html.generation.tools.Utf8MetaExchanger;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.text.html.HtmlDialog;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TwoSideCommander extends ModalDialogBase {
	/**
	 * Fixed size in pixels, 1500 wide by 1000 high, handed to the base class constructor.
	 */
	private static final Dimension DIALOG_DIMENSION = new Dimension(1500, 1000);
	
	private ListSelector leftListSelector;
	private ListSelector rightListSelector;
	
	private ListDisplayer leftListDisplayer;
	private ListDisplayer rightListDisplayer;
	
	/**
	 * Starts on LEFT, which matches setLeftListDisplayer marking the left list active and
	 * setRightListDisplayer marking the right one inactive. Every side switch writes this field
	 * before calling showActiveSide.
	 */
	private Side activeSide = Side.LEFT;
	
	/**
	 * Holds the toggle button, but only after enableToggableMovingButtons, plus any component
	 * given to setMiddleButtonBar, in the order of those calls. The one-row grid with zero columns
	 * gives each added component an equal share of the width.
	 */
	private final JPanel middleButtonPanel = new JPanel();
	private final JButton toggleMoveButtonsButton = new JButton();
	/**
	 * Starts false, so the toggle text reads "einblenden" and no move buttons show on the
	 * elements. Only toggleMoveButtons flips it.
	 */
	private boolean showMoveButtonsOnListElements = false;

	public TwoSideCommander(String title, Point location, Image programImage) {
		super(location, programImage, title, DIALOG_DIMENSION);
		
		// init only prepares the middle panel and the toggle button. The lists and selectors
		// arrive later through the setters, so the rest of the GUI is built in createGui.
		init();
	}
	
	private void init() {
		initMiddleButtonPanel();
		// The label must match the flag before the dialog is first shown. toggleMoveButtons calls
		// this again after each flip so the label and the state stay in step.
		setToggleMoveButtonsButtonShowAndHideText();
		initToggleMoveButtonsButton();
	}
	
	private void initMiddleButtonPanel() {
		middleButtonPanel.setLayout(new GridLayout(1, 0, 2, 2));
	}
	
	private void initToggleMoveButtonsButton() {
		toggleMoveButtonsButton.addActionListener((event) -> toggleMoveButtons());
	}
	
	/**
	 * Reached from the toggle button and, once enableToggableMovingButtons has run, from F2. The
	 * flag is flipped first because both following calls read it.
	 */
	private void toggleMoveButtons() {
		showMoveButtonsOnListElements = ! showMoveButtonsOnListElements;
		setToggleMoveButtonsButtonShowAndHideText();
		activateAndDeactivateMoveButtonsOnBothSides();
	}
	
	/**
	 * When shown, only the active side gets move buttons and the inactive side has them turned
	 * off. Because the side-switch methods also call this, the buttons follow the active list.
	 * When hidden, both sides turn them off without reinitialising the button colours.
	 */
	private void activateAndDeactivateMoveButtonsOnBothSides() {
		if (showMoveButtonsOnListElements) {
			ListDisplayer activeListDisplayer = getActiveListDisplayer();
			ListDisplayer inactiveListDisplayer = getInactiveListDisplayer();
			activeListDisplayer.showMoveButtonsOnListElements(true);
			activeListDisplayer.initButtonColorsAndEnabled();
			inactiveListDisplayer.showMoveButtonsOnListElements(false);
			inactiveListDisplayer.initButtonColorsAndEnabled();
		} else {
			leftListDisplayer.showMoveButtonsOnListElements(false);
			rightListDisplayer.showMoveButtonsOnListElements(false);
		}
		
		// Forces a redraw after the displayers changed which buttons they show.
		repaint();
		validate();
		invalidate();
	}
	
	/**
	 * Must be called before createGui. Routes element clicks back into this dialog, registers the
	 * dialog as the long-time process informer and marks the left list active to match the initial
	 * activeSide.
	 */
	public final void setLeftListDisplayer(ListDisplayer leftListDisplayer) {
		this.leftListDisplayer = leftListDisplayer;
		
		leftListDisplayer.setListDisplayerClickReactor((displayer) -> { clickedOnListElementOfList(displayer); });
		leftListDisplayer.setLongTimeProcessInformer(this);
		leftListDisplayer.setActive(true);
	}
	
	public final void setRightListDisplayer(ListDisplayer rightListDisplayer) {
		this.rightListDisplayer = rightListDisplayer;
		
		rightListDisplayer.setListDisplayerClickReactor((displayer) -> { clickedOnListElementOfList(displayer); });
		rightListDisplayer.setLongTimeProcessInformer(this);
		// Starts inactive because activeSide begins as LEFT.
		rightListDisplayer.setActive(false);
	}
	
	/**
	 * Called by either displayer when one of its elements is clicked. Highlighting on the clicked
	 * displayer is refreshed first. If that displayer was not the active one, the side switches,
	 * and showActiveSide refreshes both displayers again. Example: with LEFT active, a click in
	 * the right list ends in activateRightSide.
	 */
	private void clickedOnListElementOfList(ListDisplayer displayer) {
		boolean displayerIsActive = (getActiveListDisplayer() == displayer);
		
		displayer.showCorrectHighlighting();
		
		if (! displayerIsActive) {
			// Any displayer other than the left one is treated as the right one.
			if (displayer == leftListDisplayer) {
				activateLeftSide();
			} else {
				activateRightSide();
			}
		}
	}
	
	public final void setLeftListSelector(ListSelector leftListSelector) {
		this.leftListSelector = leftListSelector;
		
		// Using the left selector makes the left side active, so that list then receives the keys
		// and serves as the source for copy, move and delete.
		leftListSelector.setIsUsedCaller(() -> { activateLeftSide(); });
	}
	
	private void activateLeftSide() {
		activeSide = Side.LEFT;
		showActiveSide();
	}
	
	public final void setRightListSelector(ListSelector rightListSelector) {
		this.rightListSelector = rightListSelector;
		
		rightListSelector.setIsUsedCaller(() -> { activateRightSide(); });
	}
	
	private void activateRightSide() {
		activeSide = Side.RIGHT;
		showActiveSide();
	}
	
	/**
	 * Optional. Without this call the toggle button is never added and F2 stays unbound, so the
	 * move buttons can never be shown.
	 */
	public final void enableToggableMovingButtons() {
		middleButtonPanel.add(toggleMoveButtonsButton);
		setKeyBindingF2(() -> { toggleMoveButtons(); });
	}

	private void setToggleMoveButtonsButtonShowAndHideText() {
		String toggleText = showMoveButtonsOnListElements ? "ausblenden" : "einblenden";
		toggleMoveButtonsButton.setText("<html><center>F2 - Die Buttons zum Verschieben<br>" + toggleText + "</center></html>");
	}
	
	public final void setMiddleButtonBar(Component componentToPlaceInPanel) {
		middleButtonPanel.add(componentToPlaceInPanel);
	}
	
	/**
	 * Public entry point, to call after all four setters. The check must run before setOtherLists
	 * dereferences the displayers. The final showActiveSide applies highlighting and the
	 * move-button state for the initial side.
	 */
	public final void createGui() {
		checkIfObjectsAreInitialised();
		setOtherLists();
		fillDialog();
		setKeyBindings();
		
		showActiveSide();
	}

	/**
	 * Fails fast with a RuntimeException naming the setter that was not called. Displayers are
	 * checked before selectors, and only the first missing object is reported.
	 */
	private void checkIfObjectsAreInitialised() {
		if (null == leftListDisplayer) {
			throw new RuntimeException("Der Displayer für die linke Liste wurde nicht gesetzt.\n"
					                 + "Bitte die Methode setLeftListDisplayer() verwenden\n.");
		}
		if (null == rightListDisplayer) {
			throw new RuntimeException("Der Displayer für die rechte Liste wurde nicht gesetzt.\n"
	                 				 + "Bitte die Methode setRightListDisplayer() verwenden\n.");
		}
		if (null == leftListSelector) {
			throw new RuntimeException("Der Selector für die linke Liste wurde nicht gesetzt.\n"
	                 				 + "Bitte die Methode setLeftListSelector() verwenden\n.");
		}
		if (null == rightListSelector) {
			throw new RuntimeException("Der Selector für die rechte Liste wurde nicht gesetzt.\n"
	                 				 + "Bitte die Methode setRightListSelector() verwenden\n.");
		}
	}
	
	/**
	 * Each displayer gets a link to its counterpart. Both links can only be set here, once both
	 * displayers are known.
	 */
	private void setOtherLists() {
		leftListDisplayer.setListDisplayerOnTheOtherSide(rightListDisplayer);
		rightListDisplayer.setListDisplayerOnTheOtherSide(leftListDisplayer);
	}
	
	/**
	 * Places the selectors on top, the two lists in the centre and the button bar at the bottom.
	 */
	@Override
	protected final void populateDialog() {
		add(createHeadPart(), BorderLayout.NORTH);
		add(createTwoListsPart(), BorderLayout.CENTER);
		add(createButtonBar(), BorderLayout.SOUTH);
	}
	
	private Component createHeadPart() {
		JPanel panel = new JPanel();
		// Zero rows and two columns split the two selector panels into equal halves, left then
		// right, matching the lists below.
		panel.setLayout(new GridLayout(0, 2, 2, 2));
		panel.add(leftListSelector.getPanel());
		panel.add(rightListSelector.getPanel());
		return panel;
	}
	
	private Component createTwoListsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(0, 2, 2, 2));
		panel.add(leftListDisplayer.getComponent());
		panel.add(rightListDisplayer.getComponent());
		return panel;
	}
	
	private Component createButtonBar() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createLeftButtons(), BorderLayout.WEST);
		// The middle panel is centred between the action buttons on the west and the quit button
		// on the east. It stays empty if no middle component was added.
		panel.add(GuiTools.centerHorizontal(middleButtonPanel), BorderLayout.CENTER);
		panel.add(createRightButtons(), BorderLayout.EAST);
		return panel;
	}
	
	private Component createLeftButtons() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 2, 2));
		panel.add(createKeyUsageButton());
		panel.add(createCopyButton());
		panel.add(createMoveButton());
		panel.add(createDeleteButton());
		return panel;
	}

	private Component createKeyUsageButton() {
		JButton button = new JButton("F1 - Tastenbelegung");
		button.addActionListener((event) -> keyUsage());
		return button;
	}
	
	private Component createCopyButton() {
		JButton button = new JButton("F5 - Kopieren");
		button.addActionListener((event) -> copy());
		return button;
	}
	
	private Component createMoveButton() {
		JButton button = new JButton("F6 - verschieben");
		button.addActionListener((event) -> move());
		return button;
	}
	
	private Component createDeleteButton() {
		JButton button = new JButton("F8 - löschen");
		button.addActionListener((event) -> delete());
		return button;
	}
	
	private Component createRightButtons() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.CENTER);
		return panel;
	}
	
	private Component createQuitButton() {
		JButton button = new JButton("Beenden");
		button.addActionListener((event) -> closeDialog());
		return button;
	}
	
	/**
	 * F8 and Delete both call delete. Focus traversal keys are cleared on the window before Tab is
	 * bound, so Tab switches sides instead of moving keyboard focus.
	 */
	private void setKeyBindings() {
		setKeyBindingF1(() -> keyUsage() );
		
		setKeyBindingF5(() -> copy() );
		setKeyBindingF6(() -> move() );
		setKeyBindingF8(() -> delete() );
		setKeyBindingDelete(() -> delete() );
		
		GuiTools.setFocusTraversalKeysToEmptySet(getWindowAsComponent());
		setKeyBindingTabulator(() -> toOtherSide() );
		
		setKeyBindingUp(() -> up() );
		setKeyBindingDown(() -> down() );
		
		setKeyBindingHome(() -> home() );
		setKeyBindingEnd(() -> end() );
		
		setKeyBindingPageUp(() -> pageUp() );
		setKeyBindingPageDown(() -> pageDown() );
		
		setKeyBindingInsert(() -> insert() );
		setKeyBindingNumpadPlus(() -> numpadPlus() );
		setKeyBindingNumpadMinus(() -> numpadMinus() );
	}
	
	/**
	 * Builds an HTML table describing the bound keys and shows it in a separate HtmlDialog at this
	 * dialog's location, using the same program image.
	 */
	private void keyUsage() {
		String title = "Tastenbelegung im Listen-Commander";
		
		SwingHtmlBuilder builder = new SwingHtmlBuilder().hideTopLinks()
				.appendHtml5HeadWithOwnExtendedCssUtf8(title, SwingHtmlBuilder.createBodyFontSizeInPointCssExtension(16));
		
		builder.appendH1(title);
		// Each row pairs a key name, shown in a tt element, with its description. Header cells
		// come first.
		builder.appendOpeningTableWithBorderWidth(2);
			builder.appendOpeningTr();
				builder.appendLeftAlignedTh("Taste");
				builder.appendLeftAlignedTh("Belegung");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>F1</tt>");
				builder.appendTd("Zeigt diese Tastenbelegung an");
			builder.appendClosingTr();
			
			builder.appendOpeningTr();
				builder.appendTd("<tt>F5</tt>");
				builder.appendTd("Kopiert die selektierten Elemente, wenn keine selektiert sind, wird das aktive Element kopiert.");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>F6</tt>");
				builder.appendTd("Verschiebt die selektierten Elemente, wenn keine selektiert sind, wird das aktive Element verschoben.");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>F8</tt> oder <tt>Entf</tt>");
				builder.appendTd("Löscht die selektierten Elemente, wenn keine selektiert sind, wird das aktive Element gelöscht.");
			builder.appendClosingTr();
			
			builder.appendOpeningTr();
				builder.appendTd("<tt>Tabulator</tt>");
				builder.appendTd("Wechselt zur anderen Seite, also zur rechten, wenn die linke aktiv war und andersherum.");
			builder.appendClosingTr();
			
			builder.appendOpeningTr();
				builder.appendTd("<tt>Cursor hoch</tt>");
				builder.appendTd("Bewegt die Markierung des aktiven Elements nach oben.");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>Cursor runter</tt>");
				builder.appendTd("Bewegt die Markierung des aktiven Elements nach unten.");
			builder.appendClosingTr();
			
			builder.appendOpeningTr();
				builder.appendTd("<tt>Pos 1</tt>");
				builder.appendTd("Bewegt die Markierung des aktiven Elements nach ganz oben.");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>Ende</tt>");
				builder.appendTd("Bewegt die Markierung des aktiven Elements nach ganz unten.");
			builder.appendClosingTr();
			
			builder.appendOpeningTr();
				builder.appendTd("<tt>Bild hoch</tt>");
				builder.appendTd("Bewegt die Markierung des aktiven Elements einen Abschnitt nach oben.");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>Bild runter</tt>");
				builder.appendTd("Bewegt die Markierung des aktiven Elements einen Abschnitt nach unten.");
			builder.appendClosingTr();
			
			builder.appendOpeningTr();
				builder.appendTd("<tt>Einfg</tt>");
				builder.appendTd("Selektiert das aktive Element.");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>Nummernblock-Plus</tt>");
				builder.appendTd("Selektiert alle Elemente.");
			builder.appendClosingTr();
			builder.appendOpeningTr();
				builder.appendTd("<tt>Nummernblock-Minus</tt>");
				builder.appendTd("Leert die Selektion.");
			builder.appendClosingTr();
		builder.appendClosingTable();
		builder.appendFoot();
		
		String html = builder.toString();
		html = Utf8MetaExchanger.replaceLongToShort(html);
		
		HtmlDialog dialog = new HtmlDialog(title,  getProgramImage(), getLocation());
		dialog.setText(html);
		dialog.scrollScrollbarToMinimumLater();
		dialog.setVisible(true);
	}
	
	/**
	 * Runs from the button or F5. startLongTimeProcess comes first. The elements and both sides
	 * are then captured into locals, so the worker thread is unaffected if activeSide changes
	 * while it runs.
	 */
	private void copy() {
		startLongTimeProcess("Kopiere");
		List<ListElementDisplayer> elementDisplayersToCopy = determineSelectedOrActiveElementDisplayers();
		ListDisplayer activeListDisplayer = getActiveListDisplayer();
		ListDisplayer inactiveListDisplayer = getInactiveListDisplayer();
		new Thread(() -> { copyInOwnThread(elementDisplayersToCopy, activeListDisplayer, inactiveListDisplayer); }).start();
	}
	
	/**
	 * Runs off the event dispatch thread, started by copy() after startLongTimeProcess. Any GUI
	 * work from here goes through GuiTools.informUserInEdt or SwingUtilities.invokeLater. The
	 * selection and the sides are read in copy() on the EDT, the other list is appended to from
	 * this thread.
	 */
	private void copyInOwnThread(List<ListElementDisplayer> elementDisplayersToCopy,
			ListDisplayer activeListDisplayer, ListDisplayer inactiveListDisplayer) {
		// Each element the target list rejects produces its own message and is left out. The
		// accepted ones are appended in a single call, in their original order.
		List<ListElementDisplayer> copyableDisplayers = new ArrayList<ListElementDisplayer>();
		
		for (ListElementDisplayer displayer : elementDisplayersToCopy) {
			if (inactiveListDisplayer.canAppend(displayer)) {
				copyableDisplayers.add(displayer);
			} else {
				GuiTools.informUserInEdt(getWindowAsComponent(),
						"Kopieren nicht möglich",
						 "Das Element '" + displayer.getElementDescription()
						 + "' kann nicht in die Liste '"
						 + inactiveListDisplayer.getListDescription() + "' kopiert werden.");
			}
		}
		inactiveListDisplayer.append(copyableDisplayers);
		
		// Going back to the EDT ends the long-time state and clears the selection on the source
		// list.
		SwingUtilities.invokeLater(() -> { endCopyMoveOrDeleteInEdt(activeListDisplayer); });
	}
	
	private void endCopyMoveOrDeleteInEdt(ListDisplayer listDisplayerToDeselect) {
		endLongTimeProcess();
		listDisplayerToDeselect.deselectAll();
	}
	
	/**
	 * Follows the same capture-then-thread pattern as copy, but with its own progress text.
	 */
	private void move() {
		startLongTimeProcess("Verschiebe");
		List<ListElementDisplayer> elementDisplayersToMove = determineSelectedOrActiveElementDisplayers();
		ListDisplayer activeListDisplayer = getActiveListDisplayer();
		ListDisplayer inactiveListDisplayer = getInactiveListDisplayer();
		new Thread(() -> { moveInOwnThread(elementDisplayersToMove, activeListDisplayer, inactiveListDisplayer); }).start();
	}
	
	private void moveInOwnThread(List<ListElementDisplayer> elementDisplayersToMove,
			ListDisplayer activeListDisplayer, ListDisplayer inactiveListDisplayer) {
		// Uses the same canAppend filter as copy. Only appended elements are then removed from the
		// source, so rejected ones stay where they were. Example: three selected and one rejected
		// means two are appended to the other list and removed from the active one, and the third
		// remains.
		List<ListElementDisplayer> moveableDisplayers = new ArrayList<ListElementDisplayer>();
		
		for (ListElementDisplayer displayer : elementDisplayersToMove) {
			if (inactiveListDisplayer.canAppend(displayer)) {
				moveableDisplayers.add(displayer);
			} else {
				GuiTools.informUserInEdt(getWindowAsComponent(),
						"Verschieben nicht möglich",
						 "Das Element '" + displayer.getElementDescription()
						 + "' kann nicht in die Liste '"
						 + inactiveListDisplayer.getListDescription() + "' verschoben werden.");
			}
		}

		inactiveListDisplayer.append(moveableDisplayers);
		// Appending happens before removal, so an element is never removed from the source without
		// having first been appended to the target.
		activeListDisplayer.removeFromActiveList(moveableDisplayers);
		
		SwingUtilities.invokeLater(() -> { endCopyMoveOrDeleteInEdt(activeListDisplayer); });
	}
	
	/**
	 * Delete only touches the active list, so no target is captured and no canAppend filtering
	 * takes place.
	 */
	private void delete() {
		startLongTimeProcess("Lösche");
		List<ListElementDisplayer> elementDisplayersToDelete = determineSelectedOrActiveElementDisplayers();
		ListDisplayer activeListDisplayer = getActiveListDisplayer();
		new Thread(() -> { deleteInOwnThread(elementDisplayersToDelete, activeListDisplayer); }).start();
	}
	
	private void deleteInOwnThread(List<ListElementDisplayer> elementDisplayersToDelete,
			ListDisplayer activeListDisplayer) {
		activeListDisplayer.removeFromActiveList(elementDisplayersToDelete);
		
		SwingUtilities.invokeLater(() -> { endCopyMoveOrDeleteInEdt(activeListDisplayer); });
	}
	
	/**
	 * Returns a new list holding the selected elements if there are any, otherwise only the active
	 * element. Example: with nothing selected and the cursor on the third element, the result
	 * holds just that element.
	 */
	private List<ListElementDisplayer> determineSelectedOrActiveElementDisplayers() {
		ListDisplayer activeListDisplayer = getActiveListDisplayer();
		
		ListElementDisplayer activeElementDisplayer = activeListDisplayer.getActiveElementDisplayer();
			List<ListElementDisplayer> selectedListElementDisplayer = activeListDisplayer.getSelectedListElementDisplayer();
		
		List<ListElementDisplayer> result = new ArrayList<ListElementDisplayer>();
		if (selectedListElementDisplayer.isEmpty()) {
			result.add(activeElementDisplayer);
		} else {
			result.addAll(selectedListElementDisplayer);
		}
		return result;
	}
	
	/**
	 * Tab swaps activeSide and then redraws. The default branch throws for any value other than
	 * LEFT and RIGHT.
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
	 * Updates both selectors and both displayers, the newly active one first, and then
	 * redistributes the move buttons.
	 */
	private void showLeftSideAsActive() {
		leftListSelector.showActive();
		rightListSelector.showInactive();
		
		leftListDisplayer.setActive(true);
		leftListDisplayer.showCorrectHighlighting();
		rightListDisplayer.setActive(false);
		rightListDisplayer.showCorrectHighlighting();
		activateAndDeactivateMoveButtonsOnBothSides();
	}
	
	/**
	 * Mirror of showLeftSideAsActive, with the right side as the active one.
	 */
	private void showRightSideAsActive() {
		rightListSelector.showActive();
		leftListSelector.showInactive();
		
		rightListDisplayer.setActive(true);
		rightListDisplayer.showCorrectHighlighting();
		leftListDisplayer.setActive(false);
		leftListDisplayer.showCorrectHighlighting();
		activateAndDeactivateMoveButtonsOnBothSides();
	}

	private void up() {
		getActiveListDisplayer().up();
	}
	
	private void down() {
		getActiveListDisplayer().down();
	}
	
	private void home() {
		getActiveListDisplayer().home();
	}
	
	private void end() {
		getActiveListDisplayer().end();
	}
	
	private void pageUp() {
		getActiveListDisplayer().pageUp();
	}
	
	private void pageDown() {
		getActiveListDisplayer().pageDown();
	}
	
	/**
	 * Passes the key to the active displayer and then steps one element down, so repeated presses
	 * work through the list in order.
	 */
	private void insert() {
		getActiveListDisplayer().insertPressed();
		down();
	}
	
	private void numpadPlus() {
		getActiveListDisplayer().selectAll();
	}
	
	private void numpadMinus() {
		getActiveListDisplayer().deselectAll();
	}
	
	/**
	 * Public accessor for the source side of navigation and of copy, move and delete.
	 */
	public final ListDisplayer getActiveListDisplayer() {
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
	 * Mirror of getActiveListDisplayer, returning the target of copy and move.
	 */
	private ListDisplayer getInactiveListDisplayer() {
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
