/*
 * Builds the rows of a grammar table from an own list. It collects the list's verbs or adjectives
 * that are already in base form for the chosen table type. If enabled, it also adds base forms
 * looked up across all vocabularies for the other entries. It then reduces them with
 * CollectionsHelper.createDisjunctList and sorts them by kana. The user picks and then orders the
 * base forms in two dialogs. For each remaining base form, one row holds, per search word, a
 * matching related vocable or a placeholder. Call create() first, and read
 * getListOfVocablesInRow() only while isCreated() is true.
 */
package de.lormetia.vocabulary.japanese.grammar.table;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.grammar.AdjectivePositivePresenceFinder;
import de.lormetia.vocabulary.japanese.grammar.VerbWoerterbuchformFinder;
import de.lormetia.vocabulary.japanese.grammar.find.RelatedVocablesFinder;
import de.lormetia.vocabulary.japanese.grammar.table.data.GrammarTableType;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs.GrammarTableBaseFormUserSelectionDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs.GrammarTableBaseFormUserSortDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Mit diesem Erzeuger kann aus den Vokabeln der eigenen Liste je Grundform
 * eine Zeile mit den Vokabeln der gesuchten Wortformen erstellt werden.
 */
class GrammarTableRowCreator {
	
	/**
	 * Placeholder for a search word that no related vocable carries. It keeps every row at exactly
	 * one entry per search word, so positions line up with searchWords. The same instance appears
	 * in every row.
	 */
	public static final Vocable NOT_FOUND_FORM =
			new Vocable().setKanji("NICHT GEFUNDENE WORTFORM");
	
	private final List<Vocabulary> vocabularies;
	private final OwnList ownList;
	private final GrammarTableType grammarTableType;
	private final List<String> searchWords;
	private final FumikoUiObjects uiObjects;
	
	/**
	 * Read once from the options when the object is built. When true, list entries that are not in
	 * base form are mapped to base forms found in all vocabularies.
	 */
	private final boolean searchForBaseForms;
	
	/**
	 * Only assigned when create() reaches the search step. A later run that stops earlier leaves
	 * the previous rows in place, so check isCreated() before using them.
	 */
	private List<List<Vocable>> listOfVocablesInRow;
	private boolean created;
	private List<Vocable> baseFormVocables;
	/**
	 * Set when the user cancels one of the dialogs, so that informEmtpy stays silent for an empty
	 * list the user caused.
	 */
	private boolean notAppliedDialog;
	
	
	public GrammarTableRowCreator(FumikoDataStructures structures,
			OwnList ownList, GrammarTableType grammarTableType,
			List<String> searchWords, FumikoUiObjects uiObjects) {
		this.ownList = ownList;
		this.grammarTableType = grammarTableType;
		this.searchWords = searchWords;
		this.uiObjects = uiObjects;
		
		vocabularies = structures.getVocabularies();
		searchForBaseForms =
				structures.getOptions().isGrammarTableSearchForBaseForms();
	}
	
	/**
	 * Each step runs only while baseFormVocables is non-empty, and the first step that leaves it
	 * empty ends the run with created false. Example: three verbs are found and the user cancels
	 * the selection dialog. The list is cleared, notAppliedDialog is set, and no message appears.
	 */
	public void create() {
		// Both flags are reset here so a repeated call does not inherit a cancel or success from
		// the last run.
		created = false;
		notAppliedDialog = false;
		determineBaseFormVocablesFromOwnList();
		
		if (baseFormVocables.isEmpty()) {
			informEmtpy("Ermittlung der entsprechenden Vokabeln in Grundform aus der Liste");
		} else {
			makeBaseFormsDiscjunctAndSortThem();
			letUserSelectWantedBaseForms();
			
			if (baseFormVocables.isEmpty()) {
				informEmtpy("nach Auswahl der Grundformen durch Sie");
			} else {
				letUserSortWantedBaseForms();
				
				if (baseFormVocables.isEmpty()) {
					informEmtpy("nach Sortierung der Grundformen durch Sie");
				} else {
					searchWantedVocableForms();
					created = true;
				}
			}
		}
	}

