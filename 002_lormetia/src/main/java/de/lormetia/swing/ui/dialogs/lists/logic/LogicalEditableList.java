package de.lormetia.swing.ui.dialogs.lists.logic;

import java.util.List;

/**
 * Die Logik hinter einer bearbeitbaren Liste: Elemente nach oben und unten verschieben und
 * Dubletten erkennen. Sie arbeitet auf der übergebenen Liste selbst.
 */
public class LogicalEditableList<Element extends LogicalEditableListElement> {

	private final List<Element> elements;

	public LogicalEditableList(List<Element> elements) {
		this.elements = elements;
	}

	/**
	 * Gesucht wird das Element selbst, nicht ein gleiches, damit auch bei Dubletten das richtige
	 * verschoben wird.
	 */
	private int indexOf(Element element) {
		// Compared with == on purpose; for example [a, b, a2] with a.equals(a2) still finds a2 at
		// index 2.
		for (int index = 0; index < elements.size(); ++index) {
			if (elements.get(index) == element) {
				return index;
			}
		}
		// An element that is not in the list yields -1, so both canMove checks answer false for
		// it.
		return -1;
	}

	public boolean canMoveUp(Element element) {
		return indexOf(element) > 0;
	}

	public boolean canMoveDown(Element element) {
		int index = indexOf(element);
		return index > -1 && index < elements.size() - 1;
	}

	/**
	 * Tauscht das Element mit seinem Vorgänger; am Anfang der Liste ändert sich nichts.
	 */
	public void moveUp(Element element) {
		if (canMoveUp(element)) {
			int index = indexOf(element);
			// The index is looked up again because canMoveUp only returns a boolean. The two set
			// calls swap the neighbours without changing the size.
			elements.set(index, elements.get(index - 1));
			elements.set(index - 1, element);
		}
	}

	/**
	 * Tauscht das Element mit seinem Nachfolger; am Ende der Liste ändert sich nichts.
	 */
	public void moveDown(Element element) {
		if (canMoveDown(element)) {
			int index = indexOf(element);
			elements.set(index, elements.get(index + 1));
			elements.set(index + 1, element);
		}
	}

	/**
	 * Gibt an, ob die Liste mehr als ein Element enthält, das gleich dem übergebenen ist.
	 */
	public boolean containedMoreThanOnce(Element element) {
		int count = 0;
		for (Element listElement : elements) {
			// The list elements call equals, so a null entry in the list would throw here.
			if (listElement.equals(element)) {
				++count;
			}
		}
		return count > 1;
	}
}
