/*
 * Runs the trainer's fifteen startup steps in a fixed order while a splash screen lists them, then
 * bundles their results into one FumikoDataStructures object. Each step method builds a
 * StartupStep subclass with the step's display name, the options, the splash screen and the shared
 * stop watch. It runs the step, copies the step's outputs into fields and hands the step to
 * postprocessActualStep. Later steps read fields filled by earlier ones, so the order in startup
 * matters. A step error sets a flag that skips the remaining steps and makes closeSplashScreen
 * report the error and end the process. Callers call load first and then use the getters.
 */
package de.lormetia.vocabulary.japanese.startup.logic;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.InternalKanaDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;
import de.lormetia.vocabulary.japanese.logic.translation.GermanToJapaneseTranslation;
import de.lormetia.vocabulary.japanese.logic.translation.JapaneseToGermanTranslation;
import de.lormetia.vocabulary.japanese.logic.wrongtested.WrongTestedVocables;
import de.lormetia.vocabulary.japanese.startup.logic.steps.StartupStep;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step01ReadVocabularies;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step02CheckVocabelIntegrety;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step03FindMP3AndStoreInVocables;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step04ReadInternalVocableData;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step05JoinVocablesAndInternalData;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step06StoreDateOfOldestVocableInEachVocabulary;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step07CreateJapaneseToGermanTranslation;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step08ACreateGermanToJapaneseTranslation;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step08BSkipCreateGermanToJapaneseTranslation;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step09InitOwnLists;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step10ReadWrongTestedVocableLists;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step11CheckKanji;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step12ReadInternalKanjiData;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step13LoadKanjiSets;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step14LoadInternalKanaData;
import de.lormetia.vocabulary.japanese.startup.logic.steps.Step15LoadKanjiStrokeData;
import de.lormetia.vocabulary.japanese.startup.ui.SplashScreen;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Preloads alle Vokabulare, interne Daten, etc. um den dann fertigen
 * Zustand zu uebergeben. Dabei wird dem Benutzer das Auftreten einzelner
 * Schritte mitgeteilt.
 */
public class StartupLoader {

	/**
	 * File extension and directory for internal vocable data; neither is read inside this class,
	 * and the directory lies below the session manager's trainer directory.
	 */
	public static final String INTERNAL_VARIABLE_DATA_EXTENSION = ".ivd";
	public static final String INTERNAL_DATA_DIRECTORY = FileHelper.concatPathes(
			SessionManager.VOCABLE_TRAINER_DIRECTORY, "internal_vocabulary_data");
	/**
	 * Display names of the steps; the constructor gives them to the splash screen in this order,
	 * and each step receives its own name, so the splash list matches the steps that run.
	 */
	private static final String STEP_01_LOAD_VOCABLES_AND_MP3S
	= "Vokabeln laden";
	private static final String STEP_02_CHECK_VOCABLE_INTEGRITY
	= "Vokabeln auf Integrität prüfen";
	private static final String STEP_03_FIND_MP3_AND_STORE_IN_VOCABLES
	= "MP3s finden und den Vokabeln zuordnen";
	private static final String STEP_04_LOAD_INTERNAL_VOCABLES_DATA
	= "Interne Daten zu den Vokabeln laden";
	private static final String STEP_05_LOAD_JOIN_INTERNAL_VOCABLES_DATA
	= "Interne Daten den Vokabeln zuordnen";
	private static final String STEP_06_STORE_OLDEST_VOCABLES_DATE
	= "älteste Vokabel in Vokabularien eintragen";
	private static final String STEP_07_CREATE_TRANSLATION_J_D
	= "Erzeuge Übersetzungen Japanisch-Deutsch";
	private static final String STEP_08_CREATE_TRANSLATION_D_J
	= "Erzeuge Übersetzungen Deutsch-Japanisch";
	private static final String STEP_09_INIT_OWN_LISTS
	= "Erzeuge Verwaltung der eigenen Listen";
	private static final String STEP_10_READ_WRONG_TESTED_VOCABLES
	= "Lese falsch übersetzte Vokabeln";
	private static final String STEP_11_CHECK_KANJI
	= "Überprüfe die Kanji";
	private static final String STEP_12_LOAD_INTERNAL_KANJI_DATA
	= "Interne Daten zu den Kanji laden";
	private static final String STEP_13_LOAD_KANJI_SETS
	= "Kanji-Mengen laden";
	private static final String STEP_14_LOAD_INTERNAL_KANA_DATA
	= "Interne Daten zu den Kana laden";

