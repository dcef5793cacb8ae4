/*
 * Wraps a CompleteVocabularyViewerDialog: the constructor builds the dialog once from the given
 * vocables, options, data requesters, list and message helpers, position and icon, and view() only
 * makes that same dialog visible, so any later call shows the instance built at construction.
 */
package de.lormetia.vocabulary.japanese.logic.view;

import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.ui.data.MessageSetter;
import de.lormetia.vocabulary.japanese.ui.dialog.CompleteVocabularyViewerDialog;

import java.awt.Image;
import java.awt.Point;
import java.util.List;

public class CompleteVocabularyViewerLogic {
	
	private final CompleteVocabularyViewerDialog dialog;
	
	public CompleteVocabularyViewerLogic(Options options, InternalDataRequester dataRequester, List<Vocable> allVocables, InternalKanjiDataRequester internalKanjiDataRequester, String title,
			LongTimeProcessInformer informer, OwnLists ownLists, MessageSetter messageSetter, Point dialogPosition, Image icon) {
		// The constructor's arguments are passed on in a different order than they are received,
		// so a change to the dialog's signature must be matched here by position.
		dialog = new CompleteVocabularyViewerDialog(allVocables, title, dataRequester, internalKanjiDataRequester, options, informer, ownLists, messageSetter, dialogPosition, icon);
	}

	public void view() {
		dialog.setVisible(true);
	}

}
