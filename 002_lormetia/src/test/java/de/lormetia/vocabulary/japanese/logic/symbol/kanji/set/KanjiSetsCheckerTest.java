/*
 * Covers two checks: KanjiSetsChecker warns when a kanji sits in several sets of the same group,
 * and UnknownCharactersInKanjiFieldOfVocablesDeterminer collects the characters in vocables' kanji
 * fields that are neither known kanji, kana nor punctuation. Each is run by check or determine
 * before its result is read.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.unknown.UnknownCharactersInKanjiFieldOfVocablesDeterminer;

/**
 * Die Regeln hinter der Integritätsprüfung der Kanji-Mengen und den unbekannten Zeichen in den
 * Kanji der Vokabeln.
 */
class KanjiSetsCheckerTest {

    private static KanjiSet set(String name, String group, Kanji... kanji) {
        KanjiSet set = new KanjiSet(name);
        set.setGroup(group);
        // getSet is filled directly, so the returned set holds exactly the kanji passed.
        set.getSet().addAll(List.of(kanji));
        return set;
    }

    @Test
    void aKanjiInTwoSetsOfOneGroupIsWarnedAboutButNotAcrossGroups() {
        // WASSER lies in A and B, both of group Buch, and gives the one warning; PERSON_MENSCH
        // lies in A and C, whose groups differ, and gives none.
        KanjiSetsChecker checker = new KanjiSetsChecker(List.of(
                set("A", "Buch", Kanji.WASSER, Kanji.PERSON_MENSCH),
                set("B", "Buch", Kanji.WASSER),
                set("C", "Heft", Kanji.PERSON_MENSCH)));
        checker.check();
        List<String> warnings = checker.getWarningStrings();
        assertEquals(1, warnings.size(), warnings.toString());
        assertTrue(warnings.get(0).contains("「水」") && warnings.get(0).contains("'A'")
                && warnings.get(0).contains("'B'"), warnings.get(0));
    }

    @Test
    void onlyCharactersThatAreNoKnownKanjiKanaOrPunctuationAreUnknown() {
        List<Vocable> vocables = new ArrayList<>();
        vocables.add(new Vocable().setKanji("水を飲む"));
        // 龘 occurs twice yet is expected once, while the ideographic comma and the spaces are not
        // reported.
        vocables.add(new Vocable().setKanji("人、龘 と 龘"));
        UnknownCharactersInKanjiFieldOfVocablesDeterminer determiner = new UnknownCharactersInKanjiFieldOfVocablesDeterminer(
                List.of(new Vocabulary("Probe", vocables, "Kategorie", "Unterkategorie")));
        determiner.determine();
        assertEquals(List.of("龘"), determiner.getUnknownCharacters());
    }
}
