package de.lormetia.swing.text.html;

import de.lormetia.basics.collections.CollectionsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hilfsklasse zum Sammeln von Werten: Ein neuer Wert wird nur aufgenommen,
 * wenn er noch nicht bekannt, nicht leer und von den bekannten Werten
 * ausreichend verschieden ist.
 */
public class KnownValueHandling {

	public final String text;
	public boolean checkNewValueIsContainedInText;

	public KnownValueHandling( String text ) {
		this.text = text;
		checkNewValueIsContainedInText = true;
	}

	public void skipCheckNewValueIsContainedInText() {
		checkNewValueIsContainedInText = false;
	}

	/**
	 * Adds the value to knownValues only if it passes all checks; the list is changed in place.
	 */
	public void perhapsAdd( String newValue, List<String> knownValues ) {
		if ( isValueNewAndGood( newValue, knownValues ) ) {
			knownValues.add( newValue );
		}
	}

	public void perhapsAdd( String newValue, List<String> knownValues, String oldValue ) {
		perhapsAdd( newValue, knownValues, CollectionsHelper.buildListFrom( oldValue ) );
	}

	/**
	 * The old values only take part in the check; they are never added to knownValues.
	 */
	public void perhapsAdd( String newValue, List<String> knownValues, List<String> oldValues ) {
		List<String> allValues = new ArrayList<String>();
		allValues.addAll( knownValues );
		allValues.addAll( oldValues );
		if ( isValueNewAndGood( newValue, allValues ) ) {
			knownValues.add( newValue );
		}
	}


	boolean isValueNewAndGood( String newValue, List<String> knownValues ) {
		// A value already in the list, or a blank one, is rejected before any other check.
		if ( ( ! knownValues.contains( newValue ) ) && ( ! newValue.isBlank() ) ) {
			// With the text check active, a value that does not occur in the text is rejected.
			if ( checkNewValueIsContainedInText && ( ! text.contains( newValue ) ) ) {
				return false;
			}
			// One known value that is too similar is enough to reject the new value.
			for ( String knownValue : knownValues ) {
				if ( isDifferentEnough( knownValue, newValue ) == false ) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Zwei Werte sind nicht verschieden genug, wenn sie gleich sind oder -
	 * sofern die Prüfung gegen den Text aktiv ist - einer den anderen enthält.
	 * Ein leerer bekannter Wert gilt immer als verschieden genug.
	 */
	private boolean isDifferentEnough( String knownValue, String newValue ) {
		if ( knownValue.isBlank() ) {
			return true;
		}
		if ( knownValue.equals( newValue ) ) {
			return false;
		}
		if ( checkNewValueIsContainedInText ) {
			// Example: with "Müller" known, "Müller GmbH" is rejected because it contains the
			// known value.
			return ! oneContainsTheOther( knownValue, newValue );
		} // else
		return true;
	}

	private boolean oneContainsTheOther( String knownValue, String newValue ) {
		return knownValue.contains( newValue ) || newValue.contains( knownValue );
	}
}
