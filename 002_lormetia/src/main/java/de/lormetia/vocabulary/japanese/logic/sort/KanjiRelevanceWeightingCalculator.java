/*
 * Turns one kanji and a search text into a single relevance number by running a fixed cascade of
 * string tests over the kanji's German meanings, on readings and kun readings. The first test that
 * passes stores its weighting and sets a flag, and every later test checks that flag and does
 * nothing. The tiers run in this order: exact, lowercased exact, prefix, lowercased prefix,
 * suffix, lowercased suffix, space-delimited word, lowercased space-delimited word. Within each
 * tier, German meanings are tried before on readings, and on readings before kun readings. Callers
 * must run calculate() before getWeighting().
 */
package de.lormetia.vocabulary.japanese.logic.sort;

import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.List;

/**
 * Single-use scorer: the constructor captures the kanji's lists and the search, and calculate()
 * writes the result into the weighting field.
 */
public class KanjiRelevanceWeightingCalculator {
    /**
     * The tens digit encodes the tier (0 exact through 7 lowercased word) and the units digit the
     * field (1 German, 2 on, 3 kun). Every value in a later tier is larger than every value in an
     * earlier one, so an ascending sort ranks tier first and field second. Example: a search
     * matching only a kun reading exactly scores 3, which still beats a German meaning that
     * matches only by prefix at 21.
     */
    private static final int WEIGHTENING_GERMAN_MEANING_PART_EQUALS_SEARCH = 1;
    private static final int WEIGHTENING_ON_LESUNG_MEANING_EQUALS_SEARCH = 2;
    private static final int WEIGHTENING_KUN_LESUNG_MEANING_EQUALS_SEARCH = 3;
    private static final int WEIGHTENING_LOWERED_GERMAN_MEANING_PART_EQUALS_LOWERED_SEARCH = 11;
    private static final int WEIGHTENING_LOWERED_ON_LESUNG_EQUALS_LOWERED_SEARCH = 12;
    private static final int WEIGHTENING_LOWERED_KUN_LESUNG_EQUALS_LOWERED_SEARCH = 13;
    private static final int WEIGHTENING_GERMAN_MEANING_PART_STARTS_WITH_SEARCH = 21;
    private static final int WEIGHTENING_ON_LESUNG_STARTS_WITH_SEARCH = 22;
    private static final int WEIGHTENING_KUN_LESUNG_STARTS_WITH_SEARCH = 23;
    private static final int WEIGHTENING_LOWERED_GERMAN_MEANING_PART_STARTS_WITH_LOWERED_SEARCH = 31;
    private static final int WEIGHTENING_LOWERED_ON_LESUNG_STARTS_WITH_LOWERED_SEARCH = 32;
    private static final int WEIGHTENING_LOWERED_KUN_LESUNG_STARTS_WITH_LOWERED_SEARCH = 33;
    private static final int WEIGHTENING_GERMAN_MEANING_PART_ENDS_WITH_SEARCH = 41;
    private static final int WEIGHTENING_ON_LESUNG_ENDS_WITH_SEARCH = 42;
    private static final int WEIGHTENING_KUN_LESUNG_ENDS_WITH_SEARCH = 43;
    private static final int WEIGHTENING_LOWERED_GERMAN_MEANING_PART_ENDS_WITH_LOWERED_SEARCH = 51;
    private static final int WEIGHTENING_LOWERED_ON_LESUNG_ENDS_WITH_LOWERED_SEARCH = 52;
    private static final int WEIGHTENING_LOWERED_KUN_LESUNG_ENDS_WITH_LOWERED_SEARCH = 53;
    private static final int WEIGHTENING_GERMAN_MEANING_PART_CONTAINS_SEARCH_AS_SINGLE_WORD = 61;
    private static final int WEIGHTENING_ON_LESUNG_CONTAINS_SEARCH_AS_SINGLE_WORD = 62;
    private static final int WEIGHTENING_KUN_LESUNG_CONTAINS_SEARCH_AS_SINGLE_WORD = 63;
    private static final int WEIGHTENING_LOWERED_GERMAN_MEANING_PART_CONTAINS_LOWERED_SEARCH_AS_SINGLE_WORD = 71;
    private static final int WEIGHTENING_LOWERED_ON_LESUNG_CONTAINS_LOWERED_SEARCH_AS_SINGLE_WORD = 72;
    private static final int WEIGHTENING_LOWERED_KUN_LESUNG_CONTAINS_LOWERED_SEARCH_AS_SINGLE_WORD = 73;

