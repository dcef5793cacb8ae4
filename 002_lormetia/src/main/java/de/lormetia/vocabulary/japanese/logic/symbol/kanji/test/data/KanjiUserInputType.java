package de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data;

/**
 * Für die Eingabe des Benutzers gibt es die folgenden "Arten".
 */
public enum KanjiUserInputType {
	GERMAN_MEANING,
	ON_LESUNG,
	KUN_LESUNG;
}
