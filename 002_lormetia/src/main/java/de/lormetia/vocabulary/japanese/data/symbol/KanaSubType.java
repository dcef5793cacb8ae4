package de.lormetia.vocabulary.japanese.data.symbol;

/**
 * Die Unterarten der Hiragana und Katakana. Die Reihenfolge ist die der Tabellen der Kana und
 * die der Auswahl beim Abfragen der Katakana.
 */
public enum KanaSubType {

	STANDARD("Standard"),
	WITH_DAKUTEN("mit Dakuten"),
	WITH_HANDAKUTEN("mit Handakuten"),
	COMPOUND("zusammengesetzt"),
	COMPOUND_WITH_DAKUTEN("zusammengesetzt mit Dakuten"),
	COMPOUND_WITH_HANDAKUTEN("zusammengesetzt mit Handakuten"),
	FOR_FOREIGN_WORDS("für Lehnwörter"),
	SMALL("klein geschrieben");

	/**
	 * This text is used as the heading of each kana table.
	 */
	private final String description;

	private KanaSubType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

}
