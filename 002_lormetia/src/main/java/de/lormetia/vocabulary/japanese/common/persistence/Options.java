/*
 * Holds the vocabulary trainer's settings as plain mutable fields, each with an inline default,
 * grouped into directories, startup, main window, vocable tests, kanji, kana, own lists, grammar
 * tables and colours. Only lastUsedVersion comes from the constructor; every other default is set
 * by a field initializer, and those run before the constructor body. Most fields have a getter and
 * a setter that assign the value without any check. The three own-list histories and the three
 * grammar header maps have getters only, so callers change those objects in place. The nine
 * vocable colour getters implement the three colour option interfaces.
 */
package de.lormetia.vocabulary.japanese.common.persistence;

import de.lormetia.basics.system.SystemTools;
import de.lormetia.basics.version.Version;
import de.lormetia.swing.persistance.SwingSessionManagerHelper;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.color.data.ColorModificationType;
import de.lormetia.vocabulary.japanese.common.color.data.DefaultColors;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;
import de.lormetia.vocabulary.japanese.common.persistence.data.EmptyTranslationsAcceptance;
import de.lormetia.vocabulary.japanese.common.persistence.data.HistoricalOwnListPersistanceDataList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Die Einstellungen des Vokabeltrainers mit ihren Voreinstellungen.
 * <p>
 * Der SessionManager speichert und lädt jedes nicht statische Feld dieser Klasse unter seinem
 * Namen; ein neues Feld wird also ohne weiteres mit gespeichert.
 */
