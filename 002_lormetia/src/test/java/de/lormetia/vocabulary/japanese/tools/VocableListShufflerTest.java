package de.lormetia.vocabulary.japanese.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.vocabulary.japanese.VocabularyTrainerVersion;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Die Reihenfolge der Vokabeln einer Abfrage nach der Art des Mischens: zuerst die am längsten
 * nicht richtig übersetzten, die neusten und die mit dem wenigsten Erfolg zuletzt, jeweils in der
 * eingestellten Übersetzungsrichtung. Die übergebene Liste bleibt, wie sie ist.
 */
class VocableListShufflerTest {

    private final Vocable ame = new Vocable().setKana("あめ").addToTranslations("Regen");
    private final Vocable mizu = new Vocable().setKana("みず").addToTranslations("Wasser");
    private final Vocable sakana = new Vocable().setKana("さかな").addToTranslations("Fisch");
    /**
     * The input order differs from every expected order except the natural one, so a shuffle that
     * hands back the list unchanged fails the other checks.
     */
    private final List<Vocable> vocables = List.of(mizu, sakana, ame);
    private final Map<Vocable, InternalAdditionalVocableData> internalData = new HashMap<>();
    private final Options options = new Options(new VocabularyTrainerVersion().getVersion());
    /**
     * Internal data is read through the map at lookup time, so the entries the constructor adds
     * after this field is built are still seen.
     */
    private final FumikoDataStructures dataStructures = new FumikoDataStructures(options, null,
            vocable -> internalData.get(vocable), null, null, null, null, null, null, null, null);

    /**
     * Der Fisch ist vor 30 Tagen zuletzt richtig übersetzt, zuerst gesehen heute, und von zehn
     * Antworten war eine richtig; das Wasser vor 10 Tagen, gesehen vor 20 Tagen, fünf von zehn; der
     * Regen gestern, gesehen vor 40 Tagen, alle zehn richtig.
     */
    VocableListShufflerTest() {
        // Dates are relative to today so the ranking does not depend on the day the test runs.
        ImmutualDate today = new ImmutualDate();
        // Every criterion ranks fish, water, rain: last correct 30, 10 and 1 days ago; first seen
        // 0, 20 and 40 days ago; 1, 5 and 10 of ten answers right.
        internalData.put(sakana, data(today.addDays(-30), today, 1));
        internalData.put(mizu, data(today.addDays(-10), today.addDays(-20), 5));
        internalData.put(ame, data(today.addDays(-1), today.addDays(-40), 10));
    }

    /**
     * Only the Japanese-to-German fields are filled, the direction the alphabetical check shows
     * fresh options use.
     */
    private static InternalAdditionalVocableData data(ImmutualDate lastCorrect, ImmutualDate firstSeen, int correctOfTen) {
        InternalAdditionalVocableData data = new InternalAdditionalVocableData();
        data.setLastCorrectJapaneseToGermanTestDate(lastCorrect);
        data.setFirstSeenDate(firstSeen);
        // The first correctOfTen answers are right and the rest wrong: 5 gives five true, then
        // five false.
        for (int answer = 0; answer < 10; answer++) {
            data.getLastTenJapaneseToGermanTestResults().add(answer < correctOfTen);
        }
        return data;
    }

    @Test
    void everyOrderPutsTheLeastKnownVocablesFirst() {
        assertEquals(List.of(sakana, mizu, ame), shuffled(VocablesShuffleType.LAST_CORRECT_TEST_DATE));
        assertEquals(List.of(sakana, mizu, ame), shuffled(VocablesShuffleType.FIRST_SEEN_DATE));
        assertEquals(List.of(sakana, mizu, ame), shuffled(VocablesShuffleType.LAST_ANSWERS_SUCCESS));
        // MIX gives the same order because all single criteria agree here.
        assertEquals(List.of(sakana, mizu, ame), shuffled(VocablesShuffleType.MIX));
        // The shuffler must not reorder the list it was given.
        assertEquals(List.of(mizu, sakana, ame), vocables);
    }

    /** Alphabetisch nach dem, was gefragt wird: Kana oder die erste deutsche Übersetzung. */
    @Test
    void alphabeticalOrderFollowsTheTranslationDirection() {
        // Kana order is あ, さ, み.
        assertEquals(List.of(ame, sakana, mizu), shuffled(VocablesShuffleType.ALPHABETICAL));
        // JUnit creates a new instance per test, so this change does not reach other tests.
        options.setTranslationDirection(TranslationDirection.GERMAN_TO_JAPANESE);
        // German order is Fisch, Regen, Wasser.
        assertEquals(List.of(sakana, ame, mizu), shuffled(VocablesShuffleType.ALPHABETICAL));
        // The natural order is the input order, whatever the direction.
        assertEquals(List.of(mizu, sakana, ame), shuffled(VocablesShuffleType.NATURAL));
    }

    private List<Vocable> shuffled(VocablesShuffleType type) {
        VocableListShuffler shuffler = new VocableListShuffler(vocables, type, dataStructures);
        shuffler.shuffle();
        return shuffler.getVocables();
    }
}
