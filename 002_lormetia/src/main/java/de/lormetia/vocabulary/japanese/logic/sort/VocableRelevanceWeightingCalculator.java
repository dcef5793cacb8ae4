/*
 * Assigns one vocable a relevance rank for a search string; a smaller number means a better hit,
 * and 999 means no rule matched. calculate() resets the state, then runs tiers of checks in a
 * fixed order: exact equality per field, a few special cases, equality of the compare forms,
 * prefix, suffix and whole-word containment. Each check sets weighting and weighteningFound on its
 * first hit, and every later check is skipped once that flag is set. Because the checks run in
 * ascending order of their constants, getWeighting() ends up with the smallest constant of any
 * rule that matches.
 */
package de.lormetia.vocabulary.japanese.logic.sort;

import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.util.List;

// Bewertet die Relevanz eines Vokabels
// zur Sortierung der Suchergebnisse
public class VocableRelevanceWeightingCalculator {
	// Niedrigere Zahlenwerte bedeuten eine höhere Relevanz/Bedeutung.

	// Nur 999 ist reserviert für "keine spezielle Gewichtung".

	// Suchwort gleich

	private static final int WEIGHTENING_KANA_EQUALS_SEARCH = 1;
	/**
	 * Exact, case-sensitive hits take 1 to 8, in the same field order that checkIfEqualsSearch()
	 * tests: kana, kanji, romaji, pronunciation, translation, comment, search word, part of
	 * speech.
	 */
	private static final int WEIGHTENING_KANJI_EQUALS_SEARCH = 2;
	private static final int WEIGHTENING_ROMAJI_EQUALS_SEARCH = 3;
	private static final int WEIGHTENING_PRONOUNCIATION_EQUALS_SEARCH = 4;
	private static final int WEIGHTENING_TRANSLATION_EQUALS_SEARCH = 5;
	private static final int WEIGHTENING_COMMENT_EQUALS_SEARCH = 6;
	private static final int WEIGHTENING_SEARCH_WORD_EQUALS_SEARCH = 7;
	private static final int WEIGHTENING_PART_OF_SPEACH_EQUALS_SEARCH = 8;
	private static final int WEIGHTENING_COMMENT_IN_JAPANESE_BRACES_SEARCH = 9;
	/**
	 * The ignore-case values rank below exact hits in every field, including comment, search word
	 * and part of speech, and below the corner-bracket check at 9.
	 */
	private static final int WEIGHTENING_ROMAJI_EQUALS_IGNORE_CASE_SENSIVITY_SEARCH = 10;
	private static final int WEIGHTENING_PRONOUNCIATION_EQUALS_IGNORE_CASE_SENSIVITY_SEARCH = 11;
	private static final int WEIGHTENING_TRANSLATION_EQUALS_IGNORE_CASE_SENSIVITY_SEARCH = 12;

	// Comparable gleich

	private static final int WEIGHTENING_COMPARE_KANA_EQUALS_COMPARE_SEARCH = 15;
	/**
	 * Values 15 to 18 can only be reached when no raw field equals the search, because this tier
	 * runs after the exact and special-case tiers.
	 */
	private static final int WEIGHTENING_COMPARE_KANJI_EQUALS_COMPARE_SEARCH = 16;
	private static final int WEIGHTENING_COMPARE_ROMAJI_EQUALS_COMPARE_SEARCH = 17;
	private static final int WEIGHTENING_COMPARE_TRANSLATION_EQUALS_COMPARE_SEARCH = 18;

	// Mit Suchwort beginnend

	private static final int WEIGHTENING_KANA_STARTS_WITH_SEARCH = 21;
	private static final int WEIGHTENING_KANJI_STARTS_WITH_SEARCH = 22;
	private static final int WEIGHTENING_ROMAJI_STARTS_WITH_SEARCH = 23;
	private static final int WEIGHTENING_PRONOUNCIATION_STARTS_WITH_SEARCH = 24;
	private static final int WEIGHTENING_TRANSLATION_STARTS_WITH_SEARCH = 25;
	private static final int WEIGHTENING_COMMENT_STARTS_WITH_SEARCH = 26;
	private static final int WEIGHTENING_SEARCH_WORD_STARTS_WITH_SEARCH = 27;
	private static final int WEIGHTENING_PART_OF_SPEACH_STARTS_WITH_SEARCH = 28;

	// Mit Suchwort endend

