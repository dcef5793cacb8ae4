/*
 * Enumerates the ways of choosing katakana for a test, plus UNKNOWN.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data;

public enum KatakanaForTestSelectionMethod {
	UNKNOWN,
	RANDOM_BY_NUMBER,
	ALL,
	LAST_N,
	NOT_TEN_TIMES_GOOD_TESTED;
}
