/*
 * Lists ten fullwidth Latin letters found in Japanese text, with a helper returning their strings.
 */
package de.lormetia.vocabulary.japanese.data.symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Die lateinischen Buchstaben in voller Breite, wie sie in japanischen Texten vorkommen.
 */
public enum Romaji {
	
	A("Ａ"),
	D("Ｄ"),
	E("Ｅ"),
	F("Ｆ"),
	K("Ｋ"),
	L("Ｌ"),
	N("Ｎ"),
	O("Ｏ"),
	P("Ｐ"),
	X("Ｘ");
	
	private final String character;
	
	private Romaji(final String character) {
		this.character = character;
	}
	
	public String getCharacter() {
		return character;
	}
	
	/**
	 * Builds a new list on each call, in declaration order from A to X.
	 */
	public static List<String> getAllRomajiAsStringList() {
		List<String> list = new ArrayList<>();
		
		Romaji[] allRomajis = values();
		for (final Romaji romaji : allRomajis) {
			list.add(romaji.getCharacter());
		}
		
		return list;
	}
}
