/*
 * Holds the trainer's Version object, built from a fixed version string and a second text;
 * getOnlyVersion creates a fresh holder on each call and returns only the version string.
 */
package de.lormetia.vocabulary.japanese;

import de.lormetia.basics.version.Version;

public class VocabularyTrainerVersion {
	private final Version version;

	public VocabularyTrainerVersion() {
		version = new Version("0.06.12", "Dezember 2026");
	}

	public Version getVersion() {
		return version;
	}

	public static String getOnlyVersion() {
		VocabularyTrainerVersion versionHolder = new VocabularyTrainerVersion();
		Version version = versionHolder.getVersion();

		String result = version.getVersion();
		return result;
	}
}
