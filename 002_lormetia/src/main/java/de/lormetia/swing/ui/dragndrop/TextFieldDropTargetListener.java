/*
 * Drop listener for a text field that replaces the field's whole content with the dropped text,
 * trimmed at both ends, with no further cleaning.
 */
package de.lormetia.swing.ui.dragndrop;

import java.awt.dnd.DropTargetListener;

import javax.swing.JTextField;

public class TextFieldDropTargetListener extends TextEditingDropTargetListener implements DropTargetListener {
	
	public TextFieldDropTargetListener(JTextField textField) {
		super(textField);
	}

	@Override
	protected void editContent(String transferData) {
		String newContent = transferData.trim();
		textComponent.setText(newContent);
	}

}
