package de.lormetia.vocabulary.japanese.common.persistence.data;

/**
 * Wie sollen leere Uebersetzungen behandelt werden?
 */
public enum EmptyTranslationsAcceptance {
	/** Leere Übersetzungen werden immer akzeptiert. */
	ALWAYS("immer"),
	/** Leere Übersetzungen werden nicht sofort nach der vorigen Abfrage akzeptiert. */
	NOT_IMMEDIATELY("nicht sofort nach der vorigen Abfrage"),
	/** Leere Übersetzungen werden niemals akzeptiert. */
	NEVER("niemals");

	/** Die textuelle Erklärung der Option. */
	private final String optionDescription;

	/** Der Konstruktor. */
	private EmptyTranslationsAcceptance(String optionDescription) {
		this.optionDescription = optionDescription;
	}

	/**
	 * @return Die textuelle Erklärung der Option.
	 */
	public String getOptionDescription() {
		return this.optionDescription;
	}

	/**
	 * @return Wandelt das Enum in einen persistierbaren Text um.
	 */
	public String toPersistence() {
		// The enum constant name is persisted, so renaming a constant makes stored values
		// unreadable.
		return name();
	}

	/**
	 * Erzeugt aus dem übergebenen persistierten Enum-String das zugehörige Enum.
	 *
	 * @param persistenceString Der persistierte Text.
	 * @return Das Enum.
	 */
	public static EmptyTranslationsAcceptance createFromPersistence(
			String persistenceString) {
		// The comparison is exact and case-sensitive, so "always" does not match ALWAYS.
		for (EmptyTranslationsAcceptance enumValue : values()) {
			if (persistenceString.equals(enumValue.toPersistence())) {
				return enumValue;
			}
		}
		// An unknown string is an error here, not a fallback to a default value.
		throw new IllegalArgumentException("Zum gespeicherten String '"
				+ persistenceString
				+ "' kann kein EmptyTranslationsAcceptance-Objekt ermittelt werden.");
	}
}
