/*
 * Runs the startup steps one by one against the sample vocabulary folder on the test classpath,
 * without the main window. It checks what each step produces and the state each step reports to a
 * recording splash screen. Before any test the user home property is pointed at a temporary
 * folder. Options are loaded through the session manager from an options file that holds only the
 * lines a test passes. Results of earlier steps, such as the vocabularies from step 01 or the
 * internal vocable data map, reach later steps through their constructors, so each test builds
 * them in step order. After each test the options file and the kanji sets it wrote are deleted.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.version.Version;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.io.KanjiSetWriter;
import de.lormetia.vocabulary.japanese.logic.internal.RealInternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.wrongtested.WrongTestedVocables;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Startup-Schritte ohne das Hauptfenster laufen über das Beispielverzeichnis der Vokabeln und
 * melden ihren Zustand der Anzeige; das Heimatverzeichnis liegt im temporären Ordner.
 */
class StartupStepsTest {

    private static final Version VERSION = new Version("1.0.0", "01.01.2024");

    @TempDir
    static Path home;

    /**
     * A fresh folder per test, holding the editable copy of the sample vocabularies.
     */
    @TempDir
    Path directory;

    /**
     * Created anew for each test instance, so states and messages never carry over from one test
     * to the next.
     */
    private final RecordingSplashScreen splashScreen = new RecordingSplashScreen();
    private final StopWatch watch = new StopWatch();
    /**
     * Names of the kanji sets this test wrote, so the cleanup deletes exactly their files.
     */
    private final List<String> writtenKanjiSetNames = new ArrayList<>();

    @BeforeAll
    static void useTemporaryHome() {
        // Set once before any test runs and not restored afterwards.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void removeOptionsFileAndKanjiSets() throws Exception {
        // Removes the lines this test wrote, so the next test starts from its own option lines
        // only.
        Files.deleteIfExists(optionsFile());
        for (String name : writtenKanjiSetNames) {
            // The file is located by the same filename rule the KanjiSet class provides.
            Files.deleteIfExists(Path.of(KanjiSet.determineFilename(name)));
        }
    }

    @Test
    void vocablesAreReadCheckedAndGetTheirMp3s() throws Exception {
        Options options = loadOptions(sampleDirectory(), "informAboutEOrUInVocableFieldAusspracheAtStartup=false");

        List<Vocabulary> vocabularies = readVocabularies(options);
        // The sample folder holds 3 vocabularies with 14 vocables in all. Step 01 reports these
        // same counts in its message.
        assertEquals(3, vocabularies.size());
        assertEquals(14, allVocables(vocabularies).size());
        assertEquals("good", splashScreen.states.get("01"));
        assertTrue(splashScreen.messages.contains("Es wurden 3 Vokabulare mit zusammen 14 Vokabeln eingelesen."));
        // Every vocable carries the description of the vocabulary it was read from.
        for (Vocabulary vocabulary : vocabularies) {
            for (Vocable vocable : vocabulary.getVocables()) {
                assertEquals(vocabulary.getDescription(), vocable.getVocabularyDescription());
            }
        }

        // Im Beispiel fehlt bei 見る mit Absicht "いる/える-Verb", das ist nur eine Warnung.
        Step02CheckVocabelIntegrety step02 = new Step02CheckVocabelIntegrety("02", options, splashScreen, watch,
                vocabularies);
        // Exactly one warning, which names 見る but not 食べる.
        step02.runStep();
        assertEquals("warning", splashScreen.states.get("02"));
        assertEquals(1, step02.getWarningMessages().size());
        assertTrue(step02.getWarningMessages().get(0).contains("見る"));
        assertFalse(step02.getWarningMessages().get(0).contains("食べる"));

        Step03FindMP3AndStoreInVocables step03 = new Step03FindMP3AndStoreInVocables("03", options, splashScreen,
                watch, vocabularies);
        // Each vocable's mp3 path is resolved to the mp3 subfolder of the sample directory plus
        // its bare file name.
        step03.runStep();
        assertEquals("good", splashScreen.states.get("03"));
        for (Vocable vocable : allVocables(vocabularies)) {
            assertEquals(Paths.get(sampleDirectory(), "mp3", vocable.getBareMp3()).toString(), vocable.getMp3());
        }
    }

