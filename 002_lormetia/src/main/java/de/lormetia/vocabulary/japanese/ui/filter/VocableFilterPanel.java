/*
 * Builds and drives a Swing filter for vocables. It has five combo boxes (category, subcategory,
 * vocabulary description, search word, part of speech), nine text search selections, reset and
 * search buttons, and a checkbox that switches the combo filters on or off. A combo change, the
 * checkbox, the search button or Return in a search field leads to filterVocables. That method
 * walks every vocabulary and vocable, keeps those passing all active filters, orders them by the
 * first non-empty search text and hands the list to the FilteredVocablesReactor. Category and
 * subcategory selections also rebuild the items of the dependent combo boxes. The filteringActive
 * flag holds back filtering while reset and loadInputs set many controls in a row, and one of the
 * two arrange methods decides where the shared components appear.
 */
package de.lormetia.vocabulary.japanese.ui.filter;

import de.lormetia.swing.ui.components.selections.SearchWordStringSelection;
import de.lormetia.swing.ui.components.selections.data.SearchWordSelectionInputs;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.sort.VocableSorter;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Dieses Panel sammelt alle Komponenten zur Filterung von Objekten der Klasse Vocable.
 */
public class VocableFilterPanel {

	/**
	 * Each combo box gets one of these texts as its first item; a selection equal to it, or a null
	 * selection, turns that combo filter off.
	 */
	private static final String ALL_CATEGORY = "Alle Kategorien";
	private static final String ALL_SUB_CATEGORY = "Alle Unterkategorien";
	private static final String ALL_SEARCH_WORDS = "Alle Suchbegriffe";
	private static final String ALL_PARTS_OF_SPEACH = "Alle Wortarten";
	private static final String ALL_VOCABULARIES = "Alle Vokabulare";

	/**
	 * Category, search word and part-of-speech items are read from here only once, during
	 * construction, while the vocabularies and their vocables are read anew on every filter run.
	 */
	private final FumikoDataStructures dataStructures;
	/**
	 * Receives each filtered and sorted list; it is called only from filterVocables, and only
	 * while filteringActive is true.
	 */
	private final FilteredVocablesReactor filteredVocablesReactor;

	/**
	 * Stays empty until arrangeForListEditDialog or arrangeForComplexVocableSearchDialog adds the
	 * components.
	 */
	private final JPanel panel;

	private final JComboBox<String> categoryFilterComboBox;
	private final JComboBox<String> subCategoryFilterComboBox;
	private final JComboBox<String> vocabularyDescriptionFilterComboBox;

	private final JComboBox<String> searchWordFilterComboBox;
	private final JComboBox<String> partsOfSpeechFilterComboBox;

	private final SearchWordStringSelection kanaSearchFilterStringSelection;
	private final SearchWordStringSelection kanjiSearchFilterStringSelection;
	private final SearchWordStringSelection romajiSearchFilterStringSelection;
	private final SearchWordStringSelection pronunciationSearchFilterStringSelection;
	private final SearchWordStringSelection translationSearchFilterStringSelection;
	private final SearchWordStringSelection commentSearchFilterStringSelection;
	private final SearchWordStringSelection searchWordSearchFilterStringSelection;
	private final SearchWordStringSelection partOfSpeechSearchFilterStringSelection;
	private final SearchWordStringSelection searchFilterStringSelection;

	private final JButton searchButton;
	private final JButton resetButton;

	/**
	 * Guard checked by filterVocables; it is false only between the first and last steps of reset
	 * and loadInputs, so the many listener calls fired there produce no intermediate results.
	 */
	private boolean filteringActive;

	/**
	 * When unchecked, createFilteredVocablesList ignores all five combo selections, and
	 * comboBoxesAreActiveCheckBoxChanged disables the boxes.
	 */
	private final JCheckBox comboBoxesAreActiveCheckBox;

