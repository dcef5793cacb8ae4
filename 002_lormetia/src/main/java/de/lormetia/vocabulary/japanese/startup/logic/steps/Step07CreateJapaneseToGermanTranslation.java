/*
 * Builds the Japanese-to-German lookup from all vocabularies during startup. The
 * JapaneseToGermanTranslation constructor does the work; the step only logs a message and keeps
 * the result.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.translation.JapaneseToGermanTranslation;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;

public class Step07CreateJapaneseToGermanTranslation extends StartupStep {
    private final List<Vocabulary> vocabularies;
    private JapaneseToGermanTranslation japaneseToGermanTranslation;

    public Step07CreateJapaneseToGermanTranslation(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch, List<Vocabulary> vocabularies) {
        super(name, options, splashScreen, stopWatch);

        this.vocabularies = vocabularies;
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Erzeuge Datenstrukturen für die Zuordnung von Kana und Kanji zu Vokabeln "
                + "sowie mehrdeutige Zuordnungen von Kana ohne Kanji zu Vokabeln "
                + "für die Übersetzung von Japanisch in Deutsch ...");
        japaneseToGermanTranslation = new JapaneseToGermanTranslation(vocabularies);
    }

    /**
     * Returns null until runInternalStep has run. After that it holds the structure built from the
     * vocabulary list passed to the constructor.
     */
    public JapaneseToGermanTranslation getJapaneseToGermanTranslation() {
        return japaneseToGermanTranslation;
    }
}