    @Test
    void problemsInTheVocabularyFolderBecomeWarningsOrErrorsAsTheOptionsSay() throws Exception {
        // With the e/u option on, step 02 ends in an error naming 'ta-be-ru'; 'o-o-ki-i' is not
        // reported.
        Options eOrUOptions = loadOptions(sampleDirectory(), "informAboutEOrUInVocableFieldAusspracheAtStartup=true");
        Step02CheckVocabelIntegrety step02 = new Step02CheckVocabelIntegrety("02", eOrUOptions, splashScreen,
                watch, readVocabularies(eOrUOptions));
        step02.runStep();
        assertEquals("error", splashScreen.states.get("02"));
        assertTrue(step02.getErrorMessage().contains("'ta-be-ru'"));
        assertFalse(step02.getErrorMessage().contains("'o-o-ki-i'"));

        // The classpath sample folder stays unchanged; all edits below go to the copy in the
        // per-test folder.
        String copy = copySampleDirectory();
        Path adjectives = Path.of(copy, "Vokabeln_Adjektive.voc");
        // The replacement relies on the file containing "deutsch2 = still" followed by a plain
        // newline. It adds 'ruhig' and a second 'still', and the expected error then lists 'ruhig'
        // and 'still' as repeated translations.
        Files.writeString(adjectives, Files.readString(adjectives).replace("deutsch2 = still\n",
                "deutsch2 = still\ndeutsch3 = ruhig\ndeutsch4 = still\n"));
        Options noEOrUOptions = loadOptions(copy, "informAboutEOrUInVocableFieldAusspracheAtStartup=false");
        step02 = new Step02CheckVocabelIntegrety("02", noEOrUOptions, splashScreen, watch,
                readVocabularies(noEOrUOptions));
        step02.runStep();
        assertEquals("error", splashScreen.states.get("02"));
        assertTrue(step02.getErrorMessage().contains("mehrfach vorkommende Übersetzungen: 'ruhig', 'still'"));

        // Deleting mizu.mp3 leaves exactly 1 vocable without a file. With missing files allowed
        // and reported, step 03 ends in a warning, not an error.
        Files.delete(Path.of(copy, "mp3", "mizu.mp3"));
        Options options = loadOptions(copy, "allowMissingMp3=true", "reportMissingMp3=true",
                "informAboutDoubleMp3AtStartup=true");
        Step03FindMP3AndStoreInVocables step03 = new Step03FindMP3AndStoreInVocables("03", options, splashScreen,
                watch, readVocabularies(options));
        step03.runStep();
        assertEquals("warning", splashScreen.states.get("03"));
        assertTrue(step03.getWarningMessages().get(0).contains("Es gibt 1 Vokabeln zu denen keine MP3-Datei"));
        assertTrue(step03.getWarningMessages().get(0).contains("'mizu.mp3'"));

        // A second ame.mp3 in the Wetter subfolder gives two files of the same name. With
        // informAboutDoubleMp3AtStartup on, step 03 ends in an error.
        Files.copy(Path.of(copy, "mp3", "ame.mp3"), Path.of(copy, "Wetter", "ame.mp3"));
        step03 = new Step03FindMP3AndStoreInVocables("03", options, splashScreen, watch, readVocabularies(options));
        step03.runStep();
        assertEquals("error", splashScreen.states.get("03"));
        assertTrue(step03.getErrorMessage().contains("Die MP3-Datei ame.mp3 ist zweimal vorhanden"));

        // With the double-file option off, the same duplicate becomes the first warning instead of
        // an error.
        options = loadOptions(copy, "allowMissingMp3=true", "informAboutDoubleMp3AtStartup=false");
        step03 = new Step03FindMP3AndStoreInVocables("03", options, splashScreen, watch, readVocabularies(options));
        step03.runStep();
        assertEquals("warning", splashScreen.states.get("03"));
        assertTrue(step03.getWarningMessages().get(0).contains("Die MP3-Datei ame.mp3 ist zweimal vorhanden"));
    }

