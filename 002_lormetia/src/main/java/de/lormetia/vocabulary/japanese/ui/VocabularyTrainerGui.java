/*
 * Builds and drives the trainer's main window: a row of action buttons on top, a central tab area
 * delegated to MainTabs, a titled status line, a quit button at the bottom and a menu built by
 * MenuCreation. Most public methods are menu or button actions that collect vocables through the
 * logic object, filter them by per-direction test statistics from the data structures, hand them
 * to list, sheet, viewer or test dialogs, and then post a status message. The data structures are
 * injected after construction through initGuiWithDataStructure, so any action that reads them must
 * run after that call. Work that may take long (sheets, statistics, saving a list) runs on a new
 * thread between startLongTimeProcess and endLongTimeProcess, and refreshes such as rebuilding the
 * own-lists tab or recoloring bars are queued on the Swing event thread. Own-list edits are stored
 * and mirrored into the remembered list histories kept in the options.
 */
package de.lormetia.vocabulary.japanese.ui;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.datetime.DateAndTimeHelper;
import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.system.SystemTools;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.FontSizeChangable;
import de.lormetia.swing.ui.components.selections.data.SearchWordSelectionInputs;
import de.lormetia.swing.ui.dialogs.PanelDialog;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.menu.collection.tools.MyMenuItemCollectionHelper;
import de.lormetia.swing.ui.pages.DatasetsOnPages;
import de.lormetia.swing.ui.text.TextViewer;
import de.lormetia.swing.ui.text.html.HtmlDialog;
import de.lormetia.vocabulary.japanese.VocabularyTrainerVersion;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.common.persistence.data.HistoricalOwnListPersistanceDataList;
import de.lormetia.vocabulary.japanese.common.persistence.data.OwnListPersistanceData;
import de.lormetia.vocabulary.japanese.common.ui.resources.IconDefinitions;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.grammar.table.GrammarTableCreator;
import de.lormetia.vocabulary.japanese.io.ManualVocabularySortOrderFileIo;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.sort.VocableSorter;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.html.HiraganaHtmlCreator;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.html.KatakanaHtmlCreator;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.HiraganaTesterLogic;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.KatakanaTesterLogic;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.KanjiTestListFromGermanMeaningCreator;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.KanjiTesterLogic;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.unknown.UnknownCharactersInKanjiFieldOfVocablesDeterminer;
import de.lormetia.vocabulary.japanese.logic.test.VocableListTesterLogic;
import de.lormetia.vocabulary.japanese.statistics.VocabularyTrainerStatisticCreator;
import de.lormetia.vocabulary.japanese.tools.VocableSubsetCreator;
import de.lormetia.vocabulary.japanese.ui.components.TranslationDirectionGuiWithSwitchButton;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;
import de.lormetia.vocabulary.japanese.ui.creation.menu.MenuCreation;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.data.OwnListInGuiRefresher;
import de.lormetia.vocabulary.japanese.ui.dialog.AllVocablesWithSpecificConstraintDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.ComplexVocableSearchDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.HiraganaTableDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.KatakanaTableDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.KanjiSetManagementDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.check.KanjiSetIntegrityChecker;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.KanjiStrokesUiTools;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.table.KanjiTableDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.options.OptionsDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.ownlist.OwnListEditorDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.VocableSheetsCreator;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.VocabularySheetDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.single.SingleVocableVocabularyViewerDialog;
import de.lormetia.vocabulary.japanese.ui.listcommander.OwnListCommander;
import de.lormetia.vocabulary.japanese.ui.tabs.MainTabs;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Hauptklasse für das GUI des Vokabeltrainers
 */
public class VocabularyTrainerGui  extends NonModalFrameDialogBase implements OwnListInGuiRefresher {

    private static final String DOCUMENTS = "de/lormetia/vocabulary/japanese/documents";

    /** Titel des Dialogs */
    private static final String DIALOG_TITLE = "Fumikos Vokabel-Trainer";

    /** Bild für den Trainer */
    private static final Image PROGRAM_IMAGE = IconDefinitions.loadProgramImage();

    /**
     * Für jede optische Spalte kann es maximal diese Anzahl an Vokabeln geben.
     */
    public static final int MAXIMAL_NUMBER_OF_VOCABULARY_PER_COLUMNN = 5;

    /** Gibt es im Hauptfenster einen Jeden abfragen Button? */
    private static final boolean SHOW_TEST_ALL_BUTTON = false;

    /** Logik des Trainers */
    private final VocabularyTrainerLogic logic;
    /** Status-Leiste unten */
    private final JLabel statusBar;
    /** Die Elemente, deren Schriftgröße verändert werden soll */
    private final List<FontSizeChangable> fontSizeChangingStringSelections;
    /** Die Panel mit TitledBorders, deren Schriftgröße verändert werden soll */
    private final List<JPanel> fontSizeChangingPanelsWithTitledBorders;
    /** Die Standard-Schriftgröße für TitledBorders */
    private int standardTitledBordersFontSize;
    /** Die aktuelle Schriftgröße für die Text-Auswahl */
    private int stringSelectionFontSize;
    /** Die aktuelle Schriftgröße für die Zeilenbeschriftungen der Text-Auswahl */
    private int stringSelectionLabelFontSize;

    /** Die Tabs im zentrale Bereich */
    private final MainTabs mainTabs;

    /** Das GUI für die Übersetzungsrichtung und ihren Schalter */
    private final TranslationDirectionGuiWithSwitchButton translationDirectionGui;

    /**
     * Wenn man einen Suchbegriffs eingegeben hat, wird er auf diesem Feld
     * gespeichert, um beim nächsten Aufruf des Suchen-Dialogs im Feld wieder
     * auftauchen zu können.
     */
    private String oldSearch;

    /**
     * Der zuletzt eingegebene Suchbegriff für die Kanji-Suche.
     */
    private String oldKanjiSearch;
    /** Interne Datenstrukturen */
    private FumikoDataStructures dataStructures;
    /**
     * Objekte, die den Betrieb des Fumiko-Trainers erlauben und alle möglichen
     * Bereiche der Nutzeroberfläche mit Daten, die sie benötigen, versorgen
     */
    private final FumikoUiObjects uiObjects;

    /**
     * Erzeuge das Hauptfenster des Vokabel-Trainers.
     *
     * @param logic Logik des Vokabel-Trainers
     */
    public VocabularyTrainerGui(final VocabularyTrainerLogic logic, final Options options) {
        super(PROGRAM_IMAGE, DIALOG_TITLE);
        // Closing the window goes through logic.quit, the same call the quit button makes, rather
        // than only disposing this window.
        addClosingWindowListener(() -> {logic.quit();});
        addEscapeBehaviour();
        this.logic = logic;
        GuiTools.setNiceLayoutManager();
        // uiObjects bundles callbacks back into this window: status messages go to setMessageLater
        // and own-list refreshes to actualizeOwnListsPart. The location supplier calls getLocation
        // each time it is asked, so dialogs opened later get the window's current position rather
        // than the one at construction.
        uiObjects = new FumikoUiObjects(
            (final String message) ->  {setMessageLater(message);}, this.getWindowAsComponent(),
                this, createErrorHandler(), () -> actualizeOwnListsPart(),
                () -> getLocation(), getProgramImage());
        // MainTabs receives uiObjects, so it can only be created after them.
        mainTabs = new MainTabs(logic, this, uiObjects);
        statusBar = new JLabel(" ");
        fontSizeChangingStringSelections = CollectionsHelper.buildListFrom();
        fontSizeChangingPanelsWithTitledBorders = new ArrayList<> ();
        translationDirectionGui = new TranslationDirectionGuiWithSwitchButton(options, this);
        oldSearch = "";
        oldKanjiSearch = "";
        // fillDialog comes last; every field the panel-building methods of this class read, such
        // as statusBar, mainTabs and the two font-size lists, is assigned above it.
        fillDialog();
    }

    /**
     * Places the main part in the center and the quit row at the bottom, then builds the menu.
     * storeTitledBorderStandardSize must follow createMainPart, because the status panel only
     * enters fontSizeChangingPanelsWithTitledBorders inside createStatusPart; called earlier, the
     * list would be empty, the standard size would stay -1 and standardLabelFontSize could not
     * reset the borders.
     */
    @Override
    protected void populateDialog() {
        add(createMainPart(), BorderLayout.CENTER);
        add(createButtonPart(), BorderLayout.SOUTH);
        createMenu();
        storeTitledBorderStandardSize();
    }

    /**
     * Stacks the upper button row, the tab panel from mainTabs and the titled status line from top
     * to bottom.
     */
    private Component createMainPart() {
        final JPanel mainPart = new JPanel();
        mainPart.setLayout(new BorderLayout());
        mainPart.add(createUpperButtonPart(), BorderLayout.NORTH);
        mainPart.add(mainTabs.getPanel(), BorderLayout.CENTER);
        mainPart.add(createStatusPart(), BorderLayout.SOUTH);
        return mainPart;
    }

    /**
     * Splits the upper row into left, middle and right groups with BorderLayout, so the middle
     * group gets whatever width is left between the two side groups.
     */
    private Component createUpperButtonPart() {
        final JPanel upperButtonPanel = new JPanel();
        upperButtonPanel.setLayout(new BorderLayout());
        upperButtonPanel.add(createLeftUpperButtonPart(), BorderLayout.WEST);
        upperButtonPanel.add(createMiddleUpperButtonPart(), BorderLayout.CENTER);
        upperButtonPanel.add(createRightUpperButtonPart(), BorderLayout.EAST);
        return upperButtonPanel;
    }

    /**
     * Left group: translation direction switch, own-list import and creation, and the two actions
     * on all vocables; FlowLayout with 5 pixel gaps keeps them in a left-aligned row.
     */
    private Component createLeftUpperButtonPart() {
        final JPanel leftUpperButtonPart = new JPanel();
        leftUpperButtonPart.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        leftUpperButtonPart.add(translationDirectionGui.getPanel());
        leftUpperButtonPart.add(createImportOwnListsButton());
        leftUpperButtonPart.add(createExportButton());
        leftUpperButtonPart.add(createTest10RandomVocablesButton());
        leftUpperButtonPart.add(createListAllVocablesButton());
        return leftUpperButtonPart;
    }

    /**
     * The string key chooses the picture for the button in VocabularyTrainerUiTools; a click
     * imports an own list.
     */
    private Component createImportOwnListsButton() {
        return VocabularyTrainerUiTools.createPicturedButton("IMPORT_OWN_LIST", event -> importOwnList(), "Vokabelliste importieren");
    }

    /**
     * Whatever the method name says, this button's action creates a new own list through
     * createNewOwnList, under the picture key NEW_OWN_LIST.
     */
    private Component createExportButton() {
        return VocabularyTrainerUiTools.createPicturedButton("NEW_OWN_LIST", event -> createNewOwnList(), "Eine neue Vokabelliste anlegen");
    }

    /**
     * OwnLists runs the import, then a rebuild of the own-lists tab is queued so an imported list
     * becomes visible; dataStructures is null before initGuiWithDataStructure, so this needs that
     * call first.
     */
    public void importOwnList() {
        dataStructures.getOwnLists().importOwnList();
        actualizeOwnListsPart();
    }