	private static final String STEP_15_LOAD_KANJI_STROKE_DATA
	= "Strichdarstellung der Kanji laden";

	private final VocabularyTrainerGui gui;
	private final Options options;
	/**
	 * Step results, filled as startup proceeds and passed on to later steps; each stays null until
	 * its step has run.
	 */
	private List<Vocabulary> vocabularies;
	private String vocabularyLoadMessage;
	private Map<String, InternalAdditionalVocableData> key2InternalDataMap;
	private List<String> allKeysFromReadInternalData;
	private Map<Vocable, InternalAdditionalVocableData> vocable2InternalDataMap;
	private InternalDataRequester internalDataRequester;
	private JapaneseToGermanTranslation japaneseToGermanTranslation;
	/**
	 * Only step 8A sets this, so it stays null when the options disable creating this translation
	 * at startup.
	 */
	private GermanToJapaneseTranslation germanToJapaneseTranslation;
	private Map<String, Vocable> keyToVocable;
	private OwnLists ownLists;
	private WrongTestedVocables wrongTestedVocables;
	private InternalKanjiDataRequester internalKanjiDataRequester;
	private List<KanjiSet> kanjiSets;
	private InternalKanaDataRequester internalKanaDataRequester;
	private KanjiStrokes kanjiStrokes;

	private final SplashScreen splashScreen;
	/**
	 * Created in init and passed to every step, so all step timings use the same watch.
	 */
	private StopWatch watch;
	private FumikoDataStructures dataStructures;
	/**
	 * Raised by a failing step or by an exception; it is checked before each step and again in
	 * closeSplashScreen.
	 */
	private boolean startUpErrorOccured;
	/**
	 * Text shown to the user on failure; postprocessActualStep overwrites it with the message of
	 * the failing step.
	 */
	private String startupError;
	/**
	 * Warnings from every step that ran, in step order; they are kept even when startup fails.
	 */
	private List<String> startupWarnings;

	/**
	 * Gives the splash screen every step name before any step runs, so the whole list is visible
	 * from the start; gui supplies the program image and is later handed to step 9.
	 */
	public StartupLoader(VocabularyTrainerGui gui, Options options) {
		this.gui = gui;
		this.options = options;
		List<String> stepNames = CollectionsHelper.buildListFrom(
				STEP_01_LOAD_VOCABLES_AND_MP3S,
				STEP_02_CHECK_VOCABLE_INTEGRITY,
				STEP_03_FIND_MP3_AND_STORE_IN_VOCABLES,
				STEP_04_LOAD_INTERNAL_VOCABLES_DATA,
				STEP_05_LOAD_JOIN_INTERNAL_VOCABLES_DATA,
				STEP_06_STORE_OLDEST_VOCABLES_DATE,
				STEP_07_CREATE_TRANSLATION_J_D,
				STEP_08_CREATE_TRANSLATION_D_J,
				STEP_09_INIT_OWN_LISTS,
				STEP_10_READ_WRONG_TESTED_VOCABLES,
				STEP_11_CHECK_KANJI,
				STEP_12_LOAD_INTERNAL_KANJI_DATA,
				STEP_13_LOAD_KANJI_SETS,
				STEP_14_LOAD_INTERNAL_KANA_DATA,
				STEP_15_LOAD_KANJI_STROKE_DATA);
		splashScreen = new SplashScreen(stepNames, gui.getProgramImage());
		startUpErrorOccured = false;
		startupError = "";
		startupWarnings = new ArrayList<String>();
	}