    @Test
    void oldestDatesTranslationsAndWrongTestedListsAreBuiltFromTheVocables() throws Exception {
        Options options = loadOptions(sampleDirectory());
        List<Vocabulary> vocabularies = readVocabularies(options);
        // Every vocable starts with the same first-seen date, 1.6.2023; two adjectives are then
        // changed.
        Map<Vocable, InternalAdditionalVocableData> vocable2InternalDataMap = new HashMap<>();
        for (Vocable vocable : allVocables(vocabularies)) {
            InternalAdditionalVocableData data = new InternalAdditionalVocableData();
            data.setKey(VocabularyTools.createVocableKey(vocable));
            data.setFirstSeenDate(new ImmutualDate(1, 6, 2023));
            vocable2InternalDataMap.put(vocable, data);
        }
        Vocabulary adjectives = vocabularies.stream()
                .filter(vocabulary -> vocabulary.getDescription().contains("Adjektive")).findFirst().get();
        // The second adjective gets the earlier 2021 date and the third the not-seen marker. The
        // expected oldest date of the adjectives is still the 2021 one.
        vocable2InternalDataMap.get(adjectives.getVocables().get(1)).setFirstSeenDate(new ImmutualDate(3, 2, 2021));
        vocable2InternalDataMap.get(adjectives.getVocables().get(2))
                .setFirstSeenDate(InternalAdditionalVocableData.NOT_SEEN_DATE);

        new Step06StoreDateOfOldestVocableInEachVocabulary("06", options, splashScreen, watch, vocabularies,
                vocable2InternalDataMap).runStep();
        for (Vocabulary vocabulary : vocabularies) {
            // Only the adjectives vocabulary gets the 2021 date; every other vocabulary keeps
            // 1.6.2023.
            ImmutualDate expected = vocabulary == adjectives ? new ImmutualDate(3, 2, 2021) : new ImmutualDate(1, 6, 2023);
            assertEquals(expected, vocabulary.getFirstSeenDate(), vocabulary.getDescription());
        }

        Step07CreateJapaneseToGermanTranslation step07 = new Step07CreateJapaneseToGermanTranslation("07", options,
                splashScreen, watch, vocabularies);
        step07.runStep();
        // The third adjective is the vocable read as しずか and translated as 'still'.
        Vocable shizuka = adjectives.getVocables().get(2);
        assertEquals(List.of(shizuka), step07.getJapaneseToGermanTranslation().getMatchingVocablesForKana("しずか"));
        Step08ACreateGermanToJapaneseTranslation step08A = new Step08ACreateGermanToJapaneseTranslation("08",
                options, splashScreen, watch, vocabularies);
        step08A.runStep();
        assertEquals(List.of(shizuka), step08A.getGermanToJapaneseTranslation().getMatchingVocablesForGermanTerm("still"));
        // The skip variant takes no vocabularies and only reports its step as good.
        new Step08BSkipCreateGermanToJapaneseTranslation("08B", options, splashScreen, watch).runStep();
        assertEquals("good", splashScreen.states.get("08B"));

        Map<String, Vocable> keyToVocable = new HashMap<>();
        for (Vocable vocable : allVocables(vocabularies)) {
            keyToVocable.put(VocabularyTools.createVocableKey(vocable), vocable);
        }
        // Step 10 reads the wrong-tested marks through the same internal data map that step 06
        // used.
        RealInternalDataRequester requester = new RealInternalDataRequester(vocable2InternalDataMap);
        Step10ReadWrongTestedVocableLists step10 = new Step10ReadWrongTestedVocableLists("10", options, splashScreen,
                watch, vocabularies, requester, keyToVocable);
        step10.runStep();
        WrongTestedVocables wrongTestedVocables = step10.getWrongTestedVocables();
        // No vocable is marked yet, so the list of other wrongly tested vocables starts empty.
        assertTrue(wrongTestedVocables.getWrongTestedOtherVocables().getVocables().isEmpty());
        // After shizuka is added, a fresh run of step 10 finds it in the list of other vocables,
        // while the group list stays empty.
        wrongTestedVocables.addVocableToWrongTestedVocablesList(shizuka);
        step10 = new Step10ReadWrongTestedVocableLists("10", options, splashScreen, watch, vocabularies, requester,
                keyToVocable);
        step10.runStep();
        assertEquals(List.of(shizuka), step10.getWrongTestedVocables().getWrongTestedOtherVocables().getVocables());
        assertTrue(step10.getWrongTestedVocables().getWrongTestedGroupVocables().getVocables().isEmpty());
        assertEquals("good", splashScreen.states.get("10"));
    }

