/*
 * Shows the same kanji detail panel as the modal variant, but in a non-modal frame that stays
 * usable beside other windows. The construction order is the same: create the panel with this
 * frame as its owner, fill the frame, then bind the panel's keys.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.detail;

import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.BorderLayout;
import java.awt.Point;

/**
 * Nicht modales Fenster mit den Details zu einem Kanji, es kann neben anderen Fenstern offen
 * bleiben.
 */
public class KanjiDetailFrame extends NonModalFrameDialogBase {

	private final KanjiDetailPanel detailPanel;

	public KanjiDetailFrame(Kanji kanji, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			LongTimeProcessInformer informer, Point parentLocation) {
		super(parentLocation, uiObjects.getProgramImage(), "Details zum Kanji " + kanji.getCharacter());
		addEscapeBehaviour();
		// With this frame as owner, the panel's quit button closes the frame, and the panel's
		// other windows open at the frame's location.
		detailPanel = new KanjiDetailPanel(kanji, dataStructures, uiObjects, informer, this);
		fillDialog();
		detailPanel.keyBindings();
	}

	@Override
	protected void populateDialog() {
		add(detailPanel.getPanel(), BorderLayout.CENTER);
	}

}
