/*
 * Sorts a list of vocabulary bars in place by one of five orders: by description alphabetically or
 * reversed, by first-seen date either way with the description breaking ties, or by a stored
 * manual order. sort() first loads the manual order when it is needed, then runs Collections.sort
 * with a comparator that switches on the order. For the manual order, the reference list comes
 * from the own-list names when the bars are own-list bars, otherwise from the manual-order file.
 */
package de.lormetia.vocabulary.japanese.ui.sort;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.data.VocabularySortOrder;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.io.ManualVocabularySortOrderFileIo;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VocabularyBarSorter {
	private final List<VocabularyBar> vocabularyBars;
	private final VocabularySortOrder sortOrder;
	
	/**
	 * Descriptions in the wanted manual order. It stays empty unless the sort order is
	 * MANUAL_SORT_ORDER.
	 */
	private List<String> manualSortedDescriptions;
	
	public VocabularyBarSorter(List<VocabularyBar> vocabularyBars, VocabularySortOrder sortOrder) {
		this.vocabularyBars = vocabularyBars;
		this.sortOrder = sortOrder;
		manualSortedDescriptions = new ArrayList<>();
	}
	
	public void sort() {
		readManualSortOrderIfNeeded();
		sortInternal();
	}
	
	private void readManualSortOrderIfNeeded() {
		if (sortOrder == VocabularySortOrder.MANUAL_SORT_ORDER) {
			if (isSortingOwnListsBars()) {
				// Own-list names are turned into the same description form the bars report, so
				// contains() and indexOf() can match them.
				manualSortedDescriptions = namesToDescriptions(OwnLists.readOwnListNames());
			} else {
				manualSortedDescriptions = ManualVocabularySortOrderFileIo.readManualVocabularyDescriptionsOrder();
			}
		}
	}
	
	private List<String> namesToDescriptions(List<String> ownListNames) {
		List<String> ownListDescriptions = new ArrayList<>();
		for (String name : ownListNames) {
			ownListDescriptions.add(OwnList.createDescriptionFromName(name));
		}
		return ownListDescriptions;
	}
	
	private boolean isSortingOwnListsBars() {
		// Decides by the first bar alone, so all bars are expected to be of one kind.
		return vocabularyBars.get(0).isOwnListsBar();
	}
	
	private void sortInternal() {
		Collections.sort(vocabularyBars, new Comparator<VocabularyBar>() {
			@Override
			public int compare(VocabularyBar one, VocabularyBar other) {
				return compareInternal(one, other);
			}
		});
	}
	
	private int compareInternal(VocabularyBar one, VocabularyBar other) {
		switch (sortOrder) {
			case ALPHABETICAL:
				return compareAlphabetical(one, other);
			case REVERSED_ALPHABETICAL:
				return -compareAlphabetical(one, other);
			case OLDEST_VOCABULARIES_FIRST:
				return compareNewestFirst(one, other);
			case NEWEST_VOCABULARIES_FIRST:
				return -compareNewestFirst(one, other);
			case MANUAL_SORT_ORDER:
				return compareByManualOrder(one, other);
			default:
				throw new RuntimeException("Unbekannte Sortierreihenfolge '" + sortOrder + ".");
		}
	}
	
	private int compareAlphabetical(VocabularyBar one, VocabularyBar other) {
		return Text.compareStringsBetter(one.getVocabulary().getDescription(), other.getVocabulary().getDescription());
	}
	
	/**
	 * Sorts by first-seen date ascending: if A was first seen before B it returns -1, so A comes
	 * first. OLDEST_VOCABULARIES_FIRST uses it as is and NEWEST_VOCABULARIES_FIRST negates it.
	 * Equal dates fall back to the description.
	 */
	private int compareNewestFirst(VocabularyBar one, VocabularyBar other) {
		ImmutualDate oneDate = one.getVocabulary().getFirstSeenDate();
		ImmutualDate otherDate = other.getVocabulary().getFirstSeenDate();
		if (oneDate.after(otherDate)) {
			return 1;
		}
		if (oneDate.before(otherDate)) {
			return -1;
		}
		return compareAlphabetical(one, other);
	}
	
	private int compareByManualOrder(VocabularyBar one, VocabularyBar other) {
		String oneDescription = one.getVocabulary().getDescription();
		String otherDescription = other.getVocabulary().getDescription();
		if (manualSortedDescriptions.contains(oneDescription) && manualSortedDescriptions.contains(otherDescription)) {
			// When both are listed, the position difference decides, e.g. with [x, y, z] comparing
			// z to x gives 2 - 0 = 2, so z goes after x.
			return manualSortedDescriptions.indexOf(oneDescription) - manualSortedDescriptions.indexOf(otherDescription);
		}
		// Listed bars come before unlisted ones. Two unlisted bars compare equal and, because
		// Collections.sort is stable, keep their previous relative order.
		if (manualSortedDescriptions.contains(oneDescription)) {
			return -1;
		}
		if (manualSortedDescriptions.contains(otherDescription)) {
			return 1;
		}
		return 0;
	}
}
