package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.tools;

/**
 * Klasse mit Codepoint-Methoden.
 *
 */
public class CodePointTools {

	/**
	 * Wandelt ein (String von einem) Zeichen in seinen Codepoint um.
	 * @param character Zeichen
	 * @return dessen Codepoint
	 */
	public static int characterToCodePoint(String character) {
		// Only the first code point is read; a supplementary character made of two chars still
		// gives one code point, and any further characters are ignored.
		int codePoint = character.codePointAt(0);
		return codePoint;
	}
	
	/**
	 * Wandelt einen Codepoint in seinen Character um.
	 * @param codePoint Codepoint
	 * @return dessen Character
	 */
	public static String codePointToCharacter(int codePoint) {
		// Gives two chars for code points above the Basic Multilingual Plane and throws for
		// invalid code points.
		char[] chars = Character.toChars(codePoint);
		String character = new String(chars);
		return character;
	}
}
