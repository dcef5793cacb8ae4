/*
 * Resolves the sound file of every vocable in one startup step. The vocabularies path is scanned
 * for .mp3 files and each path is keyed by its bare file name; then each vocable's bare MP3 name
 * is looked up and replaced by the full path via setMp3. Both phases run from runInternalStep, and
 * the second starts only if isErrorsInStep() is false after the first. Problems are gathered into
 * message lists on the instance and handed to reportErrors or reportWarnings, which cap, number
 * and join them before passing them to errorsInStep or warningsInStep.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Step03FindMP3AndStoreInVocables extends StartupStep {
    private static final boolean INFORM_ABOUT_EACH_VOCABULARY_SOUND_FILE_CREATION = false;

    /**
     * Caps on how many collected messages reportErrors and reportWarnings print in full; the rest
     * are summarized by a single count line.
     */
    private static final int MAXIMUM_ERRORS_TO_SHOW = 25;
    private static final int MAXIMUM_WARNINGS_TO_SHOW = 10;

    private final List<Vocabulary> vocabularies;

    private List<String> doubleMp3BareFilenamesMessages;
    /**
     * Maps a bare MP3 name to its full path. determineAllSoundFiles fills it and
     * searchAndStoreSoundFileWithPath reads it, so it must be built before any vocable is
     * resolved.
     */
    private Map<String, String> bareFilename2FilenameMap;
    private List<String> missingMp3BareFilesMessages;
    private List<String> missingMp3FilesMessages;

    public Step03FindMP3AndStoreInVocables(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch, List<Vocabulary> vocabularies) {
        super(name, options, splashScreen, stopWatch);

        this.vocabularies = vocabularies;
    }

    @Override
    protected void runInternalStep() {
        if (!isErrorsInStep()) {
            determineAllSoundFiles();
        }

        if (!isErrorsInStep()) {
            adjustMp3InAllVocables();
        }
    }

    private void determineAllSoundFiles() {
        appendMessage("Suche die Sound-Dateien zu allen Vokabeln ...");
        doubleMp3BareFilenamesMessages = new ArrayList<>();
        List<String> mp3Files = FileHelper.findFilesNio2(options.getVocabulariesPath(), ".mp3");
        bareFilename2FilenameMap = new HashMap<>();
        for (String fileWithPath : mp3Files) {
            String bareFilename = FileHelper.getBareName(fileWithPath);
            // When two files share a bare name, the message records the path already stored and
            // the new one. The put below still runs, so the map keeps the later path. Example:
            // a/x.mp3 then b/x.mp3 yields one message, and x maps to b/x.mp3.
            if (bareFilename2FilenameMap.containsKey(bareFilename)) {
                String message = "    Die MP3-Datei " + bareFilename + " ist zweimal vorhanden:\n"
                        + "        Datei 1: " + bareFilename2FilenameMap.get(bareFilename) + "\n"
                        + "        Datei 2: " + fileWithPath + "\n";
                doubleMp3BareFilenamesMessages.add(message);
            }
            bareFilename2FilenameMap.put(bareFilename, fileWithPath);
        }
        if (!doubleMp3BareFilenamesMessages.isEmpty()) {
            reportDoubleMp3BareFilenames();
        }
    }

    private void reportDoubleMp3BareFilenames() {
        String errorMessage = "Achtung, es kommen Dateinamen (ohne Pfad) von MP3-Dateien mehrfach vor:";
        // The option decides severity. True sends duplicates through reportErrors (errorsInStep);
        // false sends them through reportWarnings, which also appends the text to the step
        // messages.
        if (options.isInformAboutDoubleMp3AtStartup()) {
            reportErrors(errorMessage, doubleMp3BareFilenamesMessages);
        } else {
            reportWarnings(errorMessage, doubleMp3BareFilenamesMessages);
        }
    }

    private void adjustMp3InAllVocables() {
        appendMessage("Trage die gefundenen Sound-Dateien in allen Vokabeln ein ...");
        missingMp3BareFilesMessages = new ArrayList<>();
        missingMp3FilesMessages = new ArrayList<>();
        for (Vocabulary vocabulary : vocabularies) {
            for (Vocable vocable : vocabulary.getVocables()) {
                searchAndStoreSoundFileWithPath(vocable);
            }
        }
        if (!missingMp3BareFilesMessages.isEmpty()) {
            reportMissingMp3BareFilesAndExit();
        }
        if (!missingMp3FilesMessages.isEmpty()) {
            reportMissingMp3FilesAndExit();
        }
    }

    private void searchAndStoreSoundFileWithPath(Vocable vocable) {
        String bareMp3 = vocable.getBareMp3();
        // The blank check comes first, so an empty or whitespace-only name is never looked up and
        // is reported under the missing-name title rather than as not found.
        if (bareMp3.isBlank()) {
            String message = "    Die Sound-Datei ohne Pfad '" + bareMp3 + "' ist leer.\n"
                    + "        vocable = " + vocable + "\n";
            missingMp3BareFilesMessages.add(message);
        } else if (bareFilename2FilenameMap.containsKey(bareMp3)) {
            String pathAndName = bareFilename2FilenameMap.get(bareMp3);
            vocable.setMp3(pathAndName);
        } else {
            String message = "    Die Sound-Datei '" + bareMp3 + "' wurde nicht gefunden.\n"
                    + "        vocable = " + vocable + "\n";
            missingMp3FilesMessages.add(message);
        }
    }

    private void reportMissingMp3BareFilesAndExit() {
            reportErrors("Es gibt Vokabeln ohne eingetragenen Namen der MP3-Datei (ohne Pfad):",
                    missingMp3BareFilesMessages);
    }

    private void reportMissingMp3FilesAndExit() {
        int countOfMissingMp3Files = missingMp3FilesMessages.size();
        String errorMessage = "Es gibt " + countOfMissingMp3Files
                + " Vokabeln zu denen keine MP3-Datei (mit Pfad) gefunden wurde";
        String titleToReport = errorMessage + ":";
        // When missing files are allowed, they only produce warnings, and only if the report
        // option is on; otherwise nothing is reported. When they are not allowed, the user is
        // asked whether to start anyway.
        if (options.isAllowMissingMp3()) {
            if (options.isReportMissingMp3()) {
                reportWarnings(titleToReport, missingMp3FilesMessages);
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(errorMessage).append(".\n\n");
            // The dialog lists at most three messages. Example: 5 missing files gives toAppend 3
            // and more true, so the entries are numbered 1) to 3) and followed by "...". One
            // missing file gives a single unnumbered entry and no ellipsis.
            int toAppend = Math.min(3, countOfMissingMp3Files);
            boolean more = toAppend < countOfMissingMp3Files;
            for (int i = 0; i < toAppend; i++) {
                if (toAppend > 1) {
                    sb.append((i + 1) + ")");
                }
                sb.append(missingMp3FilesMessages.get(i)).append("\n");
            }
            if (more) {
                sb.append("...\n");
            }
            sb.append("\nSoll trrotzdem gestartet werden?\n"
                    + "Dann wird auch die Option, dass trotz fehlender MP3-Dateien gestartet wird, gesetzt.");
            // Declining records all missing files as errors via reportErrors, capped at 25.
            // Accepting records no error and sets the allow option on the shared Options object
            // instead.
            if (!GuiTools.askUser(errorMessage, sb.toString())) {
                reportErrors(titleToReport, missingMp3FilesMessages);
            } else {
                options.setAllowMissingMp3(true);
            }
        }
    }

    /**
     * Builds the title, the numbered messages and an overflow line, then records the joined text
     * with errorsInStep. Numbering applies only when there is more than one message, and each
     * number is its own entry placed before its message. Example: 30 messages shows 25 and adds a
     * line for 5 further errors.
     */
    private void reportErrors(String title, List<String> messages) {
        List<String> toJoin = new ArrayList<>();
        toJoin.add(title);
        int countOfAllErrors = messages.size();
        boolean toMuchErrors = countOfAllErrors > MAXIMUM_ERRORS_TO_SHOW;
        int maximumErrorCount = Math.min(countOfAllErrors, MAXIMUM_ERRORS_TO_SHOW);
        for (int i = 0; i < maximumErrorCount; i++) {
            if (messages.size() > 1) {
                toJoin.add((i + 1) + ") ");
                toJoin.add(messages.get(i));
            } else {
                toJoin.add(messages.get(i));
            }
        }
        if (toMuchErrors) {
            int countWithoutReported = countOfAllErrors - maximumErrorCount;
            toJoin.add("... und " + NumberString.taupu(countWithoutReported) + " weitere Fehler dieser Art.");
        }
        String toReport = Text.joinWithLineBreak(toJoin);
        errorsInStep(toReport);
    }

    /**
     * Same layout as reportErrors but with a cap of 10. The text is both appended to the visible
     * step messages and recorded with warningsInStep. Example: 12 messages shows 10 and a line for
     * 2 further warnings.
     */
    private void reportWarnings(String title, List<String> messages) {
        List<String> toJoin = new ArrayList<>();
        toJoin.add(title);
        int countOfAllErrors = messages.size();
        boolean toMuchErrors = countOfAllErrors > MAXIMUM_WARNINGS_TO_SHOW;
        int maximumErrorCount = Math.min(countOfAllErrors, MAXIMUM_WARNINGS_TO_SHOW);
        for (int i = 0; i < maximumErrorCount; i++) {
            if (messages.size() > 1) {
                toJoin.add((i + 1) + ") ");
                toJoin.add(messages.get(i));
            } else {
                toJoin.add(messages.get(i));
            }
        }
        if (toMuchErrors) {
            int countWithoutReported = countOfAllErrors - maximumErrorCount;
            toJoin.add("... und " + NumberString.taupu(countWithoutReported) + " weitere Warnungen dieser Art.");
        }
        String toReport = Text.joinWithLineBreak(toJoin);
        appendMessage(toReport);
        warningsInStep(toReport);
    }
}
