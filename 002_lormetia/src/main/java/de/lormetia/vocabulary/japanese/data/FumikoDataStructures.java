/*
 * Holds the data structures built at startup and hands them to the rest of the program through
 * getters. The constructor stores every argument as passed, with no null check and no copying, and
 * each getter returns that same reference. All fields but the German-to-Japanese translation are
 * final. That one can be replaced after construction through its setter, so code that fetched it
 * earlier can still hold the previous object.
 */
package de.lormetia.vocabulary.japanese.data;

import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.InternalKanaDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;
import de.lormetia.vocabulary.japanese.logic.translation.GermanToJapaneseTranslation;
import de.lormetia.vocabulary.japanese.logic.translation.JapaneseToGermanTranslation;
import de.lormetia.vocabulary.japanese.logic.wrongtested.WrongTestedVocables;

import java.util.List;

/**
 * Die beim Start geladenen Datenstrukturen des Vokabeltrainers, gebündelt für den Rest des
 * Programms.
 */
public class FumikoDataStructures {

	private final Options options;
	private final List<Vocabulary> vocabularies;
	private final InternalDataRequester internalDataRequester;
	private final JapaneseToGermanTranslation japaneseToGermanTranslation;
	/**
	 * This is the only field left non-final, because setGermanToJapaneseTranslation can overwrite
	 * it.
	 */
	private GermanToJapaneseTranslation germanToJapaneseTranslation;
	private final OwnLists ownLists;
	private final WrongTestedVocables wrongTestedVocables;
	private final InternalKanjiDataRequester internalKanjiDataRequester;
	private final List<KanjiSet> kanjiSets;
	private final InternalKanaDataRequester internalKanaDataRequester;
	private final KanjiStrokes kanjiStrokes;

	/**
	 * Each argument is kept by reference, so the vocabulary and kanji set lists stay shared with
	 * the caller that built them.
	 */
	public FumikoDataStructures(Options options, List<Vocabulary> vocabularies,
			InternalDataRequester internalDataRequester,
			JapaneseToGermanTranslation japaneseToGermanTranslation,
			GermanToJapaneseTranslation germanToJapaneseTranslation, OwnLists ownLists,
			WrongTestedVocables wrongTestedVocables, InternalKanjiDataRequester internalKanjiDataRequester,
			List<KanjiSet> kanjiSets, InternalKanaDataRequester internalKanaDataRequester,
			KanjiStrokes kanjiStrokes) {
		this.options = options;
		this.vocabularies = vocabularies;
		this.internalDataRequester = internalDataRequester;
		this.japaneseToGermanTranslation = japaneseToGermanTranslation;
		this.germanToJapaneseTranslation = germanToJapaneseTranslation;
		this.ownLists = ownLists;
		this.wrongTestedVocables = wrongTestedVocables;
		this.internalKanjiDataRequester = internalKanjiDataRequester;
		this.kanjiSets = kanjiSets;
		this.internalKanaDataRequester = internalKanaDataRequester;
		this.kanjiStrokes = kanjiStrokes;
	}

	public Options getOptions() {
		return options;
	}

	/**
	 * Returns the stored list itself, not a copy, so any change made through it is seen by every
	 * other holder of this bundle.
	 */
	public List<Vocabulary> getVocabularies() {
		return vocabularies;
	}

	public InternalDataRequester getInternalDataRequester() {
		return internalDataRequester;
	}

	public JapaneseToGermanTranslation getJapaneseToGermanTranslation() {
		return japaneseToGermanTranslation;
	}

	/**
	 * Returns the object most recently set through the setter, or the constructor argument if the
	 * setter was never called.
	 */
	public GermanToJapaneseTranslation getGermanToJapaneseTranslation() {
		return germanToJapaneseTranslation;
	}

	/** Die Übersetzung wird nachgereicht, wenn sie beim Start übersprungen wurde. */
	public void setGermanToJapaneseTranslation(GermanToJapaneseTranslation germanToJapaneseTranslation) {
		// References fetched through the getter before this call are not updated and still point
		// to the old translation.
		this.germanToJapaneseTranslation = germanToJapaneseTranslation;
	}

	public OwnLists getOwnLists() {
		return ownLists;
	}

	public WrongTestedVocables getWrongTestedVocables() {
		return wrongTestedVocables;
	}

	public InternalKanjiDataRequester getInternalKanjiDataRequester() {
		return internalKanjiDataRequester;
	}

	/**
	 * Like the vocabularies, this is the shared list passed to the constructor, not a copy.
	 */
	public List<KanjiSet> getKanjiSets() {
		return kanjiSets;
	}

	public InternalKanaDataRequester getInternalKanaDataRequester() {
		return internalKanaDataRequester;
	}

	public KanjiStrokes getKanjiStrokes() {
		return kanjiStrokes;
	}

}
