/*
 * Groups kanji sets by group name and, within each group, reports every kanji that belongs to more
 * than one set. Each such kanji yields one multi-line German warning listing the names of the
 * sets. check() must run before getWarningStrings(), which returns null until then; each run
 * starts a fresh list.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.set;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KanjiSetsChecker {
	private List<KanjiSet> kanjiSets;
	private List<String> warningStrings;

	public KanjiSetsChecker(List<KanjiSet> kanjiSets) {
		this.kanjiSets = kanjiSets;
	}

	public void check() {
		warningStrings = new ArrayList<>();
		Map<String, List<KanjiSet>> kanjiSetsByGroup = createKanjiSetsByGroup();
		// Groups are visited in the key order that getSortedMapStringIndices returns; the order of
		// kanji within a group follows HashMap iteration and is not fixed.
		List<String> possibleGroups = CollectionsHelper.getSortedMapStringIndices(kanjiSetsByGroup);
		for (String group : possibleGroups) {
			List<KanjiSet> kanjiSetsOfGroup = kanjiSetsByGroup.get(group);
			checkIfKanjiAreInMultipleKanjiSetsOfSameGroup(kanjiSetsOfGroup);
		}
	}

	/**
	 * Sets whose getGroup() returns null end up together under the null key, which HashMap
	 * accepts.
	 */
	private Map<String, List<KanjiSet>> createKanjiSetsByGroup() {
		Map<String, List<KanjiSet>> kanjiSetsByGroup = new HashMap<>();
		for (KanjiSet kanjiSet : kanjiSets) {
			String group = kanjiSet.getGroup();
			if (!kanjiSetsByGroup.containsKey(group)) {
				kanjiSetsByGroup.put(group, new ArrayList<>());
			}
			kanjiSetsByGroup.get(group).add(kanjiSet);
		}
		return kanjiSetsByGroup;
	}

	private void checkIfKanjiAreInMultipleKanjiSetsOfSameGroup(List<KanjiSet> kanjiSetsOfGroup) {
		Map<Kanji, List<String>> namesByKanji = createNamesByKanji(kanjiSetsOfGroup);
		for (Kanji kanji : namesByKanji.keySet()) {
			List<String> names = namesByKanji.get(kanji);
			if (names.size() > 1) {
				List<String> lines = new ArrayList<>();
				lines.add("Das Kanji 「" + kanji.getCharacter() + "」 ist in mehr als einer Kanji-Menge der gleichen Gruppe enthalten:");
				for (String name : names) {
					lines.add("    in Kanji-Menge '" + name + "'");
				}
				String warning = Text.joinWithLineBreak(lines);
				warningStrings.add(warning);
			}
		}
	}

	/**
	 * Maps each kanji to the names of the sets that contain it; for example, a kanji in sets 'A'
	 * and 'B' gives [A, B] and triggers a warning, while a single name does not.
	 */
	private Map<Kanji, List<String>> createNamesByKanji(List<KanjiSet> kanjiSetsOfGroup) {
		Map<Kanji, List<String>> namesByKanji = new HashMap<>();
		for (KanjiSet kanjiSet : kanjiSetsOfGroup) {
			for (Kanji kanji : kanjiSet.getSet()) {
				if (!namesByKanji.containsKey(kanji)) {
					namesByKanji.put(kanji, new ArrayList<>());
				}
				namesByKanji.get(kanji).add(kanjiSet.getName());
			}
		}
		return namesByKanji;
	}

	public List<String> getWarningStrings() {
		return warningStrings;
	}

}
