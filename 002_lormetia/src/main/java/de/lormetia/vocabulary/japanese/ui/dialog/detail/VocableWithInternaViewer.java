/*
 * Opens a non-modal frame dialog that shows one vocable with its user-dependent data by placing a
 * VocableWithInternaPanel in its center. The constructor stores the collaborators and then calls
 * fillDialog. populateDialog builds the panel from those fields, passing the dialog itself as host
 * and informer, along with its window, location and program image.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.detail;

import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.ui.data.MessageSetter;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Point;

public class VocableWithInternaViewer extends NonModalFrameDialogBase {
	private final Options options;
	private final InternalDataRequester requester;
	private final Vocable vocable;
    private final OwnLists ownLists;
    private final InternalKanjiDataRequester kanjiRequester;
    private final MessageSetter messageSetter;
	
	public VocableWithInternaViewer(Options options, InternalDataRequester requester,
			Vocable vocable, OwnLists ownLists, InternalKanjiDataRequester kanjiRequester,
			MessageSetter messageSetter, Point location, Image image) {
		super(location, image,
				"Ansicht einer Vokabel mit den zugehörigen benutzerabhängigen Daten",
				VocableWithInternaPanel.DIALOG_DIMENSION);
		addEscapeBehaviour();
		// populateDialog reads these fields, so all of them must be assigned before fillDialog is
		// called below.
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
		// A new panel is built on each call, and getLocation() passes the dialog's current
		// position on for the panel's child dialogs.
		add(new VocableWithInternaPanel(
				this,
				options,
				requester,
				vocable,
				ownLists,
				kanjiRequester,
				getWindowAsComponent(),
				messageSetter,
				getLocation(),
				getProgramImage(),
				this).getPanel(), BorderLayout.CENTER);
	}
}
