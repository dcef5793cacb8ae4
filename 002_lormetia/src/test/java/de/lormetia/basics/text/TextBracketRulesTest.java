/*
 * Contrasts two comparisons of readings. equalsIgnoringRoundOrSquareBrackets drops only the
 * bracket characters, so "ta(beru)" matches "taberu" but not "ta".
 * equalsIgnoringAllRoundOrSquareBrackets also accepts the text with the bracketed part left out,
 * so "ta" matches as well. A cut-off part such as "tabe" matches neither, and unrelated text like
 * "ku" is still rejected.
 */
package de.lormetia.basics.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Die Klammerregeln, nach denen der Kanji-Test Lesungen wie "ta(beru)" oder "[JIKI]" vergleicht.
 */
class TextBracketRulesTest {

	@Test
	void withoutTheOptionOnlyTheBracketCharactersAreIgnored() {
		assertTrue(Text.equalsIgnoringRoundOrSquareBrackets("taberu", "ta(beru)"));
		assertTrue(Text.equalsIgnoringRoundOrSquareBrackets("JIKI", "[JIKI]"));
		assertFalse(Text.equalsIgnoringRoundOrSquareBrackets("ta", "ta(beru)"));
		assertFalse(Text.equalsIgnoringRoundOrSquareBrackets("tabe", "ta(beru)"));
	}

	@Test
	void withTheOptionTheBracketedPartsMayAlsoBeLeftOut() {
		assertTrue(Text.equalsIgnoringAllRoundOrSquareBrackets("taberu", "ta(beru)"));
		assertTrue(Text.equalsIgnoringAllRoundOrSquareBrackets("ta", "ta(beru)"));
		assertFalse(Text.equalsIgnoringAllRoundOrSquareBrackets("tabe", "ta(beru)"));
		assertFalse(Text.equalsIgnoringAllRoundOrSquareBrackets("ku", "ta(beru)"));
	}
}
