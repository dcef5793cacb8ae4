/*
 * Names the two ways a color can be modified, additive or multiplicative, and turns a stored name
 * back into its constant.
 */
package de.lormetia.vocabulary.japanese.common.color.data;

public enum ColorModificationType {

	ADDITIVE, MULTIPLICATIVE;

	public static ColorModificationType determineByName( String name ) {
		for ( ColorModificationType type : values() ) {
			if ( type.name().equals( name ) ) {
				return type;
			}
		}
		// Matching is exact and case-sensitive, so an unknown name or null ends in this unchecked
		// exception and never in a null result.
		throw new RuntimeException( "Zum Namen '"+ name + "' konnte keine Art der Farben-Modifikation ermittelt werden." );
	}
}
