package de.lormetia.swing.ui.dragndrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.text.JTextComponent;

/**
 * Nimmt auf einer Textkomponente fallengelassenen Text an und übergibt ihn der Unterklasse, die
 * entscheidet, wie er in die Komponente kommt. Anderes als Text wird abgelehnt.
 */
public abstract class TextEditingDropTargetListener extends DropTargetAdapter {

	protected final JTextComponent textComponent;

	public TextEditingDropTargetListener(JTextComponent textComponent) {
		this.textComponent = textComponent;
	}

	@Override
	public void drop(DropTargetDropEvent event) {
		// Rejected before acceptDrop, so a drop that is not text never gets accepted.
		if (!event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			event.rejectDrop();
			return;
		}
		// The drop has to be accepted before the transfer data is requested; COPY leaves the
		// source unchanged.
		event.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			// The string flavour always delivers a String, so the cast holds.
			String transferData = (String) event.getTransferable().getTransferData(DataFlavor.stringFlavor);
			editContent(transferData);
			// Reported as done only after editContent has returned.
			event.dropComplete(true);
		} catch (UnsupportedFlavorException | IOException exception) {
			// Die Quelle konnte den Text doch nicht liefern, der Drop gilt als misslungen.
			event.dropComplete(false);
		}
	}

	/**
	 * Bringt den fallengelassenen Text in die Komponente.
	 */
	protected abstract void editContent(String transferData);

}
