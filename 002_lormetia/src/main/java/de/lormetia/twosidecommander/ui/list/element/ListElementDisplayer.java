/*
 * Abstract base for one row of a list: it owns a padded BorderLayout panel, lets the subclass
 * supply the central display, and puts switchable up/down move buttons on the east side. A mouse
 * listener turns a plain single left click or a Shift+left click into calls on two separately set
 * click reactors, passing the row itself. Requests from the move buttons are forwarded to the
 * ListElementMoveReactor given at construction, so the owning list, not the row, handles each
 * move. Subclasses must call createGui after the setters, because the optional right-click details
 * menu is built only there.
 */
package de.lormetia.twosidecommander.ui.list.element;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.move.SwitchableVerticalMoveButtons;
import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;
import de.lormetia.twosidecommander.ui.list.data.ListElementDisplayerClickReactor;
import de.lormetia.twosidecommander.ui.list.data.ListElementMoveReactor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Anzeige einer Zeile für Listen.
 * 
 * Ableitende Klassen sind dann die konkreten Zeilenobjekte.
 */
public abstract class ListElementDisplayer implements VerticalMoveButtonsUser {
	private final ListElementMoveReactor listElementMoveReactor;

	private JPanel panel;
	/**
	 * Becomes true only through setListElementShowDetailsName and is read once in createGui.
	 */
	private boolean showDetailsInRightClickMenu;
	private String showDetailsName;
	private ListElementDisplayerClickReactor listElementDisplayerClickReactor;
	private ListElementDisplayerClickReactor listElementDisplayerShiftClickReactor;
	private final SwitchableVerticalMoveButtons switchableMoveButtons;

	// +++++++++++++++++++++++++++++++++++++++
	// Konstruktor und Initialisierung der GUI
	// +++++++++++++++++++++++++++++++++++++++

	public ListElementDisplayer(ListElementMoveReactor listElementMoveReactor) {
		this.listElementMoveReactor = listElementMoveReactor;

		panel = new JPanel();

		showDetailsInRightClickMenu = false;
		showDetailsName = "";

		// The move buttons get this row as their VerticalMoveButtonsUser, so their queries and
		// move requests come back through the overridden methods below.
		switchableMoveButtons = new SwitchableVerticalMoveButtons(this);

		// init only sets layout, border and mouse listener; the visible content is added later by
		// createGui.
		init();
	}

	private void init() {
		initPanel();

		addMouseListener();
	}

	private void initPanel() {
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
	}

	private void addMouseListener() {
		MouseAdapter mouseAdapter = createMouseAdapter();
		panel.addMouseListener(mouseAdapter);
	}

	private MouseAdapter createMouseAdapter() {
		MouseAdapter mouseAdapter = new MouseAdapter() {
			// Reacts on release; the first release of a double click reports a click count of 1
			// and triggers the single-click reaction, the second reports 2 and is ignored.
			@Override
			public void mouseReleased(MouseEvent e) {
				int clickCount = e.getClickCount();

				boolean controlIsDown = false;
				boolean altIsDown = false;
				boolean shiftIsDown = false;

				if (e.isControlDown())
					controlIsDown = true;
				if (e.isAltDown())
					altIsDown = true;
				if (e.isShiftDown())
					shiftIsDown = true;

				boolean isLeftClick = false;
				boolean isMiddleClick = false;
				boolean isRightClick = false;

				if (SwingUtilities.isLeftMouseButton(e))
					isLeftClick = true;
				if (SwingUtilities.isMiddleMouseButton(e))
					isMiddleClick = true;
				if (SwingUtilities.isRightMouseButton(e))
					isRightClick = true;

				// Only a first click with the left button alone is handled; the modifier checks
				// below choose which reactor, if any, is called.
				if (clickCount == 1 && isLeftClick && !isMiddleClick && !isRightClick) {
					// keine weitere Taste gedrückt, bloßer (einfacher) Klick
					if (!controlIsDown && !altIsDown && !shiftIsDown)
						reactOnSingleLeftMouseClick();
					// Strg oder Alt plus linke Maustaste => nichts tun
					else if (!controlIsDown && !altIsDown && shiftIsDown)
						reactOnSingleShiftLeftMouseClick();
				}
			}
		};

		return mouseAdapter;
	}

	private void reactOnSingleLeftMouseClick() {
		// The reactor field starts as null, so setListElementDisplayerClickReactor must be called
		// before the user can click, or this call throws a NullPointerException.
		listElementDisplayerClickReactor.clickedOnListElement(this);
	}