    /**
     * Result for a kanji that passes no test. It is larger than every tier value, so such kanji
     * sort after all matched ones.
     */
    private static final int NO_SPECIAL_WEIGHTENING = 999;

    private final List<String> germanMeaningParts;
    /**
     * Lowercased copies are built once in the constructor, so the lowered tiers do not convert the
     * lists again on every check.
     */
    private final List<String> loweredGermanMeaningParts;
    private List<String> onLesungen;
    private List<String> loweredOnLesungen;
    private List<String> kunLesungen;
    private List<String> loweredKunLesungen;

    private final String search;
    /**
     * Used by every lowered tier, so lowercased elements are compared against an equally
     * lowercased search.
     */
    private String loweredCaseSearch;

    /**
     * Holds the int default 0 until init() runs. Calling getWeighting() before calculate()
     * therefore returns 0, which would rank ahead of every real match.
     */
    private int weighting;
    /**
     * Short-circuit flag: once a check sets it, every remaining tier and field test in the cascade
     * is skipped, so the first and smallest weighting found stays.
     */
    private boolean weighteningFound;

    /**
     * Reads all three lists from the kanji here, so later changes to the kanji do not alter lists
     * that were already lowercased.
     */
    public KanjiRelevanceWeightingCalculator(Kanji kanji, String search) {
        this.search = search;
        this.loweredCaseSearch = Text.toLowerCase(search);
        this.germanMeaningParts = kanji.getGermanMeanings();
        this.loweredGermanMeaningParts = Text.toLowerCase(germanMeaningParts);
        this.onLesungen = kanji.getOnLesungen();
        this.loweredOnLesungen = Text.toLowerCase(onLesungen);
        this.kunLesungen = kanji.getKunLesungen();
        this.loweredKunLesungen = Text.toLowerCase(kunLesungen);
    }

    /** The first matching check wins; the smaller the weighting, the more relevant the kanji. */
    public void calculate() {
        // Resets the flag and the weighting first, so calling calculate() again starts from 999
        // instead of keeping an earlier result.
        init();
        checkIfEqualsSearch();
        checkIfLoweredEqualsLoweredSearch();
        checkIfStartsWithSearch();
        checkIfLoweredStartsWithLoweredSearch();
        checkIfEndsWithSearch();
        checkIfLoweredEndsWithLoweredSearch();
        checkIfContainsSearchAsSingleWord();
        checkIfContainsLoweredSearchAsLoweredSingleWord();
    }

    private void init() {
        weighteningFound = false;
        weighting = NO_SPECIAL_WEIGHTENING;
    }

    /**
     * German meanings are tested before on and kun readings, so a kanji matching in several fields
     * gets the smallest value of the tier. Example: search "mizu" equal to a kun reading and also
     * to an on reading yields 2, not 3.
     */
    private void checkIfEqualsSearch() {
        if (!weighteningFound) {
            checkIfGermanMeaningEqualsSearch();
        }
        if (!weighteningFound) {
            checkIfOnLesungEqualsSearch();
        }
        if (!weighteningFound) {
            checkIfKunLesungEqualsSearch();
        }
    }

    private void checkIfGermanMeaningEqualsSearch() {
        checkIfListElementEqualsSearch(germanMeaningParts, WEIGHTENING_GERMAN_MEANING_PART_EQUALS_SEARCH);
    }

    private void checkIfOnLesungEqualsSearch() {
        checkIfListElementEqualsSearch(onLesungen, WEIGHTENING_ON_LESUNG_MEANING_EQUALS_SEARCH);
    }

    private void checkIfKunLesungEqualsSearch() {
        checkIfListElementEqualsSearch(kunLesungen, WEIGHTENING_KUN_LESUNG_MEANING_EQUALS_SEARCH);
    }

