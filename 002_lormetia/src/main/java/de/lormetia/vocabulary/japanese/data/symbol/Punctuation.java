package de.lormetia.vocabulary.japanese.data.symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Die japanischen Satz- und Sonderzeichen.
 */
public enum Punctuation {
	
	/**
	 * Several constants share the same character, so the list from getAllPunctuationAsStringList
	 * can hold duplicates.
	 */
	OPENING_QUOTE_1("「"),			// Japanische Anführung
	CLOSING_QUOTE_1("」"),
	OPENING_QUOTE_2("【"),			// Japanische Anführung
	CLOSING_QUOTE_2("】"),
	POINT("。"),						// Japanischer Punkt
	COMMA("、"),						// Japanisches Komma
	NAKAGURU("・"),					// Nakaguru, mittlere kleiner Punkt
	TILDE("～"),						// Tilde, 0xFF5E
	CHOONPU_1("-"),					// Bindestrich, 0x002D
	CHOONPU_2("ー"),					// Choon-pu, 0x30FC
	CHOONPU_3("―"),					// Dash, 0x2015
	/**
	 * Same character as CHOONPU_2; both stay so that each constant can still be named separately.
	 */
	CHOONPU_4("ー"),					// Choon-pu, 0x30FC
	CHOONPU_5("―"),					// Dash, 0x2015
	ODORIJI("々"),
	MONATSDAUER_KA("ヶ"),			// 0x30F6
	QUESTION_MARK("？"),
	EXKLAMATION_MARK("！");
	
	/**
	 * Each value is a single character, as the comments give one code point each.
	 */
	private final String character;
	
	private Punctuation(final String character) {
		this.character = character;
	}
	
	public String getCharacter() {
		return character;
	}
	
	public static List<String> getAllPunctuationAsStringList() {
		List<String> list = new ArrayList<>();
		
		Punctuation[] allPunctuations = values();
		for (final Punctuation punctuation : allPunctuations) {
			list.add(punctuation.getCharacter());
		}
		
		return list;
	}
}
