/*
 * Lets the user edit their own table headings for verb, i-adjective and na-adjective grammar
 * forms, one text field per form, on tabs beside an explanation tab. The fields start from the
 * three heading maps held in the options object. They can be replaced from a text file, written to
 * one, or cleared. Applying hands each field list, with its matching options map, to a
 * field-to-map creator, and closes the dialog only if all three succeed. The directory of the last
 * loaded or saved file is kept in the options for the next file chooser.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.MultipleElementsPanel;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.grammar.AdjectiveSearchWords;
import de.lormetia.vocabulary.japanese.grammar.VerbSearchWords;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.data.GrammarFormAndStringSelection;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.io.GrammarTableOwnHeadersLoader;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.io.GrammarTableOwnHeadersSaver;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.tools.GrammarTableHeaderFieldsToMapCreator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog, in dem eigene Tabellenüberschriften für Verb- und Adjektivformen
 * festgelegt werden können. Die können dann statt der vorgegebenen verwendet
 * werden.
 */
public class GrammarTableHeaderEditor extends ModalDialogBase {
	/**
	 * Text block shown as HTML on the explanation tab, with its line breaks kept by the conversion
	 * in createExplanationPart.
	 */
	private static final String EXPLANATION = """
			Hier werden die Überschriften für die Erstellung von grammatikalischen Tabellen von
			Verben oder Adjektiven bearbeitet.

			Standardmäßig werden als die Überschriften die von mir bei der Vokabelerstellung ver-
			gebenen, länglichen, aber eindeutigen Texte verwendet. Für im Unterricht oder zum
			Lernen zu verwendenden Tabellen hat man aber vielleicht lieber
			    "ています"
			als
			    "höfliche Verlaufsform Gegenwart"
			über der Tabelle stehen.
			Daher kann man hier eigene Texte dafür vergeben.

			Die hier leer gelassenen Felder werden nicht überschrieben, sondern behalten die ori-
			ginalen, von mir vorgegebenen Inhalte.
			""";

	/**
	 * Holds the three heading maps the fields are read from and stored into, plus the last used
	 * header-file directory.
	 */
	private final Options options;

	/**
	 * One entry per grammar form, pairing the form's key with its text field, in the order of the
	 * sorted search-word lists. Loading, saving, clearing and applying all work on these same
	 * lists.
	 */
	private final List<GrammarFormAndStringSelection> verbGrammarFormAndStringSelections;
	private final List<GrammarFormAndStringSelection> iAdjectiveGrammarFormAndStringSelections;
	private final List<GrammarFormAndStringSelection> naAdjectiveGrammarFormAndStringSelections;

	/**
	 * Holds four tabs in a fixed order: verb, i-adjective and na-adjective forms, then the
	 * explanation.
	 */
	private final JTabbedPane verbOrAdjectiveFormsTabs;
	private final JPanel verbFormsTabPanel;
	private final JPanel iAdjectiveFormsTabPanel;
	private final JPanel naAdjectiveFormsTabPanel;
	private final JPanel explanationTabPanel;

	/**
	 * Set by apply and cleared by storeFormHeaders when a creator fails. Each later store step and
	 * the final close check it.
	 */
	private boolean ok;
	/**
	 * Problem texts gathered during one apply run; created anew on every run, so messages from
	 * earlier runs are not shown again.
	 */
	private List<String> applyProblems;

	public GrammarTableHeaderEditor(final Options options, final Point windowPosition, final FumikoUiObjects fumikoUiObjects) {
		super(windowPosition, fumikoUiObjects.getProgramImage(), "Erzeugung grammatikalischer Tabllen von Verben oder Adjektiven");
		addEscapeBehaviour();

		this.options = options;

		verbGrammarFormAndStringSelections = new ArrayList<>();
		iAdjectiveGrammarFormAndStringSelections = new ArrayList<>();
		naAdjectiveGrammarFormAndStringSelections = new ArrayList<>();

		verbOrAdjectiveFormsTabs = new JTabbedPane();
		verbFormsTabPanel = new JPanel();
		iAdjectiveFormsTabPanel = new JPanel();
		naAdjectiveFormsTabPanel = new JPanel();
		explanationTabPanel = new JPanel();

		// init runs first, so the selection lists and tab panels are filled before fillDialog.
		init();
		fillDialog();
	}

