package de.lormetia.vocabulary.japanese.logic.symbol.kanji.test;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a printable practice sheet from every Kanji constant. Each kanji is numbered by its
 * 1-based position in Kanji.values() and listed by its German meanings joined with commas. The
 * lines come in shuffled order, each with a blank for the ON reading, the kun reading, the kanji
 * and two further fields. Numbers are padded to the width of the largest number, and meanings to
 * the longest meaning, so that the blanks line up.
 */
public class KanjiTestListFromGermanMeaningCreator {

	public static String createKanjiTestList() {
		List<Kanji> kanjis = CollectionsHelper.arrayToList(Kanji.values());
		List<String> meanings = new ArrayList<>();
		// Keyed by the joined meaning text, so if two kanji have the same text, the later number
		// overwrites the earlier and both lines show it.
		Map<String, Integer> numbersByMeaning = new HashMap<>();
		
		int maxLength = 0;
		for (int i = 0; i < kanjis.size(); i++){
			Kanji kanji = kanjis.get(i);
			int number = i + 1;
			String meaning = Text.joinWithCommaAndBlank(kanji.getGermanMeanings());
			meanings.add(meaning);
			int length = meaning.length();
			if (maxLength < length) {
				maxLength = length;
			}
			numbersByMeaning.put(meaning, number);
		}
		// Only the meaning texts are shuffled; each line looks up its number in the map, so it
		// keeps its kanji's original number.
		Collections.shuffle(meanings);
		// Example: with 250 kanji the width is 3, and Text.fillWithSpacesAtFront pads the number 7
		// to "  7".
		int numberWidth = Integer.toString(kanjis.size()).length();
		
		StringBuilder testList = new StringBuilder();
		testList.append("Kanji-Übungsliste");
		testList.append("\n");
		for (String meaning : meanings) {
			testList.append("\n");
			int number = numbersByMeaning.get(meaning);
			testList.append(Text.fillWithSpacesAtFront(Integer.toString(number), numberWidth));
			testList.append(") ");
			testList.append(Text.fillWithSpaces(meaning, maxLength));
			testList.append("   ");
			testList.append("ON ______________________");
			testList.append(" ");
			testList.append("kun ______________________");
			testList.append("   ");
			testList.append("Kanji __");
			testList.append("   ");
			testList.append("_   _");
			testList.append("\n");
		}
		
		return testList.toString();
	}
}
