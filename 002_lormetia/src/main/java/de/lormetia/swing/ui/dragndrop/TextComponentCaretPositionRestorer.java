/*
 * Records the caret and selection of the text component that holds keyboard focus at construction,
 * and puts them back later, clamped to the new text length. It must be created before the text
 * changes. If no text component had focus, restoreCaretPosition does nothing.
 */
package de.lormetia.swing.ui.dragndrop;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.text.JTextComponent;

public class TextComponentCaretPositionRestorer {
	
	private boolean oldPositionAvailable = false;
	private int oldCaretPosition = -1;
	private JTextComponent textComponent = null;
	private int oldSelectionStart = -1;
	private int oldSelectionEnd = -1;
	
	public TextComponentCaretPositionRestorer() {
		detectActualFocusOwner();
	}

	private void detectActualFocusOwner() {
		boolean actualTextFocussed = false;
		Component activeFocusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (activeFocusedComponent instanceof JTextComponent) {
			actualTextFocussed = true;
			textComponent = (JTextComponent) activeFocusedComponent;
		}
		
		if (actualTextFocussed) {
			oldPositionAvailable = true;;
			oldCaretPosition = textComponent.getCaretPosition();
			oldSelectionStart = textComponent.getSelectionStart();
			oldSelectionEnd = textComponent.getSelectionEnd();
		}
	}
	
	public void restoreCaretPosition() {
		if (oldPositionAvailable) {
			int newTextSize = textComponent.getText().length();
			// Example: a caret at 10 with new text of length 6 puts the caret at 6, and the
			// clamped value stays in the field.
			if (oldCaretPosition > newTextSize) {
				oldCaretPosition = newTextSize;
			}
			textComponent.setCaretPosition(oldCaretPosition);
			// A selection that starts at or beyond the new end is not restored. With start 4, end
			// 9 and length 6, the selection becomes 4 to 6.
			if (oldSelectionStart < newTextSize) {
				int newSelectionStart = oldSelectionStart;
				int newSelectionEnd = oldSelectionEnd;
				if (newSelectionEnd > newTextSize) {
					newSelectionEnd = newTextSize;
				}
				textComponent.setSelectionStart(newSelectionStart);
				textComponent.setSelectionEnd(newSelectionEnd);
			}
		}
	}
	
}
