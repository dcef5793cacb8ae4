/*
 * Names the two translation directions; determineByName maps a stored constant name back and
 * throws a RuntimeException when none matches.
 */
package de.lormetia.vocabulary.japanese.common.data;

public enum TranslationDirection {
	JAPANESE_TO_GERMAN,
	GERMAN_TO_JAPANESE;

	public static TranslationDirection determineByName( final String name ) {
		for ( final TranslationDirection value : values() ) {
			if ( value.name().equals( name ) ) {
				return value;
			}
		}
		throw new RuntimeException( "Zum Namen '" + name + "' konnte keine Reihenfolge der Übersetzung ermittelt werden." );
	}
}