    @Test
    void kanjiAndKanaDataAreCheckedAndLoaded() throws Exception {
        Options options = loadOptions(sampleDirectory());

        // Both kanji checks need only the options and report good for the shipped kanji data.
        new Step11CheckKanji("11", options, splashScreen, watch).runStep();
        assertEquals("good", splashScreen.states.get("11"));
        new Step11CheckDoubleKanji("11D", options, splashScreen, watch).runStep();
        assertEquals("good", splashScreen.states.get("11D"));

        Step12ReadInternalKanjiData step12 = new Step12ReadInternalKanjiData("12", options, splashScreen, watch);
        step12.runStep();
        // Internal kanji data is keyed by the name of the kanji enum constant.
        assertEquals(Kanji.GROSS.name(), step12.getInternalKanjiDataRequester().getInternalDataForKanji(Kanji.GROSS).getKey());
        // A second run finds the data already present, so its message reports 0 new entries.
        step12 = new Step12ReadInternalKanjiData("12", options, splashScreen, watch);
        step12.runStep();
        assertEquals("good", splashScreen.states.get("12"));
        assertEquals("0 neue interne Kanji-Daten angelegt.", splashScreen.lastMessageStartingWith("0 neue"));

        // 大 appears in two sets of group A, while 人 appears in one set each of groups A and B.
        // Only the kanji repeated within one group is warned about.
        writeKanjiSet("Kanji der Größe", "Gruppe A", "大", "小");
        writeKanjiSet("Kanji der Menschen", "Gruppe A", "人", "大");
        writeKanjiSet("Noch mehr Menschen", "Gruppe B", "人");
        Step13LoadKanjiSets step13 = new Step13LoadKanjiSets("13", options, splashScreen, watch);
        step13.runStep();
        List<String> names = step13.getKanjiSets().stream().map(KanjiSet::getName).toList();
        // containsAll rather than equality, so further sets already in the kanji set folder do not
        // break the check.
        assertTrue(names.containsAll(writtenKanjiSetNames));
        assertEquals("warning", splashScreen.states.get("13"));
        String warnings = String.join("\n", step13.getWarningMessages());
        assertTrue(warnings.contains("「大」"));
        assertFalse(warnings.contains("「人」"));

        Step14LoadInternalKanaData step14 = new Step14LoadInternalKanaData("14", options, splashScreen, watch);
        step14.runStep();
        assertEquals("good", splashScreen.states.get("14"));
        assertNotNull(step14.getInternalKanaDataRequester().getInternalDataForHiragana(Hiragana.A));
        assertNotNull(step14.getInternalKanaDataRequester().getInternalDataForKatakana(Katakana.A));

        Step15LoadKanjiStrokeData step15 = new Step15LoadKanjiStrokeData("15", options, splashScreen, watch);
        // The stroke data stays null until runStep has loaded it.
        assertNull(step15.getKanjiStrokes());
        step15.runStep();
        assertEquals("good", splashScreen.states.get("15"));
        // The loaded stroke data holds 3 paths for 大.
        assertEquals(3, step15.getKanjiStrokes().getPathesByKanji("大").size());
    }

