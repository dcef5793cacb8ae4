package de.lormetia.vocabulary.japanese.data;

/**
 * Mögliche Arten der Sortierung der Vokabelliste.
 */
public enum VocablesShuffleType {
	
	/**
	 * The constant names are the stored values that determineByName reads back; the descriptions
	 * are only display texts.
	 */
	NATURAL																("unverändert"),
	ALPHABETICAL														("alphabetisch"),
	RANDOM 																("zufällig"),
	LAST_CORRECT_TEST_DATE 												("basierend auf dem Zeitpunkt der letzten richtigen Antwort"),
	FIRST_SEEN_DATE														("basierend auf dem Zeitpunkt des ursprünglichen Hinzufügens"),
	LAST_ANSWERS_SUCCESS 												("basierend auf dem Erfolg bei den letzten Abfragen"),
	MIX 																("basierend auf einem Mix aus den Zeitpunkten und dem Erfolg bei den letzten Abfragen");
	
	private final String description;
	
	private VocablesShuffleType(final String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * Liefert die Art der Sortierung auf Basis des internen Wertes.
	 * @param internalName der interne Name zur Identifizierung des Typs
	 * @return die ermittelte Sortierungsart
	 */
	public static VocablesShuffleType determineByName(final String internalName) {
		// Matches the exact enum constant name, case-sensitive, so stored values must be written
		// with name(), not with the description.
		for (final VocablesShuffleType type : VocablesShuffleType.values()) {
			final String name = type.name();
			if (name.equals(internalName)) {
				return type;
			}
		}
		// Unknown, empty or null names all end here; a renamed constant makes previously stored
		// values fail to load.
		throw new RuntimeException("Zum Namen '" + internalName + "' konnte keine Sortierreihenfolge ermittelt werden.");
	}
}
