/*
 * Collects the vocables of all vocabularies whose kanji text contains a given kanji character, and
 * opens a list dialog showing them near the given parent location. The data structures, UI objects
 * and informer are passed on to the dialog unchanged.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.table.components;

import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class AllVocablesWithKanjiShower {
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final LongTimeProcessInformer informer;
	private final Point parentLocation;

	public AllVocablesWithKanjiShower(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, Point parentLocation, LongTimeProcessInformer informer) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.parentLocation = parentLocation;
		this.informer = informer;
	}

	public void showKanji(Kanji kanji) {
		List<Vocable> allVocablesWithKanji = determineVocablesWithKanji(kanji);
		// If no vocable matches, no dialog is opened and nothing is shown to the user.
		if (!allVocablesWithKanji.isEmpty()) {
			new VocabularyListerDialog(allVocablesWithKanji, "Vokabeln mit Kanji " + kanji.getCharacter(), dataStructures, uiObjects, parentLocation, informer).setVisible(true);
		}
	}

	private List<Vocable> determineVocablesWithKanji(Kanji kanji) {
		String kanjiCharacter = kanji.getCharacter();
		List<Vocable> result = new ArrayList<>();
		for (Vocabulary vocabulary : dataStructures.getVocabularies()) {
			for (Vocable vocable : vocabulary.getVocables()) {
				// This is a contains check on the vocable's kanji text, so the kanji can appear
				// anywhere in the word. A vocable listed in several vocabularies is added once for
				// each of them, since no duplicate check is made.
				if (vocable.getKanji().contains(kanjiCharacter)) {
					result.add(vocable);
				}
			}
		}
		return result;
	}
}
