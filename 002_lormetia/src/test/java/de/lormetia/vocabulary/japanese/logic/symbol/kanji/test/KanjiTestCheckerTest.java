/*
 * Builds a kanji answer checker for one kanji from the user's meaning, on and kun input, runs it,
 * and asserts on its ok flag, error description and memorandum. A helper does all of this. It
 * passes one case-sensitivity flag to all three input fields, so each test checks meaning, on and
 * kun under the same rule. The shared data structure holds only options built from a fixed
 * version, with every other constructor argument null. That is enough for the cases checked here.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import de.lormetia.basics.version.Version;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.SingleUserInputKanjiCheckResult;

/**
 * Die Regeln der Prüfung einer Kanji-Antwort: deutsche Bedeutungen in beliebiger Reihenfolge und,
 * wenn nicht anders gewählt, ohne Beachtung der Groß- und Kleinschreibung; eine Lesung von
 * mehreren genügt, die übrigen kommen in den Merkzettel; Unbekanntes ist falsch.
 */
class KanjiTestCheckerTest {

    private static final FumikoDataStructures DATA = new FumikoDataStructures(
            new Options(new Version("1.0.0", "01.01.2024")), null, null, null, null, null, null, null, null, null,
            null);

    private static SingleUserInputKanjiCheckResult check(Kanji kanji, String meaning, String on, String kun,
            boolean caseSensitive) {
        // The flag is passed three times, so a test cannot mix a case-sensitive field with
        // case-insensitive ones.
        KanjiTestChecker checker = new KanjiTestChecker(kanji, meaning, on, kun, caseSensitive, caseSensitive,
                caseSensitive, DATA);
        // The result is read only after check has run on the input given to the constructor.
        checker.check();
        return checker.getResult();
    }

    @Test
    void meaningsCountInAnyOrderAndCaseOnlyWhenCaseSensitive() {
        // With case ignored, lower-case meanings pass even in swapped order and separated only by
        // a space.
        assertTrue(check(Kanji.TAG_SONNE, "sonne tag", "NICHI", "hi", false).isOk());
        // With case sensitivity on, the lower-case 'sonne' fails the answer and is named in the
        // error description.
        SingleUserInputKanjiCheckResult caseSensitive = check(Kanji.TAG_SONNE, "sonne, Tag", "NICHI", "hi", true);
        assertFalse(caseSensitive.isOk());
        assertTrue(caseSensitive.getErrorDescription().contains("'sonne'"), caseSensitive.getErrorDescription());
    }

    @Test
    void oneReadingIsEnoughTheOthersAreNotedAndUnknownOnesAreWrong() {
        // 'JITSU' and 'ka' are each one of several readings of the kanji, so the answer passes,
        // and the memorandum lists the unentered on reading 'NICHI' as a further value.
        SingleUserInputKanjiCheckResult oneEach = check(Kanji.TAG_SONNE, "Tag, Sonne", "JITSU", "ka", true);
        assertTrue(oneEach.isOk(), oneEach.getErrorDescription());
        assertTrue(oneEach.getMemorandum().contains("Weiterer Wert 'NICHI'"), oneEach.getMemorandum());

        // The unknown on reading 'SUI' fails the answer even next to the valid 'JITSU'. The empty
        // kun field is reported as the missing value 'hi'.
        SingleUserInputKanjiCheckResult unknown = check(Kanji.TAG_SONNE, "Tag, Sonne", "JITSU, SUI", "", true);
        assertFalse(unknown.isOk());
        assertTrue(unknown.getErrorDescription().contains("Falsch eingegebener Wert 'SUI'"));
        assertTrue(unknown.getErrorDescription().contains("Fehlender Wert 'hi'"), unknown.getErrorDescription());
    }
}
