/*
 * Checks KatakanaTestChecker, which judges a typed transcription of one katakana and yields a
 * result with the verdict, an error text and the katakana tested; the helper runs it as construct,
 * check, then read the result.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.SingleUserInputKatakanaCheckResult;

import org.junit.jupiter.api.Test;

/**
 * Die Prüfung einer Eingabe zu einem Katakana: nur die genaue Hepburn-Umschrift ist richtig.
 */
class KatakanaTestCheckerTest {

	@Test
	void theExactHepburnIsCorrectWithoutErrorDescription() {
		SingleUserInputKatakanaCheckResult result = check(Katakana.SHI, "shi");

		assertTrue(result.isOk());
		assertEquals("", result.getErrorDescription());
		assertSame(Katakana.SHI, result.getKatakana());
	}

	@Test
	void anotherTranscriptionOrCaseOrSpacesAreWrongWithAHepburnError() {
		// Another romanisation, a capital, a leading space and empty input all fail alike, each
		// with the same one-line error text ending in a newline.
		for (String input : new String[] { "si", "Shi", " shi", "" }) {
			SingleUserInputKatakanaCheckResult result = check(Katakana.SHI, input);

			assertFalse(result.isOk(), input);
			assertEquals("Hepburn: falsche Eingabe.\n", result.getErrorDescription(), input);
			assertSame(Katakana.SHI, result.getKatakana());
		}
	}

	@Test
	void theHepburnOfTheTestedKatakanaDecidesNotThatOfAnotherOne() {
		assertTrue(check(Katakana.TSU, "tsu").isOk());
		// "shi" is right for SHI above, so failing here shows the input is compared with TSU's own
		// transcription.
		assertFalse(check(Katakana.TSU, "shi").isOk());
	}

	private static SingleUserInputKatakanaCheckResult check(Katakana katakana, String input) {
		KatakanaTestChecker checker = new KatakanaTestChecker(katakana, input);
		checker.check();
		return checker.getResult();
	}
}
