/*
 * Loads the user-defined kanji sets through a static reader, then lets KanjiSetsChecker look for
 * kanji that appear in several sets of the same group. Each warning line is both shown as a
 * message and reported on its own, rather than joined into one text as the kanji and kana data
 * steps do. The sets are returned by getKanjiSets, which is null before the step runs.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.io.AllKanjiSetsReader;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.set.KanjiSetsChecker;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;

public class Step13LoadKanjiSets extends StartupStep {

    private List<KanjiSet> kanjiSets;

    public Step13LoadKanjiSets(String name, Options options,
                    SplashScreenable splashScreenExtend, StopWatch stopWatch) {
        super(name, options, splashScreenExtend, stopWatch);
    }

    @Override
    protected void runInternalStep() {
        // Loading comes first because the checker is built from the loaded sets.
        loadKanjiSets();
        checkIfKanjiAreInMultipleKanjiSetsOfSameGroup();
    }

    private void loadKanjiSets() {
        appendMessage("Lade die benutzerdefinierten Kanji-Mengen ...");
        kanjiSets = AllKanjiSetsReader.read();
    }

    private void checkIfKanjiAreInMultipleKanjiSetsOfSameGroup() {
        KanjiSetsChecker checker = new KanjiSetsChecker(kanjiSets);
        checker.check();
        List<String> warningStrings = checker.getWarningStrings();
        // An empty warning list produces no message and no warning.
        for (String warningLine : warningStrings) {
            appendMessage(warningLine);
            warningsInStep(warningLine);
        }
    }

    public List<KanjiSet> getKanjiSets() {
        return kanjiSets;
    }
}
