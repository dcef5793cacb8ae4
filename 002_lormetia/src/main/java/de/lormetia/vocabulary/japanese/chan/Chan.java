package de.lormetia.vocabulary.japanese.chan;

/**
 * Konstanten für die Chan bezüglichen Dinge.
 */
public class Chan {
	
	/**
	 * Fixed name shown for the chan; a single shared constant so every use reads the same value.
	 */
	public static final String CHAN_NAME = "Fumiko";

}