	private static final int WEIGHTENING_KANA_ENDS_WITH_SEARCH = 41;
	private static final int WEIGHTENING_KANJI_ENDS_WITH_SEARCH = 42;
	private static final int WEIGHTENING_ROMAJI_ENDS_WITH_SEARCH = 43;
	private static final int WEIGHTENING_PRONOUNCIATION_ENDS_WITH_SEARCH = 44;
	private static final int WEIGHTENING_TRANSLATION_ENDS_WITH_SEARCH = 45;
	private static final int WEIGHTENING_COMMENT_ENDS_WITH_SEARCH = 46;
	private static final int WEIGHTENING_SEARCH_WORD_ENDS_WITH_SEARCH = 47;
	private static final int WEIGHTENING_PART_OF_SPEACH_ENDS_WITH_SEARCH = 48;

	// Suchwort einzeln enthalten

	private static final int WEIGHTENING_KANA_CONTAINS_SEARCH_AS_SINGLE_WORD = 61;
	private static final int WEIGHTENING_KANJI_CONTAINS_SEARCH_AS_SINGLE_WORD = 62;
	private static final int WEIGHTENING_ROMAJI_CONTAINS_SEARCH_AS_SINGLE_WORD = 63;
	private static final int WEIGHTENING_PRONOUNCIATION_CONTAINS_SEARCH_AS_SINGLE_WORD = 64;
	private static final int WEIGHTENING_TRANSLATION_CONTAINS_SEARCH_AS_SINGLE_WORD = 65;
	private static final int WEIGHTENING_COMMENT_CONTAINS_SEARCH_AS_SINGLE_WORD = 66;
	private static final int WEIGHTENING_SEARCH_WORD_CONTAINS_SEARCH_AS_SINGLE_WORD = 67;
	private static final int WEIGHTENING_PART_OF_SPEACH_CONTAINS_SEARCH_AS_SINGLE_WORD = 68;

	// Keine spezielle Gewichtung

	private static final int NO_SPECIAL_WEIGHTENING = 999;

	/**
	 * Supplies every field that is tested; each field and each list element must be non-null,
	 * because equals, startsWith, endsWith or contains is called on it.
	 */
	private final Vocable vocable;
	private final String search;
	/**
	 * Search after Text.toLowerCase. It is compared with equals against field values that are not
	 * transformed here, so a hit needs the field to already equal this form exactly.
	 */
	private String loweredCaseSearch;
	/**
	 * Search after VocabularyTools.createCompareTranslation; it is used only against the vocable's
	 * getCompare values in the compare tier.
	 */
	private final String compareSearch;

	/**
	 * Result of the last calculate(). init() sets it to 999, and the first matching check
	 * overwrites it.
	 */
	private int weighting;

	/**
	 * Set by the first matching check; every later check tests it first and does nothing once it
	 * is true.
	 */
	private boolean weighteningFound;

	/**
	 * Both search variants are derived once here, so the many checks need no recomputation; search
	 * must be non-null because it is transformed and compared. An empty search would make
	 * startsWith and endsWith true for any field, so kana would get 21 unless an earlier check
	 * hits. VocableSorter never passes a blank search.
	 */
	public VocableRelevanceWeightingCalculator(Vocable vocable, String search) {
		this.vocable = vocable;
		this.search = search;
		this.loweredCaseSearch = Text.toLowerCase(search);
		this.compareSearch = VocabularyTools.createCompareTranslation(search);
	}

	/**
	 * The order of these calls defines the ranking. Example: with search "Tor", no kana, kanji,
	 * romaji or pronunciation equal to it, and translations ["Tor"], the first four equality
	 * checks fail, the translation check hits, the result is 5, and no later tier does any work.
	 */
	public void calculate() {
		init();
		checkIfEqualsSearch();
		checkIfSearchFulfillsSpecialConditions();
		checkIfSearchAgainstCompare();
		checkIfStartsWithSearch();
		checkIfEndsWithSearch();
		checkIfContainsSearchAsSingleWord();
	}

	/**
	 * Resetting here lets calculate() run again on the same instance; without it, a flag left true
	 * by an earlier run would skip every check and keep the old value.
	 */
	private void init() {
		weighteningFound = false;
		weighting = NO_SPECIAL_WEIGHTENING;
	}

