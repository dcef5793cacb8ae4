/*
 * Only appends a message saying the German-to-Japanese structures are not built now but on first
 * use. Unlike Step08A, it builds and keeps nothing.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

public class Step08BSkipCreateGermanToJapaneseTranslation extends StartupStep {
    public Step08BSkipCreateGermanToJapaneseTranslation(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch) {
        super(name, options, splashScreen, stopWatch);
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Die Datenstrukturen für mehrdeutige Übersetzungen von Deutsch in Japanisch werden noch"
                + " nicht erzeugt, sondern erst bei der ersten Verwendung.");
    }
}
