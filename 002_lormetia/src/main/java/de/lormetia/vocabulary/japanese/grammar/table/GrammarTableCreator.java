/*
 * Turns one own list into an HTML table of word forms through a chain of dialogs, then shows it in
 * an HtmlFrame. Each ask step stores its answer in a field that later steps read, so the order in
 * create() matters: grammarTableType must be set before determineAllSearchWords and
 * determineOwnHeaders run, and searchWords before createHtml. A step that returns false ends the
 * run. creationStarted tells the caller whether the header editor may already have changed the
 * options.
 */
package de.lormetia.vocabulary.japanese.grammar.table;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.SelectionVerificationDialog;
import de.lormetia.swing.ui.dialogs.values.ComboBoxDialog;
import de.lormetia.swing.ui.text.html.HtmlFrame;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.grammar.AdjectiveSearchWords;
import de.lormetia.vocabulary.japanese.grammar.VerbSearchWords;
import de.lormetia.vocabulary.japanese.grammar.table.data.GrammarTableType;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.GrammarTableHeaderEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Erstellt aus den Verben oder Adjektiven einer eigenen Liste eine grammatikalische Tabelle: je
 * Grundform eine Zeile, je gewählter Wortform eine Spalte. Der Benutzer wählt nacheinander die
 * Liste, die Art der Tabelle, auf Wunsch eigene Überschriften, die Wortformen und die Grundformen
 * samt deren Reihenfolge; die fertige Tabelle erscheint in einem eigenen Fenster.
 */
public class GrammarTableCreator {

	/**
	 * These labels are both the choices shown in askGrammarTableType and its switch cases, so
	 * changing a text changes both at once.
	 */
	private static final String VERBS = "Verben";
	private static final String I_ADJECTIVES = "I-Adjektive";
	private static final String NA_ADJECTIVES = "NA-Adjektive";

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final Options options;

	/**
	 * Becomes true once the header step is passed, and stays true even if the user then cancels
	 * the choice of word forms.
	 */
	private boolean creationStarted;
	private OwnList ownList;
	private GrammarTableType grammarTableType;
	private List<String> searchWords;

	public GrammarTableCreator(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		options = dataStructures.getOptions();
	}

	/** Jeder Schritt läuft nur, wenn der Benutzer den vorigen nicht abgebrochen hat. */
	public void create() {
		// Reset on every run so isCreationStarted only reports on the latest call.
		creationStarted = false;
		if (askOwnList() && askGrammarTableType()) {
			perhapsEditHeaders();
			// Ab hier können die Überschriften in den Optionen geändert sein.
			creationStarted = true;
			if (askSearchWords()) {
				createAndShowTable();
			}
		}
	}

	private boolean askOwnList() {
		OwnLists ownLists = dataStructures.getOwnLists();
		List<String> names = new ArrayList<>();
		for (OwnList list : ownLists.getOwnLists()) {
			names.add(list.getName());
		}
		// With no own lists the run stops here. This also keeps askFromList, which preselects the
		// first value, from getting an empty list.
		if (names.isEmpty()) {
			GuiTools.informUser(uiObjects.getWindowAsComponent(), "Keine eigene Liste vorhanden",
					"Die grammatikalischen Tabellen werden aus einer eigenen Liste erstellt, "
							+ "es gibt aber noch keine.");
			return false;
		}
		String name = askFromList("Auswahl der eigenen Liste",
				"Aus welcher eigenen Liste soll die Tabelle erstellt werden?", names);
		// An empty name means the user picked the leading blank entry, which counts as a cancel.
		if (name.isEmpty()) {
			return false;
		}
		ownList = ownLists.findByName(name);
		// findByName signals an unknown name with the NO_OWN_LIST_FOUND object, which is compared
		// here by identity.
		return ownList != OwnLists.NO_OWN_LIST_FOUND;
	}

