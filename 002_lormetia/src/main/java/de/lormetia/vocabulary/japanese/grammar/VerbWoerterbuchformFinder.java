/*
 * Finds the dictionary-form vocable of a conjugated verb form by matching the Japanese-quoted
 * texts of its comment. It keeps only the quoted texts that start with the same first character as
 * the form's kanji. It returns the first vocable across all vocabularies, other than the form
 * itself, that is in dictionary form and whose kanji equals one of the kept texts; every miss
 * yields the shared NO_WOERTERBUCHFORM_FOUND instance.
 */
package de.lormetia.vocabulary.japanese.grammar;

import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.util.ArrayList;
import java.util.List;

public class VerbWoerterbuchformFinder {
	public static final Vocable NO_WOERTERBUCHFORM_FOUND = new Vocable();
	
	public static Vocable determineWoerterbuchform(Vocable verbForm, List<Vocabulary> vocabularies) {
		List<String> textsBetweenJapaneseQuotes = Text.findTextsBetweenJapaneseQuotes(verbForm.getComment());
		if (textsBetweenJapaneseQuotes.isEmpty()) {
			return NO_WOERTERBUCHFORM_FOUND;
		}
		
		String verbKanji = verbForm.getKanji();
		if (verbKanji.isEmpty()) {
			return NO_WOERTERBUCHFORM_FOUND;
		}
		
		// For example, kanji 食べました keeps a quoted 食べる but drops a quoted 飲む.
		String verbKanjiInitial = verbKanji.substring(0, 1);
		List<String> textsBetweenJapaneseQuotesSortedToInitial = new ArrayList<>();
		for (String textBetweenJapaneseQuotes : textsBetweenJapaneseQuotes) {
			if (textBetweenJapaneseQuotes.startsWith(verbKanjiInitial)) {
				textsBetweenJapaneseQuotesSortedToInitial.add(textBetweenJapaneseQuotes);
			}
		}
		
		for (Vocabulary vocabulary : vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable otherVocable : vocables) {
				if (otherVocable.equals(verbForm)) {
					continue;
				}
				
				if (otherVocable.isVerbInWoerterbuchform()) {
					String otherVocableKanji = otherVocable.getKanji();
					boolean found = textsBetweenJapaneseQuotesSortedToInitial.contains(otherVocableKanji);
					if (found) {
						return otherVocable;
					}
				}
			}
		}
		
		return NO_WOERTERBUCHFORM_FOUND;
	}
}