	/**
	 * The fields are tested in the order of their constants 1 to 8, so the first field that hits
	 * is also the best value this tier can give.
	 */
	private void checkIfEqualsSearch() {
		if (!weighteningFound) {
			checkIfKanaEqualsSearch();
		}
		if (!weighteningFound) {
			checkIfKanjiEqualsSearch();
		}
		if (!weighteningFound) {
			checkIfRomajiEqualsSearch();
		}
		if (!weighteningFound) {
			checkIfPronunciationEqualsSearch();
		}
		if (!weighteningFound) {
			checkIfTranslationEqualsSearch();
		}
		if (!weighteningFound) {
			checkIfCommentEqualsSearch();
		}
		if (!weighteningFound) {
			checkIfSearchWordEqualsSearch();
		}
		if (!weighteningFound) {
			checkIfPartOfSpeachEqualsSearch();
		}
	}

	private void checkIfKanaEqualsSearch() {
		checkIfEqualsSearch(vocable.getKana(), WEIGHTENING_KANA_EQUALS_SEARCH);
	}

	private void checkIfKanjiEqualsSearch() {
		checkIfEqualsSearch(vocable.getKanji(), WEIGHTENING_KANJI_EQUALS_SEARCH);
	}

	private void checkIfRomajiEqualsSearch() {
		checkIfEqualsSearch(vocable.getRomaji(), WEIGHTENING_ROMAJI_EQUALS_SEARCH);
	}

	private void checkIfPronunciationEqualsSearch() {
		checkIfEqualsSearch(vocable.getPronunciation(), WEIGHTENING_PRONOUNCIATION_EQUALS_SEARCH);
	}

	private void checkIfTranslationEqualsSearch() {
		checkIfAnyElementEqualsSearch(vocable.getTranslations(), WEIGHTENING_TRANSLATION_EQUALS_SEARCH);
	}

	private void checkIfCommentEqualsSearch() {
		checkIfEqualsSearch(vocable.getComment(), WEIGHTENING_COMMENT_EQUALS_SEARCH);
	}

	private void checkIfSearchWordEqualsSearch() {
		checkIfAnyElementEqualsSearch(vocable.getSearchWords(), WEIGHTENING_SEARCH_WORD_EQUALS_SEARCH);
	}

	private void checkIfPartOfSpeachEqualsSearch() {
		checkIfAnyElementEqualsSearch(vocable.getPartsOfSpeech(), WEIGHTENING_PART_OF_SPEACH_EQUALS_SEARCH);
	}

	/**
	 * Stops at the first matching element; an empty list leaves the flag false, so the tier moves
	 * on to the next field.
	 */
	private void checkIfAnyElementEqualsSearch(List<String> list, int weighting) {
		for (String text : list) {
			checkIfEqualsSearch(text, weighting);
			if (weighteningFound) {
				return;
			}
		}
	}

	/**
	 * Case-sensitive whole-string equality; "tor" does not equal "Tor" here and can only match
	 * later in the ignore-case tier.
	 */
	private void checkIfEqualsSearch(String text, int weighting) {
		if (text.equals(search)) {
			weighteningFound = true;
			this.weighting = weighting;
		}
	}

	/**
	 * Runs only after all eight exact checks have failed, so, for example, a comment that equals
	 * the search exactly gets 6 and never reaches the bracket check at 9.
	 */
	private void checkIfSearchFulfillsSpecialConditions() {
		if (!weighteningFound) {
			checkIfCommentContainesSearchInJapaneseBraces();
		}
		if (!weighteningFound) {
			checkIfRomajiEqualsIgnoreCaseSearch();
		}
		if (!weighteningFound) {
			checkIfPronunciationEqualsIgnoreCaseSearch();
		}
		if (!weighteningFound) {
			checkIfTranslationEqualsIgnoreCaseSearch();
		}
	}

	/**
	 * Matches only when the search appears between the Japanese corner brackets 「 and 」 inside the
	 * comment. Search "ねこ" hits a comment containing 「ねこ」 but not one with a bare ねこ.
	 */
	private void checkIfCommentContainesSearchInJapaneseBraces() {
		if (vocable.getComment().contains("「" + search + "」")) {
			weighteningFound = true;
			weighting = WEIGHTENING_COMMENT_IN_JAPANESE_BRACES_SEARCH;
		}
	}

	private void checkIfRomajiEqualsIgnoreCaseSearch() {
		checkIfEqualsIgnoreCaseSearch(vocable.getRomaji(), WEIGHTENING_ROMAJI_EQUALS_IGNORE_CASE_SENSIVITY_SEARCH);
	}

