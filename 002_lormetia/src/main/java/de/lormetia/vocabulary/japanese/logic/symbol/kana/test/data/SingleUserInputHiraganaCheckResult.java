/*
 * Holds the outcome of one checked answer for a Hiragana. The checker creates it and fills in ok
 * and the error text afterwards.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data;

import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;

/**
 * Das Ergebnis der Prüfung einer einzelnen Eingabe des Benutzers zu einem abgefragten Hiragana.
 */
public class SingleUserInputHiraganaCheckResult {

	private final Hiragana hiragana;
	private boolean ok;
	private String errorDescription;

	public SingleUserInputHiraganaCheckResult(Hiragana hiragana) {
		this.hiragana = hiragana;
		// Starts as not ok with an empty error text until the checker sets both.
		ok = false;
		errorDescription = "";
	}

	public Hiragana getHiragana() {
		return hiragana;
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
