/*
 * Lists the ten full-width digits ０ to ９ as enum constants; getAllDigitsAsStringList builds a new
 * list of their characters on each call, in declaration order with ０ first.
 */
package de.lormetia.vocabulary.japanese.data.symbol;

import java.util.ArrayList;
import java.util.List;

public enum Digits {

	NULL("０"),
	EINS("１"),
	ZWEI("２"),
	DREI("３"),
	VIER("４"),
	FUENF("５"),
	SECHS("６"),
	SIEBEN("７"),
	ACHT("８"),
	NEUN("９");
	
	private final String character;

	private Digits(String character) {
		this.character = character;
	}

	public String getCharacter() {
		return character;
	}
	
	public static List<String> getAllDigitsAsStringList() {
		List<String> result = new ArrayList<String>();
		for (Digits digits : values()) {
			result.add(digits.getCharacter());
		}
		return result;
	}
	
}