	/**
	 * Runs the whole startup and turns any exception into a startup error. Because the flag is set
	 * first, closeSplashScreen takes its error branch and exits the process with status 1.
	 */
	public void load() {
		try {
			tryToLoad();
		} catch (Exception e) {
			startUpErrorOccured = true;
			// If getMessage returns null, string concatenation makes the text end in "null".
			startupError = "Fehler (Exception) beim Startup: " + e.getMessage();
			e.printStackTrace();
			closeSplashScreen();
		}
	}

	/**
	 * The watch must exist before any step uses it, and the splash screen must be visible before
	 * the first step reports to it; data structures are assembled only when no step failed.
	 */
	private void tryToLoad() {
		init();
		showSplashScreen();
		startup();
		closeSplashScreen();
		if (!startUpErrorOccured) {
			createFumikoDataStructures();
		}
	}

	private void init() {
		watch = new StopWatch();
	}

	private void showSplashScreen() {
		splashScreen.setVisible(true);
	}

	/**
	 * Each guard skips all later steps once an error is flagged. For example, a failure in step 4
	 * leaves steps 5 to 15 unrun and their result fields null.
	 */
	private void startup() {
		if (!startUpErrorOccured) step01ReadVocabularies();
		if (!startUpErrorOccured) step02CheckVocabelintegrity();
		if (!startUpErrorOccured) step03FindMP3AndStoreInVocables();
		if (!startUpErrorOccured) step04ReadInternalVocableData();
		if (!startUpErrorOccured) step05JoinVocablesWithInternalData();
		if (!startUpErrorOccured) step06StoreDateOfOldestVocableInEachVocabulary();
		if (!startUpErrorOccured) step07CreateJapaneseToGermanTranslation();
		if (!startUpErrorOccured) step08CreateGermanToJapaneseTranslation();
		if (!startUpErrorOccured) step09InitOwnListsAndReadWrongTestedVocableLists();
		if (!startUpErrorOccured) step10ReadWrongTestedVocableLists();
		if (!startUpErrorOccured) step11CheckKanji();
		if (!startUpErrorOccured) step12LoadInternalKanjiData();
		if (!startUpErrorOccured) step13LoadKanjiSets();
		if (!startUpErrorOccured) step14LoadInternalKanaData();
		if (!startUpErrorOccured) step15LoadKanjiStrokeData();
	}

	/**
	 * Reads the vocabularies that most later steps work on, and keeps the load message for
	 * getVocabularyLoadMessage.
	 */
	private void step01ReadVocabularies() {
		Step01ReadVocabularies step01
			= new Step01ReadVocabularies(STEP_01_LOAD_VOCABLES_AND_MP3S, options, splashScreen, watch);
		step01.runStep();
		vocabularies = step01.getVocabularies();
		vocabularyLoadMessage = step01.getVocabularyLoadMessage();
		postprocessActualStep(step01);
	}

	/**
	 * Works on the vocabularies from step 1; only its errors and warnings are taken over.
	 */
	private void step02CheckVocabelintegrity() {
		Step02CheckVocabelIntegrety step02 = new Step02CheckVocabelIntegrety(
				STEP_02_CHECK_VOCABLE_INTEGRITY, options, splashScreen, watch, vocabularies);
		step02.runStep();
		postprocessActualStep(step02);
	}

	private void step03FindMP3AndStoreInVocables() {
		Step03FindMP3AndStoreInVocables step03 = new Step03FindMP3AndStoreInVocables(
				STEP_03_FIND_MP3_AND_STORE_IN_VOCABLES, options, splashScreen, watch, vocabularies);
		step03.runStep();
		postprocessActualStep(step03);
	}

	/**
	 * Produces a key map and the list of all keys read; step 5 consumes both.
	 */
	private void step04ReadInternalVocableData() {
		Step04ReadInternalVocableData step04 = new Step04ReadInternalVocableData(
				STEP_04_LOAD_INTERNAL_VOCABLES_DATA, options, splashScreen, watch);
		step04.runStep();
		key2InternalDataMap = step04.getKey2InternalDataMap();
		allKeysFromReadInternalData = step04.getAllKeysFromReadInternalData();
		postprocessActualStep(step04);
	}

