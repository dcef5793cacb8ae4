/*
 * Checks the quiz answer checker in both translation directions. A helper sets the direction in
 * fresh options, builds the checker with the answer and the vocables matching the asked term, runs
 * check and returns the checker. The tests then read whether the answer counted and which vocable
 * it matched. Three fixed vocables cover a kanji word with one translation, one with two
 * translations, and a katakana word without kanji.
 */
package de.lormetia.vocabulary.japanese.logic.test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.vocabulary.japanese.VocabularyTrainerVersion;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Die Prüfung der Antworten bei der Abfrage: welche Antwort zählt in welcher Richtung als richtig,
 * und welche der passenden Vokabeln ist dann die richtig übersetzte.
 */
class UserAnswerCorrectnessCheckerTest {

    private static final Vocable MIZU = new Vocable().setKana("みず").setKanji("水").setRomaji("mizu")
            .addToTranslations("Wasser");
    private static final Vocable MIRU = new Vocable().setKana("みる").setKanji("見る").setRomaji("miru")
            .addToTranslations("sehen").addToTranslations("ansehen");
    private static final Vocable KOOHII = new Vocable().setKana("コーヒー").setRomaji("koohii")
            .addToTranslations("Kaffee");

    @Test
    void japaneseToGermanAcceptsEveryTranslationWithoutCaseSpacesAndPunctuation() {
        // The capital letter, the inner and outer spaces and the '!' are all ignored, so ' An
        // sehen! ' matches the second translation of MIRU. The checker then returns MIRU rather
        // than MIZU, which also matched the asked term.
        UserAnswerCorrectnessChecker checker = check(TranslationDirection.JAPANESE_TO_GERMAN, " An sehen! ",
                List.of(MIZU, MIRU));
        assertTrue(checker.isCorrect());
        assertSame(MIRU, checker.getCorrectVocable());

        // 'sehr' shares its start with 'sehen' but is not equal, so the answer is wrong and no
        // vocable is returned.
        UserAnswerCorrectnessChecker wrong = check(TranslationDirection.JAPANESE_TO_GERMAN, "sehr", List.of(MIRU));
        assertFalse(wrong.isCorrect());
        assertNull(wrong.getCorrectVocable());
    }

    @Test
    void germanToJapaneseAcceptsKanaKanjiAndRomajiButNotTheGermanTerm() {
        // Kana, kanji and capitalised romaji all count as the Japanese answer.
        for (String answer : List.of("みる", "見る", "Miru")) {
            assertTrue(check(TranslationDirection.GERMAN_TO_JAPANESE, answer, List.of(MIRU)).isCorrect(), answer);
        }
        // In this direction the German translation itself does not count as a correct answer.
        assertFalse(check(TranslationDirection.GERMAN_TO_JAPANESE, "sehen", List.of(MIRU)).isCorrect());
    }

    /** Auch nicht bei einer Vokabel ohne Kanji, deren Vergleichsform der Kanji leer ist. */
    @Test
    void anEmptyAnswerIsNeverRight() {
        // Blank, space-only and punctuation-only answers fail in both directions.
        for (String answer : List.of("", "  ", "!")) {
            assertFalse(check(TranslationDirection.GERMAN_TO_JAPANESE, answer, List.of(KOOHII)).isCorrect(), answer);
            assertFalse(check(TranslationDirection.JAPANESE_TO_GERMAN, answer, List.of(KOOHII)).isCorrect(), answer);
        }
    }

    private static UserAnswerCorrectnessChecker check(TranslationDirection direction, String answer,
            List<Vocable> matchingVocables) {
        // Options come from the trainer's own version, and only the direction is changed, so every
        // other setting keeps its default.
        Options options = new Options(new VocabularyTrainerVersion().getVersion());
        options.setTranslationDirection(direction);
        UserAnswerCorrectnessChecker checker = new UserAnswerCorrectnessChecker(options, answer, matchingVocables);
        checker.check();
        return checker;
    }
}