	public VocableFilterPanel(final FumikoDataStructures dataStructures,
			final FilteredVocablesReactor filteredVocablesReactor) {
		this.dataStructures = dataStructures;
		this.filteredVocablesReactor = filteredVocablesReactor;
		panel = new JPanel();
		categoryFilterComboBox = new JComboBox<>();
		subCategoryFilterComboBox = new JComboBox<>();
		searchWordFilterComboBox = new JComboBox<>();
		partsOfSpeechFilterComboBox = new JComboBox<>();
		vocabularyDescriptionFilterComboBox = new JComboBox<>();
		kanaSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Kana der Vokabeln");
		kanjiSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Kanji der Vokabeln");
		romajiSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Romaji der Vokabeln");
		pronunciationSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Aussprachen der Vokabeln");
		translationSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Übersetzungen der Vokabeln");
		commentSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Kommentaren der Vokabeln");
		searchWordSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Suchbegriffen der Vokabeln");
		partOfSpeechSearchFilterStringSelection = new SearchWordStringSelection("Suche in den Wortarten der Vokabeln");
		searchFilterStringSelection = new SearchWordStringSelection("Suche in beliebigen Daten der Vokabeln");
		searchButton = new JButton("filtern");
		resetButton = new JButton("Felder leeren");
		comboBoxesAreActiveCheckBox = new JCheckBox();
		// Starting as true is harmless during construction, because the combo listeners are
		// attached only after the boxes are filled, so filling triggers no filtering.
		filteringActive = true;
		init();
	}

	/**
	 * Order matters: filling comes before addComboboxesActionListeners so the items added here
	 * fire no listener, and fillComboBoxes itself fills categories first because the dependent
	 * fills read the current category selection.
	 */
	private void init() {
		initComboBoxes();
		fillComboBoxes();
		addComboboxesActionListeners();
		initSearchFields();
		initButtons();
		initCheckBoxes();
	}

