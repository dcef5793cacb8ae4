/*
 * Pairs each key that can commit an auto-completion with the key-stroke name used to bind it and
 * the text that key stands for when no completion is pending.
 */
package de.lormetia.swing.ui.text.autocompletion;

public enum AutoCompletionKey {
	ENTER("ENTER", "\n"),
	SPACE("SPACE", " ");

	private final String keyStrokeString;
	private final String textInsertionNotInAutocompleteMode;

	private AutoCompletionKey(String keyStrokeString, String textInsertionNotInAutocompleteMode) {
		this.keyStrokeString = keyStrokeString;
		this.textInsertionNotInAutocompleteMode = textInsertionNotInAutocompleteMode;
	}

	public String getKeyStrokeString() {
		return keyStrokeString;
	}

	public String getTextInsertionNotInAutocompleteMode() {
		return textInsertionNotInAutocompleteMode;
	}
}