    /**
     * Only reached when no case-sensitive exact match exists. Example: search "Wasser" against the
     * meaning "wasser" fails at 1 and scores 11 here, provided Text.toLowerCase turns "Wasser"
     * into "wasser".
     */
    private void checkIfLoweredEqualsLoweredSearch() {
        if (!weighteningFound) {
            checkIfLoweredGermanMeaningEqualsLoweredSearch();
        }
        if (!weighteningFound) {
            checkIfLoweredOnLesungEqualsLoweredSearch();
        }
        if (!weighteningFound) {
            checkIfLoweredKunLesungEqualsLoweredSearch();
        }
    }

    private void checkIfLoweredGermanMeaningEqualsLoweredSearch() {
        checkIfListElementEqualsLoweredSearch(loweredGermanMeaningParts, WEIGHTENING_LOWERED_GERMAN_MEANING_PART_EQUALS_LOWERED_SEARCH);
    }

    private void checkIfLoweredOnLesungEqualsLoweredSearch() {
        checkIfListElementEqualsLoweredSearch(loweredOnLesungen, WEIGHTENING_LOWERED_ON_LESUNG_EQUALS_LOWERED_SEARCH);
    }

    private void checkIfLoweredKunLesungEqualsLoweredSearch() {
        checkIfListElementEqualsLoweredSearch(loweredKunLesungen, WEIGHTENING_LOWERED_KUN_LESUNG_EQUALS_LOWERED_SEARCH);
    }

    /**
     * With an empty search, any element satisfies startsWith(""), so any kanji with at least one
     * German meaning and no exact match ends up at 21.
     */
    private void checkIfStartsWithSearch() {
        if (!weighteningFound) {
            checkIfGermanMeaningStartsWithSearch();
        }
        if (!weighteningFound) {
            checkIfOnLesungStartsWithSearch();
        }
        if (!weighteningFound) {
            checkIfKunLesungStartsWithSearch();
        }
    }

    private void checkIfGermanMeaningStartsWithSearch() {
        checkIfListElementStartsWithSearch(germanMeaningParts, WEIGHTENING_GERMAN_MEANING_PART_STARTS_WITH_SEARCH);
    }

    private void checkIfOnLesungStartsWithSearch() {
        checkIfListElementStartsWithSearch(onLesungen, WEIGHTENING_ON_LESUNG_STARTS_WITH_SEARCH);
    }

    private void checkIfKunLesungStartsWithSearch() {
        checkIfListElementStartsWithSearch(kunLesungen, WEIGHTENING_KUN_LESUNG_STARTS_WITH_SEARCH);
    }

    private void checkIfLoweredStartsWithLoweredSearch() {
        if (!weighteningFound) {
            checkIfLoweredGermanMeaningStartsWithLoweredSearch();
        }
        if (!weighteningFound) {
            checkIfLoweredOnLesungStartsWithLoweredSearch();
        }
        if (!weighteningFound) {
            checkIfLoweredKunLesungStartsWithLoweredSearch();
        }
    }

    private void checkIfLoweredGermanMeaningStartsWithLoweredSearch() {
        checkIfListElementStartsWithLoweredSearch(loweredGermanMeaningParts, WEIGHTENING_LOWERED_GERMAN_MEANING_PART_STARTS_WITH_LOWERED_SEARCH);
    }

    private void checkIfLoweredOnLesungStartsWithLoweredSearch() {
        checkIfListElementStartsWithLoweredSearch(loweredOnLesungen, WEIGHTENING_LOWERED_ON_LESUNG_STARTS_WITH_LOWERED_SEARCH);
    }

    private void checkIfLoweredKunLesungStartsWithLoweredSearch() {
        checkIfListElementStartsWithLoweredSearch(loweredKunLesungen, WEIGHTENING_LOWERED_KUN_LESUNG_STARTS_WITH_LOWERED_SEARCH);
    }

