package de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data;

/**
 * Für die Auswahl von Kanji bei einem Test stehen die folgenden
 * Auswahlmethoden zur Verfügung.
 */
public enum KanjiForTestSelectionMethod {
	UNKNOWN,
	/** Aus allen Kanji werden nach Zufall eine Anzahl an Kanji ausgewählt. */
	RANDOM_BY_NUMBER,
	/** Alle Kanji werden verwendet. */
	ALL,
	/** Die letzten Kanji werden verwendet. */
	LAST_N,
	/** Die Kanji, die noch nicht zehnmal richtig getestet wurden. */
	NOT_TEN_TIMES_GOOD_TESTED,
	/**
	 * Mit dieser Auswahlmethode wird eine bestimmte Anzahl an Kanji zum Lernen
	 * ausgesucht, die am längsten nicht getestet worden sind.
	 */
	OLDEST_TESTED_N,
	/**
	 * Mit dieser Auswahlmethode wird eine bestimmte Anzahl an Kanji zum Lernen
	 * ausgesucht, die am seltensten getestet worden sind.
	 */
	MOST_SELDOM_TESTED_N,
}
