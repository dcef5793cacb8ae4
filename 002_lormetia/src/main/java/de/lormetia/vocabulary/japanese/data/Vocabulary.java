package de.lormetia.vocabulary.japanese.data;

import de.lormetia.basics.datetime.date.ImmutualDate;

import java.util.List;

/**
 * Ein Vokabular: die Vokabeln einer Vokabeldatei mit Beschreibung, Kategorie und Unterkategorie.
 * Die Liste der Vokabeln wird nicht kopiert, Änderungen an ihr wirken auf das Vokabular.
 */
public class Vocabulary {

	private String description;
	private final List<Vocable> vocables;
	private String category;
	private String subCategory;

	/** Das Datum der ältesten Vokabel, beim Start eingetragen; bis dahin null. */
	private ImmutualDate firstSeenDate;

	/**
	 * The vocables list is kept as given, and firstSeenDate starts as null.
	 */
	public Vocabulary(String description, List<Vocable> vocables, String category, String subCategory) {
		this.description = description;
		this.vocables = vocables;
		this.category = category;
		this.subCategory = subCategory;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Vocable> getVocables() {
		return vocables;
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

	public ImmutualDate getFirstSeenDate() {
		return firstSeenDate;
	}

	public void setFirstSeenDate(ImmutualDate firstSeenDate) {
		this.firstSeenDate = firstSeenDate;
	}

	/** Beschreibung, Kategorien und alle Vokabeln in lesbarer Form, eine Angabe je Zeile. */
	public String toNiceString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Vokabular:\n");
		// String concatenation prints a null description or category as "null".
		builder.append("    Beschreibung  : " + description + "\n");
		builder.append("    Kategorie     : " + category + "\n");
		builder.append("    Unterkategorie: " + subCategory + "\n");
		for (Vocable vocable : vocables) {
			// The vocables are indented by eight spaces, one level deeper than the four-space
			// header lines.
			builder.append(vocable.toNiceString(8));
		}
		return builder.toString();
	}

}
