/*
 * Reorders a caller's list of kanji in place by how well each one matches a search text. sort()
 * leaves lists of zero or one entries and blank searches untouched. Otherwise it scores every
 * kanji once with KanjiRelevanceWeightingCalculator, keeps the scores in a map, and then sorts by
 * them.
 */
package de.lormetia.vocabulary.japanese.logic.sort;

import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KanjiListSorter {
    private final List<Kanji> kanjiList;
    private final String search;
    /**
     * Filled by createRelevanceWeighting before the sort reads it, because the comparator looks up
     * both kanji here.
     */
    private Map<Kanji, Integer> relevanceWeighting;

    public KanjiListSorter(List<Kanji> kanjiList, String search) {
        this.kanjiList = kanjiList;
        this.search = search;
    }

    public void sort() {
        if (kanjiList.size() > 1 && !search.isBlank()) {
            reallySort();
        }
    }

    private void reallySort() {
        createRelevanceWeighting();
        sortByRelevanceWeighting();
    }

    private void createRelevanceWeighting() {
        relevanceWeighting = new HashMap<>();
        for (Kanji kanji : kanjiList) {
            int relevance = calculateRelevanceWeighting(kanji);
            relevanceWeighting.put(kanji, relevance);
        }
    }

    private int calculateRelevanceWeighting(Kanji kanji) {
        KanjiRelevanceWeightingCalculator calculator
            = new KanjiRelevanceWeightingCalculator(kanji, search);
        calculator.calculate();
        return calculator.getWeighting();
    }

    /** Sorts ascending, so the most relevant kanji (smallest weighting) come first. */
    private void sortByRelevanceWeighting() {
        // Collections.sort is stable, so kanji with equal scores, such as all unmatched ones at
        // 999, keep their input order.
        Collections.sort(kanjiList, new Comparator<Kanji>() {
            @Override
            public int compare(Kanji kanji, Kanji otherKanji) {
                // Scores lie between 1 and 999, so this difference cannot overflow an int.
                return relevanceWeighting.get(kanji)-relevanceWeighting.get(otherKanji);
            }
        });
    }
}
