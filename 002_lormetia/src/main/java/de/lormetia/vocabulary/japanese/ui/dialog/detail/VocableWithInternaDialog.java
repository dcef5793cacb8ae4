/*
 * Modal dialog that shows one vocable together with the user-dependent data for it. The
 * constructor stores the vocable and its collaborators and then calls fillDialog().
 * populateDialog() builds a VocableWithInternaPanel from those fields and places its panel in the
 * centre. The dialog's size is taken from VocableWithInternaPanel.DIALOG_DIMENSION.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.detail;

import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.ui.data.MessageSetter;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JPanel;

public class VocableWithInternaDialog extends ModalDialogBase {

	private final Options options;
	private final InternalDataRequester requester;
	private final Vocable vocable;

	private final OwnLists ownLists;
	private final InternalKanjiDataRequester kanjiRequester;
	private final MessageSetter messageSetter;

	public VocableWithInternaDialog(Options options, InternalDataRequester requester, Vocable vocable,
			OwnLists ownLists, InternalKanjiDataRequester kanjiRequester, MessageSetter messageSetter,
			Point position, Image programImage) {
		super(	position,
				programImage,
				"Ansicht einer Vokabel mit den zugehörigen benutzerabhängigen Daten",
				VocableWithInternaPanel.DIALOG_DIMENSION);

		addEscapeBehaviour();
		
		// populateDialog() reads these fields, so they are assigned before fillDialog() is called.
		this.options = options;
		this.requester = requester;
		this.vocable = vocable;
		this.ownLists = ownLists;
		this.kanjiRequester = kanjiRequester;
		this.messageSetter = messageSetter;

		fillDialog();
	}
	
	
	@Override
	protected void populateDialog() {
		// The panel is created anew each time populateDialog() runs and is given the dialog's
		// location at that moment.
		JPanel vocableWithInternaPanel =
				new VocableWithInternaPanel(	this, options, requester, vocable, ownLists,
												kanjiRequester, getWindowAsComponent(), messageSetter, getLocation(),
												getProgramImage(), this)
						.getPanel();
		add(vocableWithInternaPanel, BorderLayout.CENTER);
	}

}
