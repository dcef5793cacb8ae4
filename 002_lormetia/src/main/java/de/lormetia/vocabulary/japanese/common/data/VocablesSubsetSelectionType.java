/*
 * Lists the kinds of random subset selection for vocables, each paired with a German description
 * for display. determineByName returns the constant whose name() equals the given string exactly;
 * a misspelled or null name runs through every value and ends in a RuntimeException.
 */
package de.lormetia.vocabulary.japanese.common.data;

public enum VocablesSubsetSelectionType {
	PURE_RANDOM( "rein zufällig" ),
	RANDOM_AND_LAST_ANSWER_SUCCESS( "zufällig, aber beeinflusst vom Erfolg bei den letzten Abfragen" ),
	RANDOM_AND_FIRST_SEEN_DATE( "zufällig, aber beeinflusst vom Zeitpunkt des ursprünglichen Hinzufügens" ),
	RANDOM_AND_LAST_CORRECT_TEST_DATE( "zufällig, aber beeinflusst vom Zeitpunkt der letzten richtigen Antwort" ),
	RANDOM_AND_MIX( "zufällig, aber beeinflusst vom Mix aus den Zeitpunkten und dem Erfolg bei den letzten Abfragen" );

	private final String description;

	private VocablesSubsetSelectionType( final String description ) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
	public static VocablesSubsetSelectionType determineByName( final String name ) {
		for ( final VocablesSubsetSelectionType value : values() ) {
			if ( value.name().equals( name ) ) {
				return value;
			}
		}
		throw new RuntimeException( "Zum Namen '" + name + "' konnte keine Aer der zufälligen Auswahl einer Teilmenge ermittelt werden." );
	}
}
