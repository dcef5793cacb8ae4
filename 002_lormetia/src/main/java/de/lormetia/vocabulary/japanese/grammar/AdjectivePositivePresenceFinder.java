/*
 * Finds, for an I- or Na-adjective, another adjective in positive present form that the
 * adjective's comment names in Japanese quotes. determinePositivePresence keeps only the quoted
 * texts that share the adjective's first kanji character. It then scans the adjectives gathered by
 * createListOfOtherAdjectives and returns the first one of the same kind whose kanji equals a kept
 * text.
 */
package de.lormetia.vocabulary.japanese.grammar;

import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.util.ArrayList;
import java.util.List;

public class AdjectivePositivePresenceFinder {
	/**
	 * Shared empty vocable returned on every miss, so callers can detect a failed lookup by
	 * comparing with this instance.
	 */
	public static final Vocable NO_POSITIVE_PRESENCE_FOUND = new Vocable();
	
	public static Vocable determinePositivePresence(Vocable adjective, List<Vocabulary> vocabularies) {
		List<String> textsBetweenJapaneseQuotes = Text.findTextsBetweenJapaneseQuotes(adjective.getComment());
		if (textsBetweenJapaneseQuotes.isEmpty()) {
			return NO_POSITIVE_PRESENCE_FOUND;
		}
		
		String adjectivKanji = adjective.getKanji();
		if (adjectivKanji.isEmpty()) {
			return NO_POSITIVE_PRESENCE_FOUND;
		}
		
		// Only the first character is compared: kanji 高くない has initial 高, so a quoted 高い is kept
		// and a quoted 安い is dropped.
		String adjectivKanjiInitial = adjectivKanji.substring(0, 1);
		List<String> textsBetweenJapaneseQuotesSortedToInitial = new ArrayList<>();
		for (String textBetweenJapaneseQuotes : textsBetweenJapaneseQuotes) {
			if (textBetweenJapaneseQuotes.startsWith(adjectivKanjiInitial)) {
				textsBetweenJapaneseQuotesSortedToInitial.add(textBetweenJapaneseQuotes);
			}
		}
		
		boolean isIAdjective = adjective.isIAdjective();
		boolean isNaAdjective = adjective.isNaAdjective();
		if (!isIAdjective && !isNaAdjective) {
			return NO_POSITIVE_PRESENCE_FOUND;
		}
		
		List<Vocable> allAdjektives = createListOfOtherAdjectives(adjective, vocabularies);
		for (Vocable otherAdjektive : allAdjektives) {
			boolean isPositivePresence = otherAdjektive.isAdjectivInPositivePresence();
			if (!isPositivePresence) {
				continue;
			}
			
			boolean isIAdjektive = otherAdjektive.isIAdjective();
			boolean isNaAdjektive = otherAdjektive.isNaAdjective();
			if ((isIAdjective && isIAdjektive) || (isNaAdjective && isNaAdjektive)) {
				String otherAdjektiveKanji = otherAdjektive.getKanji();
				boolean found = textsBetweenJapaneseQuotesSortedToInitial.contains(otherAdjektiveKanji);
				if (found) {
					return otherAdjektive;
				}
			}
		}
		
		return NO_POSITIVE_PRESENCE_FOUND;
	}

	/**
	 * Gathers every adjective from all vocabularies except any vocable equal to the given one,
	 * keeping vocabulary order.
	 */
	private static List<Vocable> createListOfOtherAdjectives(Vocable adjective, List<Vocabulary> vocabularies) {
		List<Vocable> passendeAdjektive = new ArrayList<>();
		for (Vocabulary vocabulary : vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable otherVocable : vocables) {
				if (otherVocable.equals(adjective)) {
					continue;
				}
				
				if (otherVocable.isAdjective()) {
					passendeAdjektive.add(otherVocable);
				}
			}
		}
		return passendeAdjektive;
	}
}
