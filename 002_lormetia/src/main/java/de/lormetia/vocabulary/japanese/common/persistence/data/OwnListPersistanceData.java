/*
 * Holds the category, sub-category and name that identify an own list, and turns them into one
 * persisted string and back. toPersistanceString joins the three fields with a fixed separator.
 * createFromPersistanceString splits such a string and accepts it only when exactly three parts
 * come back and none is blank, so a fresh instance with blank fields marks unreadable input.
 * Equality and hashing rest on the same three fields.
 */
package de.lormetia.vocabulary.japanese.common.persistence.data;

import de.lormetia.basics.text.Text;

import java.util.List;
import java.util.Objects;

public class OwnListPersistanceData {

    /**
     * Fields start empty rather than null, so an unfilled instance reports itself uninitialised
     * and persists as just two separators.
     */
    private String category = "";
    private String subCategory = "";
    private String name = "";

    private static final String PERISTANCE_SEPARATOR = "#;#";

    /**
     * Usable only when all three parts hold non-whitespace text; a single whitespace-only part,
     * such as a name of spaces, makes this false.
     */
    public boolean isInitialised() {
        return !category.isBlank() && !subCategory.isBlank() && !name.isBlank();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Example: category A, sub-category B and name C give "A#;#B#;#C".
     */
    public String toPersistanceString() {
        StringBuilder persistanceString = new StringBuilder();

        persistanceString.append(category);
        persistanceString.append(PERISTANCE_SEPARATOR);
        persistanceString.append(subCategory);
        persistanceString.append(PERISTANCE_SEPARATOR);
        persistanceString.append(name);

        return persistanceString.toString();
    }

    public static OwnListPersistanceData createFromPersistanceString(String persistanceString) {
        List<String> dataStrings = Text.splitBy(persistanceString, PERISTANCE_SEPARATOR);
        // Any other part count, for instance two parts from a string with a single separator,
        // falls through to the empty result.
        if (dataStrings.size() == 3) {
            int listIndex = 0;
            String category = dataStrings.get(listIndex++);
            String subCategory = dataStrings.get(listIndex++);
            String name = dataStrings.get(listIndex++);

            OwnListPersistanceData owListPersistanceData = new OwnListPersistanceData();
            owListPersistanceData.setCategory(category);
            owListPersistanceData.setSubCategory(subCategory);
            owListPersistanceData.setName(name);

            // Three parts are still rejected when any of them is blank.
            if (owListPersistanceData.isInitialised()) {
                return owListPersistanceData;
            }
        }
        /* Unparsable or incomplete input yields empty, uninitialised data. */
        return new OwnListPersistanceData();
    }

    /**
     * Gleich sind Daten mit gleicher Kategorie, Unterkategorie und gleichem Namen; darauf beruhen
     * die Historien in HistoricalOwnListPersistanceDataList.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OwnListPersistanceData other = (OwnListPersistanceData) obj;
        return category.equals(other.category) && subCategory.equals(other.subCategory)
                && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances land in the same
        // bucket of hash-based collections.
        return Objects.hash(category, subCategory, name);
    }

    @Override
    public String toString() {
        return "OwnListPersistanceData [category="
                + category
                + ", subCategory="
                + subCategory
                + ", name="
                + name
                + "]";
    }
}
