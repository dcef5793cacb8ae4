/*
 * Shows the same vocable detail panel as the modal dialog, but in a non-modal frame with the same
 * title and size.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail;

import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.BorderLayout;
import java.awt.Point;

public class VocableWithInternaViewer extends NonModalFrameDialogBase {

	private final Vocable vocable;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	public VocableWithInternaViewer(Vocable vocable,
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
		// Passing false makes kanji buttons open detail frames instead of modal dialogs, matching
		// this non-modal window, which also acts as the informer.
		add(new VocableWithInternaPanel(this, vocable, dataStructures, uiObjects,
				getWindowAsComponent(), this, false).getPanel(), BorderLayout.CENTER);
	}

}