    /**
     * Step 01 runs again on each call, so every caller gets freshly read vocables for the options
     * given.
     */
    private List<Vocabulary> readVocabularies(Options options) {
        Step01ReadVocabularies step01 = new Step01ReadVocabularies("01", options, splashScreen, watch);
        step01.runStep();
        return step01.getVocabularies();
    }

    private static List<Vocable> allVocables(List<Vocabulary> vocabularies) {
        List<Vocable> vocables = new ArrayList<>();
        for (Vocabulary vocabulary : vocabularies) {
            vocables.addAll(vocabulary.getVocables());
        }
        return vocables;
    }

    /**
     * Die Optionen werden wie beim Benutzer aus der Optionsdatei geladen, in der nur die
     * übergebenen Zeilen stehen; alle anderen behalten ihre Voreinstellung.
     */
    private static Options loadOptions(String vocabulariesPath, String... optionLines) throws Exception {
        // The file is written before the load, because the session manager reads the options from
        // that file.
        FileHelper.writeLinesToFile(List.of(optionLines), optionsFile().toString());
        Options options = new SessionManager(VERSION).load();
        // Set after loading, so the steps read the sample folder or its copy rather than a stored
        // path.
        options.setVocabulariesPath(vocabulariesPath);
        return options;
    }

    private static Path optionsFile() {
        return Path.of(SessionManager.VOCABLE_TRAINER_DIRECTORY, "options.properties");
    }

    /**
     * Das Verzeichnis legt im Trainer der Schritt 13 beim ersten Start an.
     */
    private void writeKanjiSet(String name, String group, String... characters) {
        FileHelper.createDirectoryIfNotExists(KanjiSet.KANJI_SET_DIRECTORY);
        KanjiSet kanjiSet = new KanjiSet(name);
        kanjiSet.setGroup(group);
        for (String character : characters) {
            kanjiSet.addKanji(character);
        }
        // The set is on disk before step 13 runs, and step 13 loads the sets from there.
        KanjiSetWriter.write(kanjiSet);
        writtenKanjiSetNames.add(name);
    }

    private static String sampleDirectory() throws Exception {
        // Turns the classpath resource folder into a file system path. This works only while the
        // resources lie in plain folders, not inside a jar.
        return Paths.get(StartupStepsTest.class.getResource("/vocabulary").toURI()).toString();
    }

    private String copySampleDirectory() throws Exception {
        Path source = Path.of(sampleDirectory());
        Path target = directory.resolve("vocabulary");
        // Files.walk lists the source folder first and each folder before its contents, so
        // directories exist before the files inside them are copied. The stream is closed by the
        // try block.
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : paths.toList()) {
                // The root relativises to an empty path, so the target folder itself is created
                // first and every other path is rebuilt beneath it.
                Files.copy(path, target.resolve(source.relativize(path).toString()));
            }
        }
        return target.toString();
    }

    /**
     * Hält den letzten gemeldeten Zustand jedes Schritts und alle Nachrichten fest.
     */
    private static class RecordingSplashScreen implements SplashScreenable {

        /**
         * Only the last state per step name is kept; a later report overwrites an earlier one.
         */
        private final Map<String, String> states = new HashMap<>();
        private final List<String> messages = new ArrayList<>();

        @Override
        public void appendMessage(String message) {
            messages.add(message);
        }

        @Override
        public void startStep(String stepName) {
            states.put(stepName, "running");
        }

        @Override
        public void stepGood(String stepName) {
            states.put(stepName, "good");
        }

        @Override
        public void stepWarning(String stepName) {
            states.put(stepName, "warning");
        }

        @Override
        public void stepError(String stepName) {
            states.put(stepName, "error");
        }

        /**
         * Checks every message and keeps the last one that matches, or returns null if none starts
         * that way.
         */
        private String lastMessageStartingWith(String start) {
            String found = null;
            for (String message : messages) {
                if (message.startsWith(start)) {
                    found = message;
                }
            }
            return found;
        }
    }

}