    @SuppressWarnings("unused")
    private Component createTestAllVocablesButton() {
        JButton button = new JButton(buttonHtml("alle Vokabeln\nabfragen"));
        button.addActionListener(event -> testAllVocabularies());
        return button;
    }

    /**
     * Turns a label with line breaks into centered HTML so a Swing button shows several lines;
     * each newline becomes a br tag, for example "10 zufällige\nVokabeln abfragen" becomes
     * "<html><center>10 zufällige<br>Vokabeln abfragen</center></html>". The text goes in as is,
     * so it is read as markup.
     */
    private String buttonHtml(final String text) {
        final String contentText = "<center>" + text.replace("\n", "<br>") + "</center>";
        return "<html>" + contentText + "</html>";
    }

    /**
     * Starts a test of ten vocables drawn from all vocabularies.
     */
    private Component createTest10RandomVocablesButton() {
        final JButton button = new JButton(buttonHtml("10 zufällige\nVokabeln abfragen"));
        button.addActionListener(event -> test10RandomVocables());
        return button;
    }

    /**
     * Opens a list dialog over every vocable of all vocabularies.
     */
    private Component createListAllVocablesButton() {
        final JButton button = new JButton(buttonHtml("Liste aller\nVokabeln anzeigen"));
        button.addActionListener(event -> showAllVocablesAsList());
        return button;
    }

    /**
     * Middle group with the select and deselect buttons, centered horizontally inside the space
     * the center position of the upper row gives it.
     */
    private Component createMiddleUpperButtonPart() {
        final JPanel middleUpperButtonPart = new JPanel();
        middleUpperButtonPart.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        middleUpperButtonPart.add(createSelectAllVocabulariesInTabButton());
        middleUpperButtonPart.add(createDeselectedAllVocabulariesInTabButton());
        return GuiTools.centerHorizontal(middleUpperButtonPart);
    }

    /**
     * Select and deselect act only on the bars of the tab currently shown; bars on other tabs keep
     * their state.
     */
    private Component createSelectAllVocabulariesInTabButton() {
        final JButton selectAllVocabulariesButton = new JButton(buttonHtml("alle Vokabulabrien auf dieser\nSeite auswählen"));
        selectAllVocabulariesButton.addActionListener(event -> selectAllVocabulariesInTab());
        return selectAllVocabulariesButton;
    }

    private Component createDeselectedAllVocabulariesInTabButton() {
        final JButton deselectAllVocabulariesButton = new JButton(buttonHtml("alle Vokabulabrien auf\ndieser Seite abwählen"));
        deselectAllVocabulariesButton.addActionListener(event -> deselectAllVocabulariesInTab());
        return deselectAllVocabulariesButton;
    }

    /**
     * Marks every vocabulary bar of the visible tab as selected; a tab without bars leaves nothing
     * to do.
     */
    public void selectAllVocabulariesInTab() {
        for(final VocabularyBar vocabularyBar : determineBarsOfSelectedTab()) {
            vocabularyBar.setSelected(true);
        }
    }

    /**
     * Clears the selection of every bar on the visible tab only.
     */
    public void deselectAllVocabulariesInTab() {
        for(final VocabularyBar vocabularyBar : determineBarsOfSelectedTab()) {
            vocabularyBar.setSelected(false);
        }
    }

    /**
     * Right group, right-aligned, with the three actions that work on the vocabularies selected
     * through the bars.
     */
    private Component createRightUpperButtonPart() {
        final JPanel rightUpperButtonPart = new JPanel();
        rightUpperButtonPart.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        rightUpperButtonPart.add(createListSelectedVocabulariesButton());
        rightUpperButtonPart.add(createTestSelectedVocabulariesButton());
        rightUpperButtonPart.add(createTest10RandomVocablesFromSelectedVocabulariesButton());
        return rightUpperButtonPart;
    }

    private Component createListSelectedVocabulariesButton() {
        final JButton listSelectedVocabulariesButton = new JButton(buttonHtml("ausgewählte\nVokabularien anzeigen"));
        listSelectedVocabulariesButton.addActionListener(event -> listSelectedVocabularies());
        return listSelectedVocabulariesButton;
    }

    private Component createTestSelectedVocabulariesButton() {
        final JButton testSelectedVocabulariesButton = new JButton(buttonHtml("ausgewählte\nVokabularien abfragen"));
        testSelectedVocabulariesButton.addActionListener(event -> testSelectedVocabularies());
        return testSelectedVocabulariesButton;
    }

    /**
     * The ten-vocable test here draws from the vocables collected from the selected vocabularies,
     * not from all vocabularies.
     */
    private Component createTest10RandomVocablesFromSelectedVocabulariesButton() {
        final JButton test10RandomVocabulariesButton = new JButton(buttonHtml("10 zufällige Vokabeln aus den\nausgewählten Vokabularien abfragen"));
        test10RandomVocabulariesButton.addActionListener(event -> test10RandomVocablesFromSelectedVocabularies());
        return test10RandomVocabulariesButton;
    }

    /**
     * The status line sits in a panel with a titled border; registering that panel for label
     * font-size changes lets its title grow and shrink with the row labels.
     */
    private Component createStatusPart() {
        final JPanel statusPart = new JPanel();
        statusPart.setLayout(new BorderLayout());
        GuiTools.createTitle("Status", statusPart);
        fontSizeChangingPanelsWithTitledBorders.add(statusPart);
        statusPart.add(statusBar, BorderLayout.CENTER);
        return statusPart;
    }

    /**
     * Bottom row holding only the quit button, pinned to the right by BorderLayout.EAST.
     */
    private Component createButtonPart() {
        final JPanel buttonPart = new JPanel();
        buttonPart.setLayout(new BorderLayout());
        buttonPart.add(createQuitButton(), BorderLayout.EAST);
        return buttonPart;
    }

    /**
     * Quitting is left to logic.quit, the same call the window-closing listener makes.
     */
    private Component createQuitButton() {
        final JButton quitButton = new JButton("Beenden");
        quitButton.addActionListener(event -> logic.quit());
        return quitButton;
    }

    /**
     * Reads the size from the first registered selection instead of from the
     * stringSelectionFontSize field; returns -1 when no selection is registered.
     */
    public int getStringSelectionFontSize() {
        if (!fontSizeChangingStringSelections.isEmpty()) {
            return fontSizeChangingStringSelections.get(0).getFontSize();
        }
        return -1;
    }

