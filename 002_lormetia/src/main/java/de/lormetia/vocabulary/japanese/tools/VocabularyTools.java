/*
 * Static helpers for vocabulary data: turning file names into readable descriptions, cutting known
 * prefixes off descriptions, building a key per vocable, reducing translations to a form for
 * comparison, starting MP3 playback, and collecting sorted distinct categories and subcategories.
 * The prefix regex is built once during class initialization from the OwnListGroup name starts.
 * Static fields are initialized in textual order, so NAME_START_REGEX must stay above
 * DESCRIPTIONS_START_PATTERN. If the order were reversed, the pattern would see null and embed the
 * text "null".
 */
package de.lormetia.vocabulary.japanese.tools;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.mp3.player.MP3Player;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnListGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VocabularyTools {

    /**
     * Takes the bare name without its extension, turns underscores into spaces, then drops a
     * leading "Vokabeln ". Example: a bare name "Vokabeln_Essen_1" becomes "Vokabeln Essen 1" and
     * then "Essen 1".
     */
    public static String vocabularyFilenameToDescription(String vocabularyFilename) {
        String bareName = FileHelper.removeExtension(FileHelper.getBareName(vocabularyFilename));
        String vocabularyDescription = bareName.replace("_", " ");
        // The check runs after the underscore replacement, so it also matches names that were
        // written with an underscore after "Vokabeln".
        if (vocabularyDescription.startsWith("Vokabeln ")) {
            vocabularyDescription = vocabularyDescription.substring("Vokabeln ".length());
        }
        return vocabularyDescription;
    }

    public static void printVocabularies(List<Vocabulary> vocabularies) {
        System.out.println("Liste der Vokabulare:");
        System.out.println();
        for (Vocabulary vocabulary : vocabularies) {
            System.out.println(vocabulary.toNiceString());
            System.out.println();
        }
    }

    /**
     * The key is the kana followed by the first translation, so the vocable needs at least one
     * translation, or get(0) throws. Spaces are replaced first, then the colon. Example: kana "ねこ"
     * with "Katze: Tier" gives "ねこKatze:_Tier" and then "ねこKatze#DOPPELPUNKT#_Tier".
     */
    public static String createVocableKey(Vocable vocable) {
        String kana = vocable.getKana();
        String firstTranslation = vocable.getTranslations().get(0);
        String key = kana + firstTranslation;
        key = key.replace(" ", "_");
        key = key.replace("?", "_");
        // The colon gets its own marker instead of an underscore, so it stays distinguishable from
        // the other replaced characters.
        key = key.replace(":", "#DOPPELPUNKT#");
        key = key.replace("/", "_");
        key = key.replace("\\", "_");
        key = key.replace("\"", "_");
        key = key.replace("'", "_");
        return key;
    }

    /**
     * Blank paths and paths that are not existing files are ignored silently. A new player is
     * created for each call.
     */
    public static void playMp3(String mp3Path) {
        if (!mp3Path.isBlank() && FileHelper.isFile(mp3Path)) {
            new MP3Player().playMP3InOwnThread(mp3Path);
        }
    }

    /**
     * Lowercases first, then strips spaces and punctuation through the nested helpers. Example:
     * "Guten Tag!" becomes "guten tag!" and then "gutentag".
     */
    public static String createCompareTranslation(String translation) {
        String result = Text.toLowerCase(translation);
        result = removePuncuationMarksAndSpaces(result);
        return result;
    }

    /**
     * Each helper in this chain removes a superset of what the next one removes. This one adds
     * spaces to the hyphens, apostrophes and punctuation removed below.
     */
    public static String removePuncuationMarksAndSpaces(String translation) {
        String result = translation.replace(" ", "");
        result = removePuncuationMarks(result);
        return result;
    }

    /**
     * Adds hyphens and apostrophes to the set removed by removePuncuationMarksForKanjiReading.
     */
    public static String removePuncuationMarks(String translation) {
        String result = translation.replace("-", "");
        result = result.replace("'", "");
        result = removePuncuationMarksForKanjiReading(result);
        return result;
    }

    /**
     * Keeps spaces, hyphens and apostrophes, which only the outer helpers remove.
     */
    public static String removePuncuationMarksForKanjiReading(String translation) {
        String result = translation.replace("?", "");
        result = result.replace("!", "");
        result = result.replace(",", "");
        result = result.replace(".", "");
        result = result.replace("\"", "");
        result = result.replace("\\", "");
        result = result.replace("/", "");
        result = result.replace("#", "");
        result = result.replace("+", "");
        result = result.replace(";", "");
        return result;
    }

    /**
     * The VHS branch is taken when the flag is set and "VHS" occurs anywhere in the text, but its
     * pattern only matches at the start. Example: "VHS A1.1 1 2 Essen" gives "1 2 Essen" with the
     * flag and "Essen" without it.
     */
    public static String hideStartOfVocabularyDescription(String vocabularyDescription, boolean isVhsVocabulary) {
        if (isVhsVocabulary && vocabularyDescription.contains("VHS")) {
            return hideLessStartOfVocabularyDescriptionForVhs(vocabularyDescription);
        } else {
            return hideStartOfVocabularyDescriptionStandard(vocabularyDescription);
        }
    }

    private static final String NAME_START_REGEX = createNameStartRegex();

    /**
     * Each group's name start is stripped and its inner spaces become "[_ ]", so a prefix matches
     * whether it comes with underscores or with spaces. The results are joined as alternatives for
     * DESCRIPTIONS_START_PATTERN.
     */
    static String createNameStartRegex() {
        List<String> nameStarts = new ArrayList<>();
        OwnListGroup[] alleGruppen = OwnListGroup.values();
        for (OwnListGroup gruppe : alleGruppen) {
            String nameStart = gruppe.getNameStart().strip();
            nameStart = nameStart.replace(" ", "[_ ]");
            nameStarts.add(nameStart);
        }
        return Text.joinWithPipe(nameStarts);
    }

    // Formen:
    private static final Pattern DESCRIPTIONS_START_PATTERN =  Pattern.compile(
          "^(?:[A-Z]+\\d+[_ ][A-Z]\\d+[_ ]\\d+|"
                    // "VHS D1.1 1 1_2_V..."
                    + "VHS[_ ][A-Z]\\d\\.\\d[_ ]\\d+[_ ]\\d+|"
                    // "Populäre YouTuber/innen 1_2_Vokabeln Zusatz (Jobs).txt"
                    + NAME_START_REGEX
                    + ")[_ ]");

    /**
     * Because the pattern is anchored with ^, find() can only match at the start, so the match
     * length is the index where the rest begins. Example: "AB12_C3_4_Verben" matches "AB12_C3_4_"
     * and gives "Verben". Text without a known prefix is returned unchanged.
     */
    static String hideStartOfVocabularyDescriptionStandard(String vocabularyDescription) {
        Matcher matcher = DESCRIPTIONS_START_PATTERN.matcher(vocabularyDescription);
            if (matcher.find()) {
                String match = matcher.group();
                int length = match.length();
                return vocabularyDescription.substring(length);
            }
        return vocabularyDescription;
    }

    /**
     * Allows only a single digit on each side of the dot and stops before the lesson numbers that
     * the standard pattern also consumes.
     */
    private static final Pattern DESCRIPTIONS_START_PATTERN_VHS = Pattern.compile("^(?:VHS[_ ][A-Z]\\d\\.\\d)[_ ]");

    static String hideLessStartOfVocabularyDescriptionForVhs(String vocabularyDescription) {
        Matcher matcher = DESCRIPTIONS_START_PATTERN_VHS.matcher(vocabularyDescription);
            if (matcher.find()) {
                String match = matcher.group();
                int length = match.length();
                return vocabularyDescription.substring(length);
            }
        return vocabularyDescription;
    }

    /**
     * Distinct values are gathered in order of first appearance, then sorted in natural String
     * order, where uppercase comes before lowercase. An empty input gives an empty list. The
     * contains check is linear, so the cost grows quadratically with the number of distinct
     * categories.
     */
    public static List<String> determineCategories(List<? extends Vocabulary> vocabularies) {
        List<String> categories = new ArrayList<>();
        for (Vocabulary vocabulary : vocabularies) {
            String category = vocabulary.getCategory();
            if (!categories.contains(category)) {
                categories.add(category);
            }
        }
        Collections.sort(categories);
        return categories;
    }

    /**
     * Collects subcategories across all categories, so the same subcategory name under two
     * categories appears only once.
     */
    public static List<String> determineSubCategories(List<? extends Vocabulary> vocabularies) {
        List<String> subCategories = new ArrayList<>();
        for (Vocabulary vocabulary : vocabularies) {
            String subCategory = vocabulary.getSubCategory();
            if (!subCategories.contains(subCategory)) {
                subCategories.add(subCategory);
            }
        }
        Collections.sort(subCategories);
        return subCategories;
    }

    /**
     * Only vocabularies whose category equals the argument are considered. Example: for "Verben"
     * with subcategories "B", "A", "B", the result is ["A", "B"].
     */
    public static List<String> determineSubCategoriesOfCategory(
            List<? extends Vocabulary> vocabularies, String category) {
        List<String> subCategories = new ArrayList<>();
        for (Vocabulary vocabulary : vocabularies) {
            if (vocabulary.getCategory().equals(category)) {
                String subCategory = vocabulary.getSubCategory();
                if (!subCategories.contains(subCategory)) {
                    subCategories.add(subCategory);
                }
            }
        }
        Collections.sort(subCategories);
        return subCategories;
    }
}
