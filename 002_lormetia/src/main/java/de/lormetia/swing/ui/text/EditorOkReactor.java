package de.lormetia.swing.ui.text;

/**
 * The returned string is used by WorkOnTextEditor as the new text; TextEditor ignores it.
 */
public interface EditorOkReactor {
	/** This method is called, when the OK-Button is pressed and the content of
	 * the editors text area is given. */
	public String workOnText(String text);
}
