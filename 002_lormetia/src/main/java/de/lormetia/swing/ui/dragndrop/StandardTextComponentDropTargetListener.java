package de.lormetia.swing.ui.dragndrop;

import java.awt.dnd.DropTargetListener;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * This adjustment of the TextEditingDropTargetListener cleans up the dropped HTML text and
 * sets it later in the event dispatch thread.
 */
public class StandardTextComponentDropTargetListener extends TextEditingDropTargetListener implements DropTargetListener {

	public StandardTextComponentDropTargetListener(JTextComponent textComponent) {
		super(textComponent);
	}

	@Override
	protected void editContent(String transferData) {
		// The cleaned text is set later on the event dispatch thread, after the drop handling has
		// returned.
		SwingUtilities.invokeLater(() -> {
			editContentLater(transferData);
		});
	}

	private void editContentLater(String transferData) {
		transferData = DragNDropManagerHelper.prepareHtmlDraggedString(transferData);
		// Replaces the whole content with the cleaned single line instead of inserting at the drop
		// point.
		textComponent.setText(transferData);
	}

}