	/**
	 * Base forms are first taken directly from the list. With searchForBaseForms, the remaining
	 * entries go through the finders, and their results are filtered again with
	 * hasVocableBaseForm. Forms found this way may equal ones already present, which the later
	 * disjunct step handles.
	 */
	private void determineBaseFormVocablesFromOwnList() {
		List<Vocable> verbsOrAdjectives =
				determineVerbsOrAdjectivesFromOwnList();
		baseFormVocables = determineBaseForms(verbsOrAdjectives);
			
		if (searchForBaseForms) {
			List<Vocable> notBaseForms = new ArrayList<>();
			notBaseForms.addAll(verbsOrAdjectives);
			// removeAll compares by equals, leaving only the entries of the right word class that
			// failed the base-form test.
			notBaseForms.removeAll(baseFormVocables);
			List<Vocable> createdBaseForms =
					createBaseFormVocablesFromNotBaseFormVocables(notBaseForms);
			baseFormVocables.addAll(determineBaseForms(createdBaseForms));
		}
	}

	private List<Vocable> determineVerbsOrAdjectivesFromOwnList() {
		List<Vocable> result = new ArrayList<Vocable>();
		
		for (Vocable vocable : ownList.getVocables()) {
			if (containsPartsOfSpeachOneOfTheRightForms(vocable
							.getPartsOfSpeech())) {
				result.add(vocable);
			}
		}
		
		return result;
	}

	/**
	 * Both adjective table types accept any vocable tagged "Adjektiv". The split into i- and
	 * na-adjectives happens later in hasVocableBaseForm. An unknown table type throws.
	 */
	private boolean containsPartsOfSpeachOneOfTheRightForms(
			List<String> partsOfSpeech) {
		switch (grammarTableType) {
			case VERB:
				return partsOfSpeech.contains("Verb");
			case I_ADJEKTIV:
			case NA_ADJEKTIV:
				return partsOfSpeech.contains("Adjektiv");
			default:
				throw new RuntimeException("Unbekanne Tabellenart "
						+ grammarTableType);
		}
	}

	private List<Vocable> determineBaseForms(List<Vocable> vocables) {
		List<Vocable> result = new ArrayList<Vocable>();
		
		for (Vocable vocable : vocables) {
			if (hasVocableBaseForm(vocable)) {
				result.add(vocable);
			}
		}
		
		return result;
	}

	private boolean hasVocableBaseForm(Vocable vocable) {
		switch (grammarTableType) {
			case VERB:
				return vocable.isVerbInWoerterbuchform();
			case I_ADJEKTIV:
				return vocable.isIAdjectivInPositivePresence();
			case NA_ADJEKTIV:
				return vocable.isNaAdjectivInPositivePresence();
			default:
				throw new RuntimeException("Unbekanne Tabellenart "
						+ grammarTableType);
		}
	}

	/**
	 * For verb tables, each entry is looked up as a dictionary form. For every table type it is
	 * then also looked up as an adjective in positive present form. Hits are recognised by
	 * comparing against the finders' sentinel values with equals, and are collected in input
	 * order.
	 */
	private List<Vocable> createBaseFormVocablesFromNotBaseFormVocables(
			List<Vocable> notBaseFormVocables) {
		List<Vocable> result = new ArrayList<>();
		
		for (Vocable vocable : notBaseFormVocables) {
			switch (grammarTableType) {
				case VERB:
					Vocable woerterbuchform = VerbWoerterbuchformFinder
							.determineWoerterbuchform(vocable, vocabularies);
					if (!woerterbuchform
							.equals(VerbWoerterbuchformFinder.NO_WOERTERBUCHFORM_FOUND)) {
						result.add(woerterbuchform);
					}
					break;
				case I_ADJEKTIV:
				case NA_ADJEKTIV:
					break;
				default:
					throw new RuntimeException("Unbekanne Tabellenart "
							+ grammarTableType);
			}
			
			Vocable positivePresence = AdjectivePositivePresenceFinder
					.determinePositivePresence(vocable, vocabularies);
			if (!positivePresence
					.equals(AdjectivePositivePresenceFinder.NO_POSITIVE_PRESENCE_FOUND)) {
				result.add(positivePresence);
			}
		}
		
		return result;
	}

	/**
	 * Orders by kana using String.compareTo, that is by UTF-16 code units rather than any
	 * dictionary order.
	 */
	private void sortBaseForms(List<Vocable> vocables) {
		Collections.sort(vocables, new Comparator<Vocable>() {
			@Override
			public int compare(Vocable o1, Vocable o2) {
				return o1.getKana().compareTo(o2.getKana());
			}
		});
	}
	