	/**
	 * Joins the step 1 vocabularies with the step 4 data. The resulting map feeds step 6, while
	 * the requester goes to steps 9 and 10 and into the final data structures.
	 */
	private void step05JoinVocablesWithInternalData() {
		Step05JoinVocablesAndInternalData step05 = new Step05JoinVocablesAndInternalData(
				STEP_05_LOAD_JOIN_INTERNAL_VOCABLES_DATA, options, splashScreen,
				watch, vocabularies, key2InternalDataMap, allKeysFromReadInternalData);
		step05.runStep();
		vocable2InternalDataMap = step05.getVocable2InternalDataMap();
		internalDataRequester = step05.getInternalDataRequester();
		postprocessActualStep(step05);
	}

	/**
	 * Needs vocable2InternalDataMap from step 5, so it must run after that step.
	 */
	private void step06StoreDateOfOldestVocableInEachVocabulary() {
		Step06StoreDateOfOldestVocableInEachVocabulary step06
			= new Step06StoreDateOfOldestVocableInEachVocabulary(
					STEP_06_STORE_OLDEST_VOCABLES_DATE, options, splashScreen,
					watch, vocabularies, vocable2InternalDataMap);
		step06.runStep();
		postprocessActualStep(step06);
	}

	/**
	 * Builds the Japanese-to-German translation from the vocabularies; it is used only in the
	 * final data structures.
	 */
	private void step07CreateJapaneseToGermanTranslation() {
		Step07CreateJapaneseToGermanTranslation step07 = new Step07CreateJapaneseToGermanTranslation(
				STEP_07_CREATE_TRANSLATION_J_D, options, splashScreen, watch, vocabularies);
		step07.runStep();
		japaneseToGermanTranslation = step07.getJapaneseToGermanTranslation();
		postprocessActualStep(step07);
	}

	/**
	 * Both branches report under the same step name, so the splash list stays complete; the skip
	 * variant yields no translation.
	 */
	private void step08CreateGermanToJapaneseTranslation() {
		if (options.isCreateGermanJapaneseTranslationAtStartup()) {
			Step08ACreateGermanToJapaneseTranslation step08A = new Step08ACreateGermanToJapaneseTranslation(
					STEP_08_CREATE_TRANSLATION_D_J, options, splashScreen, watch, vocabularies);
			step08A.runStep();
			germanToJapaneseTranslation = step08A.getGermanToJapaneseTranslation();
			postprocessActualStep(step08A);
		} else {
			Step08BSkipCreateGermanToJapaneseTranslation step08B = new Step08BSkipCreateGermanToJapaneseTranslation(
					STEP_08_CREATE_TRANSLATION_D_J, options, splashScreen, watch);
			step08B.runStep();
			postprocessActualStep(step08B);
		}
	}

	/**
	 * Needs the gui and the step 5 requester; its keyToVocable map is passed on to step 10.
	 */
	private void step09InitOwnListsAndReadWrongTestedVocableLists() {
		Step09InitOwnLists step09 = new Step09InitOwnLists(
				STEP_09_INIT_OWN_LISTS, gui, options, splashScreen,
				watch, vocabularies, internalDataRequester);
		step09.runStep();
		keyToVocable = step09.getKeyToVocable();
		ownLists = step09.getOwnLists();
		postprocessActualStep(step09);
	}

	/**
	 * Uses the step 5 requester and the key map from step 9, so it must follow both steps.
	 */
	private void step10ReadWrongTestedVocableLists() {
		Step10ReadWrongTestedVocableLists step10 = new Step10ReadWrongTestedVocableLists(
				STEP_10_READ_WRONG_TESTED_VOCABLES, options, splashScreen, watch,
				vocabularies, internalDataRequester, keyToVocable);
		step10.runStep();
		wrongTestedVocables = step10.getWrongTestedVocables();
		postprocessActualStep(step10);
	}

	/**
	 * Steps 11 to 15 take only the name, options, splash screen and watch, so they use no
	 * vocabulary results, but they still run only when no earlier step failed.
	 */
	private void step11CheckKanji() {
		Step11CheckKanji step11 = new Step11CheckKanji(
				STEP_11_CHECK_KANJI, options, splashScreen, watch);
		step11.runStep();
		postprocessActualStep(step11);
	}

