package de.lormetia.vocabulary.japanese.logic.test;

import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.util.List;

/**
 * Prüft die Antwort des Benutzers bei der Abfrage gegen die Vokabeln, die zur gezeigten Frage
 * passen. Verglichen werden die Vergleichsformen (ohne Groß- und Kleinschreibung, Leerzeichen und
 * Satzzeichen): von Japanisch nach Deutsch mit den deutschen Übersetzungen, von Deutsch nach
 * Japanisch mit Kana, Kanji und Romaji.
 */
public class UserAnswerCorrectnessChecker {

	private final Options options;
	private final String translationByUser;
	private final List<Vocable> matchingVocables;

	/**
	 * Both stay false and null until check() runs.
	 */
	private boolean correct;
	private Vocable correctVocable;

	public UserAnswerCorrectnessChecker(Options options, String translationByUser,
			List<Vocable> matchingVocables) {
		this.options = options;
		this.translationByUser = translationByUser;
		this.matchingVocables = matchingVocables;
	}

	/**
	 * Die erste passende Vokabel, zu der die Antwort gehört, ist die richtig übersetzte. Eine
	 * leere Antwort ist nie richtig, auch nicht bei einer Vokabel ohne Kanji.
	 */
	public void check() {
		// Reset first, so a repeated check() never keeps the result of an earlier call.
		correct = false;
		correctVocable = null;
		String compareTranslationByUser = VocabularyTools.createCompareTranslation(translationByUser);
		if (compareTranslationByUser.isEmpty()) {
			return;
		}
		for (Vocable vocable : matchingVocables) {
			// The order of matchingVocables decides which vocable is reported when several accept
			// the answer.
			if (isCorrectTranslation(vocable, compareTranslationByUser)) {
				correct = true;
				correctVocable = vocable;
				return;
			}
		}
	}

	private boolean isCorrectTranslation(Vocable vocable, String compareTranslationByUser) {
		TranslationDirection translationDirection = options.getTranslationDirection();
		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			// Matching any one of the German compare translations is enough.
			return vocable.getCompareTranslations().contains(compareTranslationByUser);
		} else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
			// Matching any one of the kana, kanji or romaji compare forms is enough, so a romaji
			// answer counts even without kanji.
			return compareTranslationByUser.equals(vocable.getCompareKana())
					|| compareTranslationByUser.equals(vocable.getCompareKanji())
					|| compareTranslationByUser.equals(vocable.getCompareRomaji());
		} else {
			// Any other direction fails loudly rather than counting the answer as wrong.
			throw new RuntimeException("Unbekannte Übersetzungsrichtung " + translationDirection);
		}
	}

	public boolean isCorrect() {
		return correct;
	}

	/**
	 * Ist die Antwort falsch, gibt es keine richtig übersetzte Vokabel: dann null.
	 */
	public Vocable getCorrectVocable() {
		return correctVocable;
	}
}