	private void checkIfPronunciationEqualsIgnoreCaseSearch() {
		checkIfEqualsIgnoreCaseSearch(vocable.getPronunciation(), WEIGHTENING_PRONOUNCIATION_EQUALS_IGNORE_CASE_SENSIVITY_SEARCH);
	}

	/**
	 * Matches the lower-cased search against the compare translations rather than the raw
	 * translations.
	 */
	private void checkIfTranslationEqualsIgnoreCaseSearch() {
		checkIfAnyElementEqualsIgnoreCaseSearch(vocable.getCompareTranslations(), WEIGHTENING_TRANSLATION_EQUALS_IGNORE_CASE_SENSIVITY_SEARCH);
	}

	/**
	 * Like checkIfAnyElementEqualsSearch, it returns on the first matching element; the result
	 * does not depend on where in the list the hit sits.
	 */
	private void checkIfAnyElementEqualsIgnoreCaseSearch(List<String> list, int weighting) {
		for (String text : list) {
			checkIfEqualsIgnoreCaseSearch(text, weighting);
			if (weighteningFound) {
				return;
			}
		}
	}

	private void checkIfEqualsIgnoreCaseSearch(String text, int weighting) {
		if (text.equals(loweredCaseSearch)) {
			weighteningFound = true;
			this.weighting = weighting;
		}
	}

	/**
	 * Compares the prepared compareSearch only against prepared fields, so both sides of each
	 * equals have passed through their own preparation step.
	 */
	private void checkIfSearchAgainstCompare() {
		if (!weighteningFound) {
			checkIfCompareKanaEqualsCompareSearch();
		}
		if (!weighteningFound) {
			checkIfCompareKanjiEqualsCompareSearch();
		}
		if (!weighteningFound) {
			checkIfCompareRomajiEqualsCompareSearch();
		}
		if (!weighteningFound) {
			checkIfCompareTranslationEqualsCompareSearch();
		}
	}

	private void checkIfCompareKanaEqualsCompareSearch() {
		checkIfCompareEqualsCompareSearch(vocable.getCompareKana(), WEIGHTENING_COMPARE_KANA_EQUALS_COMPARE_SEARCH);
	}

	private void checkIfCompareKanjiEqualsCompareSearch() {
		checkIfCompareEqualsCompareSearch(vocable.getCompareKanji(), WEIGHTENING_COMPARE_KANJI_EQUALS_COMPARE_SEARCH);
	}

	private void checkIfCompareRomajiEqualsCompareSearch() {
		checkIfCompareEqualsCompareSearch(vocable.getCompareRomaji(), WEIGHTENING_COMPARE_ROMAJI_EQUALS_COMPARE_SEARCH);
	}

	private void checkIfCompareTranslationEqualsCompareSearch() {
		checkIfAnyCompareElementEqualsCompareSearch(vocable.getCompareTranslations(), WEIGHTENING_COMPARE_TRANSLATION_EQUALS_COMPARE_SEARCH);
	}

	private void checkIfAnyCompareElementEqualsCompareSearch(List<String> list, int weighting) {
		for (String text : list) {
			checkIfCompareEqualsCompareSearch(text, weighting);
			if (weighteningFound) {
				return;
			}
		}
	}

	/**
	 * Exact equality against compareSearch; it is shared by the three single fields and by the
	 * compare translation list.
	 */
	private void checkIfCompareEqualsCompareSearch(String text, int weighting) {
		if (text.equals(compareSearch)) {
			weighteningFound = true;
			this.weighting = weighting;
		}
	}

	/**
	 * Part of the prefix tier, which tests the same eight fields as the exact tier and in the same
	 * order, with values 21 to 28.
	 */
	private void checkIfStartsWithSearch() {
		if (!weighteningFound) {
			checkIfKanaStartsWithSearch();
		}
		if (!weighteningFound) {
			checkIfKanjiStartsWithSearch();
		}
		if (!weighteningFound) {
			checkIfRomajiStartsWithSearch();
		}
		if (!weighteningFound) {
			checkIfPronunciationStartsWithSearch();
		}
		if (!weighteningFound) {
			checkIfTranslationStartsWithSearch();
		}
		if (!weighteningFound) {
			checkIfCommentStartsWithSearch();
		}
		if (!weighteningFound) {
			checkIfSearchWordStartsWithSearch();
		}
		if (!weighteningFound) {
			checkIfPartOfSpeachStartsWithSearch();
		}
	}

