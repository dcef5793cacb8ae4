package de.lormetia.swing.ui.dragndrop;

/**
 * EditorUiElementManager calls this on the event dispatch thread once its timer fires.
 */
public interface ChangeInformer {

	/**
	 * Will be triggered by the EditorUiElementManager if the user has changed text in a text area or the dragNdDrop has changed the data.
	 */
	public void informAboutChangingData();
	
}
