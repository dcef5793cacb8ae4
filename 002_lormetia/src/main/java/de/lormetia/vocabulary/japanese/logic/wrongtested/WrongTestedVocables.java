/*
 * Keeps two persistent lists of vocables that were answered wrongly, one for vocables from group
 * vocabularies and one for all others. On construction both lists are read from their files in a
 * fixed directory, or created and written out if a file is missing. Adding or removing a vocable
 * picks the list by finding the vocabulary that contains the vocable and checking its subcategory,
 * changes the list in memory and then rewrites that list's file immediately. The directory, list
 * names and file names are derived from constants, so the files are found again on the next start.
 */
package de.lormetia.vocabulary.japanese.logic.wrongtested;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.io.OwnListReader;
import de.lormetia.vocabulary.japanese.io.OwnListWriter;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WrongTestedVocables {
	
	public WrongTestedVocables(List<Vocabulary> vocabularies, Map<String, Vocable> keyToVocable, 
			InternalDataRequester requester) {
		this.vocabularies = vocabularies;
		this.keyToVocable = keyToVocable;
		this.requester = requester;
		// Loading happens in the constructor, so both list fields are set before any public method
		// can use them.
		load();
	}
	
	private void load() {
		// The directory is created first because both reading and writing below expect it to
		// exist.
		FileHelper.createDirectoryIfNotExists(WRONG_TESTED_VOCABLE_LISTS_DIRECTORY);
		wrongTestedGroupVocables = loadViaName(WRONG_TESTED_VOCABLE_GROUP_LIST_NAME);
		wrongTestedOtherVocables = loadViaName(WRONG_TESTED_VOCABLE_OTHER_LIST_NAME);
	}
	
	/**
	 * Either reads the stored list or, when no file exists yet, creates an empty list and writes
	 * it at once, so from then on the file exists.
	 */
	private OwnList loadViaName(String listName) {
		String filename = createFilenameFromName(listName);
		if (FileHelper.exists(filename)) {
			return readExistingList(listName, filename);
		} else {
			return createAndStoreNewList(listName, filename);
		}
	}
	
	/**
	 * The file name is derived from the list name through Text.createJavaVariableName with the
	 * extension ".owl", inside the lists directory.
	 */
	private String createFilenameFromName(String listName) {
		String filename = Text.createJavaVariableName(listName) + ".owl";
		return FileHelper.concatPathes(WRONG_TESTED_VOCABLE_LISTS_DIRECTORY, filename);
	}

	private OwnList readExistingList(String listName, String filename) {
		OwnListReader reader = new OwnListReader(listName, keyToVocable);
		reader.useSpecialFilenameForWrongTestedVocables(filename);
		reader.read();
		return reader.getOwnList();
	}

	/**
	 * New lists get the given name, two "Default" values and an empty, growable vocable list that
	 * later adds can extend.
	 */
	private OwnList createAndStoreNewList(String listName, String filename) {
		OwnList list = new OwnList(
				listName, 
				"Default", 
				"Default", 
				new ArrayList<>());
		storeList(list, filename);
		return list;
	}

	private void storeList(OwnList list, String filename) {
		OwnListWriter writer = new OwnListWriter(list, requester);
		writer.useSpecialFilenameForWrongTestedVocables(filename);
		writer.write();
	}
	
	/**
	 * A vocable already in the list is not added again, but the file is rewritten either way.
	 */
	public void addVocableToWrongTestedVocablesList(Vocable vocable) {
		String listName;
		OwnList list;
		if (isFromGroup(vocable)) {
			listName = WRONG_TESTED_VOCABLE_GROUP_LIST_NAME;
			list = wrongTestedGroupVocables;
		} else {
			listName = WRONG_TESTED_VOCABLE_OTHER_LIST_NAME;
			list = wrongTestedOtherVocables;
		}
		List<Vocable> vocables = list.getVocables();
		if (! vocables.contains(vocable)) {
			vocables.add(vocable);
		}
		storeList(list, createFilenameFromName(listName));
	}
	
	/**
	 * Removing a vocable that is not in the list changes nothing in memory, yet the file is still
	 * rewritten.
	 */
	public void removeVocableFromWrongTestedVocablesList(Vocable vocable) {
		String listName;
		OwnList list;
		if (isFromGroup(vocable)) {
			listName = WRONG_TESTED_VOCABLE_GROUP_LIST_NAME;
			list = wrongTestedGroupVocables;
		} else {
			listName = WRONG_TESTED_VOCABLE_OTHER_LIST_NAME;
			list = wrongTestedOtherVocables;
		}
		list.getVocables().remove(vocable);
		storeList(list, createFilenameFromName(listName));
	}

	/**
	 * A vocable counts as a group vocable when its vocabulary's subcategory contains " Groups",
	 * including the leading space.
	 */
	private boolean isFromGroup(Vocable vocable) {
		Vocabulary vocabulary = determineVocabularyWithVocable(vocable);
		return vocabulary.getSubCategory().contains(" Groups");
	}

	/**
	 * Scans the vocabularies in order and returns the first that contains the vocable; a vocable
	 * found in none makes adding and removing throw.
	 */
	private Vocabulary determineVocabularyWithVocable(Vocable vocable) {
		for (Vocabulary vocabulary : vocabularies) {
			if (vocabulary.getVocables().contains(vocable)) {
				return vocabulary;
			}
		}
		throw new RuntimeException("Die Vokabel " + vocable + " wurde in keinem Vokabular gefunden.");
	}
	
	public OwnList getWrongTestedGroupVocables() {
		return wrongTestedGroupVocables;
	}
	
	public OwnList getWrongTestedOtherVocables() {
		return wrongTestedOtherVocables;
	}

	private final List<Vocabulary> vocabularies;
	/**
	 * Passed on to the list reader when a stored list is read.
	 */
	private final Map<String, Vocable> keyToVocable;
	
	private final InternalDataRequester requester;
	private OwnList wrongTestedGroupVocables;
	private OwnList wrongTestedOtherVocables;
	
	/**
	 * Shared with other code as the place where both list files live, under the trainer's session
	 * directory.
	 */
	public static final String WRONG_TESTED_VOCABLE_LISTS_DIRECTORY = FileHelper.concatPathes(
			SessionManager.VOCABLE_TRAINER_DIRECTORY, "wrong_tested_vocable_lists");

	private static final String WRONG_TESTED_VOCABLE_GROUP_LIST_NAME = "Falsch übersetzt - Gruppen";
	private static final String WRONG_TESTED_VOCABLE_OTHER_LIST_NAME = "Falsch übersetzt - Andere";

}
