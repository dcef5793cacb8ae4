/*
 * Loads every vocabulary from the configured directory at startup, checks it, and links each
 * vocable to its MP3 file. find() runs fixed steps: read, report the count, copy each vocabulary's
 * description into its vocables, drop incomplete vocables, check for duplicates, index all MP3
 * files by bare name, then store the full path in each vocable. Progress goes to the
 * MessageAppender. Fatal problems collect in fatalErrorLines, which are printed to System.err and
 * shown in a TextViewer before the process ends with status 1. Callers read the results through
 * getVocabularies and getLoadUpMessage after find() returns.
 */
package de.lormetia.vocabulary.japanese.startup.logic;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.text.TextViewer;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.io.VocabularyDirectoryReader;
import de.lormetia.vocabulary.japanese.startup.ui.MessageAppender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VocabularyAndSoundFileFinder {
	
	private static final boolean INFORM_ABOUT_EACH_VOCABULARY_SOUND_FILE_CREATION = false;
	/**
	 * Caps how many entries of one non-fatal error list are shown; the remainder is only
	 * summarised by its count.
	 */
	private static final int MAXIMUM_NON_FATAL_ERRORS_TO_SHOW = 10;
	/**
	 * The same cap for each fatal error list written into fatalErrorLines.
	 */
	private static final int MAXIMUM_FATAL_ERRORS_TO_SHOW = 25;
	private final Options options;
	private final MessageAppender appender;
	private final String directory;
	private List<Vocabulary> vocabularies;
	private String loadUpMessage;
	/**
	 * Maps each MP3 bare name to the full path found last under that name; it is filled by
	 * determineAllSoundFiles and read by searchAndStoreSoundFileWithPath.
	 */
	private Map<String, String> bareFilename2FilenameMap;
	/**
	 * These message lists are null until the step that creates them runs inside find().
	 */
	private List<String> doubleVocablesKanaTransltionMessages;
	private List<String> doubleVocablesKanaKanjiMessages;
	private List<String> vocablesWithEqualKanaAndKanjiMessages;
	private List<String> missingMp3BareFilesMessages;
	private List<String> missingMp3FilesMessages;
	private List<String> doubleMp3BareFilenamesMessages;
	/**
	 * Accumulates lines across all fatal reports; it starts with a heading and a blank line, so a
	 * report always opens with them.
	 */
	private List<String> fatalErrorLines;
	
	public VocabularyAndSoundFileFinder(Options options, MessageAppender appender) {
		this.options = options;
		this.appender = appender;
		// The path is read once, so option changes after construction do not change which
		// directory is scanned.
		directory = options.getVocabulariesPath();
		fatalErrorLines = new ArrayList<String>();
		fatalErrorLines.add("Fatale Fehlermeldungen:");
		fatalErrorLines.add("");
	}

	/**
	 * Order matters: incomplete vocables must be removed before the duplicate checks, because
	 * those checks call getTranslations().get(0), which is guaranteed safe only after removal;
	 * sound files must be indexed before vocables can look them up.
	 */
	public void find() {
		readVocabularies();
		createAndAppendLoadUpMessage();
		storeVocabularyDescriptionIntoVocable();
		removeVocablesWithoutKanaOrTranslation();
		checkIfSomeVocablesCombinationsAreUnique();
		determineAllSoundFiles();
		adjustMp3InAllVocables();
	}

	private void readVocabularies() {
		VocabularyDirectoryReader vocabularyDirectoryReader = new VocabularyDirectoryReader(directory);
		vocabularyDirectoryReader.read();
		vocabularies = vocabularyDirectoryReader.getVocabularies();
	}
	
	private void createAndAppendLoadUpMessage() {
		int allVocables = 0;
		for (Vocabulary vocabulary : vocabularies) {
			allVocables += vocabulary.getVocables().size();
		}
		// The count is taken before incomplete vocables are removed, so it includes vocables that
		// are dropped later.
		loadUpMessage = 
				"Es wurden " + NumberString.taupu(vocabularies.size()) + " Vokabulare mit zusammen "
			+ NumberString.taupu(allVocables) + " Vokabeln eingelesen.";

		appendMessage(loadUpMessage);
	}
	
	private void storeVocabularyDescriptionIntoVocable() {
		for (Vocabulary vocabulary : vocabularies) {
			String description = vocabulary.getDescription();
			for (Vocable vocable : vocabulary.getVocables()) {
				vocable.setVocabularyDescription(description);
			}
		}
	}

	private void removeVocablesWithoutKanaOrTranslation() {
		for (Vocabulary vocabulary : vocabularies) {
			removeVocablesWithoutKanaOrTranslation(vocabulary);
		}
	}

	private void removeVocablesWithoutKanaOrTranslation(Vocabulary vocabulary) {
		List<Vocable> vocables = vocabulary.getVocables();
		// Candidates are collected first and removed afterwards, because removing from the list
		// while the for-each loop walks it would throw a ConcurrentModificationException.
		List<Vocable> toRemove = new ArrayList<Vocable>();
		for (Vocable vocable : vocables) {
			if (shouldBeRemoved(vocable)) {
				toRemove.add(vocable);
			}
		}
		if (!toRemove.isEmpty()) {
			appendMessage(
					vocabulary.getDescription()
					+ ": Die folgenden Variablen werden entfernt, weil sie nicht vollständig genug sind:");
			for (Vocable vocable : toRemove) {
				appendMessage(vocable.toNiceString(4));
				appendMessage("");
				vocables.remove(vocable);
			}
		}
	}
	
	private void appendMessage(String message) {
		appender.appendMessage(message);
	}

	private boolean shouldBeRemoved(Vocable vocable) {
		// A vocable is incomplete if its kana is empty or whitespace only, it has no translations,
		// or its first translation is empty or whitespace only; later translations are not
		// checked.
		return vocable.getKana().isBlank() || vocable.getTranslations().isEmpty() || vocable.getTranslations().get(0).isBlank();
	}

	private void checkIfSomeVocablesCombinationsAreUnique() {
		doubleVocablesKanaTransltionMessages = new ArrayList<String>();
		doubleVocablesKanaKanjiMessages = new ArrayList<String>();
		vocablesWithEqualKanaAndKanjiMessages = new ArrayList<String>();
		List<Vocable> allVocables = createAllVocablesList();
		// Compares each unordered pair once across all vocabularies; with three vocables the pairs
		// are (0,1), (0,2) and (1,2). An empty or one-element list runs no comparisons.
		for (int i = 0; i < allVocables.size() - 1; i++) {
			Vocable vocable = allVocables.get(i);
			for (int f = i + 1; f < allVocables.size(); f++) {
				Vocable other = allVocables.get(f);
				checkIfVocablesAreUniqueWithKeyFromKanaAndFirstTranslations(vocable, other);
				checkIfVocablesAreUniqueWithKanjiAndKana(vocable, other);
			}
		}
		for (Vocable vocable : allVocables) {
			checkIfVocableHasEqualKanaAndKanji(vocable);
		}
		// When both kinds of duplicates exist, the first list is added without exiting so that
		// both appear in one report; the second call exits, so the single-list checks below are
		// never reached in this case.
		if (!doubleVocablesKanaTransltionMessages.isEmpty() && !doubleVocablesKanaKanjiMessages.isEmpty()) {
			reportAboutFatalErrorsWithoutExit("Es gibt Vokabeln, welche nach Kana und der ersten Übersetzung gleich sind:", doubleVocablesKanaTransltionMessages);
			reportAboutFatalErrorsAndExit("Es gibt Vokabeln, welche nach Kana und Kanji gleich sind:", doubleVocablesKanaKanjiMessages);
		}
		if (!doubleVocablesKanaTransltionMessages.isEmpty()) {
			reportAboutFatalErrorsAndExit("Es gibt Vokabeln, welche nach Kana und der ersten Übersetzung gleich sind:", doubleVocablesKanaTransltionMessages);
		}
		if (!doubleVocablesKanaKanjiMessages.isEmpty()) {
			reportAboutFatalErrorsAndExit("Es gibt Vokabeln, welche nach Kana und Kanji gleich sind:", doubleVocablesKanaKanjiMessages);
		}
		// Vocables whose kana equals their kanji are always collected, but they stop the start
		// only when this option is set.
		if (options.isInformAboutEqualKanaAndKanjiAtStartup() && !vocablesWithEqualKanaAndKanjiMessages.isEmpty()) {
			reportAboutFatalErrorsAndExit("Es gibt Vokabeln, welche identische Inhalte von Kana und Kanji haben:", vocablesWithEqualKanaAndKanjiMessages);
		}
	}

	private List<Vocable> createAllVocablesList() {
		List<Vocable> allVocables = new ArrayList<Vocable>();
		for (Vocabulary vocabulary : vocabularies) {
			allVocables.addAll(vocabulary.getVocables());
		}
		return allVocables;
	}

	private void checkIfVocablesAreUniqueWithKeyFromKanaAndFirstTranslations(Vocable vocable, Vocable other) {
		String aKana = vocable.getKana();
		String bKana = other.getKana();
		// Safe only because removeVocablesWithoutKanaOrTranslation has already dropped vocables
		// without translations.
		String aTranslation = vocable.getTranslations().get(0);
		String bTranslation = other.getTranslations().get(0);
		if (aKana.equals(bKana) && aTranslation.equals(bTranslation)) {
			StringBuilder said = new StringBuilder();
			said.append(vocable.toNiceString(12)).append("\n");
			said.append("    ").append("und").append("\n");
			said.append(other.toNiceString(12)).append("\n");
			doubleVocablesKanaTransltionMessages.add(said.toString());
		}
	}
	
	private void checkIfVocablesAreUniqueWithKanjiAndKana(Vocable vocable, Vocable other) {
		String aKana = vocable.getKana();
		String bKana = other.getKana();
		String aKanji = vocable.getKanji();
		String bKanji = other.getKanji();
		// Only the combination matters: equal kana with different kanji, or the reverse, is not
		// reported.
		if (aKana.equals(bKana) && aKanji.equals(bKanji)) {
			StringBuilder said = new StringBuilder();
			said.append(vocable.toNiceString(12)).append("\n");
			said.append("    ").append("und").append("\n");
			said.append(other.toNiceString(12)).append("\n");
			doubleVocablesKanaKanjiMessages.add(said.toString());
		}
	}

	private void checkIfVocableHasEqualKanaAndKanji(Vocable vocable) {
		String kana = vocable.getKana();
		String kanji = vocable.getKanji();
		if (kana.equals(kanji)) {
			StringBuilder said = new StringBuilder();
			said.append(vocable.toNiceString(12)).append("\n");
			vocablesWithEqualKanaAndKanjiMessages.add(said.toString());
		}
	}
	
	private void determineAllSoundFiles() {
		appendMessage("Suche die Sound-Dateien zu allen Vokabeln ...");
		doubleMp3BareFilenamesMessages = new ArrayList<String>();
		// Sound files are searched under the same directory as the vocabularies, matching the
		// ".mp3" ending.
		List<String> foundSoundFiles = FileHelper.findFilesNio2(directory, ".mp3");
		bareFilename2FilenameMap = new HashMap<String, String>();
		for (String soundFile : foundSoundFiles) {
			String bareFilename = FileHelper.getBareName(soundFile);
			// For a duplicate, the message names the earlier path and the current one; the put
			// below then overwrites the entry, so for a/x.mp3 followed by b/x.mp3 the map keeps
			// b/x.mp3.
			if (bareFilename2FilenameMap.containsKey(bareFilename)) {
				doubleMp3BareFilenamesMessages.add(
						"    Die MP3-Datei " + bareFilename + " ist zweimal vorhanden:"
						+ "\n        Datei 1: " + bareFilename2FilenameMap.get(bareFilename)
						+ "\n        Datei 2: " + soundFile + "\n"
					);
			}
			bareFilename2FilenameMap.put(bareFilename, soundFile);
		}
		// Duplicate bare names stop the start only when this option is set; otherwise the last
		// path found is used without notice.
		if (!doubleMp3BareFilenamesMessages.isEmpty() && options.isInformAboutDoubleMp3AtStartup()) {
			reportDoubleMp3BareFilenames();
		}
	}
	
	private void reportDoubleMp3BareFilenames() {
		reportAboutFatalErrorsAndExit("Achtung, es kommen Dateinamen (ohne Pfad) von MP3-Dateien mehrfach vor:", doubleMp3BareFilenamesMessages);
	}
	
	private void adjustMp3InAllVocables() {
		appendMessage("Trage die gefundenen Sound-Dateien in allen Vokabeln ein ...");
		missingMp3BareFilesMessages = new ArrayList<String>();
		missingMp3FilesMessages = new ArrayList<String>();
		for (Vocabulary vocabulary : vocabularies) {
			for (Vocable vocable : vocabulary.getVocables()) {
				searchAndStoreSoundFileWithPath(vocable);
			}
		}
		// Vocables with empty MP3 names are reported first; because that report exits, the
		// missing-file prompt only appears when every vocable has a name.
		if (!missingMp3BareFilesMessages.isEmpty()) {
			reportMissingMp3BareFilesAndExit();
		}
		if (!missingMp3FilesMessages.isEmpty()) {
			reportMissingMp3FilesAndExit();
		}
	}
	
	private void searchAndStoreSoundFileWithPath(Vocable vocable) {
		String sound = vocable.getBareMp3();
		// An empty or whitespace-only name is recorded as missing its name and is not looked up.
		if (sound.isBlank()) {
			missingMp3BareFilesMessages.add(
					"    Die Sound-Datei ohne Pfad '" + sound + "' ist leer."
					+ "\n        vocable = " + vocable + "\n"
				);
		} else if (bareFilename2FilenameMap.containsKey(sound)) {
			vocable.setMp3(bareFilename2FilenameMap.get(sound));
		} else {
			missingMp3FilesMessages.add(
					"    Die Sound-Datei '" + sound + "' wurde nicht gefunden."
					+ "\n        vocable = " + vocable + "\n"
				);
		}
	}
	
	private void reportMissingMp3BareFilesAndExit() {
		reportAboutFatalErrorsAndExit("Es gibt Vokabeln ohne eingetragenen Namen der MP3-Datei (ohne Pfad):", missingMp3BareFilesMessages);		
	}

	private void reportMissingMp3FilesAndExit() {
		int missingFiles = missingMp3FilesMessages.size();
		String headline = "Es gibt " + missingFiles + " Vokabeln zu denen keine MP3-Datei (mit Pfad) gefunden wurde";
		String headlineWithColon = headline + ":";
		// When missing files are allowed, the start continues; the list is shown as non-fatal only
		// if reporting is also enabled.
		if (options.isAllowMissingMp3()) {
			if (options.isReportMissingMp3()) {
				reportAboutNotFatalErrors(headlineWithColon, missingMp3FilesMessages);
			}
		} else {
			StringBuilder askMessage = new StringBuilder();
			askMessage.append(headline).append(".\n\n");
			// The question shows at most three examples: with five missing files it lists 1), 2),
			// 3) followed by "...". A single missing file is shown without a number.
			int partMissingFiles = Math.min(3, missingFiles);
			boolean needDots = partMissingFiles < missingFiles;
			for (int i = 0; i < partMissingFiles; i++) {
				if (partMissingFiles > 1) {
					askMessage.append((i + 1) + ")");
				}
				askMessage.append(missingMp3FilesMessages.get(i)).append("\n");
			}
			if (needDots) {
				askMessage.append("...\n");
			}
			askMessage.append("\nSoll trrotzdem gestartet werden?");
			askMessage.append("\nDann wird auch die Option, dass trotz fehlender MP3-Dateien gestartet wird, gesetzt.");
			if (GuiTools.askUser(headline, askMessage.toString())) {
				// Agreeing sets the option on the Options object and lets the start continue with
				// the affected vocables unlinked.
				options.setAllowMissingMp3(true);
			} else {
				reportAboutFatalErrorsAndExit(headlineWithColon, missingMp3FilesMessages);
			}
		}
	}
	
	private void reportAboutNotFatalErrors(String headline, List<String> messages) {
		appendMessage(headline);
		int allNumberOfMessages = messages.size();
		// With 12 messages and a cap of 10, entries 1) to 10) are shown, followed by a note that 2
		// more exist.
		boolean needDots = allNumberOfMessages > MAXIMUM_NON_FATAL_ERRORS_TO_SHOW;
		int numberOfMessages = Math.min(allNumberOfMessages, MAXIMUM_NON_FATAL_ERRORS_TO_SHOW);
		for (int i = 0; i < numberOfMessages; i++) {
			// Number prefixes are added only when the list holds more than one message.
			if (messages.size() > 1) {
				appendMessage((i + 1) + ") ");
			}
			appendMessage(messages.get(i));
		}
		if (needDots) {
			int notShow = allNumberOfMessages - numberOfMessages;
			appendMessage(
					"... und " + NumberString.taupu(notShow) + " weitere Fehler dieser Art.");
		}
	}

	/**
	 * Never returns: it ends the JVM with status 1 once the lines have been printed and the viewer
	 * has been opened.
	 */
	private void reportAboutFatalErrorsAndExit(String headline, List<String> messages) {
		reportAboutFatalErrorsWithoutExit(headline, messages);
		fatalErrorLines.add("Daher wird der Start abgebrochen.");
		printFatalErrorMessagesToSytemErr();
		showFatalErrorMessagesAsDialog();
		System.exit(1);
	}

	/**
	 * Adds one headed block to fatalErrorLines without ending the run, so several lists can be
	 * combined; with 30 messages and a cap of 25, it lists 25 and notes 5 more.
	 */
	private void reportAboutFatalErrorsWithoutExit(String headline, List<String> messages) {
		fatalErrorLines.add(headline);
		int allNumberOfMessages = messages.size();
		boolean needDots = allNumberOfMessages > MAXIMUM_FATAL_ERRORS_TO_SHOW;
		int numberOfMessages = Math.min(
				allNumberOfMessages, MAXIMUM_FATAL_ERRORS_TO_SHOW);
		for (int i = 0; i < numberOfMessages; i++) {
			if (messages.size() > 1) {
				fatalErrorLines.add((i + 1) + ") ");
			}
			String message = messages.get(i);
			fatalErrorLines.add(message);
		}
		if (needDots) {
			int notShow = allNumberOfMessages - numberOfMessages;
			fatalErrorLines.add(
					"... und " + NumberString.taupu(notShow) + " weitere Fehler dieser Art.");
		}
	}
	
	private void printFatalErrorMessagesToSytemErr() {
		for (String line : fatalErrorLines) {
			System.err.println(line);
		}
	}
	
	private void showFatalErrorMessagesAsDialog() {
		TextViewer textViewer = new TextViewer("Fatale Fehlermedlungen");
		textViewer.setText(Text.joinWithLineBreak(fatalErrorLines));
		textViewer.setVisible(true);
	}

	/**
	 * Returns null if find() has not run yet.
	 */
	public List<Vocabulary> getVocabularies() {
		return vocabularies;
	}
	
	/**
	 * Returns null if find() has not run yet; otherwise it holds the count of vocabularies and
	 * vocables taken before removal.
	 */
	public String getLoadUpMessage() {
		return loadUpMessage;
	}
	
}
