/*
 * Keeps the state of a filter panel between openings of that panel. It holds five combo box
 * selections as plain int indices with getters and setters. It also holds nine
 * SearchWordSelectionInputs objects that are reachable only through getters. The indices are
 * copied in and out by value. The panel works directly on the returned input objects, so the same
 * instances keep its search field entries for as long as this object lives.
 */
package de.lormetia.vocabulary.japanese.ui.filter;

import de.lormetia.swing.ui.components.selections.data.SearchWordSelectionInputs;

/**
 * Die Eingaben eines VocableFilterPanel, damit sie beim nächsten Öffnen wieder geladen werden
 * können: die Auswahl der fünf Auswahlboxen als Index und die Eingaben der neun Suchfelder.
 * Anfangs steht jede Auswahlbox auf ihrem ersten Eintrag ("alle ...") und die Suchfelder sind
 * leer.
 */
public class VocableFilterInputs {

	/**
	 * Index 0 is the first entry of the category box. No setter here checks the range, so a caller
	 * must keep each index within the size of its box.
	 */
	private int categoryFilterComboBoxIndex = 0;
	private int subCategoryFilterComboBoxIndex = 0;
	private int vocabularyDescriptionFilterComboBoxIndex = 0;
	private int searchWordFilterComboBoxIndex = 0;
	/**
	 * All five indices start at 0, so a new instance selects the first entry everywhere.
	 */
	private int partsOfSpeechFilterComboBoxIndex = 0;

	/**
	 * Das Panel schreibt in diese Objekte hinein, sie werden daher nie ersetzt.
	 */
	private final SearchWordSelectionInputs kanaSearchFilterInputs = new SearchWordSelectionInputs();
	/**
	 * Each field is created once with the object and never reassigned, so any reference handed out
	 * stays valid.
	 */
	private final SearchWordSelectionInputs kanjiSearchFilterInputs = new SearchWordSelectionInputs();
	private final SearchWordSelectionInputs romajiSearchFilterInputs = new SearchWordSelectionInputs();
	private final SearchWordSelectionInputs pronunciationSearchFilterInputs = new SearchWordSelectionInputs();
	private final SearchWordSelectionInputs translationSearchFilterInputs = new SearchWordSelectionInputs();
	private final SearchWordSelectionInputs commentSearchFilterInputs = new SearchWordSelectionInputs();
	private final SearchWordSelectionInputs searchWordSearchFilterInputs = new SearchWordSelectionInputs();
	private final SearchWordSelectionInputs partOfSpeechSearchFilterInputs = new SearchWordSelectionInputs();
	/**
	 * This ninth input object has a getter like the other eight and is kept in the same way.
	 */
	private final SearchWordSelectionInputs searchFilterInputs = new SearchWordSelectionInputs();

	/**
	 * Returns the stored index unchanged, whether or not the box still has that many entries.
	 */
	public int getCategoryFilterComboBoxIndex() {
		return categoryFilterComboBoxIndex;
	}

	/**
	 * Accepts any int, including negative values, and simply overwrites the stored index.
	 */
	public void setCategoryFilterComboBoxIndex(final int categoryFilterComboBoxIndex) {
		this.categoryFilterComboBoxIndex = categoryFilterComboBoxIndex;
	}

	public int getSubCategoryFilterComboBoxIndex() {
		return subCategoryFilterComboBoxIndex;
	}

	public void setSubCategoryFilterComboBoxIndex(final int subCategoryFilterComboBoxIndex) {
		this.subCategoryFilterComboBoxIndex = subCategoryFilterComboBoxIndex;
	}

	public int getVocabularyDescriptionFilterComboBoxIndex() {
		return vocabularyDescriptionFilterComboBoxIndex;
	}

	public void setVocabularyDescriptionFilterComboBoxIndex(final int vocabularyDescriptionFilterComboBoxIndex) {
		this.vocabularyDescriptionFilterComboBoxIndex = vocabularyDescriptionFilterComboBoxIndex;
	}

	public int getSearchWordFilterComboBoxIndex() {
		return searchWordFilterComboBoxIndex;
	}

	public void setSearchWordFilterComboBoxIndex(final int searchWordFilterComboBoxIndex) {
		this.searchWordFilterComboBoxIndex = searchWordFilterComboBoxIndex;
	}

	public int getPartsOfSpeechFilterComboBoxIndex() {
		return partsOfSpeechFilterComboBoxIndex;
	}

	public void setPartsOfSpeechFilterComboBoxIndex(final int partsOfSpeechFilterComboBoxIndex) {
		this.partsOfSpeechFilterComboBoxIndex = partsOfSpeechFilterComboBoxIndex;
	}

	/**
	 * Returns the same instance on every call, so changes made through it are kept without a
	 * setter.
	 */
	public SearchWordSelectionInputs getKanaSearchFilterInputs() {
		return kanaSearchFilterInputs;
	}

	public SearchWordSelectionInputs getKanjiSearchFilterInputs() {
		return kanjiSearchFilterInputs;
	}

	public SearchWordSelectionInputs getRomajiSearchFilterInputs() {
		return romajiSearchFilterInputs;
	}

	public SearchWordSelectionInputs getPronunciationSearchFilterInputs() {
		return pronunciationSearchFilterInputs;
	}

	public SearchWordSelectionInputs getTranslationSearchFilterInputs() {
		return translationSearchFilterInputs;
	}

	public SearchWordSelectionInputs getCommentSearchFilterInputs() {
		return commentSearchFilterInputs;
	}

	public SearchWordSelectionInputs getSearchWordSearchFilterInputs() {
		return searchWordSearchFilterInputs;
	}

	public SearchWordSelectionInputs getPartOfSpeechSearchFilterInputs() {
		return partOfSpeechSearchFilterInputs;
	}

	/**
	 * Like the other eight getters, this one returns the shared instance and never a copy.
	 */
	public SearchWordSelectionInputs getSearchFilterInputs() {
		return searchFilterInputs;
	}

}