	private void checkIfKanaStartsWithSearch() {
		checkIfStartsWithSearch(vocable.getKana(), WEIGHTENING_KANA_STARTS_WITH_SEARCH);
	}

	private void checkIfKanjiStartsWithSearch() {
		checkIfStartsWithSearch(vocable.getKanji(), WEIGHTENING_KANJI_STARTS_WITH_SEARCH);
	}

	private void checkIfRomajiStartsWithSearch() {
		checkIfStartsWithSearch(vocable.getRomaji(), WEIGHTENING_ROMAJI_STARTS_WITH_SEARCH);
	}

	private void checkIfPronunciationStartsWithSearch() {
		checkIfStartsWithSearch(vocable.getPronunciation(), WEIGHTENING_PRONOUNCIATION_STARTS_WITH_SEARCH);
	}

	private void checkIfTranslationStartsWithSearch() {
		checkIfAnyElementStartsWithSearch(vocable.getTranslations(), WEIGHTENING_TRANSLATION_STARTS_WITH_SEARCH);
	}

	private void checkIfCommentStartsWithSearch() {
		checkIfStartsWithSearch(vocable.getComment(), WEIGHTENING_COMMENT_STARTS_WITH_SEARCH);
	}

	private void checkIfSearchWordStartsWithSearch() {
		checkIfAnyElementStartsWithSearch(vocable.getSearchWords(), WEIGHTENING_SEARCH_WORD_STARTS_WITH_SEARCH);
	}

	private void checkIfPartOfSpeachStartsWithSearch() {
		checkIfAnyElementStartsWithSearch(vocable.getPartsOfSpeech(), WEIGHTENING_PART_OF_SPEACH_STARTS_WITH_SEARCH);
	}

	private void checkIfAnyElementStartsWithSearch(List<String> list, int weighting) {
		for (String text : list) {
			checkIfStartsWithSearch(text, weighting);
			if (weighteningFound) {
				return;
			}
		}
	}

	/**
	 * startsWith is also true when text equals search, but every field here was already tested for
	 * equality, so in practice this marks a longer text that begins with the search.
	 */
	private void checkIfStartsWithSearch(String text, int weighting) {
		if (text.startsWith(search)) {
			weighteningFound = true;
			this.weighting = weighting;
		}
	}

	/**
	 * Suffix checks come after all prefix checks. A field that both starts and ends with the
	 * search, such as kana "ここ" for search "こ", gets 21, not 41.
	 */
	private void checkIfEndsWithSearch() {
		if (!weighteningFound) {
			checkIfKanaEndsWithSearch();
		}
		if (!weighteningFound) {
			checkIfKanjiEndsWithSearch();
		}
		if (!weighteningFound) {
			checkIfRomajiEndsWithSearch();
		}
		if (!weighteningFound) {
			checkIfPronunciationEndsWithSearch();
		}
		if (!weighteningFound) {
			checkIfTranslationEndsWithSearch();
		}
		if (!weighteningFound) {
			checkIfCommentEndsWithSearch();
		}
		if (!weighteningFound) {
			checkIfSearchWordEndsWithSearch();
		}
		if (!weighteningFound) {
			checkIfPartOfSpeachEndsWithSearch();
		}
	}

	private void checkIfKanaEndsWithSearch() {
		checkIfEndsWithSearch(vocable.getKana(), WEIGHTENING_KANA_ENDS_WITH_SEARCH);
	}

	private void checkIfKanjiEndsWithSearch() {
		checkIfEndsWithSearch(vocable.getKanji(), WEIGHTENING_KANJI_ENDS_WITH_SEARCH);
	}

	private void checkIfRomajiEndsWithSearch() {
		checkIfEndsWithSearch(vocable.getRomaji(), WEIGHTENING_ROMAJI_ENDS_WITH_SEARCH);
	}

	private void checkIfPronunciationEndsWithSearch() {
		checkIfEndsWithSearch(vocable.getPronunciation(), WEIGHTENING_PRONOUNCIATION_ENDS_WITH_SEARCH);
	}

	private void checkIfTranslationEndsWithSearch() {
		checkIfAnyElementEndsWithSearch(vocable.getTranslations(), WEIGHTENING_TRANSLATION_ENDS_WITH_SEARCH);
	}

	private void checkIfCommentEndsWithSearch() {
		checkIfEndsWithSearch(vocable.getComment(), WEIGHTENING_COMMENT_ENDS_WITH_SEARCH);
	}

