package de.lormetia.vocabulary.japanese.logic.symbol.kana.test;

import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.SingleUserInputHiraganaCheckResult;

/**
 * Prüft eine Antwort des Benutzers zu einem Hiragana gegen dessen Hepburn-Darstellung und legt das
 * Ergebnis in einem Ergebnisobjekt ab.
 */
public class HiraganaTestChecker {

	private final Hiragana hiragana;
	private final String hepburn;

	private String errorDescription;
	private boolean ok;
	private SingleUserInputHiraganaCheckResult result;

	public HiraganaTestChecker(Hiragana hiragana, String hepburn) {
		this.hiragana = hiragana;
		this.hepburn = hepburn;
	}

	public void check() {
		// Resetting first makes check() repeatable, and the result reflects only the latest check.
		init();
		checkHepburn();
		createCheckResult();
	}

	private void init() {
		ok = true;
		errorDescription = "";
	}

	private void checkHepburn() {
		String correctHepburn = hiragana.getHepburn();
		// Der Vergleich ist genau, Groß- und Kleinschreibung oder Leerzeichen zählen als Fehler.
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
		// A blank description is replaced rather than appended to, so no leading whitespace comes
		// before the first message.
		if (text.isBlank()) {
			return toAdd;
		} else {
			return text + toAdd;
		}
	}

	private void createCheckResult() {
		// Each check creates a new result object, so results handed out earlier are not changed.
		result = new SingleUserInputHiraganaCheckResult(hiragana);
		result.setOk(ok);
		result.setErrorDescription(errorDescription);
	}

	/** Erst nach check() gesetzt, vorher null. */
	public SingleUserInputHiraganaCheckResult getResult() {
		return result;
	}
}
