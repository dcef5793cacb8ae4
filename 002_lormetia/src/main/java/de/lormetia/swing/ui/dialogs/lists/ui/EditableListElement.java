/*
 * Builds the row that shows one element of an editable list: move-up and move-down buttons on the
 * left, a component from the subclass in the middle, and delete and edit buttons on the right. The
 * logical list decides whether a move is possible and carries it out. The UiElementListModifier
 * removes rows and rebuilds the whole list panel. Button colors and enabled states are fixed when
 * the row is built, so after every change the modifier's updateElementsPanel or removal has to
 * produce fresh rows.
 */
package de.lormetia.swing.ui.dialogs.lists.ui;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.buttons.painted.DownButton;
import de.lormetia.swing.ui.buttons.painted.EditButton;
import de.lormetia.swing.ui.buttons.painted.PaintedButton;
import de.lormetia.swing.ui.buttons.painted.UpButton;
import de.lormetia.swing.ui.buttons.painted.XButton;
import de.lormetia.swing.ui.colors.ColorTool;
import de.lormetia.swing.ui.dialogs.lists.logic.LogicalEditableList;
import de.lormetia.swing.ui.dialogs.lists.logic.LogicalEditableListElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public abstract class EditableListElement<
				LogicalElement extends LogicalEditableListElement> {
	
	public static final String TITLE_COLOR = "darkblue";
	
	/**
	 * These names are resolved through ColorTool.getColorByName each time a button is created. A
	 * move button uses DISABLED_COLOR instead of MOVE_BUTTON_COLOR when the move is not possible.
	 */
	private static final String DELETE_BUTTON_COLOR = "red";
	private static final String MOVE_BUTTON_COLOR = "darkgreen";
	private static final String DISABLED_COLOR = "darkgray";
	
	private final LogicalElement logicalElement;
	private final LogicalEditableList<LogicalElement> logicalList;
	/**
	 * Besides removing elements, it rebuilds the list panel. It also supplies the component that
	 * is passed to editElement(Component) and to the duplicate message.
	 */
	private final UiElementListModifier<LogicalElement> uiListElementRemover;
	
	public EditableListElement(LogicalElement element, LogicalEditableList<LogicalElement> logicalList,
					UiElementListModifier<LogicalElement> uiListElementRemover) {
		logicalElement = element;
		this.logicalList = logicalList;
		this.uiListElementRemover = uiListElementRemover;
	}
	
	/**
	 * Each call builds a new panel whose buttons reflect the element's current position in
	 * logicalList, as logicalList reports it at that moment.
	 */
	public final Component createPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(2, 0, 1, 0));
		panel.setLayout(new BorderLayout());
		panel.add(createLeftElementLineButtonsPart(), BorderLayout.WEST);
		panel.add(createElementComponent(), BorderLayout.CENTER);
		panel.add(createRightElementLineButtonsPart(), BorderLayout.EAST);
		return panel;
	}

	private JPanel createLeftElementLineButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(createMoveUpButton());
		panel.add(createMoveDownButton());
		return panel;
	}

	private Component createMoveUpButton() {
		// This is checked only once. If canMoveUp returns false, the button is painted in
		// DISABLED_COLOR and disabled, and neither changes until the row is rebuilt.
		boolean canMoveUp = logicalList.canMoveUp(logicalElement);
		Color color = canMoveUp
					? ColorTool.getColorByName(MOVE_BUTTON_COLOR)
					: ColorTool.getColorByName(DISABLED_COLOR);
		PaintedButton button = new UpButton(color);
		button.forceSquare();
		button.addActionListener(e -> moveUp());
		button.setEnabled(canMoveUp);
		return button;
	}

	/**
	 * Moves the element in the logical list first. Then the modifier rebuilds the panel, so every
	 * row recomputes its move buttons against the new order.
	 */
	private void moveUp() {
		logicalList.moveUp(logicalElement);
		updateElementsPanel();
	}

	private Component createMoveDownButton() {
		boolean canMoveDown = logicalList.canMoveDown(logicalElement);
		Color color = canMoveDown
					? ColorTool.getColorByName(MOVE_BUTTON_COLOR)
					: ColorTool.getColorByName(DISABLED_COLOR);
		PaintedButton button = new DownButton(color);
		button.forceSquare();
		button.addActionListener(e -> moveDown());
		button.setEnabled(canMoveDown);
		return button;
	}

	private void moveDown() {
		logicalList.moveDown(logicalElement);
		updateElementsPanel();
	}

	protected abstract Component createElementComponent();

	private Component createRightElementLineButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(createDeleteButton());
		panel.add(createEditButton());
		return panel;
	}

	/**
	 * The delete button only hands the element to the modifier. It does not change logicalList
	 * itself and asks for no confirmation.
	 */
	private Component createDeleteButton() {
		PaintedButton button = new XButton(ColorTool
							.getColorByName(DELETE_BUTTON_COLOR));
		button.forceSquare();
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				deleteElement();
			}

		});
		return button;
	}

	private void deleteElement() {
		uiListElementRemover.removeElementFromList(getLogicalElement());
	}

	private Component createEditButton() {
		JButton button = new EditButton();
		button.addActionListener(e -> editElement());
		return button;
	}

	/**
	 * After the subclass edit, the element is removed again if logicalList now reports it more
	 * than once. For example, in a list holding a and b where b is edited to match a, the element
	 * of this row is removed and the user sees a message about the duplicate.
	 */
	public final void editElement() {
		editElement(uiListElementRemover.getComponent());
		if (logicalList.containedMoreThanOnce(getLogicalElement())) {
			uiListElementRemover.removeElementFromList(getLogicalElement());
			GuiTools.informUser(uiListElementRemover.getComponent(),
							"Dublette erzeugt!",
							"Das Element gab es in nun doppelt in der Liste, daher wurde es entfernt!");
		}
	}

	/**
	 * Subclasses edit the element in place. The given component is the modifier's component.
	 */
	protected abstract void editElement(Component component);

	public final LogicalElement getLogicalElement() {
		return logicalElement;
	}

	protected final void updateElementsPanel() {
		uiListElementRemover.updateElementsPanel();
	}

	/**
	 * Subclasses supply a selection button. It is not part of the row that createPanel builds.
	 */
	public abstract JButton createSelectButton();

}
