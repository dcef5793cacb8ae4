/*
 * Checks the basic text helpers: splitting at commas, line breaks and pipes, breaking long text
 * into lines, counting, padding, trimming and joining, and German number formatting.
 */
package de.lormetia.basics.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Die Textregeln, auf denen der Trainer ruht: Zerlegen, Umbrechen, Auffüllen und Zahlen.
 */
class TextRulesTest {

	@Test
	void textsAreSplitAtCommasLineBreaksAndPipes() {
		assertEquals(List.of("Haus", "Gebäude", "Heim"), Text.splitByKomma(" Haus ,Gebäude,  Heim "));
		// Both "\r\n" and "\n" split, and the empty string between two breaks is kept as its own
		// entry.
		assertEquals(List.of("eins", "zwei", "", "drei"), Text.splitByLineBreaks("eins\r\nzwei\n\ndrei"));
		// Unlike the comma split, the pipe split keeps the blanks around each part and yields ""
		// between two adjacent pipes.
		assertEquals(List.of("a ", " b", "", "c"), Text.splitByPipeNotConsumingWhitespace("a | b||c"));
	}

	@Test
	void longTextsAreBrokenAtBlanksAndWordsStayWhole() {
		assertEquals("eins zwei\ndrei vier", Text.addLineBreaks("eins zwei drei vier", 9));
		assertEquals("Donaudampfschiff\nfährt", Text.addLineBreaks("Donaudampfschiff fährt", 9));
		assertEquals("kurz\nzweite Zeile", Text.addLineBreaks("kurz\nzweite Zeile", 20));
	}

	@Test
	void partsAreCountedFilledAndRemoved() {
		// Matches do not overlap: "aaa" holds "aa" only once.
		assertEquals(1, Text.countPartInString("aaa", "aa"));
		assertEquals(3, Text.countPartInString("a, b, c, d", ", "));
		assertEquals("  7", Text.fillWithSpacesAtFront("7", 3));
		assertEquals("1234", Text.fillWithSpacesAtFront("1234", 3));
		assertEquals("vokabeln", Text.removeTextAtEndIfEndsWith("vokabeln.txt", ".txt"));
		assertEquals("vokabeln.owl", Text.removeTextAtEndIfEndsWith("vokabeln.owl", ".txt"));
		assertEquals("Haus Boot", Text.concatenate("Haus", "Boot"));
		assertEquals("Boot", Text.concatenate("", "Boot"));
	}

	@Test
	void numbersGetThousandsPointsAndPercentages() {
		Locale locale = Locale.getDefault();
		// Germany as default locale makes the point group thousands and the comma mark decimals;
		// finally restores the previous locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("1.234.567", NumberString.taupu(1234567));
			assertEquals("999", NumberString.taupu(999));
			// 1 of 8 is 12.5 percent, shown with two decimals; 1 of 3 is cut to 33,33.
			assertEquals("12,50", NumberString.percent(1, 8));
			assertEquals("33,33", NumberString.percent(1, 3));
			assertEquals("1.234,57", NumberString.twoDecimalPlacesTaupu(1234.567));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
