/*
 * Moves a kanji set's file when the set is renamed, deriving both paths from the names with
 * KanjiSet.determineFilename. If no file exists under the old name, nothing happens.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.data.KanjiSet;

/**
 * Benennt Dateien zu KanjiSets um.
 */
public class KanjiSetFileRenamer {

	
	public static void renameListFile(String oldName, String newName) {
		String oldFilename = KanjiSet.determineFilename(oldName);
		String newFilename = KanjiSet.determineFilename(newName);
		
		if (FileHelper.exists(oldFilename)) {
			FileHelper.moveFile(oldFilename, newFilename);
		}
	}
}
