package de.lormetia.vocabulary.japanese.logic.color.data;

/**
 * Mögliche Arten, wir Farben beim Erzeugen der Vorder- bzw. Hintergrundfarben modifiziert werden.
 */
public enum ColorModificationType {
	
	/**
	 * Constant names are stored in the options and read back by determineByName.
	 */
	ADDITIVE,
	MULTIPLICATIVE;
	
	/**
	 * Liefert die Art der Modifikation auf Basis des internen Wertes.
	 * @param internalName der interne Name zur Identifizierung des Typs
	 * @return die ermittelte Art der Modifikation
	 */
	public static ColorModificationType determineByName(final String internalName) {
		// Exact, case-sensitive name match; anything else, including null, throws below.
		for (final ColorModificationType type : ColorModificationType.values()) {
			final String name = type.name();
			if (name.equals(internalName)) {
				return type;
			}
		}
		throw new RuntimeException("Zum Namen '" + internalName + "' konnte keine Art der Farben-Modifikation ermittelt werden.");
	}
}
