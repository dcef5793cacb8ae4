/*
 * Holds the German part-of-speech labels for verbs and adjectives as shared constants.
 */
package de.lormetia.vocabulary.japanese.grammar;

public class GrammarTools {
	public static final String PART_OF_SPEECH_VERB = "Verb";
	public static final String PART_OF_SPEECH_ADJECTIVE = "Adjektiv";
}
