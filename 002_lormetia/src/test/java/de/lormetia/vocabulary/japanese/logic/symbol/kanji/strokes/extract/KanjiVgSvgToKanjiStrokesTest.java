/*
 * Runs the extraction end to end in a temporary directory: the SVG resource is copied into a kanji
 * folder, the worker writes the tab-separated stroke file, and that file is placed where the
 * generator looks for it and read back through a separate class loader. The worker must run first,
 * since the generator takes no path and reads the file as a resource.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesDataStructureGenerator;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesReader;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;

/**
 * X1: Aus einer kleinen SVG-Datei im Format von KanjiVG (人 mit zwei Strichen) schreibt
 * OneTimeKanjiVgSvgFilesWorker die Datei kanji_strokes.txt; liegt sie wie im Programm neben
 * KanjiStrokesReader, liest KanjiStrokesDataStructureGenerator die beiden Striche wieder ein.
 */
class KanjiVgSvgToKanjiStrokesTest {

    @TempDir
    Path tempDir;

    @Test
    void theWorkerTurnsTheSvgIntoTheStrokeFileThatTheGeneratorReadsBack() throws Exception {
        Path svgDirectory = Files.createDirectory(tempDir.resolve("kanji"));
        // A relative name makes getResource look up the SVG in this test class's package.
        Files.copy(Paths.get(getClass().getResource("04eba.svg").toURI()), svgDirectory.resolve("04eba.svg"));

        new OneTimeKanjiVgSvgFilesWorker(svgDirectory.toString()).work();

        // Die Ergebnisdatei liegt neben dem Verzeichnis mit den SVG-Dateien.
        Path strokeFile = tempDir.resolve("kanji_strokes.txt");
        String firstStroke = "M52,16c0.5,1.5,0.75,3.5,0.5,5.5C50,48,38,72,16,92";
        String secondStroke = "M53,44c5,16,18,36,32,46c3,2,6,3.5,9,4";
        // A header row comes first, then one row per stroke with the code point in hex, the stroke
        // number counted from 1, and the path data.
        assertEquals(List.of("code-point\tstoke-number\tpath", "04eba\t1\t" + firstStroke, "04eba\t2\t" + secondStroke),
                Files.readAllLines(strokeFile));

        // Das Programm liest die Datei neben KanjiStrokesReader; hier liegt sie dort vorn im Klassenpfad.
        Path classpathFront = tempDir.resolve("classpath");
        Path besideReader = classpathFront.resolve(KanjiStrokesReader.class.getPackageName().replace('.', '/'));
        Files.createDirectories(besideReader);
        Files.copy(strokeFile, besideReader.resolve("kanji_strokes.txt"));
        URL classes = KanjiStrokesReader.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, the application classes are not delegated, so this
        // loader defines the generator from the given URLs and finds the copied file first.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classpathFront.toUri().toURL(), classes },
                ClassLoader.getPlatformClassLoader())) {
            // Reflection is needed because the class from this loader differs from the one
            // compiled in.
            Class<?> generatorClass = loader.loadClass(KanjiStrokesDataStructureGenerator.class.getName());
            Object generator = generatorClass.getConstructor().newInstance();
            generatorClass.getMethod("generate").invoke(generator);
            Object strokesByCodePoint = generatorClass.getMethod("getKanjiStrokesByCodePoint").invoke(generator);

            int codePoint = "人".codePointAt(0);
            // The map holds objects of the other loader's classes, so the string forms are
            // compared instead of using equals.
            assertEquals(Map.of(codePoint, List.of(new KanjiStrokePath(codePoint, 1, firstStroke),
                    new KanjiStrokePath(codePoint, 2, secondStroke))).toString(), strokesByCodePoint.toString());
        }
    }

}
