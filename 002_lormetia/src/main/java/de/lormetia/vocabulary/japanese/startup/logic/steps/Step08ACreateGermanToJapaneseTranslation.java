/*
 * Builds the German-to-Japanese lookup over all vocabularies at startup. The
 * GermanToJapaneseTranslation constructor does the work, and the step keeps the result for its
 * getter.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.translation.GermanToJapaneseTranslation;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;

public class Step08ACreateGermanToJapaneseTranslation extends StartupStep {
    private final List<Vocabulary> vocabularies;
    private GermanToJapaneseTranslation germanToJapaneseTranslation;

    public Step08ACreateGermanToJapaneseTranslation(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch, List<Vocabulary> vocabularies) {
        super(name, options, splashScreen, stopWatch);

        this.vocabularies = vocabularies;
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Erzeuge Datenstrukturen für mehrdeutige Übersetzungen von Deutsch in Japanisch ...");
        germanToJapaneseTranslation = new GermanToJapaneseTranslation(vocabularies);
    }

    /**
     * Returns null until runInternalStep has run. After that it returns the instance built from
     * the constructor's vocabulary list.
     */
    public GermanToJapaneseTranslation getGermanToJapaneseTranslation() {
        return germanToJapaneseTranslation;
    }
}
