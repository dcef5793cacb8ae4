/*
 * A startup step that walks every Kanji from Kanji.getAllKanjiAsList() and reports each character
 * found more than once, both line by line as progress messages and as one joined error for the
 * whole step.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.ArrayList;
import java.util.List;

public class Step11CheckDoubleKanji extends StartupStep {

    public Step11CheckDoubleKanji(String stepName, Options options, SplashScreenable splashScreen,
            StopWatch startupStopWatch) {
        super(stepName, options, splashScreen, startupStopWatch);
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Prüfe Kanji auf Dublettenfreiheit ...");
        // Characters seen so far; contains() searches this list linearly, so the check grows
        // quadratically with the number of kanji.
        List<String> characters = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        for (Kanji kanji : Kanji.getAllKanjiAsList()) {
            String character = kanji.getCharacter();
            // A character listed k times yields k-1 messages, e.g. three entries produce two.
            if (characters.contains(character)) {
                String message = "zum kanji '" + character + "' sind mehr als ein enum-element in der klasse kanji hinterlegt.";
                errors.add(message);
                appendMessage("    " + message);
            }
            characters.add(character);
        }
        // errorsInStep is called only if at least one duplicate was found.
        if (!errors.isEmpty()) {
            errorsInStep(Text.joinWithLineBreak(errors));
        }
    }
}