    /**
     * Only reached when no element in any field starts with the search in either case. Example:
     * search "see" against the meaning "Bergsee" scores 41.
     */
    private void checkIfEndsWithSearch() {
        if (!weighteningFound) {
            checkIfGermanMeaningEndsWithSearch();
        }
        if (!weighteningFound) {
            checkIfOnLesungEndsWithSearch();
        }
        if (!weighteningFound) {
            checkIfKunLesungEndsWithSearch();
        }
    }

    private void checkIfGermanMeaningEndsWithSearch() {
        checkIfListElementEndsWithSearch(germanMeaningParts, WEIGHTENING_GERMAN_MEANING_PART_ENDS_WITH_SEARCH);
    }

    private void checkIfOnLesungEndsWithSearch() {
        checkIfListElementEndsWithSearch(onLesungen, WEIGHTENING_ON_LESUNG_ENDS_WITH_SEARCH);
    }

    private void checkIfKunLesungEndsWithSearch() {
        checkIfListElementEndsWithSearch(kunLesungen, WEIGHTENING_KUN_LESUNG_ENDS_WITH_SEARCH);
    }

    private void checkIfLoweredEndsWithLoweredSearch() {
        if (!weighteningFound) {
            checkIfLoweredGermanMeaningEndsWithLoweredSearch();
        }
        if (!weighteningFound) {
            checkIfLoweredOnLesungEndsWithLoweredSearch();
        }
        if (!weighteningFound) {
            checkIfLoweredKunLesungEndsWithLoweredSearch();
        }
    }

    private void checkIfLoweredGermanMeaningEndsWithLoweredSearch() {
        checkIfListElementEndsWithLoweredSearch(loweredGermanMeaningParts, WEIGHTENING_LOWERED_GERMAN_MEANING_PART_ENDS_WITH_LOWERED_SEARCH);
    }

    private void checkIfLoweredOnLesungEndsWithLoweredSearch() {
        checkIfListElementEndsWithLoweredSearch(loweredOnLesungen, WEIGHTENING_LOWERED_ON_LESUNG_ENDS_WITH_LOWERED_SEARCH);
    }

    private void checkIfLoweredKunLesungEndsWithLoweredSearch() {
        checkIfListElementEndsWithLoweredSearch(loweredKunLesungen, WEIGHTENING_LOWERED_KUN_LESUNG_ENDS_WITH_LOWERED_SEARCH);
    }

    /**
     * Words at the very start or end of an element never reach this tier, since the prefix and
     * suffix tiers already caught them. Here only words in the middle count, surrounded by single
     * spaces.
     */
    private void checkIfContainsSearchAsSingleWord() {
        if (!weighteningFound) {
            checkIfGermanMeaningContainsSearchAsSingleWord();
        }
        if (!weighteningFound) {
            checkIfOnLesungContainsSearchAsSingleWord();
        }
        if (!weighteningFound) {
            checkIfKunLesungContainsSearchAsSingleWord();
        }
    }

    private void checkIfGermanMeaningContainsSearchAsSingleWord() {
        checkIfListElementContainsSearchAsSingleWord(germanMeaningParts, WEIGHTENING_GERMAN_MEANING_PART_CONTAINS_SEARCH_AS_SINGLE_WORD);
    }

    private void checkIfOnLesungContainsSearchAsSingleWord() {
        checkIfListElementContainsSearchAsSingleWord(onLesungen, WEIGHTENING_ON_LESUNG_CONTAINS_SEARCH_AS_SINGLE_WORD);
    }

    private void checkIfKunLesungContainsSearchAsSingleWord() {
        checkIfListElementContainsSearchAsSingleWord(kunLesungen, WEIGHTENING_KUN_LESUNG_CONTAINS_SEARCH_AS_SINGLE_WORD);
    }

    private void checkIfContainsLoweredSearchAsLoweredSingleWord() {
        if (!weighteningFound) {
            checkIfLoweredGermanMeaningContainsSearchAsLoweredSingleWord();
        }
        if (!weighteningFound) {
            checkIfLoweredOnLesungContainsSearchAsLoweredSingleWord();
        }
        if (!weighteningFound) {
            checkIfLoweredKunLesungContainsSearchAsLoweredSingleWord();
        }
    }

