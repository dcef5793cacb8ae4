package de.lormetia.swing.ui.dialogs.lists.ui;

import de.lormetia.swing.ui.dialogs.lists.logic.LogicalEditableListElement;

import java.awt.Component;

/**
 * Hier kann per selbst programmierten Funktion ein Element aus der Liste
 * entfernt oder die Anzeige aktualisiert werden.
 *
 * @param <Element> Der Datentyp des zu entfernenden Elements.
 */
public interface UiElementListModifier<Element extends LogicalEditableListElement> {

	public void removeElementFromList(Element element);

	public void updateElementsPanel();

	/**
	 * Parent component for the edit dialog and for the duplicate message.
	 */
	public Component getComponent();

}
