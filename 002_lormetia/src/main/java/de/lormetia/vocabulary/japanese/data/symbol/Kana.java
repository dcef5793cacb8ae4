/*
 * Holds a kana string and its reading in final fields; Hiragana.toKana creates one, dropping the
 * subtype.
 */
package de.lormetia.vocabulary.japanese.data.symbol;

public class Kana {

	private final String character;
	private final String hepburn;

	public Kana(String character, String hepburn) {
		this.character = character;
		this.hepburn = hepburn;
	}

	public String getCharacter() {
		return character;
	}
	
	public String getHepburn() {
		return hepburn;
	}
	
}
