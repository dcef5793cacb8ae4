/*
 * Same pattern for the common part: a fixed Version object per instance, and a static
 * getOnlyVersion that builds one and returns just its version string.
 */
package de.lormetia.vocabulary.japanese.common;

import de.lormetia.basics.version.Version;

public class VocabularyTrainerCommonVersion {
	private final Version version;

	public VocabularyTrainerCommonVersion() {
		version = new Version("0.00.72", "Oktober 2026");
	}

	public Version getVersion() {
		return version;
	}

	public static String getOnlyVersion() {
		VocabularyTrainerCommonVersion versionHolder = new VocabularyTrainerCommonVersion();
		Version version = versionHolder.getVersion();

		String result = version.getVersion();
		return result;
	}
}