	private void checkIfSearchWordEndsWithSearch() {
		checkIfAnyElementEndsWithSearch(vocable.getSearchWords(), WEIGHTENING_SEARCH_WORD_ENDS_WITH_SEARCH);
	}

	private void checkIfPartOfSpeachEndsWithSearch() {
		checkIfAnyElementEndsWithSearch(vocable.getPartsOfSpeech(), WEIGHTENING_PART_OF_SPEACH_ENDS_WITH_SEARCH);
	}

	private void checkIfAnyElementEndsWithSearch(List<String> list, int weighting) {
		for (String text : list) {
			checkIfEndsWithSearch(text, weighting);
			if (weighteningFound) {
				return;
			}
		}
	}

	/**
	 * Case-sensitive like the prefix check; for search "ko", romaji "Neko" matches here, while
	 * "NEKO" does not.
	 */
	private void checkIfEndsWithSearch(String text, int weighting) {
		if (text.endsWith(search)) {
			weighteningFound = true;
			this.weighting = weighting;
		}
	}

	/**
	 * Last tier: if nothing hits here either, the value stays 999 from init().
	 */
	private void checkIfContainsSearchAsSingleWord() {
		if (!weighteningFound) {
			checkIfKanaContainsSearchAsSingleWord();
		}
		if (!weighteningFound) {
			checkIfKanjiContainsSearchAsSingleWord();
		}
		if (!weighteningFound) {
			checkIfRomajiContainsSearchAsSingleWord();
		}
		if (!weighteningFound) {
			checkIfPronunciationContainsSearchAsSingleWord();
		}
		if (!weighteningFound) {
			checkIfTranslationContainsSearchAsSingleWord();
		}
		if (!weighteningFound) {
			checkIfCommentContainsSearchAsSingleWord();
		}
		if (!weighteningFound) {
			checkIfSearchWordContainsSearchAsSingleWord();
		}
		if (!weighteningFound) {
			checkIfPartOfSpeachContainsSearchAsSingleWord();
		}
	}

	private void checkIfKanaContainsSearchAsSingleWord() {
		checkIfContainsSearchAsSingleWord(vocable.getKana(), WEIGHTENING_KANA_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfKanjiContainsSearchAsSingleWord() {
		checkIfContainsSearchAsSingleWord(vocable.getKanji(), WEIGHTENING_KANJI_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfRomajiContainsSearchAsSingleWord() {
		checkIfContainsSearchAsSingleWord(vocable.getRomaji(), WEIGHTENING_ROMAJI_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfPronunciationContainsSearchAsSingleWord() {
		checkIfContainsSearchAsSingleWord(vocable.getPronunciation(), WEIGHTENING_PRONOUNCIATION_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfTranslationContainsSearchAsSingleWord() {
		checkIfAnyElementContainsSearchAsSingleWord(vocable.getTranslations(), WEIGHTENING_TRANSLATION_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfCommentContainsSearchAsSingleWord() {
		checkIfContainsSearchAsSingleWord(vocable.getComment(), WEIGHTENING_COMMENT_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfSearchWordContainsSearchAsSingleWord() {
		checkIfAnyElementContainsSearchAsSingleWord(vocable.getSearchWords(), WEIGHTENING_SEARCH_WORD_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfPartOfSpeachContainsSearchAsSingleWord() {
		checkIfAnyElementContainsSearchAsSingleWord(vocable.getPartsOfSpeech(), WEIGHTENING_PART_OF_SPEACH_CONTAINS_SEARCH_AS_SINGLE_WORD);
	}

	private void checkIfAnyElementContainsSearchAsSingleWord(List<String> list, int weighting) {
		for (String text : list) {
			checkIfContainsSearchAsSingleWord(text, weighting);
			if (weighteningFound) {
				return;
			}
		}
	}

	/**
	 * Needs a space on both sides of the search, so a word at the very start or end of the text
	 * does not match here. Search "cat" matches "a cat sat" but not "cat sat" or "a cat".
	 */
	private void checkIfContainsSearchAsSingleWord(String text, int weighting) {
		if (text.contains(" " + search + " ")) {
			weighteningFound = true;
			this.weighting = weighting;
		}
	}

	/**
	 * Before calculate() has run, the field holds Java's default 0 rather than 999, so call
	 * calculate() first.
	 */
	public int getWeighting() {
		return weighting;
	}
}
