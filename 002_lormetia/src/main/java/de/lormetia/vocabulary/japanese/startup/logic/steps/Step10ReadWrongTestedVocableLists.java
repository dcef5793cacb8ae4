/*
 * Creates the manager for the automatically kept lists of wrongly translated vocables from the
 * vocabularies, a key-to-vocable map and the internal data requester. The map is supplied from
 * outside through the constructor, and this step does not build it. The result is read through
 * getWrongTestedVocables, which returns null before runInternalStep has run.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.wrongtested.WrongTestedVocables;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;
import java.util.Map;

public class Step10ReadWrongTestedVocableLists extends StartupStep {

    private final List<Vocabulary> vocabularies;
    private final InternalDataRequester internalDataRequester;
    private final Map<String, Vocable> keyToVocable;

    private WrongTestedVocables wrongTestedVocables;

    public Step10ReadWrongTestedVocableLists(String name, Options options,
                    SplashScreenable splashScreenExtend, StopWatch stopWatch, 
                    List<Vocabulary> vocabularies, InternalDataRequester internalDataRequester, Map<String, Vocable> keyToVocable) {
        super(name, options, splashScreenExtend, stopWatch);
        this.vocabularies = vocabularies;
        this.internalDataRequester = internalDataRequester;
        this.keyToVocable = keyToVocable;
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Erzeuge Verwaltung der automatisch gepflegten Listen der falsch übersetzten Vokabeln ...");
        // This is the only place the manager is built, so the step must run before its getter is
        // used.
        wrongTestedVocables = new WrongTestedVocables(vocabularies, keyToVocable, internalDataRequester);
    }

    public WrongTestedVocables getWrongTestedVocables() {
        return wrongTestedVocables;
    }
}
