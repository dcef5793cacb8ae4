/*
 * Builds the zip file names for a vocabulary version by appending "_vocables_full.zip" or
 * "_vocables_pure.zip" to the given bare version name.
 */
package de.lormetia.vocabulary.japanese.common.website.update.vocables;

public class VocabularyZipFilenameCreator {

	public static String createZipBareFilenameWithMp3(String versionBareName) {
		return versionBareName + "_vocables_full.zip";
	}

	public static String createZipBareFilenameWithoutMp3(String versionBareName) {
		return versionBareName + "_vocables_pure.zip";
	}

}