	private boolean askGrammarTableType() {
		String type = askFromList("Art der Tabelle", "Aus welcher Wortart soll die Tabelle erstellt werden?",
				CollectionsHelper.buildListFrom(VERBS, I_ADJECTIVES, NA_ADJECTIVES));
		// A cancelled dialog returns the empty text, which matches no case and ends the run via
		// default.
		switch (type) {
			case VERBS -> grammarTableType = GrammarTableType.VERB;
			case I_ADJECTIVES -> grammarTableType = GrammarTableType.I_ADJEKTIV;
			case NA_ADJECTIVES -> grammarTableType = GrammarTableType.NA_ADJEKTIV;
			default -> {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gibt bei Abbruch einen leeren Text zurück: der Auswahldialog wählt dann den leeren Eintrag,
	 * der dafür vor den Werten steht.
	 */
	private String askFromList(String title, String question, List<String> values) {
		List<String> selectableValues = new ArrayList<>();
		selectableValues.add("");
		selectableValues.addAll(values);
		// The first real value is preselected, not the empty entry, so values must hold at least
		// one element.
		ComboBoxDialog dialog = new ComboBoxDialog(uiObjects.getGuiLocation(), uiObjects.getProgramImage(), title,
				question, values.get(0), selectableValues);
		dialog.setVisible(true);
		return dialog.getEnteredValue();
	}

	private void perhapsEditHeaders() {
		if (GuiTools.askUser(uiObjects.getWindowAsComponent(), "Eigene Überschriften",
				"Sollen vorher die eigenen Überschriften der Spalten bearbeitet werden?")) {
			// The editor works on the shared options object, whose header maps createHtml later
			// reads through determineOwnHeaders.
			new GrammarTableHeaderEditor(options, uiObjects.getGuiLocation(), uiObjects).setVisible(true);
		}
	}

	private boolean askSearchWords() {
		SelectionVerificationDialog dialog = new SelectionVerificationDialog(determineAllSearchWords(),
				uiObjects.getGuiLocation(), uiObjects.getProgramImage(), "Die Wortformen der Spalten auswählen");
		dialog.setVisible(true);
		if (!dialog.userPressedOk()) {
			return false;
		}
		searchWords = dialog.getSelectedThings();
		if (searchWords.isEmpty()) {
			GuiTools.informUser(uiObjects.getWindowAsComponent(), "Keine Wortform ausgewählt",
					"Ohne Wortformen hat die Tabelle keine Spalten, daher wird keine erstellt.");
			return false;
		}
		return true;
	}

	private List<String> determineAllSearchWords() {
		// The switch expression has no default, so it must name every GrammarTableType value. A
		// new type needs a case here and in determineOwnHeaders.
		return switch (grammarTableType) {
			case VERB -> VerbSearchWords.SORTED_VERB_SEARCH_WORDS;
			case I_ADJEKTIV -> AdjectiveSearchWords.SORTED_I_ADJEKTIVE_SEARCH_WORDS;
			case NA_ADJEKTIV -> AdjectiveSearchWords.SORTED_NA_ADJEKTIVE_SEARCH_WORDS;
		};
	}

	private Map<String, String> determineOwnHeaders() {
		// Maps a word form to the user's own column header. Word forms without an entry keep their
		// own name.
		return switch (grammarTableType) {
			case VERB -> options.getGrammarTableVerbHeadersMap();
			case I_ADJEKTIV -> options.getGrammarTableIAdjectiveHeadersMap();
			case NA_ADJEKTIV -> options.getGrammarTableNaAdjectiveHeadersMap();
		};
	}

	private void createAndShowTable() {
		GrammarTableRowCreator rowCreator = new GrammarTableRowCreator(dataStructures, ownList, grammarTableType,
				searchWords, uiObjects);
		rowCreator.create();
		// When the row creator reports no result, no window is opened.
		if (rowCreator.isCreated()) {
			String title = "Grammatikalische Tabelle aus der Liste '" + ownList.getName() + "'";
			HtmlFrame frame = new HtmlFrame(title, uiObjects.getProgramImage(), uiObjects.getGuiLocation());
			frame.setText(createHtml(title, rowCreator.getListOfVocablesInRow()));
			frame.setVisible(true);
		}
	}

	/** Eine Spalte trägt die eigene Überschrift des Benutzers, falls er eine vergeben hat. */
	private String createHtml(String title, List<List<Vocable>> rows) {
		// Read only now, after the optional header editing, so edits made in this run already
		// apply.
		Map<String, String> ownHeaders = determineOwnHeaders();
		StringBuilder html = new StringBuilder();
		// The title contains the list name, so it is escaped like every other text placed in the
		// page.
		html.append("<html>\n<body>\n<h1>").append(HtmlTool.encodeHtmlAmpLtAndGt(title)).append("</h1>\n");
		html.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"5\">\n<tr>\n");
		for (String searchWord : searchWords) {
			// If the map has an entry for a word form, its value heads the column; otherwise the
			// word form itself is shown.
			String header = ownHeaders.getOrDefault(searchWord, searchWord);
			html.append("<th>").append(HtmlTool.encodeHtmlAmpLtAndGt(header)).append("</th>\n");
		}
		html.append("</tr>\n");
		for (List<Vocable> row : rows) {
			html.append("<tr>\n");
			for (Vocable vocable : row) {
				html.append("<td>").append(createCellContent(vocable)).append("</td>\n");
			}
			html.append("</tr>\n");
		}
		html.append("</table>\n</body>\n</html>\n");
		return html.toString();
	}

	/** Nicht gefundene Wortformen bleiben leer. */
	private static String createCellContent(Vocable vocable) {
		// Missing forms are recognised by identity with the NOT_FOUND_FORM object, not by content,
		// and get a non-breaking space instead of text.
		if (vocable == GrammarTableRowCreator.NOT_FOUND_FORM) {
			return "&nbsp;";
		}
		return HtmlTool.encodeHtmlAmpLtAndGt(vocable.getKanjiKanaRomajiWithJapaneseBraces());
	}

	/**
	 * Tells the caller whether the header editor may have changed the options during the last
	 * create().
	 */
	public boolean isCreationStarted() {
		return creationStarted;
	}

}