	private void step12LoadInternalKanjiData() {
		Step12ReadInternalKanjiData step12 = new Step12ReadInternalKanjiData(
				STEP_12_LOAD_INTERNAL_KANJI_DATA, options, splashScreen, watch);
		step12.runStep();
		internalKanjiDataRequester = step12.getInternalKanjiDataRequester();
		postprocessActualStep(step12);
	}

	private void step13LoadKanjiSets() {
		Step13LoadKanjiSets step13 = new Step13LoadKanjiSets(
				STEP_13_LOAD_KANJI_SETS, options, splashScreen, watch);
		step13.runStep();
		kanjiSets = step13.getKanjiSets();
		postprocessActualStep(step13);
	}

	private void step14LoadInternalKanaData() {
		Step14LoadInternalKanaData step14 = new Step14LoadInternalKanaData(
				STEP_14_LOAD_INTERNAL_KANA_DATA, options, splashScreen, watch);
		step14.runStep();
		internalKanaDataRequester = step14.getInternalKanaDataRequester();
		postprocessActualStep(step14);
	}

	private void step15LoadKanjiStrokeData() {
		Step15LoadKanjiStrokeData step15 = new Step15LoadKanjiStrokeData(
				STEP_15_LOAD_KANJI_STROKE_DATA, options, splashScreen, watch);
		step15.runStep();
		kanjiStrokes = step15.getKanjiStrokes();
		postprocessActualStep(step15);
	}

	/**
	 * Called after every step: a reported error raises the flag that stops the remaining steps,
	 * and the step's warnings are appended whether or not the step failed.
	 */
	private void postprocessActualStep(StartupStep step) {
		if (step.isErrorsInStep()) {
			startUpErrorOccured = true;
			startupError = step.getErrorMessage();
		}
		startupWarnings.addAll(step.getWarningMessages());
	}

	/**
	 * Chooses one of four endings. On error, the message goes to the splash text, standard error
	 * and a dialog, and then the process exits with status 1, so in that case this method does not
	 * return. Otherwise stopAfterStartup shows a dialog before closing, waitForXAfterStartup calls
	 * canClose instead of closing here, and the default closes at once.
	 */
	private void closeSplashScreen() {
		if (startUpErrorOccured) {
			String msg = "Es ist ein Fehler beim Startup aufgetreten,"
				+ " der den Start des Vokabeltrainers verhindert:"
				+ "\n\n" + startupError
				+ "\n\nDa Fehler auftraten, wird die Anwendung geschlossen.";
			splashScreen.appendMessage(msg);
			System.err.println(msg);
			GuiTools.informUser(splashScreen.getWindowAsComponent(), "Es traten Fehler auf", msg);
			splashScreen.closeDialog();
			System.err.println("Wegen Fehlern beim Startup wird der Vokabeltrainer beendet.");
			System.exit(1);
		} else if (options.isStopAfterStartup()) {
			GuiTools.informUser(splashScreen.getWindowAsComponent(), "Halt nach dem Startup", "Nach Bestätigung geht es weiter.");
			splashScreen.closeDialog();
		} else if (options.isWaitForXAfterStartup()) {
			splashScreen.canClose();
		} else {
			splashScreen.closeDialog();
		}
	}

	/**
	 * Passes all step results as one object; germanToJapaneseTranslation is null here when step 8B
	 * ran.
	 */
	private void createFumikoDataStructures() {
		dataStructures = new FumikoDataStructures(options,
				vocabularies, internalDataRequester, japaneseToGermanTranslation,
				germanToJapaneseTranslation, ownLists, wrongTestedVocables,
				internalKanjiDataRequester, kanjiSets,
				internalKanaDataRequester, kanjiStrokes);
	}

	/**
	 * Null unless load has completed without errors.
	 */
	public FumikoDataStructures getDataStructures() {
		return dataStructures;
	}

	public String getVocabularyLoadMessage() {
		return vocabularyLoadMessage;
	}

	/**
	 * Returns the text the splash screen collected while the steps ran.
	 */
	public String getStartUpLog() {
		return splashScreen.getSplashText();
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<String> getStartupWarnings() {
		return startupWarnings;
	}

}
