/*
 * Searches all vocabularies for vocables related to a given one, keeping only verb candidates or
 * only adjective candidates. It sorts the matches by verb form and opens a vocabulary lister
 * dialog titled with the source vocable. Both searches share the listing step, which passes the
 * stored data structures, UI objects, location and long-time process informer on to the dialog.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.related;

import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.grammar.VerbSearchWords;
import de.lormetia.vocabulary.japanese.grammar.find.RelatedVocablesFinder;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;

import java.awt.Point;
import java.util.List;

class VerbsAndAdjectivesFinder {
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final Point location;
	private final LongTimeProcessInformer longTimeProcessInformer;

	public VerbsAndAdjectivesFinder(final FumikoDataStructures dataStructures, final FumikoUiObjects uiObjects, final Point location, final LongTimeProcessInformer longTimeProcessInformer) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.location = location;
		this.longTimeProcessInformer = longTimeProcessInformer;
	}

	public void findRelatedVerbs(final Vocable vocable) {
		// The predicate limits candidates to verbs, and find() runs before the related vocables
		// are read.
		RelatedVocablesFinder finder = new RelatedVocablesFinder(dataStructures.getVocabularies(), vocable, candidate -> candidate.isVerb());
		finder.find();
		List<Vocable> relatedVocables = finder.getRelatedVocables();
		String title = "Verbformen zum Verb " + vocable.getKanjiKanaRomajiWithJapaneseBraces();
		VerbSearchWords.sortVocablesByVerbForms(relatedVocables);
		listVocables(relatedVocables, title);
	}

	public void findRelatedAdjectives(final Vocable vocable) {
		RelatedVocablesFinder finder = new RelatedVocablesFinder(dataStructures.getVocabularies(), vocable, candidate -> candidate.isAdjective());
		finder.find();
		List<Vocable> relatedVocables = finder.getRelatedVocables();
		String title = "Adjektivformen zum Adjektiv " + vocable.getKanjiKanaRomajiWithJapaneseBraces();
		// Adjective results are ordered with the same verb-form sort used for verbs.
		VerbSearchWords.sortVocablesByVerbForms(relatedVocables);
		listVocables(relatedVocables, title);
	}

	private void listVocables(final List<Vocable> vocables, final String title) {
		// A new dialog opens on every search, even when no related vocable was found.
		new VocabularyListerDialog(vocables, title, dataStructures, uiObjects, location, longTimeProcessInformer).setVisible(true);
	}
}
