/*
 * Checks one typed Hepburn romanization against the katakana's own and packs the verdict and an
 * error text into a result. check must run before getResult, which returns null until then; init
 * lets check be repeated.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test;

import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.SingleUserInputKatakanaCheckResult;

public class KatakanaTestChecker {

	private final Katakana katakana;
	private final String hepburn;

	private String errorDescription;
	private boolean ok;
	private SingleUserInputKatakanaCheckResult result;

	public KatakanaTestChecker(Katakana katakana, String hepburn) {
		this.katakana = katakana;
		this.hepburn = hepburn;
	}

	public void check() {
		init();
		checkHepburn();
		createCheckResult();
	}

	private void init() {
		ok = true;
		errorDescription = "";
	}

	private void checkHepburn() {
		String correctHepburn = katakana.getHepburn();
		// Exact, case-sensitive comparison. The given hepburn must not be null, because equals is
		// called on it.
		if (hepburn.equals(correctHepburn)) {
			ok = true;
		} else {
			ok = false;
			String message = "Hepburn: falsche Eingabe.\n";
			addToErrorDescription(message);
		}
	}

	private void addToErrorDescription(String toAdd) {
		errorDescription = addToText(errorDescription, toAdd);
	}

	private String addToText(String text, String toAdd) {
		// Text that is empty or only whitespace is dropped, so the description then consists of
		// toAdd alone.
		if (text.isBlank()) {
			return toAdd;
		} else {
			return text + toAdd;
		}
	}

	private void createCheckResult() {
		result = new SingleUserInputKatakanaCheckResult(katakana);
		result.setOk(ok);
		result.setErrorDescription(errorDescription);
	}

	public SingleUserInputKatakanaCheckResult getResult() {
		return result;
	}
}
