package de.lormetia.vocabulary.japanese.data;

/**
 * Mögliche Arten der Sortierung der Vokabelliste.
 */
public enum VocabularySortOrder {
	
	ALPHABETICAL														("alphabetisch"),
	REVERSED_ALPHABETICAL												("umgedreht alphabetisch"),
	OLDEST_VOCABULARIES_FIRST											("aufsteigend nach Datum"),
	NEWEST_VOCABULARIES_FIRST											("absteigend nach Datum"),
	MANUAL_SORT_ORDER													("individuell");
	
	private final String description;
	
	private VocabularySortOrder(final String description) {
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
	public static VocabularySortOrder determineByName(final String internalName) {
		// Compares with name(), so only the exact constant spelling is found, never the
		// description text.
		for (final VocabularySortOrder sortOrder : VocabularySortOrder.values()) {
			final String name = sortOrder.name();
			if (name.equals(internalName)) {
				return sortOrder;
			}
		}
		// No default for unknown or null names; the caller gets an exception.
		throw new RuntimeException("Zum Namen '" + internalName + "' konnte keine Sortierreihenfolge ermittelt werden.");
	}
}
