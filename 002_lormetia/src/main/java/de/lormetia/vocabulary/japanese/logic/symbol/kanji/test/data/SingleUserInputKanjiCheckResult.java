package de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data;

import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.ArrayList;
import java.util.List;

/**
 * Das Ergebnis der Prüfung einer einzelnen Eingabe des Benutzers zu einem abgefragten Kanji: ob
 * sie richtig war, die Beschreibung der Fehler, welche Eingaben falsch waren und eine Notiz.
 */
public class SingleUserInputKanjiCheckResult {

	private final Kanji kanji;
	private boolean ok;
	private String errorDescription;
	private List<KanjiUserInputType> wrongKanjiUserInputTypes;
	private String memorandum;

	/**
	 * A new result starts as not correct, with empty texts and no wrong input types, so a checker
	 * only has to set what it finds.
	 */
	public SingleUserInputKanjiCheckResult(Kanji kanji) {
		this.kanji = kanji;
		ok = false;
		errorDescription = "";
		wrongKanjiUserInputTypes = new ArrayList<>();
		memorandum = "";
	}

	public Kanji getKanji() {
		return kanji;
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

	/**
	 * Returns the held list itself; adding to it changes this result.
	 */
	public List<KanjiUserInputType> getWrongKanjiUserInputTypes() {
		return wrongKanjiUserInputTypes;
	}

	/**
	 * Replaces the held reference; the passed list is the one the getter returns afterwards.
	 */
	public void setWrongKanjiUserInputTypes(List<KanjiUserInputType> wrongKanjiUserInputTypes) {
		this.wrongKanjiUserInputTypes = wrongKanjiUserInputTypes;
	}

	public String getMemorandum() {
		return memorandum;
	}

	public void setMemorandum(String memorandum) {
		this.memorandum = memorandum;
	}
}
