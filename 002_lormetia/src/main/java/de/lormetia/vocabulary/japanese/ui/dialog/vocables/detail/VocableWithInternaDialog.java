/*
 * Shows the detail panel for one vocable and its user-specific learning data in a modal dialog.
 * The panel fills the centre, and the window takes its size from the panel's shared dialog
 * dimension.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail;

import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.BorderLayout;
import java.awt.Point;

public class VocableWithInternaDialog extends ModalDialogBase {

	private final Vocable vocable;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	public VocableWithInternaDialog(Vocable vocable,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, Point location) {
		super(location, uiObjects.getProgramImage(),
				"Ansicht einer Vokabel mit den zugehörigen benutzerabhängigen Daten",
				VocableWithInternaPanel.DIALOG_DIMENSION);
		addEscapeBehaviour();
		this.vocable = vocable;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		// populateDialog reads all three fields, so they are assigned before fillDialog() is
		// called.
		fillDialog();
	}

	@Override
	protected void populateDialog() {
		// Passing true makes the panel's kanji buttons open detail dialogs rather than frames.
		// This dialog serves both as the panel's host and as its long-running-process informer.
		add(new VocableWithInternaPanel(this, vocable, dataStructures, uiObjects,
				getWindowAsComponent(), this, true).getPanel(), BorderLayout.CENTER);
	}

}
