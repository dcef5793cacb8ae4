/*
 * Checks the built-in Kanji entries in three passes: duplicate characters, character length, and
 * whether each character appears in its example kanji word. Every failure is shown as an indented
 * message at once and collected in errors. After all passes, handleErrors reports the collected
 * texts together, one per line, and does so only when at least one check failed.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.ArrayList;
import java.util.List;

public class Step11CheckKanji extends StartupStep {

    private List<String> errors;

    public Step11CheckKanji(String name, Options options,
                    SplashScreenable splashScreenExtend, StopWatch stopWatch) {
        super(name, options, splashScreenExtend, stopWatch);
    }

    @Override
    protected void runInternalStep() {
        // A fresh list on each run keeps errors from an earlier run out of the report.
        errors = new ArrayList<>();
        checkDoubkleKanji();
        checkCharacterLengthIsOne();
        checkCharacterIsContainedInExampleKanjiWord();
        handleErrors();
    }

    /**
     * Each character is compared against all earlier ones with a list search, so the pass grows
     * quadratically with the number of entries. Three entries with the same character give two
     * errors, one for the second and one for the third.
     */
    private void checkDoubkleKanji() {
        appendMessage("Prüfe Kanji auf Dublettenfreiheit ...");
        List<String> kanjiStrings = new ArrayList<>();
        for (Kanji kanji : Kanji.getAllKanjiAsList()) {
            String kanjiCharacter = kanji.getCharacter();
            if (kanjiStrings.contains(kanjiCharacter)) {
                String error = "Zum Kanji '" + kanjiCharacter + "' sind mehr als ein Enum-Element in der Klasse Kanji hinterlegt.";
                errors.add(error);
                appendMessage("    " + error);
            }
            // The character is added even when it is a duplicate; a further repeat is then found
            // again.
            kanjiStrings.add(kanjiCharacter);
        }
    }

    private void checkCharacterLengthIsOne() {
        appendMessage("Prüfe die Länge der Kanji-Zeichen ...");
        for (Kanji kanji : Kanji.getAllKanjiAsList()) {
            String kanjiCharacter = kanji.getCharacter();
            // length counts UTF-16 units, so a character outside the Basic Multilingual Plane has
            // length 2 and is reported here.
            if (kanjiCharacter.length() != 1) {
                String error = "Zum Kanji '" + kanjiCharacter + "' ist das Kanji-Zeichen nicht genau ein Zeichen lang.";
                errors.add(error);
                appendMessage("    " + error);
            }
        }
    }

    private void checkCharacterIsContainedInExampleKanjiWord() {
        appendMessage("Prüfe ob die Kanji-Zeichen im Beispiel-Kanji-Wort enthalten sind ...");
        for (Kanji kanji : Kanji.getAllKanjiAsList()) {
            String kanjiCharacter = kanji.getCharacter();
            String kanjiHiraganaWord = kanji.getNormalKanjiHiraganaWord();
            // A blank example word skips the check, so an entry without an example word never
            // fails it.
            if (!kanjiHiraganaWord.isBlank() && !kanjiHiraganaWord.contains(kanjiCharacter)) {
                String error = "Zum Kanji '" + kanjiCharacter + "' ist das Kanji-Zeichen nicht im Beispiel-Kanji-Wort enthalten.";
                errors.add(error);
                appendMessage("    " + error);
            }
        }
    }

    private void handleErrors() {
        if (!errors.isEmpty()) {
            errorsInStep(Text.joinWithLineBreak(errors));
        }
    }
}