	private void reactOnSingleShiftLeftMouseClick() {
		// Same precondition for the shift reactor, set through
		// setListElementDisplayerShiftClickReactor.
		listElementDisplayerShiftClickReactor.clickedOnListElement(this);
	}

	// +++++++++++++++++++++++++++++++
	// Setter für zusätzliche Parameter
	// +++++++++++++++++++++++++++++++

	public final void setListElementDisplayerClickReactor(ListElementDisplayerClickReactor listElementDisplayerClickReactor) {
		this.listElementDisplayerClickReactor = listElementDisplayerClickReactor;
	}

	public final void setListElementDisplayerShiftClickReactor(ListElementDisplayerClickReactor listElementDisplayerShiftClickReactor) {
		this.listElementDisplayerShiftClickReactor = listElementDisplayerShiftClickReactor;
	}

	public final void setListElementShowDetailsName(String showDetailsName) {
		this.showDetailsName = showDetailsName;
		// Any name, even an empty one, enables the details entry, but only if set before createGui
		// runs.
		showDetailsInRightClickMenu = true;
	}

	// +++++++++++++++++++++++++++++++
	// Erzeugen der grafischen Elemente
	// +++++++++++++++++++++++++++++++

	protected final void createGui() {
		// The popup is built only here, so calling setListElementShowDetailsName after createGui
		// adds no menu.
		if (showDetailsInRightClickMenu)
			showDetailsInRightClickMenu();
		// The move buttons get their initial colours and enabled state before they are placed on
		// the panel.
		setUpAndDownButtonColorsAndEnabled();
		// The subclass's component fills the centre, the vertically centred move-button panel sits
		// on the east.
		panel.add(createElementDisplay(), BorderLayout.CENTER);
		panel.add(GuiTools.centerVertical(switchableMoveButtons.getPanel()), BorderLayout.EAST);
	}

	private void showDetailsInRightClickMenu() {
		// The lambda serves as DetailsCaller, so choosing the menu item ends in
		// reactOnShowDetailsClickInRightClickMenu.
		ListElementPopupMenu listElementPopupMenu = new ListElementPopupMenu(showDetailsName, () -> {
			reactOnShowDetailsClickInRightClickMenu();
		});
		panel.setComponentPopupMenu(listElementPopupMenu);
	}

	/**
	 * Reached from the details menu item; the base version does nothing.
	 */
	protected void reactOnShowDetailsClickInRightClickMenu() {
		// Kann abgeleitet werden.
	}

	/**
	 * Supplies the row's main content; it is called from createGui, not from the constructor.
	 */
	protected abstract Component createElementDisplay();

	// ++++++++++++++++++++
	// Informationen abrufen
	// ++++++++++++++++++++

	public final JPanel getPanel() {
		return panel;
	}

	/**
	 * The four show methods set the row's visual state for selection and highlighting; how it
	 * looks is left to the subclass.
	 */
	public abstract void showSelectedAndHighlighted();

	public abstract void showSelected();

	public abstract void showHighlighted();

	public abstract void showNormal();

	public abstract String getElementDescription();

	// +++++++++++++++++++++++++++++++++
	// Operationen für die Move-Buttons
	// +++++++++++++++++++++++++++++++++

	public final void showMoveButtonsOnListElements(boolean show) {
		switchableMoveButtons.showMoveButtons(show);

		// Repaint so the panel shows the changed button visibility at once.
		panel.repaint();
	}

	/**
	 * These six overrides answer the move buttons by forwarding to the move reactor with this row
	 * as source.
	 */
	@Override
	public final boolean canMoveButtonsUserMoveUp() {
		return listElementMoveReactor.canListElementMoveUp(this);
	}

	@Override
	public final boolean canMoveButtonsUserMoveDown() {
		return listElementMoveReactor.canListElementMoveDown(this);
	}

	@Override
	public final void moveMoveButtonsUserToFirst() {
		listElementMoveReactor.moveListElementToFirst(this);

	}

	@Override
	public final void moveMoveButtonsUserUp() {
		listElementMoveReactor.moveListElementUp(this);
	}

	@Override
	public final void moveMoveButtonsUserDown() {
		listElementMoveReactor.moveListElementDown(this);
	}

	@Override
	public final void moveMoveButtonsUserToLast() {
		listElementMoveReactor.moveListElementToLast(this);
	}

	/**
	 * createGui calls this once; it is public so it can be called again later.
	 */
	public final void setUpAndDownButtonColorsAndEnabled() {
		switchableMoveButtons.setUpAndDownButtonColorsAndEnabled();
	}

	public final boolean showsMoveButtons() {
		return switchableMoveButtons.isMoveButtonsShown();
	}
}
