package de.lormetia.vocabulary.japanese.data;

/**
 * Verschiedene Arten, wir die Teilmenge der Vokabeln auswählt werden soll.
 */
public enum VocablesSubsetSelectionType {
	/**
	 * Constant names are persisted and looked up by determineByName; renaming one invalidates
	 * saved values.
	 */
	PURE_RANDOM													("rein zufällig"),
	RANDOM_AND_LAST_ANSWER_SUCCESS								("zufällig, aber beeinflusst vom Erfolg bei den letzten Abfragen"),
	RANDOM_AND_FIRST_SEEN_DATE									("zufällig, aber beeinflusst vom Zeitpunkt des ursprünglichen Hinzufügens"),
	RANDOM_AND_LAST_CORRECT_TEST_DATE							("zufällig, aber beeinflusst vom Zeitpunkt der letzten richtigen Antwort"),
	RANDOM_AND_MIX												("zufällig, aber beeinflusst vom Mix aus den Zeitpunkten und dem Erfolg bei den letzten Abfragen");
	
	private final String description;
	
	private VocablesSubsetSelectionType(final String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * Liefert die Art der Teilmengenauswahl auf Basis des internen Wertes.
	 * @param internalName der interne Name zur Identifizierung des Typs
	 * @return die ermittelte Art der Teilmengenauswahl
	 */
	public static VocablesSubsetSelectionType determineByName(final String internalName) {
		// Exact, case-sensitive match against name(); the German description is never accepted
		// here.
		for (final VocablesSubsetSelectionType type : VocablesSubsetSelectionType.values()) {
			final String name = type.name();
			if (name.equals(internalName)) {
				return type;
			}
		}
		// Any unmatched name, including null, throws instead of falling back to a default, so
		// renaming a constant breaks stored settings.
		throw new RuntimeException("Zum Namen '" + internalName + "' konnte keine Aer der zufälligen Auswahl einer Teilmenge ermittelt werden.");
	}
}
