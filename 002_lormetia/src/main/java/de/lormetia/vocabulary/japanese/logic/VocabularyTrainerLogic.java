/*
 * Controls the vocabulary trainer's life cycle, from loading options and data at startup to saving
 * them on quit. It also runs the update and import checks and builds filtered vocable and kanji
 * lists for the GUI. Construction loads the options and checks the grammar table headers before
 * the GUI exists. run() then picks the vocabulary directory if needed, loads the data structures
 * through StartupLoader and fills and shows the GUI. Quitting saves the options, kanji sets and
 * manual vocabulary order. The startupExceptionOccured flag, shared by startup and quit, keeps
 * state that was never loaded from being written back.
 */
package de.lormetia.vocabulary.japanese.logic;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.system.SystemTools;
import de.lormetia.basics.version.Version;
import de.lormetia.swing.logic.Quitter;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.version.NewsHelper;
import de.lormetia.vocabulary.japanese.VocabularyTrainerVersion;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;
import de.lormetia.vocabulary.japanese.common.persistence.GrammarTableHeaderPersistenceHelper;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.common.website.update.vocables.VocablesActualityChecker;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.grammar.AdjectiveSearchWords;
import de.lormetia.vocabulary.japanese.grammar.VerbSearchWords;
import de.lormetia.vocabulary.japanese.io.AllKanjiSetsWriter;
import de.lormetia.vocabulary.japanese.startup.logic.StartupLoader;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.website.update.ownlists.GroupsOfOwnListsFromWebsiteImporter;
import de.lormetia.vocabulary.japanese.website.update.ownlists.OwnListGroupsUpdater;
import de.lormetia.vocabulary.japanese.website.update.ownlists.interest.OwnListVersionsAndInterestUpdater;
import de.lormetia.vocabulary.japanese.website.update.program.ProgramUpdatableChecker;
import de.lormetia.vocabulary.japanese.website.update.vocables.VocablesUpdatableChecker;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class VocabularyTrainerLogic implements Quitter {
    /**
     * Created first because the session manager and both fallback Options objects are built with
     * it, and field initializers run in textual order.
     */
    private final Version vocabularyTrainerVersion = new VocabularyTrainerVersion().getVersion();

    private final SessionManager sessionManager = new SessionManager(
	    vocabularyTrainerVersion);

    /**
     * Runs while gui is still unassigned, so loadOptions always takes its console branch here and
     * falls back to default Options instead of using the GUI error handler.
     */
    private final Options options = loadOptions();
    private final VocabularyTrainerGui gui;

    /**
     * Stays null until tryStartUp succeeds; the list builders and getDataStructures rely on
     * startup having completed.
     */
    private FumikoDataStructures dataStructures;
    private String vocabularyLoadMessage;
    private String startupLog;
    private List<String> startupWarnings;

    /**
     * True only while checksForNewVersionsAtStart runs, so OwnListGroupsUpdater can tell a startup
     * check from one the user starts.
     */
    private boolean checkingNewVersionsOnStartUp;
    private boolean startupExceptionOccured;

    public VocabularyTrainerLogic() {
	// Must run before the GUI is built, because the GUI receives the same options whose header
	// maps this may change.
	checkForChangedGrammarTableForms();
	gui = new VocabularyTrainerGui(this, options);
	checkingNewVersionsOnStartUp = false;
    }

    /**
     * The only caller is the field initializer, so a failed load is printed to the console and
     * replaced by fresh Options carrying the current version.
     */
    private Options loadOptions() {
	try {
	    return sessionManager.load();
	} catch (final Exception e) {
	    if (gui == null) {
		System.out.println("Fehler beim Laden der Optionen: " + e.getMessage());
		return new Options(vocabularyTrainerVersion);
	    }
	    gui.createErrorHandler().error(e.getMessage(), e);
	    return new Options(vocabularyTrainerVersion);
	}
    }

    /**
     * Each of the three calls compares one stored header map with the matching sorted list of
     * search words. The German text names the word class the check is about.
     */
    private void checkForChangedGrammarTableForms() {
	GrammarTableHeaderPersistenceHelper.checkForChangedMyForms(
		options.getGrammarTableVerbHeadersMap(), "den Verben", VerbSearchWords.SORTED_VERB_SEARCH_WORDS);
	GrammarTableHeaderPersistenceHelper.checkForChangedMyForms(
		options.getGrammarTableIAdjectiveHeadersMap(), "den I-Adjektiven", AdjectiveSearchWords.SORTED_I_ADJEKTIVE_SEARCH_WORDS);
	GrammarTableHeaderPersistenceHelper.checkForChangedMyForms(
		options.getGrammarTableNaAdjectiveHeadersMap(), "den NA-Adjektiven", AdjectiveSearchWords.SORTED_NA_ADJEKTIVE_SEARCH_WORDS);
    }

    /**
     * Without a GUI a failure is rethrown as a RuntimeException; with a GUI it is only reported
     * and the program continues.
     */
    public void saveOptions() {
	try {
	    tryToSaveOption();
	} catch (final Exception e) {
	    if (gui == null) {
		throw new RuntimeException("Fehler beim Speichern der Optionen!", e);
	    }
	    gui.createErrorHandler().error(e.getMessage(), e);
	}
    }

    private void tryToSaveOption() {
	storeToOptions();
	// Saving still happens when storeToOptions skipped its copying, so options changed elsewhere
	// are kept.
	if (sessionManager != null) {
	    sessionManager.save();
	}
    }

    /**
     * Copies the current font sizes and shown tab indices from the GUI into the options. It is
     * skipped after a failed startup, because the GUI was never filled with data then.
     */
    private void storeToOptions() {
	if (null != options && !startupExceptionOccured && gui != null) {
	    options.setStringSelectionFontSize(gui.getStringSelectionFontSize());
	    options.setStringSelectionLabelFontSize(gui.getStringSelectionLabelFontSize());
	    gui.storeShownTabIndices();
	}
    }

    /**
     * The order matters: the directory must be valid before StartupLoader reads it, and the GUI is
     * filled and shown only after a successful startup. Version checks run only after the window
     * is visible, because their dialogs use it as parent.
     */
    public void run() {
	if (isInitialDirectoryChoosingNecessary()) {
	    initialDirectoryChoosing();
	}
	startup();
	if (!startupExceptionOccured) {
	    perhapsShowNews();
	    actualizeStringSelectionSize();
	    actualizeStringSelectionLabelSize();
	    initGuiWithDataStructures();
	    showLoadMessageInStatusBar();
	    gui.setVisible(true);
	    checksForNewVersionsAtStart();
	    if (options.isShowWarningsAfterStart()) {
		gui.showStartupWarningsIfAny();
	    }
	}
    }

    private boolean isInitialDirectoryChoosingNecessary() {
	final String vocabulariesPath = options.getVocabulariesPath();
	// A blank path, or one that does not name an existing directory, forces the chooser. A path
	// stored in an earlier session but deleted since then counts as missing.
	return vocabulariesPath.isBlank() || !FileHelper.isDirectory(vocabulariesPath);
    }

    private void initialDirectoryChoosing() {
	final String directory = GuiTools.openDirectory(
		SystemTools.getHomeDirectory(),
		"Bitte das Verzeichnis mit den Vokabeln wählen",
		gui.getWindowAsComponent());
	// Whatever the chooser returns that is not an existing directory ends the program with exit
	// status 1, because startup cannot load anything without it.
	if (FileHelper.isDirectory(directory)) {
	    options.setVocabulariesPath(directory);
	} else {
	    System.exit(1);
	}
    }

    private void startup() {
	// Reset so that each startup attempt judges its own outcome.
	startupExceptionOccured = false;
	reallyStartup();
    }

    /**
     * The flag is set before reallyQuit runs, so the guarded saving in reallyQuit is skipped and
     * data that was never loaded is not written back.
     */
    private void reallyStartup() {
	try {
	    tryStartUp();
	} catch (final Exception e) {
	    startupExceptionOccured = true;
	    reallyQuit();
	    // The error is shown only after reallyQuit has run, so its handling follows the quit's
	    // saving and window closing.
	    gui.createErrorHandler().error(
		    "Es trat ein Fehler beim Startup auf", e);
	}
    }

    private void tryStartUp() {
	// The loader gets the GUI and the options; the four results below are read only after load()
	// returns normally.
	final StartupLoader loader = new StartupLoader(gui, options);
	loader.load();
	dataStructures = loader.getDataStructures();
	vocabularyLoadMessage = loader.getVocabularyLoadMessage();
	startupLog = loader.getStartUpLog();
	startupWarnings = loader.getStartupWarnings();
    }

    private void showLoadMessageInStatusBar() {
	gui.setMessageLater(vocabularyLoadMessage);
    }

    public String getStartupLog() {
	return startupLog;
    }

    public List<String> getStartupWarnings() {
	return startupWarnings;
    }

    private void perhapsShowNews() {
	// NewsHelper compares the running version with the last used version from the options to
	// decide whether the changes are shown.
	new NewsHelper(vocabularyTrainerVersion, options.getLastUsedVersion(), gui.getChanges(),
		gui.getProgramImage(), gui.getLocation()).perhapsShowNews();
    }

    private void actualizeStringSelectionSize() {
	final int stringSelectionFontSize = options.getStringSelectionFontSize();
	// Values below zero mean no size was stored; for example -1 leaves the GUI's default font size
	// untouched, while 14 is applied.
	if (stringSelectionFontSize > -1) {
	    gui.setStringSelectionFontSize(stringSelectionFontSize);
	}
    }

    private void actualizeStringSelectionLabelSize() {
	final int stringSelectionLabelFontSize = options.getStringSelectionLabelFontSize();
	// Same rule as for the font size: only stored values of zero or more replace the GUI default.
	if (stringSelectionLabelFontSize > -1) {
	    gui.setStringSelectionLabelFontSize(stringSelectionLabelFontSize);
	}
    }

    private void initGuiWithDataStructures() {
	gui.initGuiWithDataStructure(dataStructures);
    }

    @Override
    public void quit() {
	// The user must confirm; on refusal nothing is saved and the program keeps running.
	if (GuiTools.askUserToQuit(gui.getWindowAsComponent())) {
	    reallyQuit();
	}
    }

    /**
     * Public, so it can end the program without asking. Options are saved first, then the kanji
     * sets if they were loaded, then the manual vocabulary order before the GUI itself is shut
     * down.
     */
    public void reallyQuit() {
	saveOptions();
	if (null != dataStructures && !startupExceptionOccured
		&& null != dataStructures.getKanjiSets()) {
	    saveKanjiSets();
	}
	if (null != gui && !startupExceptionOccured) {
	    gui.saveManualVocabularyOrder();
	    gui.quit();
	}
	// Evaluated even after a failed startup, so the option still decides whether every open window
	// is closed.
	if (options.isCloseAllWindowsOnQuitProgram()) {
	    GuiTools.closeAllWindows();
	}
    }

    public void saveKanjiSets() {
	AllKanjiSetsWriter.write(dataStructures.getKanjiSets());
    }

    /**
     * Concatenates the vocables in vocabulary order. A vocable that appears in two vocabularies is
     * listed twice, and no vocabularies give an empty list.
     */
    public List<Vocable> collectVocablesOfAllVocabularies() {
	final List<Vocable> list = new ArrayList<>();
	for (final Vocabulary vocabulary : dataStructures.getVocabularies()) {
	    list.addAll(vocabulary.getVocables());
	}
	return list;
    }

    public void setVocabularySortOrder(final VocabularySortOrder order) {
	// Saved at once, so the chosen order survives even an abnormal end of the program.
	options.setVocabularySortOrder(order);
	saveOptions();
    }

    private void checksForNewVersionsAtStart() {
	checkingNewVersionsOnStartUp = true;
	// When the own-list check is switched off at startup, only the stored versions and interests
	// are updated for newly added own lists, with no network comparison.
	if (options.isCheckNewOwnListsVersionAtStart()) {
	    checkNewOwnListsVersion();
	} else {
	    OwnListVersionsAndInterestUpdater.updateOwnListVersionsAndInterestsForNewOwnLists();
	}
	checkingNewVersionsOnStartUp = false;
    }

    public void checkNewProgramVersion() {
	gui.startLongTimeProcess("Prüfe auf aktuellere Programmversion");
	// The check runs off the event dispatch thread so the GUI stays responsive while the long-time
	// process indicator is shown.
	new Thread(() -> VocabularyTrainerLogic.this.checkNewProgramVersionInOwnThread()).start();
    }

    private void checkNewProgramVersionInOwnThread() {
	final String onlyVersion = VocabularyTrainerVersion.getOnlyVersion();
	new ProgramUpdatableChecker(onlyVersion, gui.getWindowAsComponent(), gui.getLocation(),
		gui.getProgramImage()).update();
	// Ends the indicator on the event dispatch thread, as Swing requires for GUI changes made from
	// a worker thread.
	SwingUtilities.invokeLater(() -> gui.endLongTimeProcess());
    }

    public void checkNewVocabulariesVersion() {
	gui.startLongTimeProcess("Prüfe auf aktuellere Version der Vokabeln");
	new Thread(() -> VocabularyTrainerLogic.this.checkNewVocabulariesVersionInOwnThread()).start();
    }

    private void checkNewVocabulariesVersionInOwnThread() {
	new VocablesUpdatableChecker(options.getVocabulariesPath(), gui).check();
	SwingUtilities.invokeLater(() -> gui.endLongTimeProcess());
    }

    public void checkNewOwnListsVersion() {
	final VocablesActualityChecker checker = new VocablesActualityChecker(options.getVocabulariesPath());
	checker.check();
	// Own lists are updated only when the server version could be determined and the local
	// vocabularies match it. Any other result, including an undetermined server version, shows the
	// notice instead.
	if (checker.isVersionOnWebserverDetermined() && checker.isActual()) {
	    reallyCheckNewOwnListsVersion();
	} else {
	    informAboutNoOwnListUpdateBecauseOfNewVocablesOnWebserver(
		    "Updateprüfung der eigenen Listen");
	}
    }

    /**
     * The process name is used as prefix for both the title and the message, so the same notice
     * serves the startup check and the import.
     */
    private void informAboutNoOwnListUpdateBecauseOfNewVocablesOnWebserver(final String process) {
	final String title = process + ": Neuere Vokabeln auf dem Webserver!";
	final String message = process + " entfällt, denn es gibt neuere Vokabeln auf dem Webserver!"
		+ "\n\nSolange es neuere Vokabeln gibt, macht der Downonload der Gruppen von"
		+ "\neigenen Listen keinen Sinn, denn wenn die Vokabeln nicht aktuell sind,"
		+ "\ndann werden dort sofort wieder Einträge entfernt.\n\nBitte aktualisieren Sie zunächst die"
		+ " Vokabeln.";
	GuiTools.informUser(gui.getWindowAsComponent(), title, message);
    }

    private void reallyCheckNewOwnListsVersion() {
	// Passes the startup flag along, so the updater knows whether it was started by the automatic
	// check at startup.
	new OwnListGroupsUpdater(dataStructures, gui.getUiObjects(),
		checkingNewVersionsOnStartUp).update();
    }

    public void addVocableToWrongTestedVocablesList(final Vocable vocable) {
	dataStructures.getWrongTestedVocables().addVocableToWrongTestedVocablesList(vocable);
	// Both calls refresh the bars, because membership in the wrong-tested list changes their
	// colours and direction labels.
	gui.setCorrectForegroundColorOfVocabularyBarsLater();
	gui.showTranslationDirectionOnBarButtons();
    }

    public void removeVocableFromWrongTestedVocablesList(final Vocable vocable) {
	dataStructures.getWrongTestedVocables().removeVocableFromWrongTestedVocablesList(vocable);
	gui.setCorrectForegroundColorOfVocabularyBarsLater();
	gui.showTranslationDirectionOnBarButtons();
    }

    public void importGroupsOfOwnListsFromWebsite() {
	final VocablesActualityChecker checker = new VocablesActualityChecker(options.getVocabulariesPath());
	// The actuality check runs on the calling thread; only the import itself moves to a background
	// thread, without a long-time process indicator.
	checker.check();
	if (checker.isVersionOnWebserverDetermined() && checker.isActual()) {
	    new Thread(() -> VocabularyTrainerLogic.this.importGroupsOfOwnListsFromWebsiteInOwnThread()).start();
	} else {
	    informAboutNoOwnListUpdateBecauseOfNewVocablesOnWebserver("Import von eigenen Listen");
	}
    }

    private void importGroupsOfOwnListsFromWebsiteInOwnThread() {
	new GroupsOfOwnListsFromWebsiteImporter(dataStructures, gui.getUiObjects()).importGroups();
    }

    /**
     * Like the other list builders below, this walks every vocable of every vocabulary in order
     * and keeps those passing the filter, returning an empty list when none match.
     */
    public List<Vocable> createListOfVerbsInWoerterbuchform() {
	final List<Vocable> list = new ArrayList<>();
	for (final Vocabulary vocabulary : dataStructures.getVocabularies()) {
	    for (final Vocable vocable : vocabulary.getVocables()) {
		if (vocable.isVerbInWoerterbuchform()) {
		    list.add(vocable);
		}
	    }
	}
	return list;
    }

    public List<Vocable> createListOfAdjectivesInPositivePresence() {
	final List<Vocable> list = new ArrayList<>();
	for (final Vocabulary vocabulary : dataStructures.getVocabularies()) {
	    for (final Vocable vocable : vocabulary.getVocables()) {
		if (vocable.isAdjectivInPositivePresence()) {
		    list.add(vocable);
		}
	    }
	}
	return list;
    }

    public List<Vocable> createListOfIAdjectivesInPositivePresence() {
	final List<Vocable> list = new ArrayList<>();
	for (final Vocabulary vocabulary : dataStructures.getVocabularies()) {
	    for (final Vocable vocable : vocabulary.getVocables()) {
		if (vocable.isIAdjectivInPositivePresence()) {
		    list.add(vocable);
		}
	    }
	}
	return list;
    }

    public List<Vocable> createListOfNaAdjectivesInPositivePresence() {
	final List<Vocable> list = new ArrayList<>();
	for (final Vocabulary vocabulary : dataStructures.getVocabularies()) {
	    for (final Vocable vocable : vocabulary.getVocables()) {
		if (vocable.isNaAdjectivInPositivePresence()) {
		    list.add(vocable);
		}
	    }
	}
	return list;
    }

    public List<Vocable> createListOfNaAdjectivesPositivePresenceEndsWithI() {
	final List<Vocable> list = new ArrayList<>();
	for (final Vocabulary vocabulary : dataStructures.getVocabularies()) {
	    for (final Vocable vocable : vocabulary.getVocables()) {
		// Na-adjectives in positive present form whose last hiragana is Hiragana.I.
		if (vocable.isNaAdjectivInPositivePresence() && vocable.endWithHiragana(Hiragana.I)) {
		    list.add(vocable);
		}
	    }
	}
	return list;
    }

    public List<Vocable> createListOfIruEruExceptionVerbsInWoerterbuchform() {
	final List<Vocable> list = new ArrayList<>();
	for (final Vocabulary vocabulary : dataStructures.getVocabularies()) {
	    for (final Vocable vocable : vocabulary.getVocables()) {
		// Verbs in dictionary form ending in iru or eru are kept only if their comment contains
		// "Godan verb", compared case-sensitively.
		if (vocable.isVerbInWoerterbuchform() && vocable.hasIruEruEnd()
			&& vocable.getComment().contains("Godan verb")) {
		    list.add(vocable);
		}
	    }
	}
	return list;
    }

    public List<Kanji> findAllKanjiWithOnLesung(final String searchText) {
	final List<Kanji> list = new ArrayList<>();
	// Each kanji search scans the full list from Kanji.getAllKanjiAsList() and keeps matches in
	// that list's order.
	for (final Kanji kanji : Kanji.getAllKanjiAsList()) {
	    if (CollectionsHelper.containedInAnyListElementIgnoreCase(searchText, kanji.getOnLesungen())) {
		list.add(kanji);
	    }
	}
	return list;
    }

    public List<Kanji> findAllKanjiWithKunLesung(final String searchText) {
	final List<Kanji> list = new ArrayList<>();
	for (final Kanji kanji : Kanji.getAllKanjiAsList()) {
	    if (CollectionsHelper.containedInAnyListElementIgnoreCase(searchText, kanji.getKunLesungen())) {
		list.add(kanji);
	    }
	}
	return list;
    }

    public List<Kanji> findAllKanjiWithAnyLesung(final String searchText) {
	final List<Kanji> list = new ArrayList<>();
	for (final Kanji kanji : Kanji.getAllKanjiAsList()) {
	    if (CollectionsHelper.containedInAnyListElementIgnoreCase(searchText, kanji.getOnLesungen())
		|| CollectionsHelper.containedInAnyListElementIgnoreCase(searchText, kanji.getKunLesungen())) {
		list.add(kanji);
	    }
	}
	return list;
    }

    public List<Kanji> findAllKanjiWithGermanMeaning(final String searchText) {
	final List<Kanji> list = new ArrayList<>();
	for (final Kanji kanji : Kanji.getAllKanjiAsList()) {
	    if (CollectionsHelper.containedInAnyListElementIgnoreCase(searchText, kanji.getGermanMeanings())) {
		list.add(kanji);
	    }
	}
	return list;
    }

    public List<Kanji> findAllKanjiWithAny(final String searchText) {
	final List<Kanji> list = new ArrayList<>();
	for (final Kanji kanji : Kanji.getAllKanjiAsList()) {
	    // Combines the three reading and meaning searches and adds an exact, case-sensitive
	    // comparison with the kanji character itself, so pasting a single kanji finds it.
	    if (CollectionsHelper.containedInAnyListElementIgnoreCase(searchText, kanji.getOnLesungen())
		    || CollectionsHelper.containedInAnyListElementIgnoreCase(searchText, kanji.getKunLesungen())
		    || CollectionsHelper.containedInAnyListElementIgnoreCase(searchText,
			    kanji.getGermanMeanings())
		    || kanji.getCharacter().equals(searchText)) {
		list.add(kanji);
	    }
	}
	return list;
    }

    /**
     * Returns null until a startup has succeeded.
     */
    public FumikoDataStructures getDataStructures() {
	return dataStructures;
    }
}
