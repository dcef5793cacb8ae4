/*
 * Loads the internal data for hiragana and katakana with a reader that is given this step, and
 * keeps its requester for the getter. All warning lines from the reader are joined with line
 * breaks and reported as one warning. This happens only when there is at least one warning.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.InternalKanaDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.io.InternalKanaDataReader;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;

public class Step14LoadInternalKanaData extends StartupStep {
    
    private InternalKanaDataRequester internalKanaDataRequester;

    public Step14LoadInternalKanaData(String name, Options options,
                    SplashScreenable splashScreenExtend, StopWatch stopWatch) {
        super(name, options, splashScreenExtend, stopWatch);
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Lade die internen Daten zu Hiragana und Katakana ...");
        InternalKanaDataReader reader = new InternalKanaDataReader(this);
        reader.read();
        // The requester is fetched only after read, so it reflects the data just loaded.
        internalKanaDataRequester = reader.getRequester();
        List<String> warningLines = reader.getWarningLines();
        if (!warningLines.isEmpty()) {
            String wholeWarningText = Text.joinWithLineBreak(warningLines);
            warningsInStep(wholeWarningText);
        }
    }

    public InternalKanaDataRequester getInternalKanaDataRequester() {
        return internalKanaDataRequester;
    }
}
