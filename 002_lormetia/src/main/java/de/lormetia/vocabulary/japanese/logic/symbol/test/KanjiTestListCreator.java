/*
 * Numbers every Kanji by its position in Kanji.values(), starting at 1, and lists their German
 * descriptions in random order as a fill-in sheet. Each line has the right-aligned number, the
 * description padded to the longest one, and blank fields for the ON and kun readings and the
 * Kanji.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.test;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Erstellt eine Textliste, mit der man Kanji gut lernen kann.
 */
public class KanjiTestListCreator {

    public static String createKanjiTestList() {
        // Despite the name, this list stays in the order of Kanji.values(); only the descriptions
        // are shuffled later.
        List<Kanji> shuffledKanjis = CollectionsHelper.arrayToList(Kanji.values());
        List<String> germanDescriptions = new ArrayList<>();
        Map<String, Integer> numberByDescription = new HashMap<>();

        int maximumDescriptionLength = 0;

        for (int i = 0; i < shuffledKanjis.size(); i++) {
            Kanji kanji = shuffledKanjis.get(i);
            int number = i + 1;
            String germanDescription = kanji.getGermanDescription();
            germanDescriptions.add(germanDescription);
            int lengthOfDescription = germanDescription.length();
            if (maximumDescriptionLength < lengthOfDescription) {
                maximumDescriptionLength = lengthOfDescription;
            }
            // When several Kanji share a description, put keeps the last number, so every line
            // with that description shows that number.
            numberByDescription.put(germanDescription, number);
        }

        Collections.shuffle(germanDescriptions);

        // The width of the largest number; with 250 Kanji it is 3, so number 7 is printed as "
        // 7".
        int maxNumberLength = Integer.toString(shuffledKanjis.size()).length();

        StringBuilder builder = new StringBuilder();
        builder.append("Kanji-Übungsliste");
        builder.append("\n");
        for (String germanDescription : germanDescriptions) {
            // Every description was put into the map above, so the lookup is never null and
            // unboxing is fine.
            int number = numberByDescription.get(germanDescription);
            builder.append("\n");
            builder.append(Text.fillWithSpacesAtFront(Integer.toString(number), maxNumberLength));
            builder.append(") ");
            builder.append(Text.fillWithSpaces(germanDescription, maximumDescriptionLength));
            builder.append("   ");
            builder.append("ON ______________________");
            builder.append(" ");
            builder.append("kun ______________________");
            builder.append("   ");
            builder.append("Kanji __");
            builder.append("   ");
            builder.append("_   _");
            builder.append("\n");
        }
        return builder.toString();
    }

}
