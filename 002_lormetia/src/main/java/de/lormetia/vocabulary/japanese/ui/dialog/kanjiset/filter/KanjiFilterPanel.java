/*
 * Filters a fixed kanji list by four search fields and hands the result to a FilteredKanjiReactor.
 * Pressing Return in any field or clicking the filter button runs filterKanjiList. That method
 * builds a new list of the kanji that pass every filled field, sorts it by the first filled search
 * word and passes it to the reactor. The reset button clears all fields while filtering is
 * switched off, then clicks the filter button once so the reactor receives the list for the
 * cleared fields. The filteringActive flag is the only mutable field shared by these paths.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanjiset.filter;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.components.selections.SearchWordStringSelection;
import de.lormetia.swing.ui.components.selections.SelectionsHelper;
import de.lormetia.swing.ui.components.selections.data.SearchWordSelectionInputs;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.sort.KanjiListSorter;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class KanjiFilterPanel {
	
	/**
	 * Source list that every filter run reads in order; it is never changed here, and a filtered
	 * list keeps this order unless a search word triggers sorting.
	 */
	private final List<Kanji> kanjiList;
	private final FilteredKanjiReactor filteredKanjiReactor;
	
	private final JPanel panel;
	private final SearchWordStringSelection germanMeaningFilterStringSelection;
	private final SearchWordStringSelection onLesungFilterStringSelection;
	private final SearchWordStringSelection kunLesungFilterStringSelection;
	private final SearchWordStringSelection searchFilterStringSelection;
	private final JButton searchButton;
	private final JButton resetButton;
	
	/**
	 * Guards filterKanjiList: while false, a filter run does nothing. It starts true and is false
	 * only inside reset while the fields are being cleared.
	 */
	private boolean filteringActive;

	public KanjiFilterPanel(List<Kanji> kanjiList, FilteredKanjiReactor filteredKanjiReactor) {
		this.kanjiList = kanjiList;
		this.filteredKanjiReactor = filteredKanjiReactor;
		
		panel = new JPanel();
		germanMeaningFilterStringSelection = new SearchWordStringSelection("Suche in den deutschen Bedeutungen der Kanji");
		onLesungFilterStringSelection = new SearchWordStringSelection("Suche in den On-Lesungen der Kanji");
		kunLesungFilterStringSelection = new SearchWordStringSelection("Suche in den kun-Lesungen der Kanji");
		searchFilterStringSelection = new SearchWordStringSelection("Suche in beliebigen Daten der Kanji oder nach dem Kanjizeichen");
		searchButton = new JButton("filtern");
		resetButton = new JButton("Felder leeren");
		
		filteringActive = true;
		
		init();
	}

	private void init() {
		initSearchFields();
		initButtons();
		initPanel();
	}

	private void initSearchFields() {
		initSearchWordStringSelection(germanMeaningFilterStringSelection);
		initSearchWordStringSelection(onLesungFilterStringSelection);
		initSearchWordStringSelection(kunLesungFilterStringSelection);
		initSearchWordStringSelection(searchFilterStringSelection);
		
		// Focus goes to the all-data search field; the request is queued with invokeLater so it
		// runs after the current event, such as this construction, has finished.
		requestFocusInSearchFieldLater();
	}
	
	private void initSearchWordStringSelection(SearchWordStringSelection searchWordStringSelection) {
		// Return in any field clicks the filter button, so keyboard and mouse both take the same
		// path through filterKanjiList.
		searchWordStringSelection.addReturnListener(() -> searchButton.doClick());
		searchWordStringSelection.biggerText(5);
		SelectionsHelper.initSelectionAsEditor(searchWordStringSelection);
		searchWordStringSelection.setCheckboxesFocusable(false);
	}

	private void initButtons() {
		searchButton.addActionListener(e -> filterKanjiList());
		resetButton.addActionListener(e -> reset());		
	}

	/**
	 * Does nothing while reset is clearing the fields; otherwise it filters, sorts and hands a new
	 * list to the reactor on each call.
	 */
	private void filterKanjiList() {
		if (filteringActive) {
			List<Kanji> filteredKanjiList = createFilteredKanjiList();
			sort(filteredKanjiList);
			filteredKanjiReactor.reactOnFilteredKanjiList(filteredKanjiList);
		}
		
	}

	/**
	 * Builds a new list, in kanjiList order, of the kanji that pass all four filters, where an
	 * empty filter passes every kanji. Inputs are read once before the loop, so every kanji is
	 * checked against the same settings. The result is not sorted here.
	 */
	public List<Kanji> createFilteredKanjiList() {
		List<Kanji> filteredList = new ArrayList<>();
		SearchWordSelectionInputs germanMeaningFilter = germanMeaningFilterStringSelection.getInputs();
		SearchWordSelectionInputs onLesungFilter = onLesungFilterStringSelection.getInputs();
		SearchWordSelectionInputs kunLesungFilter = kunLesungFilterStringSelection.getInputs();
		SearchWordSelectionInputs allDataSearchFilter = searchFilterStringSelection.getInputs();
		
		for(Kanji kanji : kanjiList) {
			String originalGermanMeaning = kanji.getGermanDescription();
			List<String> originalOnLesungen = kanji.getOnLesungen();
			List<String> originalKunLesungen = kanji.getKunLesungen();
			
			// Lower-cased copies are made once per kanji and reused by the case-insensitive
			// partial search in singleWordContains; the list copies must keep the size and order
			// of the originals, which listWordContains checks.
			String checkGermanMeaning = Text.toLowerCase(originalGermanMeaning);
			List<String> checkOnLesungen = Text.toLowerCase(originalOnLesungen);
			List<String> checkKunLesungen = Text.toLowerCase(originalKunLesungen);
			String originalKanji = kanji.getCharacter();
			
			boolean germanMeaningContains = germanMeaningFilter.isTextEmpty() || singleWordContains(germanMeaningFilter, originalGermanMeaning, checkGermanMeaning);
			boolean onLesungenContains = onLesungFilter.isTextEmpty() || listWordContains(onLesungFilter, originalOnLesungen, checkOnLesungen);
			boolean kunLesungenContains = kunLesungFilter.isTextEmpty() || listWordContains(kunLesungFilter, originalKunLesungen, checkKunLesungen);
			// The all-data field passes a kanji if it matches the meaning, any on or kun reading,
			// or equals the kanji character exactly; the character comparison uses the raw field
			// text and ignores the whole-word and case settings.
			boolean allContains  = allDataSearchFilter.isTextEmpty()
									|| singleWordContains(allDataSearchFilter, originalGermanMeaning, checkGermanMeaning)
									|| (listWordContains(allDataSearchFilter, originalOnLesungen, checkOnLesungen))
									|| (listWordContains(allDataSearchFilter, originalKunLesungen, checkKunLesungen))
									|| originalKanji.equals(allDataSearchFilter.getText());
			// Fields combine with AND: with meaning filter 'Baum' and on filter 'moku', a kanji is
			// kept only if both match.
			if (germanMeaningContains && onLesungenContains && kunLesungenContains && allContains) {
				filteredList.add(kanji);
			}
		}
		
		return filteredList;
	}
	
	private boolean listWordContains(SearchWordSelectionInputs filter, List<String> originalValues, List<String> checkValues) {
		// Values are paired by index, so copies of a different size would pair the wrong values;
		// that case is reported as an exception instead.
		if (originalValues.size() != checkValues.size()) {
			throw new RuntimeException("Die Listen sind unterschiedlich groß!\n"
					+ "\toriginalValues.size() = " + originalValues.size() + "\n"
					+ "\tcompareValues.size()  = " + checkValues.size() + "\n");
		}
		// Returns true at the first reading that matches; an empty list gives false.
		for (int i = 0; i < originalValues.size(); i++) {
			String originalValue = originalValues.get(i);
			String checkValue = checkValues.get(i);
			if (singleWordContains(filter, originalValue, checkValue)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Picks the text pair to compare from the two flags, then tests containment. Whole-word search
	 * compares the field text with the value, lower-cased unless the search is case-sensitive.
	 * Partial search strips punctuation from both when case-sensitive, or else compares
	 * createCompareTranslation of the field text with the prepared checkValue.
	 */
	private boolean singleWordContains(SearchWordSelectionInputs filter, String originalValue, String checkValue) {
		String targetText;
		String checkText;
		if (filter.isWholeWordSearch()) {
			if (filter.isCaseSensitiveSearch()) {
				targetText = filter.getText();
				checkText = originalValue;
			} else {
				targetText = Text.toLowerCase(filter.getText());
				checkText = Text.toLowerCase(originalValue);
			}
		} else {
			if (filter.isCaseSensitiveSearch()) {
				targetText = VocabularyTools.removePuncuationMarks(filter.getText());
				checkText = VocabularyTools.removePuncuationMarks(originalValue);
			} else {
				targetText = VocabularyTools.createCompareTranslation(filter.getText());
				checkText = checkValue;
			}
		}

		if (filter.isWholeWordSearch()) {
			// Quick check: without a plain substring match, the boundary regex cannot match
			// either.
			if (!checkText.contains(targetText)) {
				return false;
			}
			String splitterChar = "\\b"; // "\\b" means word boundary
			// quote makes regex characters in the search text literal, and the boundary markers on
			// both sides demand whole words: 'an' is found in 'an der' but not in 'plan', although
			// 'plan' contains it.
			Pattern pattern = Pattern.compile(splitterChar + Pattern.quote(targetText) + splitterChar);
			Matcher matcher = pattern.matcher(checkText);
			return matcher.find();
		} else {
			return checkText.contains(targetText);
		}
	}

	/**
	 * Sorts in place only when some field holds a search word; with all fields empty, the list
	 * keeps kanjiList order.
	 */
	private void sort(List<Kanji> filteredKanjiList) {
		String searchWord = getRelevantSearchWord();
		if (!searchWord.isBlank()) {
			KanjiListSorter kanjiListSorter = new KanjiListSorter(filteredKanjiList, searchWord);
			kanjiListSorter.sort();
		}
	}

	/**
	 * Returns the text of the first non-empty field in the order meaning, on, kun, all-data, which
	 * differs from their layout order. For example, meaning 'Baum' plus on 'moku' sorts by 'Baum'.
	 * Gives an empty string when all fields are empty.
	 */
	private String getRelevantSearchWord() {
		SearchWordSelectionInputs germanMeaningFilter = germanMeaningFilterStringSelection.getInputs();
		SearchWordSelectionInputs onLesungFilter = onLesungFilterStringSelection.getInputs();
		SearchWordSelectionInputs kunLesungFilter = kunLesungFilterStringSelection.getInputs();
		SearchWordSelectionInputs allDataSearchFilter = searchFilterStringSelection.getInputs();
		
		if (!germanMeaningFilter.isTextEmpty()) {
			return germanMeaningFilter.getText();
		}
		if (!onLesungFilter.isTextEmpty()) {
			return onLesungFilter.getText();
		}
		if (!kunLesungFilter.isTextEmpty()) {
			return kunLesungFilter.getText();
		}
		if (!allDataSearchFilter.isTextEmpty()) {
			return allDataSearchFilter.getText();
		}
		
		return "";
	}

	private void reset() {
		// With filtering off, any filter run triggered while the four fields load empty inputs
		// does nothing, so the reactor gets a single result from the doClick after all are
		// cleared. One empty inputs object is loaded into all four fields.
		filteringActive = false;
		SearchWordSelectionInputs emptyInputs = new SearchWordSelectionInputs();
		germanMeaningFilterStringSelection.loadInputs(emptyInputs);
		onLesungFilterStringSelection.loadInputs(emptyInputs);
		kunLesungFilterStringSelection.loadInputs(emptyInputs);
		searchFilterStringSelection.loadInputs(emptyInputs);
		filteringActive = true;
		searchButton.doClick();
		requestFocusInSearchFieldLater();
	}

	private void initPanel() {
		panel.setLayout(new BorderLayout());
		
		panel.add(createSearchFilterSelections(), BorderLayout.CENTER);
		panel.add(createButtonPart(), BorderLayout.SOUTH);
	}

	private Component createSearchFilterSelections() {
		JPanel ret = new JPanel();
		// Zero rows with two columns: the on and kun readings share the first row, the meaning and
		// all-data search the second.
		ret.setLayout(new GridLayout(0, 2, 2, 2));
		ret.add(onLesungFilterStringSelection.getPanel());
		ret.add(kunLesungFilterStringSelection.getPanel());
		ret.add(germanMeaningFilterStringSelection.getPanel());
		ret.add(searchFilterStringSelection.getPanel());
		
		return ret;
	}

	private Component createButtonPart() {
		JPanel ret = new JPanel();
		// Reset sits to the left of the filter button.
		ret.setLayout(new GridLayout(0, 2, 1, 1));
		ret.add(resetButton);
		ret.add(searchButton);
		
		return ret;
	}
	
	public JPanel getPanel() {
		return panel;
	}
	
	/**
	 * Public so callers can move focus back to the all-data field; the request runs later on the
	 * event dispatch thread.
	 */
	public void requestFocusInSearchFieldLater() {
		SwingUtilities.invokeLater(() -> searchFilterStringSelection.requestFocus());
	}
}