	/**
	 * Casting the renderer to JLabel works with the default Swing combo renderer, which is a
	 * JLabel subclass; it centres the item text in each box.
	 */
	private void initComboBoxes() {
		categoryFilterComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		categoryFilterComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		((JLabel) categoryFilterComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		subCategoryFilterComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		subCategoryFilterComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		((JLabel) subCategoryFilterComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		searchWordFilterComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		searchWordFilterComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		((JLabel) searchWordFilterComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		partsOfSpeechFilterComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		partsOfSpeechFilterComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		((JLabel) partsOfSpeechFilterComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		vocabularyDescriptionFilterComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		vocabularyDescriptionFilterComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		((JLabel) vocabularyDescriptionFilterComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * The first addItem into an empty default combo model also selects that item, so the
	 * subcategory and description fills see the all-entries as the current selections and
	 * therefore list everything.
	 */
	private void fillComboBoxes() {
		fillCategoryComboBox();
		fillSubCategoryComboBox();
		fillSearchWordFilterComboBox();
		fillPartsOfSpeechFilterComboBox();
		fillVocabularyDescriptionComboBox();
	}

	/**
	 * Items are appended without clearing, which fits its single call during construction.
	 */
	private void fillCategoryComboBox() {
		categoryFilterComboBox.addItem(ALL_CATEGORY);
		for (final String category: VocabularyTools.determineCategories(dataStructures.getVocabularies())) {
			categoryFilterComboBox.addItem(category);
		}
	}

	/**
	 * Rebuilt from scratch whenever the category changes; for example, with category A selected
	 * only subcategories of vocabularies in A are offered, and with the all-entry or null every
	 * subcategory is offered. After the rebuild the all-subcategories entry is selected, because
	 * it is the first item added.
	 */
	private void fillSubCategoryComboBox() {
		subCategoryFilterComboBox.removeAllItems();
		final String selectedCategory = (String) categoryFilterComboBox.getSelectedItem();
		final boolean categoryIsAll = selectedCategory == null || selectedCategory.equals(ALL_CATEGORY);
		subCategoryFilterComboBox.addItem(ALL_SUB_CATEGORY);
		final List<String> subCategories;
		if (categoryIsAll) {
			subCategories = VocabularyTools.determineSubCategories(dataStructures.getVocabularies());
		} else {
			subCategories = VocabularyTools.determineSubCategoriesOfCategory(dataStructures.getVocabularies(),
					selectedCategory);
		}
		for (final String subCategory: subCategories) {
			subCategoryFilterComboBox.addItem(subCategory);
		}
	}

	private void fillSearchWordFilterComboBox() {
		searchWordFilterComboBox.addItem(ALL_SEARCH_WORDS);
		for (final String searchWord: dataStructures.getOwnLists().getSearchWords()) {
			searchWordFilterComboBox.addItem(searchWord);
		}
	}

	private void fillPartsOfSpeechFilterComboBox() {
		partsOfSpeechFilterComboBox.addItem(ALL_PARTS_OF_SPEACH);
		for (final String partOfSpeech: dataStructures.getOwnLists().getPartsOfSpeach()) {
			partsOfSpeechFilterComboBox.addItem(partOfSpeech);
		}
	}

	/**
	 * Lists the description of each vocabulary that passes both selections. For example, with
	 * category A and the all-subcategories entry, every vocabulary whose category equals A
	 * contributes its description, in vocabulary order. A vocabulary with a null category never
	 * matches a concrete selection, since equals(null) is false.
	 */
	private void fillVocabularyDescriptionComboBox() {
		vocabularyDescriptionFilterComboBox.removeAllItems();
		vocabularyDescriptionFilterComboBox.addItem(ALL_VOCABULARIES);
		final String selectedCategory = (String) categoryFilterComboBox.getSelectedItem();
		final String selectedSubCategory = (String) subCategoryFilterComboBox.getSelectedItem();
		final boolean categoryIsAll = selectedCategory == null || selectedCategory.equals(ALL_CATEGORY);
		final boolean subCategoryIsAll = selectedSubCategory == null || selectedSubCategory.equals(ALL_SUB_CATEGORY);
		for (final Vocabulary vocabulary: dataStructures.getVocabularies()) {
			final String vocabularyCategory = vocabulary.getCategory();
			final String vocabularySubCategory = vocabulary.getSubCategory();
			final boolean categoryMatches = categoryIsAll || selectedCategory.equals(vocabularyCategory);
			final boolean subCategoryMatches = subCategoryIsAll || selectedSubCategory.equals(vocabularySubCategory);
			if (categoryMatches && subCategoryMatches) {
			 vocabularyDescriptionFilterComboBox.addItem(vocabulary.getDescription());
			}
		}
	}

	/**
	 * Search word, part of speech and description changes only refilter; category and subcategory
	 * changes first rebuild the boxes that depend on them.
	 */
	private void addComboboxesActionListeners() {
		categoryFilterComboBox.addActionListener(event -> categoryFilterChanged());
		subCategoryFilterComboBox.addActionListener(event -> subCategoryFilterChanged());
		searchWordFilterComboBox.addActionListener(event -> vocabularyFilterChanged());
		partsOfSpeechFilterComboBox.addActionListener(event -> vocabularyFilterChanged());
		vocabularyDescriptionFilterComboBox.addActionListener(event -> vocabularyFilterChanged());
	}

	/**
	 * Subcategories are rebuilt before descriptions because the description fill reads the new
	 * subcategory selection, which the rebuild has reset to the all-entry.
	 */
	private void categoryFilterChanged() {
		fillSubCategoryComboBox();
		fillVocabularyDescriptionComboBox();
		filterVocables();
	}

	/**
	 * The subcategory box keeps its items; only the description list is narrowed to the new
	 * category and subcategory pair before refiltering.
	 */
	private void subCategoryFilterChanged() {
		fillVocabularyDescriptionComboBox();
		filterVocables();
	}

	private void vocabularyFilterChanged() {
		filterVocables();
	}

	/**
	 * Filtering, sorting and notifying happen as one unit; while filteringActive is false nothing
	 * is computed and the reactor is not called.
	 */
	private void filterVocables() {
		if (filteringActive) {
			List<Vocable> filteredVocables = createFilteredVocablesList();
			sort(filteredVocables);
			filteredVocablesReactor.reactOnFilteredVocables(filteredVocables);
		}
	}

	/**
	 * @return	Eine Liste der Vokabeln, die dem zurzeit eingestellten Filter entsprechen.
	 */
	public List<Vocable> createFilteredVocablesList() {
		// Public entry that computes the list directly, without filteringActive, sorting or the
		// reactor; the result keeps vocabulary order, then vocable order within each vocabulary.
		List<Vocable> filteredVocables = new ArrayList<Vocable>();
		final String selectedCategory = (String) categoryFilterComboBox.getSelectedItem();
		final String selectedSubCategory = (String) subCategoryFilterComboBox.getSelectedItem();
		final String selectedSearchWord = (String) searchWordFilterComboBox.getSelectedItem();
		final String selectedPartOfSpeech = (String) partsOfSpeechFilterComboBox.getSelectedItem();
		final String selectedVocabulary = (String) vocabularyDescriptionFilterComboBox.getSelectedItem();
		// A null selection counts as the all-entry, for example while a box is empty during a
		// rebuild.
		boolean categoryIsAll = selectedCategory == null || selectedCategory.equals(ALL_CATEGORY);
		boolean subCategoryIsAll = selectedSubCategory == null || selectedSubCategory.equals(ALL_SUB_CATEGORY);
		boolean searchWordIsAll = selectedSearchWord == null || selectedSearchWord.equals(ALL_SEARCH_WORDS);
		boolean partOfSpeechIsAll = selectedPartOfSpeech == null || selectedPartOfSpeech.equals(ALL_PARTS_OF_SPEACH);
		boolean vocabularyIsAll = selectedVocabulary == null || selectedVocabulary.equals(ALL_VOCABULARIES);
		// The checkbox overrides every combo selection, so an unchecked box lets all vocabularies
		// and vocables through these five tests, whatever is selected.
		if (!comboBoxesAreActiveCheckBox.isSelected()) {
			categoryIsAll = true;
			subCategoryIsAll = true;
			searchWordIsAll = true;
			partOfSpeechIsAll = true;
			vocabularyIsAll = true;
		}
		// The nine text inputs are read once before the loop instead of once per vocable.
		final SearchWordSelectionInputs kanaInputs = kanaSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs kanjiInputs = kanjiSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs romajiInputs = romajiSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs pronunciationInputs = pronunciationSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs translationinputs = translationSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs commentInputs = commentSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs searchWordInputs = searchWordSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs partOfSpeechInputs = partOfSpeechSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs searchInputs = searchFilterStringSelection.getInputs();
		// Category, subcategory and description tests decide per vocabulary, so a failing
		// vocabulary skips all its vocables at once.
		for (final Vocabulary vocabulary: dataStructures.getVocabularies()) {
			final String vocabularyCategory = vocabulary.getCategory();
			final String vocabularySubCategory = vocabulary.getSubCategory();
			final boolean categoryMatches = categoryIsAll || selectedCategory.equals(vocabularyCategory);
			final boolean subCategoryMatches = subCategoryIsAll || selectedSubCategory.equals(vocabularySubCategory);
			if (categoryMatches && subCategoryMatches) {
				final String vocabularyDescription = vocabulary.getDescription();
				// Descriptions are compared by equality, so two vocabularies sharing a description
				// both pass when that description is selected.
				if (vocabularyIsAll || selectedVocabulary.equals(vocabularyDescription)) {
					for (final Vocable vocable: vocabulary.getVocables()) {
						final List<String> searchWords = vocable.getSearchWords();
						final List<String> partsOfSpeech = vocable.getPartsOfSpeech();
						// These two use List.contains, an exact element match, while the text
						// tests below delegate matching to the vocable's own contains methods with
						// the full inputs.
						final boolean hasSameSearchWord = searchWordIsAll || searchWords.contains(selectedSearchWord);
						final boolean hasSamePartOfSpeech = partOfSpeechIsAll
								|| partsOfSpeech.contains(selectedPartOfSpeech);
						// An empty text switches a field's test off. For example, with only kanji
						// text entered, the eight other text tests are true and only kanjiContains
						// decides.
						final boolean kanaMatches = kanaInputs.isTextEmpty() || vocable.kanaContains(kanaInputs);
						final boolean kanjiMatches = kanjiInputs.isTextEmpty() || vocable.kanjiContains(kanjiInputs);
						final boolean romajiMatches = romajiInputs.isTextEmpty() || vocable.romajiContains(romajiInputs);
						final boolean pronunciationMatches =  pronunciationInputs.isTextEmpty()
								|| vocable.pronunciationContains(pronunciationInputs);
						final boolean translationMatches = translationinputs.isTextEmpty()
								|| vocable.translationsContains(translationinputs);
						final boolean commentMatches = commentInputs.isTextEmpty() || vocable.commentContains(commentInputs);
						final boolean searchWordMatches = searchWordInputs.isTextEmpty()
								|| vocable.searchWordsContains(searchWordInputs);
						final boolean partOfSpeechMatches = partOfSpeechInputs.isTextEmpty()
								|| vocable.partOfSpeechContains(partOfSpeechInputs);
						final boolean searchMatches = searchInputs.isTextEmpty() || vocable.contains(searchInputs);
						//Alle Filter müssen klappen, damit das passende Vokabel angezeigt werden kann
						if (hasSameSearchWord
								&& hasSamePartOfSpeech
								&& kanaMatches
								&& kanjiMatches
								&& romajiMatches
								&& pronunciationMatches
								&& translationMatches
								&& commentMatches
								&& searchWordMatches
								&& partOfSpeechMatches
								&& searchMatches) {
							filteredVocables.add(vocable);
						}
					}
				}
			}
		}
		// An empty list is returned, not null, when nothing matches.
		return filteredVocables;
	}

	/**
	 * With no search text at all the order from createFilteredVocablesList is kept; otherwise a
	 * VocableSorter is built on this same list and the text, and that same list object is then
	 * passed to the reactor.
	 */
	private void sort(final List<Vocable> vocables) {
		final String relevantSearchWord = getRelevantSearchWord();
		if (!relevantSearchWord.isBlank()) {
			VocableSorter vocableSorter = new VocableSorter(vocables, relevantSearchWord);
			vocableSorter.sort();
		}
	}

	/**
	 * Returns the text of the first non-empty field in a fixed priority order: kana, kanji,
	 * romaji, pronunciation, translation, comment, search words, part of speech, then the general
	 * search. For example, with kana empty, kanji filled and romaji filled, the kanji text is
	 * returned and romaji is ignored. If all are empty it returns an empty string.
	 */
	private String getRelevantSearchWord() {
		final SearchWordSelectionInputs kanaInputs = kanaSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs kanjiInputs = kanjiSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs romajiInputs = romajiSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs pronunciationInputs = pronunciationSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs translationinputs = translationSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs commentInputs = commentSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs searchWordInputs = searchWordSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs partOfSpeechInputs = partOfSpeechSearchFilterStringSelection.getInputs();
		final SearchWordSelectionInputs searchInputs = searchFilterStringSelection.getInputs();
		if (!kanaInputs.isTextEmpty()) {
			return kanaInputs.getText();
		} else if (!kanjiInputs.isTextEmpty()) {
			return kanjiInputs.getText();
		} else if (!romajiInputs.isTextEmpty()) {
			return romajiInputs.getText();
		} else if (!pronunciationInputs.isTextEmpty()) {
			return pronunciationInputs.getText();
		} else if (!translationinputs.isTextEmpty()) {
			return translationinputs.getText();
		} else if (!commentInputs.isTextEmpty()) {
			return commentInputs.getText();
		} else if (!searchWordInputs.isTextEmpty()) {
			return searchWordInputs.getText();
		} else if (!partOfSpeechInputs.isTextEmpty()) {
			return partOfSpeechInputs.getText();
		} else if (!searchInputs.isTextEmpty()) {
			return searchInputs.getText();
		} else {
			return "";
		}
	}

	/**
	 * All nine selections get the same setup, and the general search field then asks for focus
	 * once queued events are done.
	 */
	private void initSearchFields() {
		initSearchWordStringSelection(kanaSearchFilterStringSelection);
		initSearchWordStringSelection(kanjiSearchFilterStringSelection);
		initSearchWordStringSelection(romajiSearchFilterStringSelection);
		initSearchWordStringSelection(pronunciationSearchFilterStringSelection);
		initSearchWordStringSelection(translationSearchFilterStringSelection);
		initSearchWordStringSelection(commentSearchFilterStringSelection);
		initSearchWordStringSelection(searchWordSearchFilterStringSelection);
		initSearchWordStringSelection(partOfSpeechSearchFilterStringSelection);
		initSearchWordStringSelection(searchFilterStringSelection);
		requestFocusInSearchFieldLater();
	}

	/**
	 * Return in any field clicks the search button, so it takes the same path as a mouse click and
	 * still respects filteringActive.
	 */
	private void initSearchWordStringSelection(final SearchWordStringSelection searchWordStringSelection) {
		searchWordStringSelection.addReturnListener(() -> searchButton.doClick());
		searchWordStringSelection.biggerText(5);
		SelectionsHelper.initSelectionAsEditor(searchWordStringSelection);
		searchWordStringSelection.setCheckboxesFocusable(false);
	}

	/**
	 * Searching runs only on demand here; text typing alone triggers nothing, unlike combo and
	 * checkbox changes.
	 */
	private void initButtons() {
		searchButton.addActionListener(event -> filterVocables());
		resetButton.addActionListener(event -> reset());
	}

	/**
	 * Selecting index 0 in the category box still runs its listener, which rebuilds the
	 * subcategory and description boxes; only the filter call inside is held back by the false
	 * flag. One filter run at the end then reflects the cleared state.
	 */
	private void reset() {
		filteringActive = false;
		categoryFilterComboBox.setSelectedIndex(0);
		subCategoryFilterComboBox.setSelectedIndex(0);
		vocabularyDescriptionFilterComboBox.setSelectedIndex(0);
		searchWordFilterComboBox.setSelectedIndex(0);
		partsOfSpeechFilterComboBox.setSelectedIndex(0);
		// One fresh inputs object is loaded into all nine selections, so they all receive the same
		// default values.
		final SearchWordSelectionInputs inputs = new SearchWordSelectionInputs();
		kanaSearchFilterStringSelection.loadInputs(inputs);
		kanjiSearchFilterStringSelection.loadInputs(inputs);
		romajiSearchFilterStringSelection.loadInputs(inputs);
		pronunciationSearchFilterStringSelection.loadInputs(inputs);
		translationSearchFilterStringSelection.loadInputs(inputs);
		commentSearchFilterStringSelection.loadInputs(inputs);
		searchWordSearchFilterStringSelection.loadInputs(inputs);
		partOfSpeechSearchFilterStringSelection.loadInputs(inputs);
		searchFilterStringSelection.loadInputs(inputs);
		filteringActive = true;
		filterVocables();
		requestFocusInSearchFieldLater();
	}

	/**
	 * setSelected fires no action event, so the listener added first does not filter during
	 * construction; the checkbox starts checked, which keeps the combo filters active.
	 */
	private void initCheckBoxes() {
		comboBoxesAreActiveCheckBox.addActionListener(event -> comboBoxesAreActiveCheckBoxChanged());
		comboBoxesAreActiveCheckBox.setSelected(true);
		final String comboboxActivText = "<html>A<br>k<br>t<br>i<br>v</html";
		comboBoxesAreActiveCheckBox.setText("");
		comboBoxesAreActiveCheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		comboBoxesAreActiveCheckBox.setVerticalTextPosition(SwingConstants.BOTTOM);
	};

	/**
	 * Enabled state mirrors the check, and the filter reruns immediately so the shown list matches
	 * the new mode.
	 */
	private void comboBoxesAreActiveCheckBoxChanged() {
		final boolean checked = comboBoxesAreActiveCheckBox.isSelected();
		categoryFilterComboBox.setEnabled(checked);
		subCategoryFilterComboBox.setEnabled(checked);
		vocabularyDescriptionFilterComboBox.setEnabled(checked);
		searchWordFilterComboBox.setEnabled(checked);
		partsOfSpeechFilterComboBox.setEnabled(checked);
		filterVocables();
	}

	/**
	 * A Swing component has only one parent, so calling this and
	 * arrangeForComplexVocableSearchDialog on the same instance would move the shared components
	 * into the later layout.
	 */
	public void arrangeForListEditDialog() {
		panel.setLayout(new BorderLayout());
		panel.add(createSearchFilterSelectionsArrangedForListEditDialog(), BorderLayout.CENTER);
		panel.add(createCheckBoxComboboxesAndButtonArrangedForListEditDialog(), BorderLayout.SOUTH);
	}

	private Component createSearchFilterSelectionsArrangedForListEditDialog() {
		JPanel container = new JPanel();
		// Zero rows means as many rows as needed; with three columns the nine search panels form a
		// 3 by 3 grid.
		container.setLayout(new GridLayout(0, 3, 2, 2));
		container.add(kanaSearchFilterStringSelection.getPanel());
		container.add(kanjiSearchFilterStringSelection.getPanel());
		container.add(romajiSearchFilterStringSelection.getPanel());
		container.add(pronunciationSearchFilterStringSelection.getPanel());
		container.add(translationSearchFilterStringSelection.getPanel());
		container.add(commentSearchFilterStringSelection.getPanel());
		container.add(searchWordSearchFilterStringSelection.getPanel());
		container.add(partOfSpeechSearchFilterStringSelection.getPanel());
		container.add(searchFilterStringSelection.getPanel());
		return container;
	}

	private Component createCheckBoxComboboxesAndButtonArrangedForListEditDialog() {
		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());
		// The checkbox sits to the left of the combo boxes whose activity it controls.
		container.add(comboBoxesAreActiveCheckBox, BorderLayout.WEST);
		container.add(createComboboxesAndButtonArrangedForListEditDialog(), BorderLayout.CENTER);
		return container;
	}

	private Component createComboboxesAndButtonArrangedForListEditDialog() {
		JPanel container = new JPanel();
		// Six cells in three columns give two rows, filled row by row: category, search word and
		// description first, then subcategory, part of speech and the button pair.
		container.setLayout(new GridLayout(0, 3, 2, 2));
		container.add(categoryFilterComboBox);
		container.add(searchWordFilterComboBox);
		container.add(vocabularyDescriptionFilterComboBox);
		container.add(subCategoryFilterComboBox);
		container.add(partsOfSpeechFilterComboBox);
		container.add(createButtonPartForListEditDialog());
		return container;
	}

	private Component createButtonPartForListEditDialog() {
		JPanel container = new JPanel();
		// Two columns place the reset button left of the search button.
		container.setLayout(new GridLayout(0, 2, 1, 1));;
		container.add(resetButton);
		container.add(searchButton);
		return container;
	}

	/**
	 * Stacks each combo box on its own row, in dependency order, followed by the search fields and
	 * buttons.
	 */
	public void arrangeForComplexVocableSearchDialog() {
		panel.setLayout(new VerticalLayout(3, 3));
		panel.add(categoryFilterComboBox);
		panel.add(subCategoryFilterComboBox);
		panel.add(vocabularyDescriptionFilterComboBox);
		panel.add(searchWordFilterComboBox);
		panel.add(partsOfSpeechFilterComboBox);
		panel.add(createVocableSearchFilterPartForComplexVocableSearchDialog());
	}

	private Component createVocableSearchFilterPartForComplexVocableSearchDialog() {
		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());
		container.add(createSearchFilterSelectionsPart(), BorderLayout.CENTER);
		container.add(createButtonPart(), BorderLayout.SOUTH);
		return container;
	}

	/**
	 * Unlike the list edit layout, the two buttons are stacked vertically here.
	 */
	private Component createButtonPart() {
		JPanel container = new JPanel();
		container.setLayout(new VerticalLayout(2, 3));
		container.add(resetButton);
		container.add(searchButton);
		return container;
	}

	private Component createSearchFilterSelectionsPart() {
		JPanel container = new JPanel();
		container.setLayout(new VerticalLayout(3, 3));
		container.add(kanaSearchFilterStringSelection.getPanel());
		container.add(kanjiSearchFilterStringSelection.getPanel());
		container.add(romajiSearchFilterStringSelection.getPanel());
		container.add(pronunciationSearchFilterStringSelection.getPanel());
		container.add(translationSearchFilterStringSelection.getPanel());
		container.add(commentSearchFilterStringSelection.getPanel());
		container.add(searchWordSearchFilterStringSelection.getPanel());
		container.add(partOfSpeechSearchFilterStringSelection.getPanel());
		container.add(searchFilterStringSelection.getPanel());
		return container;
	}

	public JPanel getPanel() {
		return panel;
	}

	/**
	 * invokeLater defers the focus request until pending events are processed, so it can be called
	 * before the panel is shown.
	 */
	public void requestFocusInSearchFieldLater() {
		SwingUtilities.invokeLater(() -> searchFilterStringSelection.requestFocus());
	}

	/**
	 * Category is set before subcategory because its listener rebuilds the subcategory and
	 * description items; both come before the description so the stored indices refer to the
	 * rebuilt lists. Indices only restore the same selections if the items match those at storing
	 * time, and an index outside the current item count makes setSelectedIndex throw
	 * IllegalArgumentException. The final doClick runs exactly one filter with everything
	 * restored.
	 */
	public void loadInputs(final VocableFilterInputs inputs) {
		filteringActive = false;
		categoryFilterComboBox.setSelectedIndex(inputs.getCategoryFilterComboBoxIndex());
		subCategoryFilterComboBox.setSelectedIndex(inputs.getSubCategoryFilterComboBoxIndex());
		vocabularyDescriptionFilterComboBox.setSelectedIndex(inputs.getVocabularyDescriptionFilterComboBoxIndex());
		searchWordFilterComboBox.setSelectedIndex(inputs.getSearchWordFilterComboBoxIndex());
		partsOfSpeechFilterComboBox.setSelectedIndex(inputs.getPartsOfSpeechFilterComboBoxIndex());
		kanaSearchFilterStringSelection.loadInputs(inputs.getKanaSearchFilterInputs());
		kanjiSearchFilterStringSelection.loadInputs(inputs.getKanjiSearchFilterInputs());
		romajiSearchFilterStringSelection.loadInputs(inputs.getRomajiSearchFilterInputs());
		pronunciationSearchFilterStringSelection.loadInputs(inputs.getPronunciationSearchFilterInputs());
		translationSearchFilterStringSelection.loadInputs(inputs.getTranslationSearchFilterInputs());
		commentSearchFilterStringSelection.loadInputs(inputs.getCommentSearchFilterInputs());
		searchWordSearchFilterStringSelection.loadInputs(inputs.getSearchWordSearchFilterInputs());
		partOfSpeechSearchFilterStringSelection.loadInputs(inputs.getPartOfSpeechSearchFilterInputs());
		searchFilterStringSelection.loadInputs(inputs.getSearchFilterInputs());
		filteringActive = true;
		searchButton.doClick();
	}

	/**
	 * Only combo indices are saved, not their texts; the nine selections write into the objects
	 * that inputs already holds, so its getters must return existing objects.
	 */
	public void storeInputs(final VocableFilterInputs inputs) {
		inputs.setCategoryFilterComboBoxIndex(categoryFilterComboBox.getSelectedIndex());
		inputs.setSubCategoryFilterComboBoxIndex(subCategoryFilterComboBox.getSelectedIndex());
		inputs.setVocabularyDescriptionFilterComboBoxIndex(vocabularyDescriptionFilterComboBox.getSelectedIndex());
		inputs.setSearchWordFilterComboBoxIndex(searchWordFilterComboBox.getSelectedIndex());
		inputs.setPartsOfSpeechFilterComboBoxIndex(partsOfSpeechFilterComboBox.getSelectedIndex());
		kanaSearchFilterStringSelection.storeInputs(inputs.getKanaSearchFilterInputs());
		kanjiSearchFilterStringSelection.storeInputs(inputs.getKanjiSearchFilterInputs());
		romajiSearchFilterStringSelection.storeInputs(inputs.getRomajiSearchFilterInputs());
		pronunciationSearchFilterStringSelection.storeInputs(inputs.getPronunciationSearchFilterInputs());
		translationSearchFilterStringSelection.storeInputs(inputs.getTranslationSearchFilterInputs());
		commentSearchFilterStringSelection.storeInputs(inputs.getCommentSearchFilterInputs());
		searchWordSearchFilterStringSelection.storeInputs(inputs.getSearchWordSearchFilterInputs());
		partOfSpeechSearchFilterStringSelection.storeInputs(inputs.getPartOfSpeechSearchFilterInputs());
		searchFilterStringSelection.storeInputs(inputs.getSearchFilterInputs());
	}
}