	private void init() {
		initVerbFormCheckBoxes();
		initIAdjectiveFormCheckBoxes();
		initNaAdjectiveFormCheckBoxes();
		initMainTabs();
		initTabPanels();
	}

	private void initVerbFormCheckBoxes() {
		initGrammarFormAndStringSelections(VerbSearchWords.SORTED_VERB_SEARCH_WORDS, verbGrammarFormAndStringSelections, options.getGrammarTableVerbHeadersMap());
	}

	private void initIAdjectiveFormCheckBoxes() {
		initGrammarFormAndStringSelections(AdjectiveSearchWords.SORTED_I_ADJEKTIVE_SEARCH_WORDS, iAdjectiveGrammarFormAndStringSelections, options.getGrammarTableIAdjectiveHeadersMap());
	}

	private void initNaAdjectiveFormCheckBoxes() {
		initGrammarFormAndStringSelections(AdjectiveSearchWords.SORTED_NA_ADJEKTIVE_SEARCH_WORDS, naAdjectiveGrammarFormAndStringSelections, options.getGrammarTableNaAdjectiveHeadersMap());
	}

	private static void initGrammarFormAndStringSelections(final List<String> searchWords,
			final List<GrammarFormAndStringSelection> formAndSelections, final Map<String, String> formHeadersMap) {
		// Clearing first means a repeated call does not leave duplicate fields behind.
		formAndSelections.clear();
		// One field is made for each search word, so a form with no stored heading still gets an
		// empty field. Map entries whose key is not among the search words are left out.
		for (final String grammarForm : searchWords) {
			final StringSelection formField = new StringSelection(grammarForm);
			String fieldText = "";
			if (formHeadersMap.containsKey(grammarForm)) {
				fieldText = formHeadersMap.get(grammarForm);
			}
			formField.setText(fieldText);
			formAndSelections.add(new GrammarFormAndStringSelection(grammarForm, formField));
		}
	}

	private void initMainTabs() {
		verbOrAdjectiveFormsTabs.add("Verbformen", GuiTools.createScrollPane(verbFormsTabPanel));
		verbOrAdjectiveFormsTabs.add("I-Adjektivformen", GuiTools.createScrollPane(iAdjectiveFormsTabPanel));
		verbOrAdjectiveFormsTabs.add("NA-Adjektivformen", GuiTools.createScrollPane(naAdjectiveFormsTabPanel));
		verbOrAdjectiveFormsTabs.add("Erklärung", GuiTools.createScrollPane(explanationTabPanel));
	}

	private void initTabPanels() {
		initTabPane(verbFormsTabPanel, verbGrammarFormAndStringSelections);
		initTabPane(iAdjectiveFormsTabPanel, iAdjectiveGrammarFormAndStringSelections);
		initTabPane(naAdjectiveFormsTabPanel, naAdjectiveGrammarFormAndStringSelections);
		initExplanationTabPane();
	}

	/**
	 * Gathers the panel of every field in list order and lays them out together in the tab's
	 * centre.
	 */
	private void initTabPane(final JPanel tabPanel, final List<GrammarFormAndStringSelection> formAndSelections) {
		final List<Component> multiElementPanels = new ArrayList<>();
		for (final GrammarFormAndStringSelection singleFormAndSelection : formAndSelections) {
			multiElementPanels.add(
					singleFormAndSelection.getStringSelection().getPanel());
		}
		final MultipleElementsPanel<Component> panel = new MultipleElementsPanel<>(multiElementPanels, 3, 5);

		tabPanel.setLayout(new BorderLayout());
		tabPanel.add(panel, BorderLayout.CENTER);
		// Placed in the south region so the tab asks for at least the dummy's width.
		tabPanel.add(createDummyWidthPanel(), BorderLayout.SOUTH);
	}

	private Component createDummyWidthPanel() {
		final JPanel dummyPanel = new JPanel();
		// A preferred width of 1000 and a height of 0 widen the tab for the pack without adding
		// height.
		dummyPanel.setPreferredSize(new Dimension(1000, 0));
		return dummyPanel;
	}

	private void initExplanationTabPane() {
		explanationTabPanel.setLayout(new BorderLayout());
		explanationTabPanel.add(GuiTools.center(createExplanationPart()), BorderLayout.CENTER);
	}

