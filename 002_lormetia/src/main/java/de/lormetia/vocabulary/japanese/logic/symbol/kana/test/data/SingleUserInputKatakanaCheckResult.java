/*
 * Pairs an asked Katakana with whether the user's answer was right and a text describing any
 * error.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data;

import de.lormetia.vocabulary.japanese.data.symbol.Katakana;

/**
 * Das Ergebnis der Prüfung einer einzelnen Eingabe des Benutzers zu einem abgefragten Katakana.
 */
public class SingleUserInputKatakanaCheckResult {

	private final Katakana katakana;
	private boolean ok;
	private String errorDescription;

	public SingleUserInputKatakanaCheckResult(Katakana katakana) {
		this.katakana = katakana;
		// A new result counts as wrong, with an empty description, until setOk and
		// setErrorDescription are called.
		ok = false;
		errorDescription = "";
	}

	public Katakana getKatakana() {
		return katakana;
	}

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
}
