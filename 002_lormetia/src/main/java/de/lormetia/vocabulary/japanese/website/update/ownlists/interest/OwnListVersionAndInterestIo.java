/*
 * Loads and stores the local file of own-list groups with their interest flag and last known
 * version. It lives in the vocabulary trainer directory. Each line is "group - interestflag -
 * version", and parsing is left to OwnListVersionAndInterestParser.
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists.interest;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.handling.BooleanHandling;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.OwnListInterestAndVersionEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.parser.OwnListVersionAndInterestParser;

import java.util.ArrayList;
import java.util.List;

public class OwnListVersionAndInterestIo {
	private static final String OWN_LIST_INTERSTS_AND_VERSIONS_BARE_FILENAME =
			"Eigene_Listen_Interessen_und_Versionen.txt";
	private static final String OWN_LIST_INTERSTS_AND_VERSIONS_FILENAME = 
			FileHelper.concatPathes(SessionManager.VOCABLE_TRAINER_DIRECTORY, OWN_LIST_INTERSTS_AND_VERSIONS_BARE_FILENAME);

	public static List<OwnListInterestAndVersionEntry> loadOwnListVersionAndInterests() {
		String filename = OWN_LIST_INTERSTS_AND_VERSIONS_FILENAME;
		// A missing file is treated like an empty one, so on first use every server group counts
		// as unknown.
		if ( ! FileHelper.isFile(filename)) {
			return new ArrayList<>();
		}
		String fileContent = FileHelper.readFileToString(filename);
		OwnListVersionAndInterestParser parser = new OwnListVersionAndInterestParser(fileContent);
		parser.parse();
		// A parse failure also yields an empty list, so the user's interest choices in a broken
		// file are lost on the next store.
		if ( parser.isSuccess() ) {
			return parser.getOwnListInterestAndVersionEntries();
		} else {
			return new ArrayList<>();
		}
	}
	
	/**
	 * Overwrites the whole file, so the list passed in must hold every group to keep; the
	 * separator " - " must match what the parser expects.
	 */
	public static void storeInterestAndVersionFile(List<OwnListInterestAndVersionEntry> ownListInterestAndVersionEntries) {
		String filename = OWN_LIST_INTERSTS_AND_VERSIONS_FILENAME;
		List<String> lines = new ArrayList<>();
		for ( OwnListInterestAndVersionEntry entry : ownListInterestAndVersionEntries ) {
			lines.add(entry.getGroupName() + " - " + BooleanHandling.booleanToString(entry.isInterested()) + " - " + entry.getVersion());
		}
		FileHelper.writeLinesToFile(lines, filename);
	}

}