    private void checkIfLoweredGermanMeaningContainsSearchAsLoweredSingleWord() {
        checkIfListElementContainsLoweredSearchAsSingleWord(loweredGermanMeaningParts, WEIGHTENING_LOWERED_GERMAN_MEANING_PART_CONTAINS_LOWERED_SEARCH_AS_SINGLE_WORD);
    }

    private void checkIfLoweredOnLesungContainsSearchAsLoweredSingleWord() {
        checkIfListElementContainsLoweredSearchAsSingleWord(loweredOnLesungen, WEIGHTENING_LOWERED_ON_LESUNG_CONTAINS_LOWERED_SEARCH_AS_SINGLE_WORD);
    }

    private void checkIfLoweredKunLesungContainsSearchAsLoweredSingleWord() {
        checkIfListElementContainsLoweredSearchAsSingleWord(loweredKunLesungen, WEIGHTENING_LOWERED_KUN_LESUNG_CONTAINS_LOWERED_SEARCH_AS_SINGLE_WORD);
    }

    private void checkIfListElementEqualsSearch(List<String> list, int weighting) {
        checkIfListEquals(list, weighting, search);
    }

    private void checkIfListElementEqualsLoweredSearch(List<String> list, int weighting) {
        checkIfListEquals(list, weighting, loweredCaseSearch);
    }

    /**
     * Shared body of both exact tiers, which differ only in whether the list and search passed in
     * are the lowercased ones. The parameter weighting shadows the field, so the field is written
     * through this. An empty list leaves the flag unset, and the cascade moves on.
     */
    private void checkIfListEquals(List<String> list, int weighting, String searchText) {
        for (String element : list) {
            if (element.equals(searchText)) {
                weighteningFound = true;
                this.weighting = weighting;
                return;
            }
        }
    }

    private void checkIfListElementStartsWithSearch(List<String> list, int weighting) {
        checkIfListStartsWith(list, weighting, search);
    }

    private void checkIfListElementStartsWithLoweredSearch(List<String> list, int weighting) {
        checkIfListStartsWith(list, weighting, loweredCaseSearch);
    }

    /**
     * Stops at the first element with the prefix. Since every element of a list gets the same
     * weighting, which element matches does not change the result.
     */
    private void checkIfListStartsWith(List<String> list, int weighting, String searchText) {
        for (String element : list) {
            if (element.startsWith(searchText)) {
                weighteningFound = true;
                this.weighting = weighting;
                return;
            }
        }
    }

    private void checkIfListElementEndsWithSearch(List<String> list, int weighting) {
        checkIfListEndsWith(list, weighting, search);
    }

    private void checkIfListElementEndsWithLoweredSearch(List<String> list, int weighting) {
        checkIfListEndsWith(list, weighting, loweredCaseSearch);
    }

    /**
     * Suffix test with the same contract as the prefix and exact helpers: sets the flag and the
     * weighting on the first hit, otherwise changes nothing.
     */
    private void checkIfListEndsWith(List<String> list, int weighting, String searchText) {
        for (String element : list) {
            if (element.endsWith(searchText)) {
                weighteningFound = true;
                this.weighting = weighting;
                return;
            }
        }
    }

    private void checkIfListElementContainsSearchAsSingleWord(List<String> list, int weighting) {
        checkIfListContainsAsSingleWord(list, weighting, search);
    }

    private void checkIfListElementContainsLoweredSearchAsSingleWord(List<String> list, int weighting) {
        checkIfListContainsAsSingleWord(list, weighting, loweredCaseSearch);
    }

    /**
     * The search must appear with a space on both sides inside one element. Example: "in Wasser
     * legen" contains " Wasser ", but "Wasser legen" does not, because there is no leading space.
     */
    private void checkIfListContainsAsSingleWord(List<String> list, int weighting, String searchText) {
        for (String element : list) {
            if (element.contains(" "+searchText + " ")) {
                weighteningFound = true;
                this.weighting = weighting;
                return;
            }
        }
    }

    /**
     * Returns 999 after calculate() when nothing matched, otherwise the value of the first passing
     * test.
     */
    public int getWeighting() {
        return weighting;
    }
}
