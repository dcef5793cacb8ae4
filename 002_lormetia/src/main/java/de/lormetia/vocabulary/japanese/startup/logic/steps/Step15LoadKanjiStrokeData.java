/*
 * Generates the kanji stroke data and wraps the generator's map, keyed by code point, in a
 * KanjiStrokes object. The object is returned by getKanjiStrokes, which is null until
 * runInternalStep has run.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesDataStructureGenerator;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

public class Step15LoadKanjiStrokeData extends StartupStep {

    private KanjiStrokes kanjiStrokes;

    public Step15LoadKanjiStrokeData(String name, Options options,
                    SplashScreenable splashScreenExtend, StopWatch stopWatch) {
        super(name, options, splashScreenExtend, stopWatch);
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Lade die Strichen der Kanji ...");
        KanjiStrokesDataStructureGenerator generator = new KanjiStrokesDataStructureGenerator();
        generator.generate();
        // generate has to run before the map is fetched, since the map is read from the same
        // generator instance.
        kanjiStrokes = new KanjiStrokes(generator.getKanjiStrokesByCodePoint());
    }

    public KanjiStrokes getKanjiStrokes() {
        return kanjiStrokes;
    }

}
