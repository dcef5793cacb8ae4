/*
 * Lists the sort orders for vocabularies, each with a German display description. determineByName
 * matches the exact constant name and throws a RuntimeException for any other string, null
 * included.
 */
package de.lormetia.vocabulary.japanese.common.data;

public enum VocabularySortOrder {
	ALPHABETICAL( "alphabetisch" ),
	REVERSED_ALPHABETICAL( "umgedreht alphabetisch" ),
	OLDEST_VOCABULARIES_FIRST( "aufsteigend nach Datum" ),
	NEWEST_VOCABULARIES_FIRST( "absteigend nach Datum" ),
	MANUAL_SORT_ORDER( "individuell" );
	
	private final String description;

	private VocabularySortOrder( final String description ) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
	public static VocabularySortOrder determineByName( final String name ) {
		for ( final VocabularySortOrder value : values() ) {
			if ( value.name().equals( name ) ) {
				return value;
			}
		}
		throw new RuntimeException( "Zum Namen '" + name + "' konnte keine Sortierreihenfolge ermittelt werden." );
	}

}