	private void makeBaseFormsDiscjunctAndSortThem() {
		baseFormVocables = CollectionsHelper.createDisjunctList(baseFormVocables);
		sortBaseForms(baseFormVocables);
	}

	/**
	 * The dialog gets the current list, and isApplied() is read once setVisible returns. Without
	 * apply, the list is cleared, which ends create() without a message.
	 */
	private void letUserSelectWantedBaseForms() {
		GrammarTableBaseFormUserSelectionDialog baseFormSelectionDialog =
				new GrammarTableBaseFormUserSelectionDialog(baseFormVocables,
						uiObjects);
		baseFormSelectionDialog.setVisible(true);
		
		if (!baseFormSelectionDialog.isApplied()) {
			notAppliedDialog = true;
			baseFormVocables.clear();
		}
	}
	
	/**
	 * Same contract as the selection dialog: if the user does not apply, the list is emptied and
	 * notAppliedDialog is set.
	 */
	private void letUserSortWantedBaseForms() {
		GrammarTableBaseFormUserSortDialog baseFormSelectionDialog =
				new GrammarTableBaseFormUserSortDialog(baseFormVocables,
						uiObjects);
		baseFormSelectionDialog.setVisible(true);
		
		if (!baseFormSelectionDialog.isApplied()) {
			notAppliedDialog = true;
			baseFormVocables.clear();
		}
	}
	
	/**
	 * Rows follow the order that baseFormVocables has after the sort dialog, one row per base
	 * form.
	 */
	private void searchWantedVocableForms() {
		listOfVocablesInRow = new ArrayList<>();
		
		for (Vocable vocable : baseFormVocables) {
			List<Vocable> wantedForms = buildWantedForms(vocable);
			listOfVocablesInRow.add(wantedForms);
		}
	}

	/**
	 * Related vocables come from RelatedVocablesFinder, restricted by isVocableRelated to the
	 * table's word class. For each search word, the first related vocable whose search words
	 * contain it is taken. Example: for search words [A, B] where only a vocable with B exists,
	 * the row is [NOT_FOUND_FORM, thatVocable].
	 */
	private List<Vocable> buildWantedForms(Vocable vocable) {
		RelatedVocablesFinder finder = new RelatedVocablesFinder(vocabularies,
				vocable, candidate -> isVocableRelated(candidate));
		
		finder.find();
		List<Vocable> relatedVocables = finder.getRelatedVocables();
		List<Vocable> wantedForms = new ArrayList<>();
		
		for (String searchWord : searchWords) {
			boolean found = false;
			
			for (Vocable relatedVocable : relatedVocables) {
				if (relatedVocable.getSearchWords().contains(searchWord)) {
					wantedForms.add(relatedVocable);
					found = true;
					break;
				}
			}
			if (!found) {
				wantedForms.add(NOT_FOUND_FORM);
			}
		}
		
		return wantedForms;
	}

	/**
	 * Prüft, ob die Vokabel zur Art der Tabelle passt.
	 */
	private boolean isVocableRelated(Vocable vocable) {
		switch (grammarTableType) {
			case VERB:
				return vocable.isVerb();
			case I_ADJEKTIV:
				return vocable.isIAdjective();
			case NA_ADJEKTIV:
				return vocable.isNaAdjective();
			default:
				throw new RuntimeException("Unbekanne Tabellenart "
						+ grammarTableType);
		}
	}

	/**
	 * The step text is inserted after "nach". The whole text goes to Text.addLineBreaks with 60
	 * and is shown only if no dialog was cancelled.
	 */
	private void informEmtpy(String step) {
		if (!notAppliedDialog) {
			GuiTools.informUser("Keine Tabellen-Erzeugung möglich",
					Text.addLineBreaks("Es liegen nach " + step + " keine"
							+ " Vokabeln in Grundform vor, aus denen die Tabelle erstellt"
							+ " werden könnte", 60));
		}
	}
	
	/**
	 * True only if the most recent create() got through every step and built rows.
	 */
	public boolean isCreated() {
		return created;
	}
	
	public List<List<Vocable>> getListOfVocablesInRow() {
		return listOfVocablesInRow;
	}
}
