/*
 * Lists the orderings offered for a set of vocables, each carrying a German description for
 * display. determineByName returns the constant whose name() equals the given string exactly, case
 * included. For any other string, null among them, it throws a RuntimeException.
 */
package de.lormetia.vocabulary.japanese.common.data;

public enum VocablesShuffleType {
	NATURAL( "unverändert" ),
	ALPHABETICAL( "alphabetisch" ),
	RANDOM( "zufällig" ),
	LAST_CORRECT_TEST_DATE( "basierend auf dem Zeitpunkt der letzten richtigen Antwort" ),
	FIRST_SEEN_DATE( "basierend auf dem Zeitpunkt des ursprünglichen Hinzufügens" ),
	LAST_ANSWERS_SUCCESS( "basierend auf dem Erfolg bei den letzten Abfragen" ),
	MIX( "basierend auf einem Mix aus den Zeitpunkten und dem Erfolg bei den letzten Abfragen" );

	private final String description;

	private VocablesShuffleType( final String description ) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
	public static VocablesShuffleType determineByName( final String name ) {
		for ( final VocablesShuffleType value : values() ) {
			if ( value.name().equals( name ) ) {
				return value;
			}
		}
		throw new RuntimeException( "Zum Namen '" + name + "' konnte keine Sortierreihenfolge ermittelt werden." );
	}
}
