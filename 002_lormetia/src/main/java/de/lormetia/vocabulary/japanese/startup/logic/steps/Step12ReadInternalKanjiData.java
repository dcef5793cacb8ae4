/*
 * Reads the user's kanji data with a reader that is given this step, and keeps the reader's
 * requester for later use through the getter. Warnings from the reader are joined with line breaks
 * and reported as one warning of the step. An empty warning list reports nothing.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.io.InternalKanjiDataReader;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;

public class Step12ReadInternalKanjiData extends StartupStep {

    private InternalKanjiDataRequester internalKanjiDataRequester;

    public Step12ReadInternalKanjiData(String name, Options options,
                    SplashScreenable splashScreenExtend, StopWatch stopWatch) {
        super(name, options, splashScreenExtend, stopWatch);
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Lade Kanji-Daten des Benutzers ...");
        InternalKanjiDataReader internalKanjiDataReader = new InternalKanjiDataReader(this);
        internalKanjiDataReader.read();
        // The requester is fetched only after read has finished.
        internalKanjiDataRequester = internalKanjiDataReader.getRequester();
        List<String> warningLines = internalKanjiDataReader.getWarningLines();
        if (!warningLines.isEmpty()) {
            warningsInStep(Text.joinWithLineBreak(warningLines));
        }
    }

    public InternalKanjiDataRequester getInternalKanjiDataRequester() {
        return internalKanjiDataRequester;
    }
}