public class Options implements KanjiAndKanaColorOptions, RomajiAndPronunciationColorOptions,
		TranslationCommentAndVocabularyDescriptionColorOptions {

	/** So viele eigene Listen merkt sich jede der Historien. */
	static final int NUMBER_OF_REMEMBERED_OWN_LISTS = 10;

	/** Die Version, mit der der Vokabeltrainer zuletzt beendet wurde. */
	private Version lastUsedVersion;

	// ### Verzeichnisse ###################################################

	/** Das Verzeichnis mit den Vokabeln; leer, solange der Benutzer keins gewählt hat. */
	private String vocabulariesPath = "";
	/**
	 * Starts at the home directory that SystemTools reports when this object is built, unlike
	 * vocabulariesPath, which starts empty.
	 */
	private String lastUsedOwnListImportExportDirectory = SystemTools.getHomeDirectory();
	/**
	 * A separate starting directory for grammar-table header files, also the home directory by
	 * default; setting either of the two directories leaves the other unchanged.
	 */
	private String grammarTableLastUsedOwnHeadersDirectory = SystemTools.getHomeDirectory();

	// ### Startup #########################################################

	private boolean allowMissingMp3 = false;
	/**
	 * Defaults to true, while allowMissingMp3 defaults to false; no code here ties the two
	 * switches together, so any combination of them can be stored.
	 */
	private boolean reportMissingMp3 = true;
	private boolean informAboutDoubleMp3AtStartup = true;
	private boolean informAboutEqualKanaAndKanjiAtStartup = true;
	/**
	 * Off by default, unlike the two informing switches just above it.
	 */
	private boolean informAboutEOrUInVocableFieldAusspracheAtStartup = false;
	private boolean createGermanJapaneseTranslationAtStartup = true;
	/**
	 * showTimestampsInStartup, stopAfterStartup and waitForXAfterStartup all start false; each is
	 * an independent switch with its own getter and setter.
	 */
	private boolean showTimestampsInStartup = false;
	private boolean stopAfterStartup = false;
	private boolean waitForXAfterStartup = false;
	private boolean showWarningsAfterStart = true;
	/**
	 * The only startup switch about own lists; it starts false.
	 */
	private boolean checkNewOwnListsVersionAtStart = false;
	private boolean closeAllWindowsOnQuitProgram = true;

	// ### Hauptfenster ####################################################

	/** Kleiner als 0 heißt: die Schriftgröße der Oberfläche bleibt unverändert. */
	private int stringSelectionFontSize = -1;
	/**
	 * Also starts at -1, but it is a separate value from stringSelectionFontSize, so the two sizes
	 * can be set independently.
	 */
	private int stringSelectionLabelFontSize = -1;
	/**
	 * Index 0 selects the first tab. This and the four tab indices below are stored as given, with
	 * no check against the number of tabs.
	 */
	private int lastShownMainTabIndex = 0;
	private int lastShownVocabularyCategoryTabIndex = 0;
	private int lastShownVocabularySubCategoryTabIndex = 0;
	private int lastShownOwnListCategoryTabIndex = 0;
	private int lastShownOwnListSubCategoryTabIndex = 0;
	/**
	 * Three columns by default; the setter accepts any int, including zero or negative values.
	 */
	private int numberOfVocabularyBarColumns = 3;
	/** Mindestens 4, weil der gekürzte Titel auf " ..." endet. */
	private int numberOfCharsInVocableBarTitleShown = 35;
	/**
	 * Both description-hiding switches start false.
	 */
	private boolean hideStartOfVocabularyDescription = false;
	private boolean hideLessStartOfVocabularyDescriptionForVhs = false;
	private boolean showSuccessPercentInVocabularyBar = true;
	private boolean colorVocabularyDependingOnLastSuccess = true;
	/**
	 * ALPHABETICAL unless another VocabularySortOrder constant is set.
	 */
	private VocabularySortOrder vocabularySortOrder = VocabularySortOrder.ALPHABETICAL;
	/**
	 * 30 days by default; numberOfDaysAVocableIsNew below is a separate span of 7 days, and
	 * nothing here requires one span to be shorter than the other.
	 */
	private int numberOfDaysForAWhile = 30;
	private int numberOfDaysAVocableIsNew = 7;
	/**
	 * Starts false.
	 */
	private boolean searchIsCaseSensitive = false;
	private boolean askToSaveTestedUnknownVocableAsList = true;

	// ### Abfrage von Vokabeln ############################################

	private TranslationDirection translationDirection = TranslationDirection.JAPANESE_TO_GERMAN;
	/**
	 * MIX by default; the two switches below both start false.
	 */
	private VocablesShuffleType vocablesShuffleType = VocablesShuffleType.MIX;
	private boolean useVocablesShuffleTypeForShowingListsAndSheetsToo = false;
	private boolean useTestOrderForViewingVocables = false;
	/**
	 * Starts as NOT_IMMEDIATELY, one constant of EmptyTranslationsAcceptance.
	 */
	private EmptyTranslationsAcceptance emptyTranslationsAcceptance =
			EmptyTranslationsAcceptance.NOT_IMMEDIATELY;
	/**
	 * Fields are saved under their names, so renaming this or any other field changes the key
	 * under which its value is stored.
	 */
	private boolean switchToNextVocableAfterEntringTranslation = true;
	private boolean playMP3WhenTestingVocables = true;
	/**
	 * The switches for showing kana, kanji, romaji and pronunciation all start true; among them,
	 * only showing kana in kanji size starts false.
	 */
	private boolean showKanaWhenTestingVocable = true;
	private boolean showKanaInKanjiSizeWhenTestingVocable = false;
	private boolean showKanjiWhenTestingVocable = true;
	private boolean showRomajiWhenTestingVocable = true;
	private boolean showPronunciationWhenTestingVocable = true;
	/**
	 * The three hiding switches for kana that contain only hiragana all start false.
	 */
	private boolean hideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana = false;
	private boolean hideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana = false;
	private boolean hidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana = false;
	private boolean showCommentWhenTestingVocable = true;
	private boolean showVocabularyDescriptionWhenTestingVocable = true;
	private boolean useOnlyFirstGermanTermWhenTestingVocableGermanToJapanese = false;
	/**
	 * Testing and viewing have separate colouring switches, both true by default, so either one
	 * can be turned off alone.
	 */
	private boolean colorVocableDependingOnLastSuccessWhenTestingVocable = true;
	private boolean colorVocableDependingOnLastSuccessWhenViewingVocable = true;
	/**
	 * showAllTranslations and numberOfShownTranslations are stored independently; no code here
	 * ties the count to the switch.
	 */
	private boolean showAllTranslations = true;
	/**
	 * 3 by default; the setter also accepts 0 or negative values.
	 */
	private int numberOfShownTranslations = 3;
	private boolean showDetailBottomButonsInTranslationEvaluationToo = true;
	private boolean showDetailsButtonInEinzeldarstellung = true;
	private boolean showDetailsButtonInVokabelblattDarstellung = true;
	private boolean showNumberOfListsInLister = true;

	// ### Kanji ###########################################################

	private boolean kanjiTestIgnoreBracketsInLesung = false;
	/**
	 * Starts true, as does the integrity check after editing kanji sets.
	 */
	private boolean colorUserInputAtKanjiTestEvaluationDialog = true;
	private boolean checkKanjiSetIntegrityAfterEditingKanjiSets = true;
	/**
	 * Starts false, as does kanjiTestIgnoreBracketsInLesung.
	 */
	private boolean showKanjiNumberInMyHandwrittenKanjiNotebooks = false;

	// ### Kana ############################################################

	/** Welche Unterarten der Kana beim Abfragen der Hiragana und Katakana vorausgewählt sind. */
	private boolean selectStandardKanaForKanaTests = true;
	/**
	 * Like the standard-kana switch above, every subgroup switch starts true, so all eight kana
	 * subgroups are preselected by default.
	 */
	private boolean selectKanaWithDakutenForKanaTests = true;
	private boolean selectKanaWithHandakutenForKanaTests = true;
	private boolean selectCompoundKanaForKanaTests = true;
	private boolean selectCompoundKanaWithDakutenForKanaTests = true;
	private boolean selectCompoundKanaWithHandakutenForKanaTests = true;
	private boolean selectKanaForForeignWordsForKanaTests = true;
	private boolean selectSmallKanaForKanaTests = true;

	// ### Eigene Listen ###################################################

	private int numberOfDatasetsPerPageOfOwnListEditor = 10;
	/**
	 * Two columns by default, next to ten datasets per page; both setters store any int.
	 */
	private int numberOfColumnsOfOwnListEditor = 2;
	/** NOT_INITIALISED_POINT heißt: der Editor erscheint an seinem voreingestellten Platz. */
	private Point locationOfOwnListEditor = SwingSessionManagerHelper.NOT_INITIALISED_POINT;
	/** NOT_INITIALISED_DIMENSION heißt: der Editor bekommt seine voreingestellte Größe. */
	private Dimension sizeOfOwnListEditor = SwingSessionManagerHelper.NOT_INITIALISED_DIMENSION;
	/**
	 * Both own-list editor switches start true.
	 */
	private boolean useSplitPaneInOwnListEditor = true;
	private boolean hideVocablesFromListInSearchAreaInOwnListEditor = true;
	/**
	 * Each of the three histories is its own object, built with NUMBER_OF_REMEMBERED_OWN_LISTS,
	 * that is 10. There is no setter, so callers change a history through the returned instance.
	 */
	private HistoricalOwnListPersistanceDataList historicalOwnLists =
			new HistoricalOwnListPersistanceDataList(NUMBER_OF_REMEMBERED_OWN_LISTS);
	/**
	 * The list commander has one history object for the left side and another for the right, so a
	 * change to one leaves the other untouched.
	 */
	private HistoricalOwnListPersistanceDataList historicalLeftOwnListsInListCommander =
			new HistoricalOwnListPersistanceDataList(NUMBER_OF_REMEMBERED_OWN_LISTS);
	private HistoricalOwnListPersistanceDataList historicalRightOwnListsInListCommander =
			new HistoricalOwnListPersistanceDataList(NUMBER_OF_REMEMBERED_OWN_LISTS);

	// ### Grammatiktabellen ###############################################

	private boolean grammarTableSearchForBaseForms = true;
	/** Vom Benutzer vergebene Spalten-Titel, von der Grammatikform zum Titel. */
	private Map<String, String> grammarTableVerbHeadersMap = new HashMap<>();
	/**
	 * Separate maps hold the i-adjective and na-adjective headers; each starts as an empty HashMap
	 * and has no setter.
	 */
	private Map<String, String> grammarTableIAdjectiveHeadersMap = new HashMap<>();
	private Map<String, String> grammarTableNaAdjectiveHeadersMap = new HashMap<>();

	// ### Farben ##########################################################

	/** Die elf Farben für 0 bis 10 richtige der letzten zehn Abfragen. */
	private List<Color> colors = DefaultColors.INTENSIVE_COLORS;
	/**
	 * Foreground and background each have their own delta, starting from the matching
	 * VocableColors default.
	 */
	private int deltaForForegroundColor = VocableColors.DEFAULT_DELTA_FOR_FOREGROUND_COLOR;
	private int deltaForBackgroundColor = VocableColors.DEFAULT_DELTA_FOR_BACKGROUND_COLOR;
	/**
	 * ADDITIVE by default, one constant of ColorModificationType.
	 */
	private ColorModificationType colorModificationType = ColorModificationType.ADDITIVE;
	/**
	 * Standard text is black; each vocable part below has its own darker RGB colour, for example
	 * kanji (150, 0, 0) is dark red and kana (0, 0, 150) is dark blue.
	 */
	private Color vocableColorStandard = Color.BLACK;
	private Color vocableColorKanji = new Color(150, 0, 0);
	private Color vocableColorKana = new Color(0, 0, 150);
	private Color vocableColorRomaji = new Color(0, 100, 0);
	/**
	 * (0, 100, 100) mixes green and blue equally, a dark teal, next to the dark green (0, 100, 0)
	 * used for romaji.
	 */
	private Color vocableColorPronunciation = new Color(0, 100, 100);
	private Color vocableColorTranslation = new Color(100, 0, 100);
	/**
	 * Equal parts (100, 100, 100) give a neutral grey for comments.
	 */
	private Color vocableColorComment = new Color(100, 100, 100);
	/**
	 * (150, 100, 0) is a brownish orange; part of speech below uses (0, 100, 150), a blue leaning
	 * toward teal.
	 */
	private Color vocableColorSearchWords = new Color(150, 100, 0);
	private Color vocableColorPartOfSpeach = new Color(0, 100, 150);

	/**
	 * Erzeugt die voreingestellten Optionen.
	 *
	 * @param version Die laufende Version, sie gilt als zuletzt verwendete.
	 */
	public Options(Version version) {
		// The field initializers have already run when this body starts, so only the version
		// differs from the defaults; this class has no setter for it.
		this.lastUsedVersion = version;
	}

	/**
	 * Returns the constructor's version unless the session manager has loaded a stored value into
	 * the field.
	 */
	public Version getLastUsedVersion() {
		return lastUsedVersion;
	}

	public String getVocabulariesPath() {
		return vocabulariesPath;
	}

	/**
	 * Stores any string; passing an empty one puts the path back to the state with no directory
	 * chosen.
	 */
	public void setVocabulariesPath(String vocabulariesPath) {
		this.vocabulariesPath = vocabulariesPath;
	}

	public String getLastUsedOwnListImportExportDirectory() {
		return lastUsedOwnListImportExportDirectory;
	}

	/**
	 * Stores the directory as given, with no check that it exists.
	 */
	public void setLastUsedOwnListImportExportDirectory(String lastUsedOwnListImportExportDirectory) {
		this.lastUsedOwnListImportExportDirectory = lastUsedOwnListImportExportDirectory;
	}

	public String getGrammarTableLastUsedOwnHeadersDirectory() {
		return grammarTableLastUsedOwnHeadersDirectory;
	}

	/**
	 * Stored unchecked like the import and export directory, but as a separate value.
	 */
	public void setGrammarTableLastUsedOwnHeadersDirectory(String grammarTableLastUsedOwnHeadersDirectory) {
		this.grammarTableLastUsedOwnHeadersDirectory = grammarTableLastUsedOwnHeadersDirectory;
	}

	public boolean isAllowMissingMp3() {
		return allowMissingMp3;
	}

	/**
	 * Changes only this switch; no setter here adjusts another field to match.
	 */
	public void setAllowMissingMp3(boolean allowMissingMp3) {
		this.allowMissingMp3 = allowMissingMp3;
	}

	public boolean isReportMissingMp3() {
		return reportMissingMp3;
	}

	public void setReportMissingMp3(boolean reportMissingMp3) {
		this.reportMissingMp3 = reportMissingMp3;
	}

	public boolean isInformAboutDoubleMp3AtStartup() {
		return informAboutDoubleMp3AtStartup;
	}

	public void setInformAboutDoubleMp3AtStartup(boolean informAboutDoubleMp3AtStartup) {
		this.informAboutDoubleMp3AtStartup = informAboutDoubleMp3AtStartup;
	}

	public boolean isInformAboutEqualKanaAndKanjiAtStartup() {
		return informAboutEqualKanaAndKanjiAtStartup;
	}

	public void setInformAboutEqualKanaAndKanjiAtStartup(boolean informAboutEqualKanaAndKanjiAtStartup) {
		this.informAboutEqualKanaAndKanjiAtStartup = informAboutEqualKanaAndKanjiAtStartup;
	}

	public boolean isInformAboutEOrUInVocableFieldAusspracheAtStartup() {
		return informAboutEOrUInVocableFieldAusspracheAtStartup;
	}

	public void setInformAboutEOrUInVocableFieldAusspracheAtStartup(boolean informAboutEOrUInVocableFieldAusspracheAtStartup) {
		this.informAboutEOrUInVocableFieldAusspracheAtStartup = informAboutEOrUInVocableFieldAusspracheAtStartup;
	}

	public boolean isCreateGermanJapaneseTranslationAtStartup() {
		return createGermanJapaneseTranslationAtStartup;
	}

	public void setCreateGermanJapaneseTranslationAtStartup(boolean createGermanJapaneseTranslationAtStartup) {
		this.createGermanJapaneseTranslationAtStartup = createGermanJapaneseTranslationAtStartup;
	}

	public boolean isShowTimestampsInStartup() {
		return showTimestampsInStartup;
	}

	public void setShowTimestampsInStartup(boolean showTimestampsInStartup) {
		this.showTimestampsInStartup = showTimestampsInStartup;
	}

	public boolean isStopAfterStartup() {
		return stopAfterStartup;
	}

	/**
	 * Stores the switch as given; it does not touch waitForXAfterStartup.
	 */
	public void setStopAfterStartup(boolean stopAfterStartup) {
		this.stopAfterStartup = stopAfterStartup;
	}

	public boolean isWaitForXAfterStartup() {
		return waitForXAfterStartup;
	}

	public void setWaitForXAfterStartup(boolean waitForXAfterStartup) {
		this.waitForXAfterStartup = waitForXAfterStartup;
	}

	public boolean isShowWarningsAfterStart() {
		return showWarningsAfterStart;
	}

	public void setShowWarningsAfterStart(boolean showWarningsAfterStart) {
		this.showWarningsAfterStart = showWarningsAfterStart;
	}

	public boolean isCheckNewOwnListsVersionAtStart() {
		return checkNewOwnListsVersionAtStart;
	}

	public void setCheckNewOwnListsVersionAtStart(boolean checkNewOwnListsVersionAtStart) {
		this.checkNewOwnListsVersionAtStart = checkNewOwnListsVersionAtStart;
	}

	public boolean isCloseAllWindowsOnQuitProgram() {
		return closeAllWindowsOnQuitProgram;
	}

	/**
	 * The last startup switch; like the others, it is a plain assignment.
	 */
	public void setCloseAllWindowsOnQuitProgram(boolean closeAllWindowsOnQuitProgram) {
		this.closeAllWindowsOnQuitProgram = closeAllWindowsOnQuitProgram;
	}

	public int getStringSelectionFontSize() {
		return stringSelectionFontSize;
	}

	/**
	 * Any negative value, for example -5, falls under the same below-zero rule as the default -1;
	 * 0 and above are stored as the size.
	 */
	public void setStringSelectionFontSize(int stringSelectionFontSize) {
		this.stringSelectionFontSize = stringSelectionFontSize;
	}

	public int getStringSelectionLabelFontSize() {
		return stringSelectionLabelFontSize;
	}

	/**
	 * Stored unchecked like the selection font size; -1 is its default too.
	 */
	public void setStringSelectionLabelFontSize(int stringSelectionLabelFontSize) {
		this.stringSelectionLabelFontSize = stringSelectionLabelFontSize;
	}

	public int getLastShownMainTabIndex() {
		return lastShownMainTabIndex;
	}

	/**
	 * Stores the index as given; code that restores the tab must check it against the current
	 * number of tabs.
	 */
	public void setLastShownMainTabIndex(int lastShownMainTabIndex) {
		this.lastShownMainTabIndex = lastShownMainTabIndex;
	}

	public int getLastShownVocabularyCategoryTabIndex() {
		return lastShownVocabularyCategoryTabIndex;
	}

	public void setLastShownVocabularyCategoryTabIndex(int lastShownVocabularyCategoryTabIndex) {
		this.lastShownVocabularyCategoryTabIndex = lastShownVocabularyCategoryTabIndex;
	}

	public int getLastShownVocabularySubCategoryTabIndex() {
		return lastShownVocabularySubCategoryTabIndex;
	}

	/**
	 * Same contract as the other tab indices: any int is stored, and 0 is the default.
	 */
	public void setLastShownVocabularySubCategoryTabIndex(int lastShownVocabularySubCategoryTabIndex) {
		this.lastShownVocabularySubCategoryTabIndex = lastShownVocabularySubCategoryTabIndex;
	}

	public int getLastShownOwnListCategoryTabIndex() {
		return lastShownOwnListCategoryTabIndex;
	}

	public void setLastShownOwnListCategoryTabIndex(int lastShownOwnListCategoryTabIndex) {
		this.lastShownOwnListCategoryTabIndex = lastShownOwnListCategoryTabIndex;
	}

	public int getLastShownOwnListSubCategoryTabIndex() {
		return lastShownOwnListSubCategoryTabIndex;
	}

	public void setLastShownOwnListSubCategoryTabIndex(int lastShownOwnListSubCategoryTabIndex) {
		this.lastShownOwnListSubCategoryTabIndex = lastShownOwnListSubCategoryTabIndex;
	}

	public int getNumberOfVocabularyBarColumns() {
		return numberOfVocabularyBarColumns;
	}

	/**
	 * A value of 0 or below is not rejected here.
	 */
	public void setNumberOfVocabularyBarColumns(int numberOfVocabularyBarColumns) {
		this.numberOfVocabularyBarColumns = numberOfVocabularyBarColumns;
	}

	public int getNumberOfCharsInVocableBarTitleShown() {
		return numberOfCharsInVocableBarTitleShown;
	}

	/**
	 * Stored without a check; keeping the value at 4 or more, as the field requires, is up to the
	 * caller.
	 */
	public void setNumberOfCharsInVocableBarTitleShown(int numberOfCharsInVocableBarTitleShown) {
		this.numberOfCharsInVocableBarTitleShown = numberOfCharsInVocableBarTitleShown;
	}

	public boolean isHideStartOfVocabularyDescription() {
		return hideStartOfVocabularyDescription;
	}

	public void setHideStartOfVocabularyDescription(boolean hideStartOfVocabularyDescription) {
		this.hideStartOfVocabularyDescription = hideStartOfVocabularyDescription;
	}

	public boolean isHideLessStartOfVocabularyDescriptionForVhs() {
		return hideLessStartOfVocabularyDescriptionForVhs;
	}

	public void setHideLessStartOfVocabularyDescriptionForVhs(boolean hideLessStartOfVocabularyDescriptionForVhs) {
		this.hideLessStartOfVocabularyDescriptionForVhs = hideLessStartOfVocabularyDescriptionForVhs;
	}

	public boolean isShowSuccessPercentInVocabularyBar() {
		return showSuccessPercentInVocabularyBar;
	}

	public void setShowSuccessPercentInVocabularyBar(boolean showSuccessPercentInVocabularyBar) {
		this.showSuccessPercentInVocabularyBar = showSuccessPercentInVocabularyBar;
	}

	public boolean isColorVocabularyDependingOnLastSuccess() {
		return colorVocabularyDependingOnLastSuccess;
	}

	public void setColorVocabularyDependingOnLastSuccess(boolean colorVocabularyDependingOnLastSuccess) {
		this.colorVocabularyDependingOnLastSuccess = colorVocabularyDependingOnLastSuccess;
	}

	public VocabularySortOrder getVocabularySortOrder() {
		return vocabularySortOrder;
	}

	/**
	 * Null is stored too; no fallback to ALPHABETICAL happens here.
	 */
	public void setVocabularySortOrder(VocabularySortOrder vocabularySortOrder) {
		this.vocabularySortOrder = vocabularySortOrder;
	}

	public int getNumberOfDaysForAWhile() {
		return numberOfDaysForAWhile;
	}

	/**
	 * Counted in days; 0 and negative values are accepted.
	 */
	public void setNumberOfDaysForAWhile(int numberOfDaysForAWhile) {
		this.numberOfDaysForAWhile = numberOfDaysForAWhile;
	}

	public int getNumberOfDaysAVocableIsNew() {
		return numberOfDaysAVocableIsNew;
	}

	/**
	 * Independent of numberOfDaysForAWhile; either span can be the larger one.
	 */
	public void setNumberOfDaysAVocableIsNew(int numberOfDaysAVocableIsNew) {
		this.numberOfDaysAVocableIsNew = numberOfDaysAVocableIsNew;
	}

	public boolean isSearchIsCaseSensitive() {
		return searchIsCaseSensitive;
	}

	public void setSearchIsCaseSensitive(boolean searchIsCaseSensitive) {
		this.searchIsCaseSensitive = searchIsCaseSensitive;
	}

	public boolean isAskToSaveTestedUnknownVocableAsList() {
		return askToSaveTestedUnknownVocableAsList;
	}

	public void setAskToSaveTestedUnknownVocableAsList(boolean askToSaveTestedUnknownVocableAsList) {
		this.askToSaveTestedUnknownVocableAsList = askToSaveTestedUnknownVocableAsList;
	}

	public TranslationDirection getTranslationDirection() {
		return translationDirection;
	}

	/**
	 * Replaces the default JAPANESE_TO_GERMAN; null is not rejected.
	 */
	public void setTranslationDirection(TranslationDirection translationDirection) {
		this.translationDirection = translationDirection;
	}

	public VocablesShuffleType getVocablesShuffleType() {
		return vocablesShuffleType;
	}

	/**
	 * Replaces the default MIX; whether lists and sheets use it too is decided by the separate
	 * switch below.
	 */
	public void setVocablesShuffleType(VocablesShuffleType vocablesShuffleType) {
		this.vocablesShuffleType = vocablesShuffleType;
	}

	public boolean isUseVocablesShuffleTypeForShowingListsAndSheetsToo() {
		return useVocablesShuffleTypeForShowingListsAndSheetsToo;
	}

	public void setUseVocablesShuffleTypeForShowingListsAndSheetsToo(boolean useVocablesShuffleTypeForShowingListsAndSheetsToo) {
		this.useVocablesShuffleTypeForShowingListsAndSheetsToo = useVocablesShuffleTypeForShowingListsAndSheetsToo;
	}

	public boolean isUseTestOrderForViewingVocables() {
		return useTestOrderForViewingVocables;
	}

	public void setUseTestOrderForViewingVocables(boolean useTestOrderForViewingVocables) {
		this.useTestOrderForViewingVocables = useTestOrderForViewingVocables;
	}

	public EmptyTranslationsAcceptance getEmptyTranslationsAcceptance() {
		return emptyTranslationsAcceptance;
	}

	/**
	 * Any EmptyTranslationsAcceptance constant, or null, is stored as given.
	 */
	public void setEmptyTranslationsAcceptance(EmptyTranslationsAcceptance emptyTranslationsAcceptance) {
		this.emptyTranslationsAcceptance = emptyTranslationsAcceptance;
	}

	public boolean isSwitchToNextVocableAfterEntringTranslation() {
		return switchToNextVocableAfterEntringTranslation;
	}

	public void setSwitchToNextVocableAfterEntringTranslation(boolean switchToNextVocableAfterEntringTranslation) {
		this.switchToNextVocableAfterEntringTranslation = switchToNextVocableAfterEntringTranslation;
	}

	public boolean isPlayMP3WhenTestingVocables() {
		return playMP3WhenTestingVocables;
	}

	public void setPlayMP3WhenTestingVocables(boolean playMP3WhenTestingVocables) {
		this.playMP3WhenTestingVocables = playMP3WhenTestingVocables;
	}

	public boolean isShowKanaWhenTestingVocable() {
		return showKanaWhenTestingVocable;
	}

	public void setShowKanaWhenTestingVocable(boolean showKanaWhenTestingVocable) {
		this.showKanaWhenTestingVocable = showKanaWhenTestingVocable;
	}

	public boolean isShowKanaInKanjiSizeWhenTestingVocable() {
		return showKanaInKanjiSizeWhenTestingVocable;
	}

	/**
	 * Changes only the size switch; whether kana are shown at all is a separate switch.
	 */
	public void setShowKanaInKanjiSizeWhenTestingVocable(boolean showKanaInKanjiSizeWhenTestingVocable) {
		this.showKanaInKanjiSizeWhenTestingVocable = showKanaInKanjiSizeWhenTestingVocable;
	}

	public boolean isShowKanjiWhenTestingVocable() {
		return showKanjiWhenTestingVocable;
	}

	public void setShowKanjiWhenTestingVocable(boolean showKanjiWhenTestingVocable) {
		this.showKanjiWhenTestingVocable = showKanjiWhenTestingVocable;
	}

	public boolean isShowRomajiWhenTestingVocable() {
		return showRomajiWhenTestingVocable;
	}

	public void setShowRomajiWhenTestingVocable(boolean showRomajiWhenTestingVocable) {
		this.showRomajiWhenTestingVocable = showRomajiWhenTestingVocable;
	}

	public boolean isShowPronunciationWhenTestingVocable() {
		return showPronunciationWhenTestingVocable;
	}

	public void setShowPronunciationWhenTestingVocable(boolean showPronunciationWhenTestingVocable) {
		this.showPronunciationWhenTestingVocable = showPronunciationWhenTestingVocable;
	}

	public boolean isHideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana() {
		return hideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana;
	}

	/**
	 * The three hiding switches for hiragana-only kana are independent of the matching show
	 * switches; each setter changes one field.
	 */
	public void setHideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana(boolean hideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana) {
		this.hideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana = hideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana;
	}

	public boolean isHideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana() {
		return hideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana;
	}

	public void setHideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana(boolean hideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana) {
		this.hideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana = hideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana;
	}

	public boolean isHidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana() {
		return hidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana;
	}

	public void setHidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana(boolean hidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana) {
		this.hidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana = hidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana;
	}

	public boolean isShowCommentWhenTestingVocable() {
		return showCommentWhenTestingVocable;
	}

	public void setShowCommentWhenTestingVocable(boolean showCommentWhenTestingVocable) {
		this.showCommentWhenTestingVocable = showCommentWhenTestingVocable;
	}

	public boolean isShowVocabularyDescriptionWhenTestingVocable() {
		return showVocabularyDescriptionWhenTestingVocable;
	}

	public void setShowVocabularyDescriptionWhenTestingVocable(boolean showVocabularyDescriptionWhenTestingVocable) {
		this.showVocabularyDescriptionWhenTestingVocable = showVocabularyDescriptionWhenTestingVocable;
	}

	public boolean isUseOnlyFirstGermanTermWhenTestingVocableGermanToJapanese() {
		return useOnlyFirstGermanTermWhenTestingVocableGermanToJapanese;
	}

	public void setUseOnlyFirstGermanTermWhenTestingVocableGermanToJapanese(boolean useOnlyFirstGermanTermWhenTestingVocableGermanToJapanese) {
		this.useOnlyFirstGermanTermWhenTestingVocableGermanToJapanese = useOnlyFirstGermanTermWhenTestingVocableGermanToJapanese;
	}

	public boolean isColorVocableDependingOnLastSuccessWhenTestingVocable() {
		return colorVocableDependingOnLastSuccessWhenTestingVocable;
	}

	public void setColorVocableDependingOnLastSuccessWhenTestingVocable(boolean colorVocableDependingOnLastSuccessWhenTestingVocable) {
		this.colorVocableDependingOnLastSuccessWhenTestingVocable = colorVocableDependingOnLastSuccessWhenTestingVocable;
	}

	public boolean isColorVocableDependingOnLastSuccessWhenViewingVocable() {
		return colorVocableDependingOnLastSuccessWhenViewingVocable;
	}

	public void setColorVocableDependingOnLastSuccessWhenViewingVocable(
			boolean colorVocableDependingOnLastSuccessWhenViewingVocable) {
		// A plain assignment, only wrapped over two lines; it does not touch the switch used while
		// testing.
		this.colorVocableDependingOnLastSuccessWhenViewingVocable =
				colorVocableDependingOnLastSuccessWhenViewingVocable;
	}

	public boolean isShowAllTranslations() {
		return showAllTranslations;
	}

	public void setShowAllTranslations(boolean showAllTranslations) {
		this.showAllTranslations = showAllTranslations;
	}

	public int getNumberOfShownTranslations() {
		return numberOfShownTranslations;
	}

	/**
	 * Stored unchecked; no code here relates the count to showAllTranslations.
	 */
	public void setNumberOfShownTranslations(int numberOfShownTranslations) {
		this.numberOfShownTranslations = numberOfShownTranslations;
	}

	public boolean isShowDetailBottomButonsInTranslationEvaluationToo() {
		return showDetailBottomButonsInTranslationEvaluationToo;
	}

	public void setShowDetailBottomButonsInTranslationEvaluationToo(boolean showDetailBottomButonsInTranslationEvaluationToo) {
		this.showDetailBottomButonsInTranslationEvaluationToo = showDetailBottomButonsInTranslationEvaluationToo;
	}

	public boolean isShowDetailsButtonInEinzeldarstellung() {
		return showDetailsButtonInEinzeldarstellung;
	}

	public void setShowDetailsButtonInEinzeldarstellung(boolean showDetailsButtonInEinzeldarstellung) {
		this.showDetailsButtonInEinzeldarstellung = showDetailsButtonInEinzeldarstellung;
	}

	public boolean isShowDetailsButtonInVokabelblattDarstellung() {
		return showDetailsButtonInVokabelblattDarstellung;
	}

	public void setShowDetailsButtonInVokabelblattDarstellung(boolean showDetailsButtonInVokabelblattDarstellung) {
		this.showDetailsButtonInVokabelblattDarstellung = showDetailsButtonInVokabelblattDarstellung;
	}

	public boolean isShowNumberOfListsInLister() {
		return showNumberOfListsInLister;
	}

	public void setShowNumberOfListsInLister(boolean showNumberOfListsInLister) {
		this.showNumberOfListsInLister = showNumberOfListsInLister;
	}

	public boolean isKanjiTestIgnoreBracketsInLesung() {
		return kanjiTestIgnoreBracketsInLesung;
	}

	public void setKanjiTestIgnoreBracketsInLesung(boolean kanjiTestIgnoreBracketsInLesung) {
		this.kanjiTestIgnoreBracketsInLesung = kanjiTestIgnoreBracketsInLesung;
	}

	public boolean isColorUserInputAtKanjiTestEvaluationDialog() {
		return colorUserInputAtKanjiTestEvaluationDialog;
	}

	public void setColorUserInputAtKanjiTestEvaluationDialog(boolean colorUserInputAtKanjiTestEvaluationDialog) {
		this.colorUserInputAtKanjiTestEvaluationDialog = colorUserInputAtKanjiTestEvaluationDialog;
	}

	public boolean isCheckKanjiSetIntegrityAfterEditingKanjiSets() {
		return checkKanjiSetIntegrityAfterEditingKanjiSets;
	}

	/**
	 * Defaults to true; a false value stored here stays until set again.
	 */
	public void setCheckKanjiSetIntegrityAfterEditingKanjiSets(boolean checkKanjiSetIntegrityAfterEditingKanjiSets) {
		this.checkKanjiSetIntegrityAfterEditingKanjiSets = checkKanjiSetIntegrityAfterEditingKanjiSets;
	}

	public boolean isShowKanjiNumberInMyHandwrittenKanjiNotebooks() {
		return showKanjiNumberInMyHandwrittenKanjiNotebooks;
	}

	public void setShowKanjiNumberInMyHandwrittenKanjiNotebooks(boolean showKanjiNumberInMyHandwrittenKanjiNotebooks) {
		this.showKanjiNumberInMyHandwrittenKanjiNotebooks = showKanjiNumberInMyHandwrittenKanjiNotebooks;
	}

	public boolean isSelectStandardKanaForKanaTests() {
		return selectStandardKanaForKanaTests;
	}

	/**
	 * Each kana subgroup setter changes only its own switch, so turning off every subgroup is
	 * possible here.
	 */
	public void setSelectStandardKanaForKanaTests(boolean selectStandardKanaForKanaTests) {
		this.selectStandardKanaForKanaTests = selectStandardKanaForKanaTests;
	}

	public boolean isSelectKanaWithDakutenForKanaTests() {
		return selectKanaWithDakutenForKanaTests;
	}

	public void setSelectKanaWithDakutenForKanaTests(boolean selectKanaWithDakutenForKanaTests) {
		this.selectKanaWithDakutenForKanaTests = selectKanaWithDakutenForKanaTests;
	}

	public boolean isSelectKanaWithHandakutenForKanaTests() {
		return selectKanaWithHandakutenForKanaTests;
	}

	public void setSelectKanaWithHandakutenForKanaTests(boolean selectKanaWithHandakutenForKanaTests) {
		this.selectKanaWithHandakutenForKanaTests = selectKanaWithHandakutenForKanaTests;
	}

	public boolean isSelectCompoundKanaForKanaTests() {
		return selectCompoundKanaForKanaTests;
	}

	public void setSelectCompoundKanaForKanaTests(boolean selectCompoundKanaForKanaTests) {
		this.selectCompoundKanaForKanaTests = selectCompoundKanaForKanaTests;
	}

	public boolean isSelectCompoundKanaWithDakutenForKanaTests() {
		return selectCompoundKanaWithDakutenForKanaTests;
	}

	public void setSelectCompoundKanaWithDakutenForKanaTests(boolean selectCompoundKanaWithDakutenForKanaTests) {
		this.selectCompoundKanaWithDakutenForKanaTests = selectCompoundKanaWithDakutenForKanaTests;
	}

	public boolean isSelectCompoundKanaWithHandakutenForKanaTests() {
		return selectCompoundKanaWithHandakutenForKanaTests;
	}

	public void setSelectCompoundKanaWithHandakutenForKanaTests(boolean selectCompoundKanaWithHandakutenForKanaTests) {
		this.selectCompoundKanaWithHandakutenForKanaTests = selectCompoundKanaWithHandakutenForKanaTests;
	}

	public boolean isSelectKanaForForeignWordsForKanaTests() {
		return selectKanaForForeignWordsForKanaTests;
	}

	public void setSelectKanaForForeignWordsForKanaTests(boolean selectKanaForForeignWordsForKanaTests) {
		this.selectKanaForForeignWordsForKanaTests = selectKanaForForeignWordsForKanaTests;
	}

	public boolean isSelectSmallKanaForKanaTests() {
		return selectSmallKanaForKanaTests;
	}

	public void setSelectSmallKanaForKanaTests(boolean selectSmallKanaForKanaTests) {
		this.selectSmallKanaForKanaTests = selectSmallKanaForKanaTests;
	}

	public int getNumberOfDatasetsPerPageOfOwnListEditor() {
		return numberOfDatasetsPerPageOfOwnListEditor;
	}

	/**
	 * Any int is stored; 0 or negative page sizes are not rejected.
	 */
	public void setNumberOfDatasetsPerPageOfOwnListEditor(int numberOfDatasetsPerPageOfOwnListEditor) {
		this.numberOfDatasetsPerPageOfOwnListEditor = numberOfDatasetsPerPageOfOwnListEditor;
	}

	public int getNumberOfColumnsOfOwnListEditor() {
		return numberOfColumnsOfOwnListEditor;
	}

	public void setNumberOfColumnsOfOwnListEditor(int numberOfColumnsOfOwnListEditor) {
		this.numberOfColumnsOfOwnListEditor = numberOfColumnsOfOwnListEditor;
	}

	public Point getLocationOfOwnListEditor() {
		return locationOfOwnListEditor;
	}

	/**
	 * Passing SwingSessionManagerHelper.NOT_INITIALISED_POINT puts the editor back at its default
	 * place.
	 */
	public void setLocationOfOwnListEditor(Point locationOfOwnListEditor) {
		this.locationOfOwnListEditor = locationOfOwnListEditor;
	}

	public Dimension getSizeOfOwnListEditor() {
		return sizeOfOwnListEditor;
	}

	/**
	 * Passing SwingSessionManagerHelper.NOT_INITIALISED_DIMENSION gives the editor back its
	 * default size.
	 */
	public void setSizeOfOwnListEditor(Dimension sizeOfOwnListEditor) {
		this.sizeOfOwnListEditor = sizeOfOwnListEditor;
	}

	public boolean isUseSplitPaneInOwnListEditor() {
		return useSplitPaneInOwnListEditor;
	}

	public void setUseSplitPaneInOwnListEditor(boolean useSplitPaneInOwnListEditor) {
		this.useSplitPaneInOwnListEditor = useSplitPaneInOwnListEditor;
	}

	public boolean isHideVocablesFromListInSearchAreaInOwnListEditor() {
		return hideVocablesFromListInSearchAreaInOwnListEditor;
	}

	public void setHideVocablesFromListInSearchAreaInOwnListEditor(boolean hideVocablesFromListInSearchAreaInOwnListEditor) {
		this.hideVocablesFromListInSearchAreaInOwnListEditor = hideVocablesFromListInSearchAreaInOwnListEditor;
	}

	/**
	 * Returns the stored history object itself, so additions made through it are kept in these
	 * options.
	 */
	public HistoricalOwnListPersistanceDataList getHistoricalOwnLists() {
		return historicalOwnLists;
	}

	public HistoricalOwnListPersistanceDataList getHistoricalLeftOwnListsInListCommander() {
		return historicalLeftOwnListsInListCommander;
	}

	/**
	 * The right-side counterpart of the left history; the two objects are never shared.
	 */
	public HistoricalOwnListPersistanceDataList getHistoricalRightOwnListsInListCommander() {
		return historicalRightOwnListsInListCommander;
	}

	public boolean isGrammarTableSearchForBaseForms() {
		return grammarTableSearchForBaseForms;
	}

	public void setGrammarTableSearchForBaseForms(boolean grammarTableSearchForBaseForms) {
		this.grammarTableSearchForBaseForms = grammarTableSearchForBaseForms;
	}

	/** Die Map selbst, Änderungen an ihr werden mit den Optionen gespeichert. */
	public Map<String, String> getGrammarTableVerbHeadersMap() {
		return grammarTableVerbHeadersMap;
	}

	/**
	 * Returns the stored HashMap for i-adjective forms; with no setter, callers fill or clear this
	 * instance.
	 */
	public Map<String, String> getGrammarTableIAdjectiveHeadersMap() {
		return grammarTableIAdjectiveHeadersMap;
	}

	/**
	 * Same as the i-adjective map, but for na-adjective forms.
	 */
	public Map<String, String> getGrammarTableNaAdjectiveHeadersMap() {
		return grammarTableNaAdjectiveHeadersMap;
	}

	/**
	 * By default this is DefaultColors.INTENSIVE_COLORS, built with List.of and so unmodifiable;
	 * calling set or add on it throws, so use setColors to change colours.
	 */
	public List<Color> getColors() {
		return colors;
	}

	/**
	 * The list is stored as given, without a length check. Eleven entries are expected, because
	 * entry k stands for k of ten correct; for example, 5 correct selects entry 5, yellow (255,
	 * 255, 0) in the intensive row.
	 */
	public void setColors(List<Color> colors) {
		this.colors = colors;
	}

	public int getDeltaForForegroundColor() {
		return deltaForForegroundColor;
	}

	/**
	 * Any int is stored; no range check against colour limits happens here.
	 */
	public void setDeltaForForegroundColor(int deltaForForegroundColor) {
		this.deltaForForegroundColor = deltaForForegroundColor;
	}

	public int getDeltaForBackgroundColor() {
		return deltaForBackgroundColor;
	}

	/**
	 * Set apart from the foreground delta; either can change without the other.
	 */
	public void setDeltaForBackgroundColor(int deltaForBackgroundColor) {
		this.deltaForBackgroundColor = deltaForBackgroundColor;
	}

	public ColorModificationType getColorModificationType() {
		return colorModificationType;
	}

	/**
	 * Replaces ADDITIVE; null is stored as well.
	 */
	public void setColorModificationType(ColorModificationType colorModificationType) {
		this.colorModificationType = colorModificationType;
	}

	/**
	 * Overrides a getter of one of the three implemented interfaces, so code that holds only such
	 * an interface reads this field.
	 */
	@Override
	public Color getVocableColorStandard() {
		return vocableColorStandard;
	}

	/**
	 * Any Color is stored, including null; black is only the initial value.
	 */
	public void setVocableColorStandard(Color vocableColorStandard) {
		this.vocableColorStandard = vocableColorStandard;
	}

	@Override
	public Color getVocableColorKanji() {
		return vocableColorKanji;
	}

	public void setVocableColorKanji(Color vocableColorKanji) {
		this.vocableColorKanji = vocableColorKanji;
	}

	@Override
	public Color getVocableColorKana() {
		return vocableColorKana;
	}

	public void setVocableColorKana(Color vocableColorKana) {
		this.vocableColorKana = vocableColorKana;
	}

	/**
	 * Like the other colour getters, it returns the field directly, so a setter call is seen
	 * immediately by interface users.
	 */
	@Override
	public Color getVocableColorRomaji() {
		return vocableColorRomaji;
	}

	public void setVocableColorRomaji(Color vocableColorRomaji) {
		this.vocableColorRomaji = vocableColorRomaji;
	}

	@Override
	public Color getVocableColorPronunciation() {
		return vocableColorPronunciation;
	}

	public void setVocableColorPronunciation(Color vocableColorPronunciation) {
		this.vocableColorPronunciation = vocableColorPronunciation;
	}

	@Override
	public Color getVocableColorTranslation() {
		return vocableColorTranslation;
	}

	public void setVocableColorTranslation(Color vocableColorTranslation) {
		this.vocableColorTranslation = vocableColorTranslation;
	}

	@Override
	public Color getVocableColorComment() {
		return vocableColorComment;
	}

	public void setVocableColorComment(Color vocableColorComment) {
		this.vocableColorComment = vocableColorComment;
	}

	@Override
	public Color getVocableColorSearchWords() {
		return vocableColorSearchWords;
	}

	public void setVocableColorSearchWords(Color vocableColorSearchWords) {
		this.vocableColorSearchWords = vocableColorSearchWords;
	}

	@Override
	public Color getVocableColorPartOfSpeach() {
		return vocableColorPartOfSpeach;
	}

	/**
	 * The last colour setter; like all the others, it assigns the value without a check.
	 */
	public void setVocableColorPartOfSpeach(Color vocableColorPartOfSpeach) {
		this.vocableColorPartOfSpeach = vocableColorPartOfSpeach;
	}
}
