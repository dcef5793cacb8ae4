/*
 * Collects a vocable together with other vocables whose comments refer back to it. The constructor
 * stores the vocabularies, the vocable and a RelatedVocableDeterminer, and rejects a vocable the
 * determiner does not accept. find then filters all other accepted vocables by the text of their
 * comments, and getRelatedVocables returns that result, which is null until find has run.
 */
package de.lormetia.vocabulary.japanese.grammar.find;

import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.util.ArrayList;
import java.util.List;

public class RelatedVocablesFinder {

	private final List<Vocabulary> vocabularies;
	private final Vocable vocable;
	private final RelatedVocableDeterminer relatedVocableDeterminer;
	private List<Vocable> relatedVocables;

	public RelatedVocablesFinder(List<Vocabulary> vocabularies, Vocable vocable, RelatedVocableDeterminer relatedVocableDeterminer) {
		this.vocabularies = vocabularies;
		this.vocable = vocable;
		this.relatedVocableDeterminer = relatedVocableDeterminer;
		// The starting vocable must itself pass the test, otherwise construction fails with a
		// RuntimeException.
		if (!relatedVocableDeterminer.isRelatedVocable(vocable)) {
			throw new RuntimeException("Die Vokabel erfüllt selbst nicht die verlangte Bedingung.");
		}
	}
	
	/**
	 * Rebuilds the result on each call, with the vocable itself always first.
	 */
	public void find() {
		relatedVocables = new ArrayList<>();
		relatedVocables.add(vocable);
		String mainKanji = vocable.getKanji();
		String mainRomaji = vocable.getRomaji();
		String mainKana = vocable.getKanaInJapaneseQuotes();
		String mainKanjiWithQuotes = vocable.getKanjiInJapaneseQuotes();
		// This local list of candidates shadows the field, so matches are added to
		// this.relatedVocables further down.
		List<Vocable> relatedVocables = collectOtherVocables(vocable);
		for (Vocable otherVocable : relatedVocables) {
			String otherComment = otherVocable.getComment();
			boolean found = false;
			// Without kanji, a comment must contain both the getKanaInJapaneseQuotes text and the
			// romaji; with kanji, it must also contain the quoted kanji.
			if (mainKanji.isBlank()) {
				boolean containsKanaInBetweenQuotes = otherComment.contains(mainKana);
				if (containsKanaInBetweenQuotes) {
					found = otherComment.contains(mainRomaji);
				}
			} else {
				boolean containsKanjiInBetweenQuotes = otherComment.contains(mainKanjiWithQuotes);
				if (containsKanjiInBetweenQuotes) {
					boolean containsKana = otherComment.contains(mainKana);
					if (containsKana) {
						found = otherComment.contains(mainRomaji);
					}
				}
			}
			if (found) {
				this.relatedVocables.add(otherVocable);
			}
		}
	}

	private List<Vocable> collectOtherVocables(Vocable vocable) {
		List<Vocable> otherVocables = new ArrayList<>();
		for (Vocabulary vocabulary : vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable otherVocable : vocables) {
				if (otherVocable.equals(vocable)) {
					continue;
				}
				
				if (relatedVocableDeterminer.isRelatedVocable(otherVocable)) {
					otherVocables.add(otherVocable);
				}
			}
		}
		return otherVocables;
	}

	public List<Vocable> getRelatedVocables() {
		return relatedVocables;
	}
}
