/*
 * Holds one shared command-line argument string in a constant, so every place that passes or
 * checks it uses the same text.
 */
package de.lormetia.vocabulary.japanese.updater.launcher;

public class SecretParameterForTrainerStart {

	public static final String SECRET_PARAMETER = "--start_without_launcher";
}