	private Component createExplanationPart() {
		final String htmlExplanation = HtmlTool.htmlify(EXPLANATION);
		final JLabel label = new JLabel(htmlExplanation);
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		GuiTools.biggerFont(label, 5);
		return label;
	}

	@Override
	protected void populateDialog() {
		add(createMainPart(), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
		// pack sizes the window from the preferred sizes, which include the dummy width panels.
		pack();
	}

	private Component createMainPart() {
		final JPanel mainPart = new JPanel();
		mainPart.setLayout(new BorderLayout());
		mainPart.add(verbOrAdjectiveFormsTabs);
		return mainPart;
	}

	private Component createButtonPart() {
		final JPanel buttonPart = new JPanel();
		buttonPart.setLayout(new BorderLayout());
		buttonPart.add(createQuitButton(), BorderLayout.WEST);
		buttonPart.add(GuiTools.centerHorizontal(createMiddleButtons()), BorderLayout.CENTER);
		buttonPart.add(createOkButton(), BorderLayout.EAST);
		return buttonPart;
	}

	private Component createQuitButton() {
		final JButton quitButton = new JButton("Abbrechen");
		quitButton.addActionListener((e) -> closeDialog());
		return quitButton;
	}

	private Component createMiddleButtons() {
		final JPanel panel = new JPanel();
		// One row with as many columns as buttons, with 2-pixel gaps.
		panel.setLayout(new GridLayout(1, 0, 2, 2));
		panel.add(createLoadButton());
		panel.add(createSaveButton());
		panel.add(createClearAllButton());
		return panel;
	}

	private Component createLoadButton() {
		final JButton loadButton = new JButton("laden");
		loadButton.addActionListener((e) -> load());
		return loadButton;
	}

	/**
	 * An empty file name ends the load without action. The directory is remembered only after a
	 * file that exists has been read.
	 */
	private void load() {
		final String fileName = GuiTools.openFile(getWindowAsComponent(), "Datei mit den eigenen Tabellenüberschriften auswählen",
				options.getGrammarTableLastUsedOwnHeadersDirectory(),
				GuiTools.createTextFileFilter());
		if (!fileName.isEmpty()) {
			if (FileHelper.isFile(fileName)) {
				loadExistingFile(fileName);
				final String directoryName = FileHelper.getDirName(fileName);
				options.setGrammarTableLastUsedOwnHeadersDirectory(directoryName);
			} else {
				GuiTools.informUser("Datei nicht gefunden", "Die Datei '" + fileName + "' wurde nicht gefunden.\nDas Laden wurde abgebrochen.");
			}
		}
	}

	/**
	 * Each field takes its text from the loaded maps, replacing what the user had typed.
	 */
	private void loadExistingFile(final String fileName) {
		final GrammarTableOwnHeadersLoader loader = new GrammarTableOwnHeadersLoader(fileName);
		loader.load();
		final Map<String, String> verbHeadersMap = loader.getVerbHeadersMap();
		final Map<String, String> iAdjectiveHeadersMap = loader.getIAdjectiveHeadersMap();
		final Map<String, String> naAdjectiveHeadersMap = loader.getNaAdjectiveHeadersMap();

		fillNewTexts(verbGrammarFormAndStringSelections, verbHeadersMap);
		fillNewTexts(iAdjectiveGrammarFormAndStringSelections, iAdjectiveHeadersMap);
		fillNewTexts(naAdjectiveGrammarFormAndStringSelections, naAdjectiveHeadersMap);
	}

	/**
	 * Looks each field up by its title. A field with no entry in the map is emptied rather than
	 * keeping its old text, so the loaded file fully replaces the current values.
	 */
	private void fillNewTexts(final List<GrammarFormAndStringSelection> formAndSelections, final Map<String, String> headersMap) {
		for (final GrammarFormAndStringSelection singleFormAndSelection : formAndSelections) {
			final StringSelection formField = singleFormAndSelection.getStringSelection();
			final String title = formField.getTitle();
			if (headersMap.containsKey(title)) {
				formField.setText(headersMap.get(title));
			} else {
				formField.setText("");
			}
		}
	}

	private Component createSaveButton() {
		final JButton saveButton = new JButton("speichern");
		saveButton.addActionListener((e) -> save());
		return saveButton;
	}

	/**
	 * A blank name ends the save. Writing an existing file first needs the user's confirmation; a
	 * refusal skips both the write and the directory update.
	 */
	private void save() {
		final String fileName = GuiTools.saveFileAsWithTitle(
				"Wohin soll Datei mit den eigenen Tabellenüberschriften gespeichert werden?",
				getWindowAsComponent(), options.getGrammarTableLastUsedOwnHeadersDirectory(), GuiTools.createTextFileFilter());
		if (!fileName.isBlank()) {
			// This local flag is unrelated to the dialog's ok field used by apply.
			boolean ok = false;
			if (FileHelper.exists(fileName)) {
				ok = GuiTools.askUser("Die Datei existiert bereits.", "Die Datei '" + fileName + "' existiert bereits, soll sie überschriben werden?");
			} else {
				ok = true;
			}
			if (ok) {
				reallySaveList(fileName);
				final String directoryName = FileHelper.getDirName(fileName);
				options.setGrammarTableLastUsedOwnHeadersDirectory(directoryName);
			}
		}
	}

	/**
	 * The saver gets all three field lists and so writes the current contents of every tab.
	 */
	private void reallySaveList(final String fileName) {
		final GrammarTableOwnHeadersSaver saver = new GrammarTableOwnHeadersSaver(fileName, verbGrammarFormAndStringSelections,
				iAdjectiveGrammarFormAndStringSelections, naAdjectiveGrammarFormAndStringSelections);
		saver.save();
	}

	private Component createClearAllButton() {
		final JButton clearButton = new JButton("alle Felder leeren");
		clearButton.addActionListener((e) -> clearAll());
		return clearButton;
	}

	/**
	 * Empties every field on all three form tabs. Nothing is stored in the options until the user
	 * applies.
	 */
	private void clearAll() {
		clearAllFilds(verbGrammarFormAndStringSelections);
		clearAllFilds(iAdjectiveGrammarFormAndStringSelections);
		clearAllFilds(naAdjectiveGrammarFormAndStringSelections);
	}

	private void clearAllFilds(final List<GrammarFormAndStringSelection> formAndSelections) {
		for (final GrammarFormAndStringSelection singleFormAndSelection : formAndSelections) {
			final StringSelection formField = singleFormAndSelection.getStringSelection();
			formField.setText("");
		}
	}

	private Component createOkButton() {
		final JButton okButton = new JButton("Überschriften übernehmen");
		okButton.addActionListener((e) -> apply());
		return okButton;
	}

	/**
	 * Processes verbs, then i-adjectives, then na-adjectives; once a step fails, the later steps
	 * are skipped because each checks ok. On success the dialog closes. On failure it stays open
	 * and the gathered problems are shown, separated by blank lines.
	 */
	private void apply() {
		ok = true;
		applyProblems = new ArrayList<>();
		if (ok) storeVerbFormHeaders();
		if (ok) storeIAdjectiveFormHeaders();
		if (ok) storeNaAdjectiveFormHeaders();
		if (ok) closeDialog();
		else GuiTools.informUser(getWindowAsComponent(), "Die Überschriften können nicht gespeichert werden", Text.join("\n\n", applyProblems));
	}

	private void storeVerbFormHeaders() {
		storeFormHeaders(verbGrammarFormAndStringSelections, options.getGrammarTableVerbHeadersMap());
	}

	private void storeIAdjectiveFormHeaders() {
		storeFormHeaders(iAdjectiveGrammarFormAndStringSelections, options.getGrammarTableIAdjectiveHeadersMap());
	}

	private void storeNaAdjectiveFormHeaders() {
		storeFormHeaders(naAdjectiveGrammarFormAndStringSelections, options.getGrammarTableNaAdjectiveHeadersMap());
	}

	/**
	 * Hands the fields and the matching options map to a new creator. If create reports no
	 * success, the run is marked failed and the creator's problem texts are added to
	 * applyProblems.
	 */
	private void storeFormHeaders(final List<GrammarFormAndStringSelection> grammarFormAndStringSelections,
			final Map<String, String> theMap) {
		final GrammarTableHeaderFieldsToMapCreator headerMapCreator = new GrammarTableHeaderFieldsToMapCreator(grammarFormAndStringSelections,
				theMap);
		headerMapCreator.create();
		if (!headerMapCreator.isSuccess()) {
			ok = false;
			applyProblems.addAll(headerMapCreator.getProblems());
		}
	}
}