    /**
     * Stores the size and applies it to every registered selection; with an empty list only the
     * field changes.
     */
    public void setStringSelectionFontSize(final int stringSelectionFontSize) {
        this.stringSelectionFontSize = stringSelectionFontSize;
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            changable.setFontSize(this.stringSelectionFontSize);
        }
    }

    /**
     * Same rule as getStringSelectionFontSize for the label size: the first selection's value, or
     * -1 when there is none.
     */
    public int getStringSelectionLabelFontSize() {
        if (!fontSizeChangingStringSelections.isEmpty()) {
            return fontSizeChangingStringSelections.get(0).getLabelFontSize();
        }
        return -1;
    }

    /**
     * Unlike the text size, the label size also goes to every titled-border panel, so the status
     * title follows the row labels.
     */
    public void setStringSelectionLabelFontSize(final int stringSelectionLabelFontSize) {
        this.stringSelectionLabelFontSize = stringSelectionLabelFontSize;
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            changable.setLabelFontSize(this.stringSelectionLabelFontSize);
        }
        for (final JPanel panelWithTitledBorder : fontSizeChangingPanelsWithTitledBorders) {
            GuiTools.setTitledBorderFontSize(panelWithTitledBorder, this.stringSelectionLabelFontSize);
        }
    }

    /**
     * Remembers the titled-border font size of the first registered panel as the value to restore;
     * -1 marks that no panel was registered, which defaultTitledBorderFontSize treats as nothing
     * to restore.
     */
    private void storeTitledBorderStandardSize() {
        if (fontSizeChangingPanelsWithTitledBorders.isEmpty()) {
            standardTitledBordersFontSize = -1;
        } else {
            standardTitledBordersFontSize = GuiTools.getTitledBorderFontSizeOfPanel(fontSizeChangingPanelsWithTitledBorders.get(0));
        }
    }

    /**
     * Posts text to the status bar on the Swing event thread, so worker threads may call it. An
     * empty message becomes a single blank, matching the label's initial text, so the label never
     * holds an empty string; message must not be null, since isEmpty is called on it.
     */
    public void setMessageLater(final String message) {
        final String messageToWrite;
        if (message.isEmpty()) {
            messageToWrite = " ";
        } else {
            messageToWrite = message;
        }
        // The chosen text sits in a final local so the lambda can still read it when the event
        // thread runs it later.
        SwingUtilities.invokeLater(() ->  {statusBar.setText(messageToWrite);});
    }

    /**
     * wasApplied is read right after setVisible returns; only an applied dialog leads to saving
     * the options and refreshing the bars.
     */
    public void showOptionDialog() {
        final OptionsDialog optionsDialog = new OptionsDialog(dataStructures.getOptions(), this.getLocation(), uiObjects) ;
        optionsDialog.populate();
        optionsDialog.setVisible(true);
        if (optionsDialog.wasApplied()) {
            runAfterChangingOptions();
        }
    }

    /**
     * Persists the options first, then brings every bar up to date with them: order, color, text
     * and percent display. Order is applied at once; color, text and percent are queued on the
     * event thread and run after this method returns.
     */
    private void runAfterChangingOptions() {
        saveOptions();
        showVocabularyBarsInWantedOrder();
        setCorrectForegroundColorOfVocabularyBarsLater();
        setCorrectTextOfVocabularyBarsLater();
        showOrHidePercentInVocabularyBars();
    }

    /**
     * Saving the options is delegated entirely to the logic object.
     */
    public void saveOptions() {
        logic.saveOptions();
    }

    /**
     * Shows the about box with the window title, an empty second text, a fixed licence notice, the
     * version from VocabularyTrainerVersion and the program image as icon, with the frame as
     * parent.
     */
    public void about() {
        GuiTools.showAbout(
            DIALOG_TITLE,
            "",
            "Copyright © 2023–2026 Erika Mustermann\n" +
                "\n" +
                "Lizenz:\n" +
                "Dieses Programm wird unter der GNU General Public License Version 3 (GPLv3) veröffentlicht.\n" +
                "\n" +
                "Für die Darstellung der Kanji-Strichfolgen werden Daten verwendet, die aus dem Projekt KanjiVG\n" +
                "von Max Beispiel abgeleitet wurden. Diese Daten stehen unter der Creative Commons Attribution-Share\n" +
                "Alike 3.0 License (CC BY-SA 3.0).\n" +
                "\n" +
                "Weitere Informationen finden Sie in den Dateien LICENSE.txt und LICENSE-KanjiVG.txt in der .jar-Datei.\n",
            new VocabularyTrainerVersion().getVersion(),
            new ImageIcon(getProgramImage()),
            getFrame());
    }

    public void help() {
        showHtmlViaUrl("Hilfe", getClass().getClassLoader().getResource(DOCUMENTS + "/help/hilfe.html"));
    }

    public void todo() {
        showHtmlViaUrl("Weiterentwicklung - Todos",
            getClass().getClassLoader().getResource(DOCUMENTS + "/todo.html"));
    }

    public void changes() {
        showHtmlViaUrl("Änderungen",
            getClass().getClassLoader().getResource(DOCUMENTS + "/changes.html"));
    }

    /**
     * Returns the changes page as text instead of showing it, read from the same resource path
     * that changes displays.
     */
    public String getChanges() {
        return readResourceToText(DOCUMENTS + "/changes.html");
    }

    /**
     * Both keyboard descriptions generate HTML from the menu item collection and style it with the
     * format.css resource; the second variant orders the entries by their keys.
     */
    public void keyboardDescription() {
        MyMenuItemCollectionHelper.generateAndShowMyMenuItemsHtmlDescriptionDialog(
            "Tastaturbelegung im Umbruch-Editor",
            readFormatCssResource(), getProgramImage(), getLocation());
    }

    public void keyboardDescriptionSortByKeys() {
        MyMenuItemCollectionHelper.generateAndShowMyMenuItemsHtmlDescriptionSortByKeysDialog(
            "Tastaturbelegung im Umbruch-Editor in Reihenfolge der Tasten",
            readFormatCssResource(), getProgramImage(), getLocation());
    }

    private String readFormatCssResource() {
        return readResourceToText(DOCUMENTS + "/format.css");
    }

    /**
     * Looks the path up relative to the classpath root and lets HtmlTool read the content behind
     * the resulting URL.
     */
    private String readResourceToText(final String resourceUrl) {
        String content = HtmlTool.createContentFromUrl(getClass().getClassLoader().getResource(resourceUrl));
        return content;
    }

    /**
     * Grows the text of every registered selection by one step through biggerText(1); titled
     * borders are left alone, unlike in the label methods.
     */
    public void increaseFontSize() {
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            increaseFontSize(changable);
        }
    }

    private void increaseFontSize(final FontSizeChangable changable) {
        changable.biggerText(1);
    }

    /**
     * Same loop as increaseFontSize with a step of -1.
     */
    public void decreaseFontSize() {
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            decreaseFontSize(changable);
        }
    }

    private void decreaseFontSize(final FontSizeChangable changable) {
        changable.biggerText(-1);
    }

    /**
     * Resets each selection's text to its own standard size; the stringSelectionFontSize field is
     * not touched.
     */
    public void standardFontSize() {
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            changable.setToStandardFontSize();
        }
    }

    /**
     * Grows labels and titled borders by one step each, so the status title keeps pace with the
     * row labels.
     */
    public void increaseLabelFontSize() {
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            increaseLabelFontSize(changable);
        }
        for (final JPanel panelWithTitledBorder : fontSizeChangingPanelsWithTitledBorders) {
            increaseTitledBorderFontSize(panelWithTitledBorder);
        }
    }

    private void increaseLabelFontSize(final FontSizeChangable changable) {
        changable.biggerLabelText(1);
    }

    private void increaseTitledBorderFontSize(final JPanel panelWithTitledBorder) {
        GuiTools.biggerTitledBorderFontOfPanel(panelWithTitledBorder, 1);
    }

    /**
     * Shrinks labels and titled borders by one step each.
     */
    public void decreaseLabelFontSize() {
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            decreaseLabelFontSize(changable);
        }
        for (final JPanel panelWithTitledBorder : fontSizeChangingPanelsWithTitledBorders) {
            decreaseTitledBorderFontSize(panelWithTitledBorder);
        }
    }

    private void decreaseLabelFontSize(final FontSizeChangable changable) {
        changable.biggerLabelText(-1);
    }

    private void decreaseTitledBorderFontSize(final JPanel panelWithTitledBorder) {
        GuiTools.biggerTitledBorderFontOfPanel(panelWithTitledBorder, -1);
    }

    /**
     * Resets labels to their standard size and titled borders to the size captured at build time;
     * if none was captured (-1) the borders keep their current size.
     */
    public void standardLabelFontSize() {
        for (final FontSizeChangable changable : fontSizeChangingStringSelections) {
            changable.setToStandardLabelFontSize();
        }
        for (final JPanel panelWithTitledBorder : fontSizeChangingPanelsWithTitledBorders) {
            defaultTitledBorderFontSize(panelWithTitledBorder);
        }
    }

    private void defaultTitledBorderFontSize(final JPanel panelWithTitledBorder) {
        if (standardTitledBordersFontSize != -1) {
            GuiTools.setTitledBorderFontSize(panelWithTitledBorder, standardTitledBordersFontSize);
        }
    }

    /**
     * A failure while building the menu is fatal: the logic is told to quit for real, the
     * exception goes to standard output and its stack trace to standard error, and the process
     * ends with status 1.
     */
    private void createMenu() {
        try {
            tryToCreateMenu();
        } catch (final Exception e) {
            logic.reallyQuit();
            System.out.println("Abbruch wegen Fehler beim Menüaufbau! exception = " + e);
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Builds the menu from the logic and this window and attaches it to the underlying frame.
     */
    private void tryToCreateMenu() {
        MenuCreation menuCreation = new MenuCreation(logic, this);
        menuCreation.addTo(getFrame());
    }

    /**
     * Only closes this window; the quit button and the closing listener call logic.quit instead.
     */
    public void quit() {
        closeDialog();
    }

    /**
     * Must be called before any action that reads dataStructures, which is null until then.
     */
    public void initGuiWithDataStructure(final FumikoDataStructures dataStructures) {
        this.dataStructures = dataStructures;
        initWithDataStructures();
    }

    /**
     * Hands this window to the own lists as their refresher, fills the tabs from the data, then
     * orders the bars, labels their buttons with the translation direction and packs the window to
     * the new content; ordering needs the filled tabs, so fill comes first.
     */
    private void initWithDataStructures() {
        this.dataStructures.getOwnLists().setOwnListInGuiRefresher(this);
        mainTabs.initWithDataStructures(dataStructures);
        showVocabularyBarsInWantedOrder();
        showTranslationDirectionOnBarButtons();
        pack();
    }

    /**
     * The status message is posted after the list dialog has been made visible.
     */
    public void showAllVocablesAsList() {
        listVocables(logic.collectVocablesOfAllVocabularies(), "alle Vokabeln");
        setMessageLater("Alle Vokabeln wurden als Liste angezeigt.");
    }

    /**
     * Shared by all list actions; the dialog opens at this window's location and gets the informer
     * from uiObjects.
     */
    private void listVocables(final List<Vocable> vocables, final String description) {
        new VocabularyListerDialog(vocables, description, dataStructures, uiObjects, getLocation(), uiObjects.getInformer())
            .setVisible(true);
    }

    /**
     * Sheet over all vocables; building continues in the background, so the status message here is
     * posted before the sheet appears.
     */
    public void showAllVocablesAsSheet() {
        sheetWithVocables(logic.collectVocablesOfAllVocabularies(), "alle Vokabeln");
        setMessageLater("Alle Vokabeln wurden als Blatt angezeigt.");
    }

    /**
     * Sheet building can take long, so it runs on a new thread after startLongTimeProcess has
     * announced it with the vocable count; this method returns at once, and the busy state ends in
     * the display step or in one of the two error handlers.
     */
    public void sheetWithVocables(final List<Vocable> vocables, final String description) {
        startLongTimeProcess("Öffne Blattdarstellung mit " + NumberString.taupu(vocables.size()) + " Vokabeln");
        new Thread(() -> {listVocabularyAsSheetInOwnThread(vocables, description);}).start();
    }

    /**
     * Any exception while creating the panels is reported to the user and ends the busy state, so
     * a failure does not leave the long process marked as running.
     */
    private void listVocabularyAsSheetInOwnThread(final List<Vocable> vocables, final String description) {
        try {
            tryToListVocabularyAsSheetInOwnThread(vocables, description);
        } catch (final Exception e) {
            GuiTools.informUser("Hier ging etwas schief", "Bei der Erzeugng der Panel für die Blattdarstellung gab es ein Problem.");
            endLongTimeProcess();
        }
    }

    /**
     * VocableSheetsCreator builds the panels and then hands vocables and panels to the callback,
     * which shows them under the description captured here.
     */
    private void tryToListVocabularyAsSheetInOwnThread(final List<Vocable> vocables, final String description) {
        new VocableSheetsCreator(vocables, dataStructures, uiObjects,
            (sheetVocables, panels) -> listVocabularyAsSheetInEdt(sheetVocables, panels, description),
            getLocation()).create();
    }

    /**
     * The display step gets the same handling: report the problem and end the busy state.
     */
    private void listVocabularyAsSheetInEdt(final List<Vocable> vocables, final List<Component> panels, final String description) {
        try {
            tryToListVocabularyAsSheetInEdt(vocables, panels, description);
        } catch (final Exception e) {
            GuiTools.informUser("Hier ging etwas schief", "Bei der Anzeige der Blattdarstellung gab es ein Problem.");
            endLongTimeProcess();
        }
    }

    /**
     * Shows the sheet dialog, gives it focus, then ends the busy state and posts a status message
     * whose first letter is raised, for example "neuste Vokabeln" gives "Neuste Vokabeln wurden
     * als Blatt angezeigt."
     */
    private void tryToListVocabularyAsSheetInEdt(final List<Vocable> vocables, final List<Component> panels, final String description) {
        VocabularySheetDialog sheetDialog = new VocabularySheetDialog(
            vocables, panels, description, dataStructures, uiObjects,
            uiObjects.getInformer(), getLocation());
        sheetDialog.setVisible(true);
        sheetDialog.requestFocus();
        endLongTimeProcess();
        setMessageLater(Text.firstCharToUpperCase(description) + " wurden als Blatt angezeigt.");
    }

    /**
     * Draws a subset of size 10 from all vocables, tests it, queues a recoloring of the bars since
     * test results may change their color, and then offers to save the ten tested vocables as an
     * own list.
     */
    public void test10RandomVocables() {
        final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        final List<Vocable> tenRandomVocables = createVocablesSublist(allVocables, 10);
        new VocableListTesterLogic(tenRandomVocables, "Zehn zufällige Vokabeln", logic,
            dataStructures, uiObjects).test();
        setCorrectForegroundColorOfVocabularyBarsLater();
        setMessageLater("Zehn zufällige Vokabeln wurden abgefragt.");
        perhapsSaveAsList(tenRandomVocables, "zehn zufällige Vokabeln");
    }

    /**
     * VocableSubsetCreator makes the selection with access to the data structures; its subset is
     * read only after create has run.
     */
    private List<Vocable> createVocablesSublist(final List<Vocable> vocables, final int n) {
        final VocableSubsetCreator vocableSubsetCreator = new VocableSubsetCreator(vocables, n, dataStructures);
        vocableSubsetCreator.create();
        return vocableSubsetCreator.getSubset();
    }

    /**
     * Tests every vocable of all vocabularies and, unlike the ten-vocable tests, offers no saving
     * as a list afterwards.
     */
    public void testAllVocabularies() {
        final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        new VocableListTesterLogic(allVocables, "alle Vokabeln", logic,
            dataStructures, uiObjects).test();
        setCorrectForegroundColorOfVocabularyBarsLater();
        setMessageLater("Alle Vokabeln wurden abgefragt.");
    }

    /**
     * An empty selection returns early; collectVocablesOfSelectedVocabularies has already told the
     * user.
     */
    public void listSelectedVocabularies() {
        final List<Vocable> vocablesOfSelectedVocabularies = collectVocablesOfSelectedVocabularies();
        if (vocablesOfSelectedVocabularies.isEmpty()) {
            return;
        }
        new VocabularyListerDialog(vocablesOfSelectedVocabularies, "Vokabeln ausgewählter Vokabularien",
            dataStructures, uiObjects, getLocation(), uiObjects.getInformer()).setVisible(true);
        setMessageLater("Die Vokabeln ausgewählter Vokabularien wurden als Liste angezeigt.");
    }

    /**
     * Same early return; after the test the bars are recolored on the event thread.
     */
    public void testSelectedVocabularies() {
        final List<Vocable> vocablesOfSelectedVocabularies = collectVocablesOfSelectedVocabularies();
        if (vocablesOfSelectedVocabularies.isEmpty()) {
            return;
        }
        new VocableListTesterLogic(vocablesOfSelectedVocabularies, "Vokabeln ausgewählter Vokabularien", logic,
            dataStructures, uiObjects).test();
        setCorrectForegroundColorOfVocabularyBarsLater();
        setMessageLater("Die ausgewählten Vokabularien wurden abgefragt.");
    }

    /**
     * Central point for gathering selected vocables: on an empty result it informs the user here,
     * so callers only need to return.
     */
    private List<Vocable> collectVocablesOfSelectedVocabularies() {
        final List<Vocable> vocables = mainTabs.collectVocablesOfSelectedVocabularies();
        if (vocables.isEmpty()) {
            GuiTools.informUser(getWindowAsComponent(), "Keine Vokabularien ausgewählt", "Es wurden leider keine Vokabularien ausgewählt.");
        }
        return vocables;
    }

    /**
     * The ten are drawn from the selection only after checking it is not empty, so no subset is
     * made from nothing.
     */
    public void test10RandomVocablesFromSelectedVocabularies() {
        final List<Vocable> vocablesOfSelectedVocabularies = collectVocablesOfSelectedVocabularies();
        if (vocablesOfSelectedVocabularies.isEmpty()) {
            return;
        }
        final List<Vocable> tenRandomVocables = createVocablesSublist(vocablesOfSelectedVocabularies, 10);
        new VocableListTesterLogic(tenRandomVocables,
            "Zehn zufällige Vokabeln aus den ausgewählten Vokabularien", logic,
            dataStructures, uiObjects).test();
        setCorrectForegroundColorOfVocabularyBarsLater();
        setMessageLater("Zehn zufällige Vokabeln aus den ausgewählten Vokabularien wurden abgefragt.");
        perhapsSaveAsList(tenRandomVocables, "zehn zufällige Vokabeln");
    }

    /**
     * The logic stores the new order first, so re-showing the bars picks it up.
     */
    public void setVocabularySortOrder(final VocabularySortOrder order) {
        logic.setVocabularySortOrder(order);
        showVocabularyBarsInWantedOrder();
    }

    /**
     * Rearranges the bars through the tabs, clears the status line to a blank and refreshes the
     * window.
     */
    private void showVocabularyBarsInWantedOrder() {
        mainTabs.showVocabularyBarsInWantedOrder();
        setMessageLater(" ");
        refresh();
    }

    /**
     * Move buttons only matter when bars are ordered by hand, so outside MANUAL_SORT_ORDER the
     * user gets a notice instead; after toggling, pack and revalidate fit the window to the
     * changed buttons.
     */
    public void toggleManualVocabularySortMode() {
        if (dataStructures.getOptions().getVocabularySortOrder() == VocabularySortOrder.MANUAL_SORT_ORDER) {
            mainTabs.showOrHideIndividualVocabularySortModeMoveButtons();
            pack();
            revalidate();
            setMessageLater(" ");
        } else {
            GuiTools.informUser(getWindowAsComponent(), "Falscher Sortiermodus",
                "Das Anzeigen oder Verstecken der Buttons zum Bewegen der Bars funktioniert nur im individuellen Sortiermodus.");
        }
    }

    /**
     * Sammle alle VocabularyBar s des ausgewählten Tabs.
     *
     * @return Liste aller Bars des ausgewählten Tabs.
     */
    private List<VocabularyBar> determineBarsOfSelectedTab() {
        return mainTabs.determineBarsOfSelectedTab();
    }

    /**
     * Queues the recoloring on the event thread, so it can be requested from any thread and runs
     * after the current event has been handled.
     */
    @Override
    public void setCorrectForegroundColorOfVocabularyBarsLater() {
        SwingUtilities.invokeLater(() -> {setCorrectForegroundColorOfVocabularyBars();});
    }

    /**
     * Repaint and revalidate after the tabs recolor so the new colors show at once.
     */
    private void setCorrectForegroundColorOfVocabularyBars() {
        mainTabs.setCorrectForegroundColorOfVocabularyBars();
        repaint();
        revalidate();
    }

    private void setCorrectTextOfVocabularyBarsLater() {
        SwingUtilities.invokeLater(() -> {setCorrectTextOfVocabularyBars();});
    }

    /**
     * Changed texts can change bar sizes, so besides repainting the window is packed again.
     */
    private void setCorrectTextOfVocabularyBars() {
        mainTabs.setCorrectTextOfVocabularyBars();
        repaintAndPack();
    }

    /**
     * Repaint, then revalidate the layout, then pack the window to its preferred size.
     */
    private void repaintAndPack() {
        repaint();
        revalidate();
        pack();
    }

    /**
     * Queues showOrHidePercentInVocabularyBarsLater, which does the actual work once the event
     * thread runs it.
     */
    private void showOrHidePercentInVocabularyBars() {
        SwingUtilities.invokeLater(() -> showOrHidePercentInVocabularyBarsLater());
    }

    /**
     * The tabs show or hide the percent values, then the window is repainted and packed to the new
     * bar sizes.
     */
    private void showOrHidePercentInVocabularyBarsLater() {
        mainTabs.showOrHidePercentInVocabularyBarsLater();
        repaintAndPack();
    }

    /**
     * Acts only in manual sort mode: writes the vocabulary order to the order file, then passes
     * the own-list order to OwnLists, which applies and stores it; that second step is skipped
     * when no own lists exist (null).
     */
    public void saveManualVocabularyOrder() {
        if (dataStructures.getOptions().getVocabularySortOrder() == VocabularySortOrder.MANUAL_SORT_ORDER) {
            final var manualVocabularyOrder = mainTabs.getVocabulariesInIndividualOrder();
            ManualVocabularySortOrderFileIo.saveManualVocabularyOrder(manualVocabularyOrder);
            final var manualOwnListOrder = mainTabs.getOwnListsInIndividualOrder();
            final OwnLists ownLists = dataStructures.getOwnLists();
            if (null != ownLists) {
                ownLists.setOrderAndStoreOwnLists(manualOwnListOrder);
            }
        }
    }

    public void showTabsWeViewedLastTime() {
        mainTabs.showTabsWeViewedLastTime();
    }

    /**
     * Writes the indices of the currently shown tabs into the options; showTabsWeViewedLastTime
     * reads them back, and the own-list rebuild wraps itself between the two.
     */
    public void storeShownTabIndices() {
        Options options = dataStructures.getOptions();
        mainTabs.storeShownTabIndices(options);
    }

    /**
     * Blank input does nothing. The stripped word is kept in oldSearch to prefill the next prompt,
     * matching is by substring (whole-word search off) with case sensitivity taken from the
     * options, and VocableSorter, given the search word, sorts the hits before the viewer opens.
     * With no hit the user is told both in a dialog and in the status line.
     */
    public void vocableSearch() {
        final String searchWordFromUser = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(), "Bitte den Suchbegriff eigeben",
            "Bitte geben Sie den Begriff ein, nach dem in den Vokabeln in japanischer\n" +
             "Form, deutscher Form sowie in den Bemerkungen, den Suchbegriffen und Wortarten\n" +
             "gesucht werden soll.",
            oldSearch);
        if (!searchWordFromUser.isBlank()) {
            final String searchWord = searchWordFromUser.strip();
            oldSearch = searchWord;
            final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
            final List<Vocable> foundVocables = new ArrayList<> ();
            final SearchWordSelectionInputs searchInputs = new SearchWordSelectionInputs();
            searchInputs.setText(searchWord);
            searchInputs.setWholeWordSearch(false);
            searchInputs.setCaseSensitiveSearch(dataStructures.getOptions().isSearchIsCaseSensitive());
            // Each vocable decides itself, through contains with the prepared inputs, whether it
            // matches.
            for (final Vocable vocable : allVocables) {
                if (vocable.contains(searchInputs)) {
                    foundVocables.add(vocable);
                }
            }
            if (foundVocables.isEmpty()) {
                final String noVocablesFoundMessage = "Es gibt keine Vokabeln mit dem Suchbegriff '" + searchWord + "'.";
                GuiTools.informUser(getWindowAsComponent(), "Hinweis", noVocablesFoundMessage);
                setMessageLater(noVocablesFoundMessage);
            } else {
                new VocableSorter(foundVocables, searchWord).sort();
                final SingleVocableVocabularyViewerDialog singleVocableVocabularyViewerDialog = new SingleVocableVocabularyViewerDialog(
                    foundVocables, "Vokabeln mit dem Suchbegriff '" + searchWord + "'",
                    dataStructures, uiObjects);
                // Marks the viewer as opened from the simple search before it is shown.
                singleVocableVocabularyViewerDialog.setOpenedFromSimpleSearch();
                singleVocableVocabularyViewerDialog.setVisible(true);
                setMessageLater("Die Vokabeln mit dem Suchbegriff '" + searchWord + "' wurden angezeigt.");
            }
        }
    }

    /**
     * The complex search runs in its own dialog, which gets this window, the logic and the data.
     */
    public void complexVocableSearch() {
        new ComplexVocableSearchDialog(logic, this, dataStructures, uiObjects).setVisible(true);
    }

    /**
     * The not-tested actions (show, sheet, list, test) all rely on determineNotTestedVocables, so
     * they follow the translation direction set in the options at the time of the call.
     */
    public void showNotTestedVocables() {
    	showVocables(determineNotTestedVocables(), "noch gar nicht abgefragt wurden", "Noch nicht abgefragte Vokabeln");
    }

    public void showNotTestedVocablesAsSheet() {
    	sheetWithVocables(determineNotTestedVocables(), "noch nicht abgefragte Vokabeln");
        setMessageLater("Noch nicht abgefragte Vokabeln wurden als Blatt angezeigt.");
    }

    public void showNotTestedVocablesAsList() {
    	listVocables(determineNotTestedVocables(), "noch nicht abgefragte Vokabeln");
        setMessageLater("Noch nicht abgefragte Vokabeln wurden als Liste angezeigt.");
    }

    /**
     * The list is computed before the test, so the list offered for saving holds exactly the
     * vocables just tested; the offer appears only when the option for saving tested unknown
     * vocables is on.
     */
    public void testNotTestedVocables() {
        final List<Vocable> notTestedVocables = determineNotTestedVocables();
        final String vocablesUserincome = "noch gar nicht abgefragt wurden";
        testVocables(notTestedVocables, vocablesUserincome, "Noch nicht abgefragte Vokabeln");
        if (dataStructures.getOptions().isAskToSaveTestedUnknownVocableAsList()) {
            perhapsSaveAsList(notTestedVocables, vocablesUserincome);
        }
    }

    /**
     * Keeps each vocable whose test count for the current translation direction is zero, reading
     * the counts from the internal data held for each vocable.
     */
    private List<Vocable> determineNotTestedVocables() {
        final List<Vocable> notTestedVocables = new ArrayList<> ();
        final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        for (final Vocable vocable : allVocables) {
            final InternalAdditionalVocableData additionalVocableData = dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
            if (getTestCount(additionalVocableData) == 0) {
                notTestedVocables.add(vocable);
            }
        }
        return notTestedVocables;
    }

	/**
	 * Picks the count that matches the translation direction; any other direction, null included,
	 * throws a RuntimeException naming it. Example: with GERMAN_TO_JAPANESE set, a vocable tested
	 * only from Japanese to German still has count 0 here and counts as not tested.
	 */
	private int getTestCount(InternalAdditionalVocableData additionalVocableData) {
		TranslationDirection direction = dataStructures.getOptions().getTranslationDirection();
    	if (direction == TranslationDirection.JAPANESE_TO_GERMAN) {
    		return additionalVocableData.getJapaneseToGermanTestCount();
    	} else if (direction == TranslationDirection.GERMAN_TO_JAPANESE) {
    		return additionalVocableData.getGermanToJapaneseTestCount();
    	} else {
    	    throw new RuntimeException("Unbekannte Übersetzungsrichtung " + direction);
    	}
	}

    /**
     * Same pattern as the not-tested actions, based on correct answers.
     */
    public void showNotCorrectTestedVocables() {
    	showVocables(determineNotCorrectTestedVocables(), "noch nicht korrekt übersetzt wurden", "Noch nicht korrekt übersetzte Vokabeln");
    }

    /**
     * Offers saving without consulting the options, unlike testNotTestedVocables;
     * perhapsSaveAsList still skips an empty list.
     */
    public void testNotCorrectTestedVocables() {
        final List<Vocable> notCorrectTestedVocables = determineNotCorrectTestedVocables();
        final String vocablesUserincome = "noch nicht korrekt übersetzt wurden";
        testVocables(notCorrectTestedVocables, vocablesUserincome, "Noch nicht korrekt übersetzte Vokabeln");
        perhapsSaveAsList(notCorrectTestedVocables, vocablesUserincome);
    }

    /**
     * A vocable qualifies when it has never been answered correctly in the current direction, even
     * if it has been tested.
     */
    private List<Vocable> determineNotCorrectTestedVocables() {
        final List<Vocable> notCorrectTestedVocables = new ArrayList<> ();
        final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        for (final Vocable vocable : allVocables) {
            final InternalAdditionalVocableData additionalVocableData = dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
            if (getCorrectTestCount(additionalVocableData) == 0) {
                notCorrectTestedVocables.add(vocable);
            }
        }
        return notCorrectTestedVocables;
    }

	/**
	 * Same direction switch as getTestCount, returning the count of correct answers.
	 */
	private int getCorrectTestCount(InternalAdditionalVocableData additionalVocableData) {
		TranslationDirection direction = dataStructures.getOptions().getTranslationDirection();
    	if (direction == TranslationDirection.JAPANESE_TO_GERMAN) {
    		return additionalVocableData.getCorrectJapaneseToGermanTestCount();
    	} else if (direction == TranslationDirection.GERMAN_TO_JAPANESE) {
    		return additionalVocableData.getCorrectGermanToJapaneseTestCount();
    	} else {
    	    throw new RuntimeException("Unbekannte Übersetzungsrichtung " + direction);
    	}
	}

    public void showNotTestedForAWhileVocables() {
        showVocables(determineNotTestedForAWhileVocables(), "lange nicht mehr abgefragt wurden", "Lange nicht mehr abgefragte Vokabeln");
    }

    /**
     * The list offered for saving is the one computed before the test started.
     */
    public void testNotTestedForAWhileVocables() {
        final List<Vocable> notTestedForAWhileVocables = determineNotTestedForAWhileVocables();
        final String vocablesUserincome = "lange nicht mehr abgefragt wurden";
        testVocables(notTestedForAWhileVocables, vocablesUserincome, "Lange nicht mehr abgefragte Vokabeln");
        perhapsSaveAsList(notTestedForAWhileVocables, vocablesUserincome);
    }

    /**
     * Uses the last test date in the current direction and compares it with the configured number
     * of days.
     */
    private List<Vocable> determineNotTestedForAWhileVocables() {
        final List<Vocable> notTestedForAWhileVocables = new ArrayList<> ();
        final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        for (final Vocable vocable : allVocables) {
            final InternalAdditionalVocableData additionalVocableData = dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
            final ImmutualDate lastTestDate = getLastTestDate(additionalVocableData);
            if (lastDateIsAWhileAgo(lastTestDate)) {
                notTestedForAWhileVocables.add(vocable);
            }
        }
        return notTestedForAWhileVocables;
    }

	/**
	 * Direction switch returning the date of the last test; other directions throw as in
	 * getTestCount.
	 */
	private ImmutualDate getLastTestDate(InternalAdditionalVocableData additionalVocableData) {
		TranslationDirection direction = dataStructures.getOptions().getTranslationDirection();
    	if (direction == TranslationDirection.JAPANESE_TO_GERMAN) {
    		return additionalVocableData.getLastJapaneseToGermanTestDate();
    	} else if (direction == TranslationDirection.GERMAN_TO_JAPANESE) {
    		return additionalVocableData.getLastGermanToJapaneseTestDate();
    	} else {
    	    throw new RuntimeException("Unbekannte Übersetzungsrichtung " + direction);
    	}
	}

    public void showNotCorrectTestedForAWhileVocables() {
        showVocables(determineNotCorrectTestedForAWhileVocables(), "lange nicht mehr korrekt übersetzt wurden", "Lange nicht mehr korrekt übersetzt Vokabeln");
    }

    /**
     * Tests vocables not answered correctly for a while and then offers that same list for saving.
     */
    public void testNotCorrectTestedForAWhileVocables() {
        final List<Vocable> determineNotCorrectTestedForAWhileVocables = determineNotCorrectTestedForAWhileVocables();
        final String vocablesUserincome = "lange nicht mehr korrekt übersetzt wurden";
        testVocables(determineNotCorrectTestedForAWhileVocables, vocablesUserincome, "Lange nicht mehr korrekt übersetzt Vokabeln");
        perhapsSaveAsList(determineNotCorrectTestedForAWhileVocables, vocablesUserincome);
    }
    /**
     * Like determineNotTestedForAWhileVocables, but with the date of the last correct answer.
     */
    private List<Vocable> determineNotCorrectTestedForAWhileVocables() {
        final List<Vocable> notCorrectTestedForAWhileVocables = new ArrayList<> ();
        final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        for (final Vocable vocable : allVocables) {
            final InternalAdditionalVocableData additionalVocableData = dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
            final ImmutualDate lastTestDate = getLastCorrectTestDate(additionalVocableData);
            if (lastDateIsAWhileAgo(lastTestDate)) {
                notCorrectTestedForAWhileVocables.add(vocable);
            }
        }
        return notCorrectTestedForAWhileVocables;
    }

	/**
	 * Direction switch returning the date of the last correct answer.
	 */
	private ImmutualDate getLastCorrectTestDate(InternalAdditionalVocableData additionalVocableData) {
		TranslationDirection direction = dataStructures.getOptions().getTranslationDirection();
    	if (direction == TranslationDirection.JAPANESE_TO_GERMAN) {
    		return additionalVocableData.getLastCorrectJapaneseToGermanTestDate();
    	} else if (direction == TranslationDirection.GERMAN_TO_JAPANESE) {
    		return additionalVocableData.getLastCorrectGermanToJapaneseTestDate();
    	} else {
    	    throw new RuntimeException("Unbekannte Übersetzungsrichtung " + direction);
    	}
	}

	/**
	 * Compares the day difference between the given date and today with the configured threshold;
	 * reaching it counts as a while ago. With a threshold of 30, a difference of 30 qualifies and
	 * 29 does not.
	 */
	private boolean lastDateIsAWhileAgo(final ImmutualDate lastTestDate) {
        ImmutualDate now = new ImmutualDate();
        long daysDifference = lastTestDate.difference(now);
        long numberOfDaysForAWhile = dataStructures.getOptions().getNumberOfDaysForAWhile();
        return daysDifference >= numberOfDaysForAWhile;
    }

    /**
     * The newest-vocable actions all rely on determineNewestVocables and the configured number of
     * days a vocable stays new.
     */
    public void showNewestVocables() {
        showVocables(determineNewestVocables(), "neu sind", "Neuste Vokabeln");
    }

    public void showNewestVocablesAsSheet() {
        sheetWithVocables(determineNewestVocables(), "neuste Vokabeln");
        setMessageLater("Neuste Vokabeln wurden als Blatt angezeigt.");
    }

    public void showNewestVocablesAsList() {
        listVocables(determineNewestVocables(), "neuste Vokabeln");
        setMessageLater("Neuste Vokabeln wurden als Liste angezeigt.");
    }

    /**
     * Tests the newest vocables and then offers that same list for saving.
     */
    public void testNewestVocables() {
        final List<Vocable> determineNewestVocables = determineNewestVocables();
        final String vocablesUserincome = "neuste Vokabeln";
        testVocables(determineNewestVocables, vocablesUserincome, "Neuste Vokabeln");
        perhapsSaveAsList(determineNewestVocables, vocablesUserincome);
    }

    /**
     * An empty list returns without asking; otherwise the question defaults to No, and only a yes
     * saves the list.
     */
    private void perhapsSaveAsList(final List<Vocable> vocables, final String vocablesUserincome) {
        if (vocables.isEmpty()) {
            return;
        }
        if (GuiTools.askUserDefaultNo(getWindowAsComponent(), "Abgefragte Liste speichern?",
            "Wollen sie die Liste mit den gerade abgefragten Vokabeln (" + vocablesUserincome
                + ") als eigene Vokabelliste speichern?")) {
            saveAsList(vocables, vocablesUserincome);
        }
    }

    /**
     * Saving runs on a new thread behind a long-process notice; this method returns at once, and
     * the event-thread step ends the notice and rebuilds the own-lists tab.
     */
    public void saveAsList(final List<Vocable> vocables, final String vocablesUserincome) {
        startLongTimeProcess("Liste wird gespeichert");
        new Thread(() ->  {saveAsListInOwnThread(vocables, vocablesUserincome);}).start();
    }

    /**
     * The list name is the description followed by the current time in parentheses; once OwnLists
     * has saved it, the finishing step is queued on the event thread.
     */
    private void saveAsListInOwnThread(final List<Vocable> vocables, final String vocablesUserincome) {
        final String listName = vocablesUserincome + " (" + DateAndTimeHelper.now() + ")";
        dataStructures.getOwnLists().saveAsList(vocables, listName);
        SwingUtilities.invokeLater(() -> {saveAsListInEdt();});
    }

    /**
     * Ends the busy state, then queues the own-list rebuild so the saved list shows up.
     */
    private void saveAsListInEdt() {
        endLongTimeProcess();
        actualizeOwnListsPart();
    }

    /**
     * Collects each vocable whose first-seen date lies within the configured number of days a
     * vocable counts as new.
     */
    private List<Vocable> determineNewestVocables() {
        final List<Vocable> newestVocables = new ArrayList<> ();
        final List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        for (final Vocable vocable : allVocables) {
            final InternalAdditionalVocableData additionalVocableData = dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
            final ImmutualDate firstSeenDate = additionalVocableData.getFirstSeenDate();
            if (firstSeenIsNew(firstSeenDate)) {
                newestVocables.add(vocable);
            }
        }
        return newestVocables;
    }

    /**
     * The threshold is inclusive: with 7 days configured, a difference of 7 is still new and 8 is
     * not.
     */
    private boolean firstSeenIsNew(final ImmutualDate firstSeenDate) {
        ImmutualDate now = new ImmutualDate();
        long daysDifference = firstSeenDate.difference(now);
        long numberOfDaysAVocableIsNew = dataStructures.getOptions().getNumberOfDaysAVocableIsNew();
        return daysDifference <= numberOfDaysAVocableIsNew;
    }

    /**
     * An empty list gives a notice instead of a dialog; the status message naming the title is
     * posted either way.
     */
    private void showVocables(final List<Vocable> vocables, final String vocablesUserincome, final String vocableTitle) {
        if (vocables.isEmpty()) {
            GuiTools.informUser(getWindowAsComponent(), "Hinweis", "Es gibt keine Vokabeln, die " + vocablesUserincome + ".");
        } else {
            new SingleVocableVocabularyViewerDialog(vocables, vocableTitle, dataStructures, uiObjects).setVisible(true);
        }
        setMessageLater("Angezeigt wurden: " + vocableTitle);
    }

    /**
     * Unlike showVocables, the bar recoloring and the status message happen only when something
     * was actually tested.
     */
    private void testVocables(final List<Vocable> vocables, final String vocablesUserincome, final String vocableTitle) {
        if (vocables.isEmpty()) {
            GuiTools.informUser(getWindowAsComponent(), "Hinweis", "Es gibt keine Vokabeln, die " + vocablesUserincome + ".");
        } else {
            new VocableListTesterLogic(vocables, vocableTitle, logic, dataStructures, uiObjects).test();
            setCorrectForegroundColorOfVocabularyBarsLater();
            setMessageLater("Getestet wurden: " + vocableTitle);
        }
    }

    /**
     * The report is built and written on a new thread; afterwards the event thread ends the busy
     * state and shows the file.
     */
    public void showStatstics() {
        startLongTimeProcess("Erstelle Statistik");
        new Thread(() -> {createStatsticsInOwnThread();}).start();
    }

    /**
     * The report is written to disk before it is shown, so the dialog loads it from a file URL.
     */
    private void createStatsticsInOwnThread() {
        final VocabularyTrainerStatisticCreator statisticCreator = new VocabularyTrainerStatisticCreator(dataStructures, uiObjects);
        final String statisticReport = statisticCreator.createStatisticReport();
        String statisticsFile = saveStatistic(statisticReport);
        SwingUtilities.invokeLater(() -> {showStatsticsInEdt(statisticsFile);});
    }

    /**
     * Written as UTF-8 to statistik.html in the trainer directory, at the same path on every run.
     */
    private String saveStatistic(final String statisticReport) {
        final String statisticPathFile = FileHelper.concatPathes(SessionManager.VOCABLE_TRAINER_DIRECTORY, "statistik.html");
        FileHelper.writeTextToFile(statisticReport, statisticPathFile, Charset.UTF_8);
        return statisticPathFile;
    }

    /**
     * The busy state ends before the URL is built, so it also ends when conversion fails and no
     * dialog appears; the loaded page is scrolled to its minimum position.
     */
    private void showStatsticsInEdt(final String statisticsFile) {
        endLongTimeProcess();
        final URL statisticsFileAsUrl = createUrl(statisticsFile);
        if (null != statisticsFileAsUrl) {
            final HtmlDialog htmlDialog = new HtmlDialog("Statsitik", getProgramImage(), getLocation());
            htmlDialog.showHtml(statisticsFileAsUrl);
            htmlDialog.scrollScrollbarToMinimumLater();
            htmlDialog.setVisible(true);
        }
    }

    /**
     * A malformed URL is reported through the error handler and turns into null, which the caller
     * checks before opening a dialog.
     */
    private URL createUrl(final String statisticsFile) {
        try {
            return tryToCreateUrl(statisticsFile);
        } catch (final MalformedURLException e) {
            createErrorHandler().error("Beim Wandeln der Datei mit der gespeicheren Statistik aus einer URI in eine URL trat ein Fehler auf.", e);
            return null;
        }
    }

    /**
     * Goes from path to file URI to URL; per File.toURI a relative path is resolved against the
     * working directory first.
     */
    private URL tryToCreateUrl(final String statisticsFile) throws MalformedURLException {
        final URI fileUri = new File(statisticsFile).toURI();
        return fileUri.toURL();
    }

    /**
     * Each toggle flips one boolean option and then runs the full after-options sequence, which
     * also saves the options.
     */
    public void toggleColorVocabularyDependingOnLastSuccess() {
        final Options options = dataStructures.getOptions();
        options.setColorVocabularyDependingOnLastSuccess(!options.isColorVocabularyDependingOnLastSuccess());
        runAfterChangingOptions();
    }

    public void toggleShowSuccessPercentInVocabularyBar() {
        final Options options = dataStructures.getOptions();
        options.setShowSuccessPercentInVocabularyBar(!options.isShowSuccessPercentInVocabularyBar());
        runAfterChangingOptions();
    }

    public void toggleHideStartOfVocabularyDescription() {
        final Options options = dataStructures.getOptions();
        options.setHideStartOfVocabularyDescription(!options.isHideStartOfVocabularyDescription());
        runAfterChangingOptions();
    }

    /**
     * Queues the rebuild on the event thread, so worker threads and code that has just changed the
     * own lists can call it directly.
     */
    @Override
    public void actualizeOwnListsPart() {
        SwingUtilities.invokeLater(() -> {actualizeOwnListsPartInEdt();});
    }

    /**
     * Runs on the EDT; the shown tab indices are stored before the own-lists tab is rebuilt from
     * scratch and restored afterwards, so the user stays on the same tabs after the rebuild.
     */
    private void actualizeOwnListsPartInEdt() {
        startLongTimeProcess("Baue die Anzeige der eigenen Listen neu auf");
        storeShownTabIndices();
        mainTabs.createOwnListsTabFromScratch();
        showTabsWeViewedLastTime();
        endLongTimeProcess();
    }

    /**
     * Exports nothing itself: it brings the own-lists tab to the front and shows its extra
     * buttons.
     */
    public void exportOwnLists() {
        mainTabs.showTabWithOwnLists();
        mainTabs.showOwnListExtraButtons();
    }

    public void exportAllOwnLists() {
        dataStructures.getOwnLists().exportAllOwnLists();
    }

    public void showTranslationDirectionOnBarButtons() {
        mainTabs.showTranslationDirectionOnBarButtons();
    }

    /**
     * Generates a fresh name from the prefix "Neue Liste "; if OwnLists then rejects its own
     * generated name, that inconsistency throws a RuntimeException before any list is created.
     * Returns whether the user applied the editor.
     */
    public boolean createNewOwnList() {
        final OwnLists ownLists = dataStructures.getOwnLists();
        final String newName = ownLists.createNotExistingName("Neue Liste ");
        if (!ownLists.nameCheckOk(newName)) {
            throw new RuntimeException("Obwohl in OwnLists der nicht vergebene Name '" + newName + "' generiert wurde, "
                + "besteht er die Prüfung mit nameCheckOk() nicht.");
        }
        return createAndEditNewOwnList(newName);
    }

    /**
     * The list exists before the editor opens; a cancelled edit deletes it again, so cancelling
     * leaves no empty list behind.
     */
    private boolean createAndEditNewOwnList(final String newName) {
        final OwnList ownList = dataStructures.getOwnLists().createNewList(newName);
        final boolean editResult = editOwnList(ownList);
        if (!editResult) {
            deleteOwnList(ownList);
        }
        return editResult;
    }

    public void toggleShowOwnListButtons() {
        mainTabs.toggleShowOwnListButtons();
    }

    /**
     * The GUI rebuild is queued on the EDT, so storing the lists here happens independently of
     * the display refresh.
     */
    public void deleteOwnList(final OwnList ownList) {
        final OwnLists ownLists = dataStructures.getOwnLists();
        ownLists.deleteOwnList(ownList);
        actualizeOwnListsPart();
        ownLists.storeOwnLists();
    }

    /**
     * The persistence data is captured before the editor opens, because the editor works on the
     * list itself. After an applied edit the tab rebuild is queued, the lists are stored, and the
     * remembered histories are updated only if the data changed by equals; a cancelled edit
     * changes nothing here.
     */
    public boolean editOwnList(final OwnList ownList) {
        final OwnListPersistanceData formerData = ownList.toOwnListPersistanceData();
        final OwnLists ownLists = dataStructures.getOwnLists();
        OwnListEditorDialog dialog = new OwnListEditorDialog(ownList, dataStructures, uiObjects);
        dialog.setVisible(true);
        boolean editResult = dialog.isApplied();
        if (editResult) {
            actualizeOwnListsPart();
            ownLists.storeOwnLists();
            OwnListPersistanceData newData = ownList.toOwnListPersistanceData();
            if (!formerData.equals(newData)) {
                adjustStoredOwnListPersistanceData(formerData, newData);
            }
        }
        return editResult;
    }

    /**
     * Wenn eine Bearbeitung die Daten der Liste ändert, müssen die "gemerkten"
     * (in den Optionen gespeicherten) Listen für die linke und rechte Liste im
     * Listencommander sowie die übrigen gemerkten Listen angepasst werden.
     *
     * Diese Methode sucht in den vorgenannten Datenstrukturen nach den alten
     * Daten und ersetzt sie, falls dort das Alte sich noch befindet, durch die
     * neuen Daten.
     *
     * @param oldData Bisherige bekannte Daten der Liste.
     * @param newData Neue bekannte Daten der Liste.
     */
    private void adjustStoredOwnListPersistanceData(final OwnListPersistanceData oldData, final OwnListPersistanceData newData) {
        // The three remembered histories (left and right commander side, general) are all read
        // from the options and updated the same way.
        Options options = dataStructures.getOptions();
        HistoricalOwnListPersistanceDataList historicalLeftOwnLists = options.getHistoricalLeftOwnListsInListCommander();
        HistoricalOwnListPersistanceDataList historicalRightOwnLists = options.getHistoricalRightOwnListsInListCommander();
        HistoricalOwnListPersistanceDataList historicalOwnLists = options.getHistoricalOwnLists();
        adjustHistoricalOwnLists(oldData, newData, historicalLeftOwnLists);
        adjustHistoricalOwnLists(oldData, newData, historicalRightOwnLists);
        adjustHistoricalOwnLists(oldData, newData, historicalOwnLists);
    }

    /**
     * Replaces in place every entry equal to oldData, duplicates included, by newData; the
     * parameter receives each of the three history lists in turn, not only the left one.
     */
    private void adjustHistoricalOwnLists(final OwnListPersistanceData oldData, final OwnListPersistanceData newData,
            final HistoricalOwnListPersistanceDataList historicalLeftOwnLists) {
        List<OwnListPersistanceData> data = historicalLeftOwnLists.getHistoricalOwnLists();
        for (int i=0; i<data.size(); i++) {
            if (data.get(i).equals(oldData)) {
                data.set(i, newData);
            }
        }
    }

    public void exportListOwnList(final OwnList list) {
        dataStructures.getOwnLists().exportList(list);
    }

    /**
     * Shows the startup log text in a text viewer at this window's location.
     */
    public void showSplashScreenText() {
        viewTextFile("Startup Log", logic.getStartupLog());
    }

    private void viewTextFile(final String title, final String text) {
        VocabularyTrainerUiTools.viewTextFile(title, text, getLocation());
    }

    /**
     * Explicit request: with no warnings the user is told so, whereas showStartupWarningsIfAny
     * stays silent.
     */
    public void showShowSplashWarnings() {
        final List<String> startupWarnings = logic.getStartupWarnings();
        if (startupWarnings.isEmpty()) {
            GuiTools.informUser(getWindowAsComponent(), "Keine Warnungen", "Beim Startup sind keine Warnungen aufgetreten.");
        } else {
            reallyShowWarnings(startupWarnings);
        }
    }

    /**
     * Warnings are joined with an empty line between them.
     */
    private void reallyShowWarnings(final List<String> startupWarnings) {
        viewTextFile("Warnungen beim Startup", Text.join("\n\n", startupWarnings));
    }

    /**
     * Opens the kanji table over all kanji at the location taken from uiObjects.
     */
    public void showKanjiTable() {
        new KanjiTableDialog(dataStructures, uiObjects, uiObjects.getInformer(), uiObjects.getGuiLocation()).setVisible(true);
        setMessageLater("Die Kanji wurden als Liste angezeigt.");
    }

    /**
     * The practice list is plain text and is shown monospaced.
     */
    public void createKanjiTestFromGermanMeaning() {
        final String kanjiTestList = KanjiTestListFromGermanMeaningCreator.createKanjiTestList();
        showText(kanjiTestList, "Kanji-Übungsliste");
    }

    /**
     * Text viewer at the parent's location, 1000 by 900 pixels, with monospaced text so column
     * layouts in the text stay aligned.
     */
    private void showText(final String text, final String title) {
        final TextViewer textViewer = new TextViewer(title, getParentLocation(), new Dimension(1_000, 900));
        textViewer.useMonoscpacedText();
        textViewer.setText(text);
        textViewer.setVisible(true);
    }

    public void createKanjiTestFromKanji() {
        new KanjiTesterLogic(dataStructures, uiObjects).test();
    }

    /**
     * Kana HTML is created anew on each call and shown in a dialog; the browser variants write the
     * same HTML to a file first.
     */
    public void showHiragana() {
        showHtmlInDialog("Hiragana", createHiraganaHtml());
    }

    /**
     * create must run before getHtml returns the table.
     */
    private String createHiraganaHtml() {
        HiraganaHtmlCreator hiraganaHtmlCreator = new HiraganaHtmlCreator();
        hiraganaHtmlCreator.create();
        return hiraganaHtmlCreator.getHtml();
    }

    public void showKatakana() {
        showHtmlInDialog("Katakana", createKatakanaHtml());
    }

    private String createKatakanaHtml() {
        KatakanaHtmlCreator katakanaHtmlCreator = new KatakanaHtmlCreator();
        katakanaHtmlCreator.create();
        return katakanaHtmlCreator.getHtml();
    }

    /**
     * Writes hiragana.html into the trainer directory and opens it with the system's default
     * program for the file.
     */
    public void showHiraganaInBrowser() {
        String hiraganaFile = saveKanaTable("hiragana", createHiraganaHtml());
        SystemTools.openInStandardProgram(hiraganaFile);
    }

    public void showKatakanaInBrowser() {
        String katakanaFile = saveKanaTable("katakana", createKatakanaHtml());
        SystemTools.openInStandardProgram(katakanaFile);
    }

    /**
     * The file name is the kana name plus .html, written as UTF-8 into the trainer directory.
     */
    private String saveKanaTable(final String kanaName, final String html) {
        String file = FileHelper.concatPathes(SessionManager.VOCABLE_TRAINER_DIRECTORY, kanaName + ".html");
        FileHelper.writeTextToFile(html, file, Charset.UTF_8);
        return file;
    }

    /**
     * Importing groups of own lists is delegated entirely to the logic.
     */
    public void importGroupsOfOwnListsFromWebsite() {
        logic.importGroupsOfOwnListsFromWebsite();
    }

    /**
     * The dialog offers the search words known to the own lists; on a choice it calls the finder
     * and then shows the found vocables as a list titled with the chosen word.
     */
    public void showAllVocablesWithASpecificSearchWord() {
        List<String> searchWords = dataStructures.getOwnLists().getSearchWords();
        new AllVocablesWithSpecificConstraintDialog(getProgramImage(), getLocation(), "Alle Vokabeln mit einem bestimmten Suchbegriff anzeigen.",
            "Suchbegriff", searchWords, searchWord -> findVocablesWithSpecificSearchWord(searchWord),
            "Vokabeln mit dem Suchbegriff", (searchWord, vocables) -> showVocablesWithSpecialConstraintAsList(searchWord, vocables)).setVisible(true);
    }

    /**
     * Matching is by an exact entry among the vocable's search words, not by substring as in
     * vocableSearch.
     */
    private List<Vocable> findVocablesWithSpecificSearchWord(String searchWord) {
        List<Vocable> resultVocables = new ArrayList<> ();
        List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        for (Vocable vocable : allVocables) {
            if (vocable.getSearchWords().contains(searchWord)) {
                resultVocables.add(vocable);
            }
        }
        return resultVocables;
    }

    /**
     * Same dialog as for search words, fed with the parts of speech known to the own lists.
     */
    public void showAllAllVocablesWithASpecificPartOfSpeach() {
        List<String> partsOfSpeach = dataStructures.getOwnLists().getPartsOfSpeach();
        new AllVocablesWithSpecificConstraintDialog(getProgramImage(), getLocation(), "Alle Vokabeln mit einer bestimmten Wortart anzeigen.",
            "Wortart", partsOfSpeach, partOfSpeech -> findVocablesWithSpecificPartOfSpeach(partOfSpeech),
            "Vokabeln mit der Wortart", (partOfSpeech, vocables) -> showVocablesWithSpecialConstraintAsList(partOfSpeech, vocables)).setVisible(true);
    }

    /**
     * A vocable qualifies when the chosen part of speech is one of its entries.
     */
    private List<Vocable> findVocablesWithSpecificPartOfSpeach(String partOfSpeech) {
        List<Vocable> resultVocables = new ArrayList<> ();
        List<Vocable> allVocables = logic.collectVocablesOfAllVocabularies();
        for (Vocable vocable : allVocables) {
            if (vocable.getPartsOfSpeech().contains(partOfSpeech)) {
                resultVocables.add(vocable);
            }
        }
        return resultVocables;
    }

    /**
     * Lists the vocables and confirms in the status line, using the chosen value as description.
     */
    private void showVocablesWithSpecialConstraintAsList(final String description, final List<Vocable> vocables) {
        listVocables(vocables, description);
        setMessageLater(description + " wurden als Liste angezeigt.");
    }

    /**
     * Kanji sets are managed in their own dialog with access to logic and data.
     */
    public void manageKanjiSets() {
        KanjiSetManagementDialog kanjiSetManagementDialog = new KanjiSetManagementDialog(logic, dataStructures, uiObjects, getLocation());
        kanjiSetManagementDialog.setVisible(true);
    }

    /**
     * Checks the kanji sets and reports success as well as problems.
     */
    public void checkKanjiSetsIntegrity() {
        KanjiSetIntegrityChecker.checkKanjiSetsIntegrityWithSuccessInfo(dataStructures.getKanjiSets(), getWindowAsComponent(), getLocation());
    }

    /**
     * Hiragana and katakana tables open as dialogs and confirm in the status line.
     */
    public void showHiraganaTable() {
        new HiraganaTableDialog(dataStructures, uiObjects).setVisible(true);
        setMessageLater("Die Hiragana wurden als Liste angezeigt.");
    }

    public void showKatakanaTable() {
        new KatakanaTableDialog(dataStructures, uiObjects).setVisible(true);
        setMessageLater("Die Katakana wurden als Liste angezeigt.");
    }

    /**
     * Kana tests are run entirely by their tester logic classes.
     */
    public void createHiraganaTest() {
        new HiraganaTesterLogic(dataStructures, uiObjects).test();
    }

    public void createKatakanaTest() {
        new KatakanaTesterLogic(dataStructures, uiObjects).test();
    }

    /**
     * Grammar-based lists: the logic selects the vocables, listVocables shows them and a status
     * line confirms.
     */
    public void showVerbsInWoerterbuchformAsList() {
        listVocables(logic.createListOfVerbsInWoerterbuchform(), "Verben in Wörterbuchform");
        setMessageLater("Die Verben in Wörterbuchform wurden als Liste angezeigt.");
    }

    public void showAdjectivesInPositivePresenceAsList() {
        listVocables(logic.createListOfAdjectivesInPositivePresence(), "Adjektive in Grundform (positive Gegenwart)");
        setMessageLater("Die Adjektive in Grundform wurden als Liste angezeigt.");
    }

    public void showIAdjectivesInPositivePresenceAsList() {
        listVocables(logic.createListOfIAdjectivesInPositivePresence(), "い-Adjektive in Grundform (positive Gegenwart)");
        setMessageLater("Die い-Adjektive in Grundform wurden als Liste angezeigt.");
    }

    public void showNaAdjectivesInPositivePresenceAsList() {
        listVocables(logic.createListOfNaAdjectivesInPositivePresence(), "な-Adjektive in Grundform (positive Gegenwart)");
        setMessageLater("Die な-Adjektive in Grundform wurden als Liste angezeigt.");
    }

    public void showListOfNaAdjectivesEndingWithI() {
        listVocables(logic.createListOfNaAdjectivesPositivePresenceEndsWithI(), "な-Adjektive die in Grundform auf い enden");
        setMessageLater("Die な-Adjektive die in Grundform auf い enden wurden als Liste angezeigt.");
    }

    public void showListOfIruEruExceptionVerbs() {
        listVocables(logic.createListOfIruEruExceptionVerbsInWoerterbuchform(), "いる/える-Ausnahme-Verben in Wörterbuchform");
        setMessageLater("Die いる/える-Ausnahme-Verben in Wörterbuchform wurden als Liste angezeigt.");
    }

    /**
     * Blank input cancels; the reading is handed to the logic's search exactly as entered, without
     * stripping.
     */
    public void searchKanjiByOnLesung() {
        final String onLesung = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(),
            "Bitte eine ON-Lesung eingeben", "Bitte geben Sie die ON-Lesung ein, über die nach Kanji gesucht werden soll.");
        if (!onLesung.isBlank()) {
            final List<Kanji> kanjis = logic.findAllKanjiWithOnLesung(onLesung);
            showKanjiList(kanjis, "Alle Kanji mit der ON-Lesung '" + onLesung + "'");
        }
    }

    public void searchKanjiByKunLesung() {
        final String kunLesung = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(),
            "Bitte eine kun-Lesung eingeben", "Bitte geben Sie die kun-Lesung ein, über die nach Kanji gesucht werden soll.");
        if (!kunLesung.isBlank()) {
            final List<Kanji> kanjis = logic.findAllKanjiWithKunLesung(kunLesung);
            showKanjiList(kanjis, "Alle Kanji mit der kun-Lesung '" + kunLesung + "'");
        }
    }

    /**
     * Searches ON and kun readings together, with the same blank-input rule.
     */
    public void searchKanjiByAnyLesung() {
        final String lesung = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(),
            "Bitte eine beliebige Lesung eingeben", "Bitte geben Sie die ON- oder kun-Lesung ein, über die nach Kanji gesucht werden soll.");
        if (!lesung.isBlank()) {
            final List<Kanji> kanjis = logic.findAllKanjiWithAnyLesung(lesung);
            showKanjiList(kanjis, "Alle Kanji mit der ON- oder kun-Lesung '" + lesung + "'");
        }
    }

    public void searchKanjiByGermanMeaning() {
        final String germanMeaning = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(),
            "Bitte eine deutsche Bedeutung eingeben",
            "Bitte geben Sie die deutsche Bedeutung ein, über die nach Kanji gesucht werden soll.");
        if (!germanMeaning.isBlank()) {
            final List<Kanji> kanjis = logic.findAllKanjiWithGermanMeaning(germanMeaning);
            showKanjiList(kanjis, "Alle Kanji mit der deutschen Bedeutung '" + germanMeaning + "'");
        }
    }

    /**
     * Unlike the reading searches, the prompt is prefilled with the previous kanji search, and a
     * non-blank input is stored unstripped for the next prompt.
     */
    public void searchKanjiByAny() {
        final String any = askUserToSearchKanjiByAny();
        if (!any.isBlank()) {
            this.oldKanjiSearch = any;
            final List<Kanji> kanjis = logic.findAllKanjiWithAny(any);
            showKanjiList(kanjis, "Alle Kanji mit '" + any + "'");
        }
    }

    /**
     * Shared by searchKanjiByAny and searchKanjiAndShowStrokes; both prefill from oldKanjiSearch,
     * but only searchKanjiByAny updates it.
     */
    private String askUserToSearchKanjiByAny() {
        return GuiTools.askUserToEnterAStringValue(getWindowAsComponent(),
            "Bitte einem einen beliebigen Inhalt (Lesung, deutsche Bedeutung) ein",
            "Bitte geben Sie die ON- oder kun-Lesung oder die deutsche Bedeutung ein, über die nach Kanji gesucht werden soll.",
            oldKanjiSearch);
    }

    /**
     * An empty result gives a notice without a parent component; otherwise a kanji table
     * restricted to the found kanji opens under the given title.
     */
    private void showKanjiList(final List<Kanji> kanjis, final String title) {
        if (kanjis.isEmpty()) {
            GuiTools.informUser("Keine Kanji gefunden", "Es wurden keine Kanji mit den gesuchten Eigenschaften gefunden.");
        } else {
            new KanjiTableDialog(kanjis, dataStructures, uiObjects, uiObjects.getInformer(), title, uiObjects.getGuiLocation()).setVisible(true);
        }
    }

    /**
     * After the commander's start returns, the own-lists tab rebuild is queued and the lists are
     * stored.
     */
    public void openListCommander() {
        OwnListCommander listCommander = new OwnListCommander(this, dataStructures, uiObjects);
        listCommander.start();
        actualizeOwnListsPart();
        dataStructures.getOwnLists().storeOwnLists();
    }

    public FumikoUiObjects getUiObjects() {
        return uiObjects;
    }
    /**
     * Options are saved only when the creator reports that creation started.
     */
    public void createVerbOrAdjectiveTables() {
        GrammarTableCreator creator = new GrammarTableCreator(dataStructures, uiObjects);
        creator.create();
        if (creator.isCreationStarted()) {
            saveOptions();
        }
    }

    /**
     * Queues the check on the event thread and shows nothing when there are no warnings.
     */
    public void showStartupWarningsIfAny() {
        SwingUtilities.invokeLater(() -> {showStartupWarningsIfAnyInEdt();});
    }

    private void showStartupWarningsIfAnyInEdt() {
        List<String> startupWarnings = logic.getStartupWarnings();
        if (!startupWarnings.isEmpty()) {
            reallyShowWarnings(startupWarnings);
        }
    }
    /**
     * Lists the characters the determiner reports as unknown in the kanji fields of all
     * vocabularies, passed through Text.addLineBreaks with 40, then each again with the hex of its
     * UTF-8 bytes, for example a character encoded in three bytes is followed by six hex digits in
     * parentheses. The text is shown, and the user may save it as a UTF-8 text file.
     */
    public void determineUnknownCharactersInKanjiFieldOfVocables() {
        final var vocabularies = dataStructures.getVocabularies();
        UnknownCharactersInKanjiFieldOfVocablesDeterminer determiner = new UnknownCharactersInKanjiFieldOfVocablesDeterminer(vocabularies);
        determiner.determine();
        List<String> unknowCharacters = determiner.getUnknownCharacters();
        String unknowCharactersText = Text.addLineBreaks(Text.joinWithBlank(unknowCharacters), 40);
        List<String> unknownCharactersWithHex = new ArrayList<> ();
        for (String character : unknowCharacters) {
            String hex = "nicht ermittelbar";
            try {
                // getBytes with a charset name declares UnsupportedEncodingException; UTF-8 is a
                // charset every Java platform must support, so the fallback text stays in place
                // only if that exception occurs.
                hex = HexFormat.of().formatHex(character.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Nicht ermittelbar
            }
            unknownCharactersWithHex.add(character + "(" + hex + ")");
        }
        unknowCharactersText += "\n\nMit hexadzimalen Werten:\n" + Text.addLineBreaks(Text.joinWithBlank(unknownCharactersWithHex), 40);
        final String title = "Unbekannte Zeichen in den Kanji-Formen der Vokabeln";
        showText(unknowCharactersText, title);
        // Saves only after a yes; the file chooser starts in the last own-list import/export
        // directory, and a blank path writes nothing.
        if (GuiTools.askUser(getWindowAsComponent(), title, "Wollen sie die unbekannten Zeichen abspeichern?")) {
            final Options options = dataStructures.getOptions();
            final String path = GuiTools.saveFileAsWithTitle("Wohin wollen sie die unbekannten Zeichen abspeichern?", getWindowAsComponent(),
                options.getLastUsedOwnListImportExportDirectory(), GuiTools.createTextFileFilter());
            if (!path.isBlank()) {
                FileHelper.writeTextToFile(unknowCharactersText, path, Charset.UTF_8);
            }
        }
    }

    /**
     * Empty input ends quietly; any input whose String length is not 1 is rejected with a notice.
     * length counts UTF-16 units, so a character outside the Basic Multilingual Plane, which needs
     * two, is rejected too.
     */
    public void showKanjiStrokes() {
        String inputHelp = "Bitte ein einzelnes Kanji-Zeichen eingeben.";
        String kanjiText = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(),
            "Kanji-Eingabe", inputHelp);
        if (kanjiText.isEmpty()) {
            return;
        }
        if (kanjiText.length() != 1) {
            GuiTools.informUser(getWindowAsComponent(), "Falsche Kanji-Eingabe", "Das war leider kein einzelnes Kanji-Zeichen.");
            return;
        }
        KanjiStrokesUiTools.showKanjiStrokes(kanjiText, dataStructures.getKanjiStrokes(), getWindowAsComponent(), getLocation(),
            PROGRAM_IMAGE);
    }

    /**
     * Searches kanji by any property, then lets the user pick one to see its strokes; blank input
     * does nothing.
     */
    public void searchKanjiAndShowStrokes() {
        final String any = askUserToSearchKanjiByAny();
        if (!any.isBlank()) {
            determineAndShowKanjiForStrokes(any);
        }
    }

    /**
     * No hits gives a notice naming the search text; otherwise the hits are shown as buttons.
     */
    private void determineAndShowKanjiForStrokes(String searchText) {
        final List<Kanji> kanjis = logic.findAllKanjiWithAny(searchText);
        if (kanjis.isEmpty()) {
            GuiTools.informUser(getWindowAsComponent(), "Keine Kanji gefunden", "Zu ihrer Suchanfrage '" + searchText + "' wurden keine Kanji gefunden");
        } else {
            showFoundKanjiForStrokes(kanjis);
        }
    }

    /**
     * DatasetsOnPages pages the found kanji, each entry built by createKanjiButton, and the pages
     * sit in a 1100 by 800 dialog.
     */
    private void showFoundKanjiForStrokes(List<Kanji> kanjis) {
        DatasetsOnPages<Kanji> kanjisOnPages = new DatasetsOnPages<> (kanjis, kanji -> {return createKanjiButton(kanji);}, 50, 10);
        new PanelDialog(kanjisOnPages.getPanel(), getLocation(), PROGRAM_IMAGE, "Die gefundenen Kanji", new Dimension(1_100, 800)).setVisible(true);
    }

    /**
     * A square 100 by 100 button whose font GuiTools.biggerFont enlarges by 50; a click shows that
     * kanji's strokes.
     */
    private JButton createKanjiButton(Kanji kanji) {
        JButton kanjiButton = new JButton(kanji.getCharacter());
        kanjiButton.setPreferredSize(new Dimension(100, 100));
        kanjiButton.addActionListener(event -> {kanjiButtonSelected(kanji.getCharacter());});
        GuiTools.biggerFont(kanjiButton, 50);
        return kanjiButton;
    }

    /**
     * The stroke dialog's position is the main window's location moved by GuiTools.addToLocation
     * with 100 and 50.
     */
    private void kanjiButtonSelected(String kanjiText) {
        KanjiStrokesUiTools.showKanjiStrokes(kanjiText, dataStructures.getKanjiStrokes(), getWindowAsComponent(), GuiTools.addToLocation(getLocation(), 100, 50),
            PROGRAM_IMAGE);
    }
}
