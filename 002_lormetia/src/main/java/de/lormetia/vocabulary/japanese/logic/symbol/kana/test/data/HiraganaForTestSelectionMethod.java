/*
 * Enumerates the ways of choosing hiragana for a test, plus UNKNOWN.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data;

public enum HiraganaForTestSelectionMethod {
	UNKNOWN,
	RANDOM_BY_NUMBER,
	ALL,
	LAST_N,
	NOT_TEN_TIMES_GOOD_TESTED;
}
