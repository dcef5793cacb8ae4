/*
 * Keeps the user's own vocable lists in memory and mirrors them to disk. The constructor loads the
 * lists named in the names file, resolving their entries through the key-to-vocable map. It then
 * gathers the distinct, non-blank search words and parts of speech of all vocabularies once.
 * Public methods create, delete, import, export, rename and reorder lists, mostly after GUI
 * dialogs, changing the shared ownLists and writing files. storeOwnLists rewrites the names file
 * and every list file on a background thread.
 */
package de.lormetia.vocabulary.japanese.logic.ownlists;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.data.OwnListPersistanceData;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.io.OwnListReader;
import de.lormetia.vocabulary.japanese.io.OwnListWriter;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.data.OwnListInGuiRefresher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class OwnLists {
	/**
	 * Text file with one list name per line in list order; reading it back restores the lists in
	 * that order.
	 */
	private static final String LIST_NAMES_FILENAME = FileHelper.concatPathes(OwnList.OWN_LIST_DIRECTORY, "vokabellisten.nam");
	
	private final List<Vocabulary> vocabularies;
	/**
	 * Used only to resolve vocables while reading list files.
	 */
	private final Map<String, Vocable> keyToVocable;
	private final InternalDataRequester requester;
	private final Options options;
	private final VocabularyTrainerGui gui;
	
	/**
	 * The live collection: getOwnLists hands it out directly, and every create, delete, import,
	 * save-as and reorder changes it in place.
	 */
	private final List<OwnList> ownLists;
	/**
	 * Both word lists are computed once in the constructor and not refreshed later.
	 */
	private List<String> searchWords;
	private List<String> partsOfSpeach;
	private OwnListInGuiRefresher ownListInGuiRefresher;

	public OwnLists(List<Vocabulary> vocabularies, Map<String, Vocable> keyToVocable, InternalDataRequester requester, Options options, VocabularyTrainerGui gui) {
		this.vocabularies = vocabularies;
		this.keyToVocable = keyToVocable;
		this.requester = requester;
		this.options = options;
		this.gui = gui;
		// The directory must exist before reading, and reading needs keyToVocable, which was
		// assigned just above.
		OwnList.createOwnListDirectoryIfNotExisting();
		ownLists = new ArrayList<>();
		readStoredOwnLists();
		determineSearchWords();
		determinePartsOfSpeach();
	}

	private void readStoredOwnLists() {
		ownLists.clear();
		// Without a names file there are no stored lists, and ownLists stays empty.
		if (FileHelper.isFile(LIST_NAMES_FILENAME)) {
			List<String> names = readOwnListNames();
			ownLists.addAll(readStoredOwnLists(names));
		}
	}

	/**
	 * Static so the stored names can be read without an instance.
	 */
	public static List<String> readOwnListNames() {
		return FileHelper.readFileToList(LIST_NAMES_FILENAME, Charset.UTF_8);
	}

	private List<OwnList> readStoredOwnLists(List<String> names) {
		List<OwnList> result = new ArrayList<>();
		for (String name : names) {
			result.add(readOwnList(name));
		}
		return result;
	}

	private OwnList readOwnList(String name) {
		OwnListReader reader = new OwnListReader(name, keyToVocable);
		reader.read();
		return reader.getOwnList();
	}

	private void determineSearchWords() {
		searchWords = new ArrayList<>();
		for (Vocabulary vocabulary : vocabularies) {
			for (Vocable vocable : vocabulary.getVocables()) {
				for (String searchWord : vocable.getSearchWords()) {
					// Skips blank words and duplicates, so each search word appears once before
					// sorting.
					if (searchWord.isBlank() == false && searchWords.contains(searchWord) == false) { 
						searchWords.add(searchWord);
					}	
				}
			}
		}
		CollectionsHelper.sortBetterAlphabethical(searchWords);
	}
	
	private void determinePartsOfSpeach() {
		partsOfSpeach = new ArrayList<>();
		for (Vocabulary vocabulary : vocabularies) {
			for (Vocable vocable : vocabulary.getVocables()) {
				for (String partOfSpeech : vocable.getPartsOfSpeech()) {
					if (partOfSpeech.isBlank() == false && partsOfSpeach.contains(partOfSpeech) == false) { 
						partsOfSpeach.add(partOfSpeech);
					}	
				}
			}
		}
		CollectionsHelper.sortBetterAlphabethical(partsOfSpeach);
	}
	
	public void setOwnListInGuiRefresher(OwnListInGuiRefresher ownListInGuiRefresher) {
		this.ownListInGuiRefresher = ownListInGuiRefresher;
	}

	/**
	 * Returns at once, and the writing happens on a new thread. storeOwnListsInOwnThread is also
	 * synchronized on this object, so two stores started close together write one after the other
	 * rather than interleaved.
	 */
	public synchronized void storeOwnLists() {
		new Thread(() -> storeOwnListsInOwnThread()).start();
	}
	
	private synchronized void storeOwnListsInOwnThread() {
		// Names are written first, then each list file through a writer that gets its internal
		// data from the requester.
		storeNames();
		storeLists();
	}

	private void storeNames() {
		List<String> names = new ArrayList<>();
		for (OwnList ownList : ownLists) {
			names.add(ownList.getName());
		}
		FileHelper.writeLinesToFile(names, LIST_NAMES_FILENAME, Charset.UTF_8);
	}

	private void storeLists() {
		for (OwnList list : ownLists) {
			storeList(list);
		}
	}

	private void storeList(OwnList list) {
		new OwnListWriter(list, requester).write();
	}

	public List<OwnList> getOwnLists() {
		return ownLists;
	}

	/**
	 * A name passes only if it is not blank, its Java-variable form is not blank, and no list has
	 * exactly that name; for example "   " fails at the first test.
	 */
	public boolean nameCheckOk(String name) {
		String javaName = Text.createJavaVariableName(name);
		return (name.isBlank() == false && javaName.isBlank() == false && isNameKnown(name) == false);
	}
	
	private boolean isNameKnown(String name) {
		for (OwnList list : ownLists) {
			if (name.equals(list.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A new list gets category and subcategory "Default" and no vocables; only its own file is
	 * written here, not the names file.
	 */
	public OwnList createNewList(String name) {
		OwnList list = new OwnList(name, "Default", "Default", new ArrayList<>());
		ownLists.add(list);
		storeList(list);
		return list;
	}

	public void deleteOwnList(OwnList list) {
		// The vocable count goes into the confirmation text, and nothing is removed unless the
		// user confirms.
		String vocableCount = NumberString.taupu(list.getVocables().size());
		if (GuiTools.askUser("Soll die Vokabelliste wirklich gelöscht werden?", "Wollen sie wirklich die Liste '" + list.getName() + "' mit " + vocableCount
						+ " Vokabeln entfernen?\n\nSie wird auch von der Festplatte gelöscht!\n\nDie Vokabeln verbleiben in den Vokabularien, aber die Zusammenstellung in\nForm dieser Vokabelliste wird beim Bestätigen des Dialogs entfernt.")) {
			reallyDeleteOwnList(list);
		}
	}

	/**
	 * The list must be in ownLists, otherwise indexOf gives -1 and remove throws.
	 */
	private void reallyDeleteOwnList(OwnList list) {
		int indexOf = ownLists.indexOf(list);
		ownLists.remove(indexOf);
		FileHelper.deleteFileIfExistent(list.determineFilename());
	}

	public void importOwnList() {
		// An empty path ends the import silently; a path that is not a file only informs the user.
		String filePath = GuiTools.openFile(options.getLastUsedOwnListImportExportDirectory(), OwnList.createFileFilter());
		if (filePath.isEmpty() == false) {
			if (FileHelper.isFile(filePath)) {
				importExistingFile(filePath);
			} else {
				GuiTools.informUser("Datei nicht gefunden", "Die Datei '" + filePath + "' wurde nicht gefunden.\nDer Import wurde abgebrochen.");
			}
		}
	}
	
	private void importExistingFile(String filePath) {
		// The suggested name comes from the chosen file's name; a name already in use aborts
		// before anything is copied.
		String name = GuiTools.askUserToEnterAStringValue("Bitte geben die den Namen ein", "Bitte geben sie den Namen für die zu importierende Liste ein", OwnList.createJavaFormOfNameFromFilename(filePath));
		if (isNameUsed(name)) {
			GuiTools.informUser("Der Name gehört zu einer Liste", "Der Name '" + name + "' gehört zu einer bereits vorhandenen Liste.\nDer Import wurde abgebrochen.");
		} else {
			storeLastUsedImportExportDirectoryIntoOptions(filePath);
			reallyImportFile(filePath, name);
		}
	}

	private boolean isNameUsed(String name) {
		return findByName(name).equals(OwnLists.NO_OWN_LIST_FOUND) == false;
	}

	/**
	 * Sentinel that findByName returns when no list matches, so callers compare against it instead
	 * of checking for null.
	 */
	public static final OwnList NO_OWN_LIST_FOUND = new OwnList("###NOT-FOUND-NAME###", "###NOT-FOUND-KATEGORY###", "###NOT-FOUND-SUBKATEGORY###", new ArrayList<>());
	
	/**
	 * Returns the first list whose name equals the given one exactly, case included.
	 */
	public OwnList findByName(String name) {
		for (OwnList list : ownLists) {
			if (name.equals(list.getName())) {
				return list;
			}
		}
		return NO_OWN_LIST_FOUND;
	}
	
	/**
	 * The file is copied to the location for the given name before it is read, so the imported
	 * list takes that name; afterwards all lists are stored.
	 */
	private void reallyImportFile(String sourceFile, String name) {
		FileHelper.copyFile(sourceFile, OwnList.determineFilename(name));
		OwnList list = readOwnList(name);
		ownLists.add(list);
		storeOwnLists();
	}

	public void deleteOwnListsOfGroup(String group) {
		// An empty prefix would match every name, so it is rejected before anything is removed.
		if (group.isEmpty()) {
			throw new RuntimeException("Leere Gruppenanfänge sind nicht zulässig, sonst würden alle eigenen Listen entfernt!");
		}
		// Matches are collected first and removed in a second loop, because removing from ownLists
		// while iterating over it would throw ConcurrentModificationException. With group "Kap",
		// lists "Kap1" and "Kapitel" go, and "Mein Kap" stays.
		List<OwnList> deleteLists = new ArrayList<>();
		for (OwnList ownList : ownLists) {
			if (ownList.getName().startsWith(group)) {
				deleteLists.add(ownList);
			}
		}
		for (OwnList ownList : deleteLists) {
			reallyDeleteOwnList(ownList);
		}
	}

	/**
	 * Replaces a list of the same name: the old one is dropped from memory and disk, then the
	 * source file is imported under that name.
	 */
	public void importOwnListFromGroup(String sourceFile, String name) {
		deleteOwnListByName(name);
		reallyImportFile(sourceFile, name);
	}
	
	private void deleteOwnListByName(String name) {
		OwnList list = findByName(name);
		if (list.equals(OwnLists.NO_OWN_LIST_FOUND) == false) {
			ownLists.remove(list);
			FileHelper.deleteFile(OwnList.determineFilename(name));
		}
	}

	/**
	 * The dialog proposes the bare name of the list's stored file.
	 */
	public void exportList(OwnList list) {
		String targetFile = GuiTools.saveFileAsWithTitle("Wohin soll die Vokabelliste '" + list.getName() + "' exportiert werden?"
				, null, options.getLastUsedOwnListImportExportDirectory(), OwnList.createFileFilter(), FileHelper.getBareName(list.determineFilename()));
		// A blank target exports nothing, and an existing file is overwritten only after the user
		// agrees.
		if (targetFile.isBlank() == false) {
			boolean userAllowed = false;
			if (FileHelper.exists(targetFile)) {
				userAllowed = GuiTools.askUser("Die Datei existiert bereits." , "Die Datei '" + targetFile + "' existiert bereits, soll sie überschriben werden?");
			} else {
				userAllowed = true;
			}
			if (userAllowed) {
				reallyExportList(list, targetFile);
				gui.setMessageLater("Exportiert: " + FileHelper.getBareName(targetFile));
			}
		}
	}

	private void reallyExportList(OwnList list, String targetFile) {
		reallyExportList(list.determineFilename(), targetFile);
	}

	private void reallyExportList(String sourceFile, String targetFile) {
		FileHelper.copyFile(sourceFile, targetFile);
		// Each copy stores the target's directory as the start directory for later import and
		// export dialogs.
		storeLastUsedImportExportDirectoryIntoOptions(targetFile);
	}
	
	private void storeLastUsedImportExportDirectoryIntoOptions(String filePath) {
		String dirName = FileHelper.getDirName(filePath);
		options.setLastUsedOwnListImportExportDirectory(dirName);
	}

	public void exportAllOwnLists() {
		String targetDirectory = GuiTools.saveDirectory(options.getLastUsedOwnListImportExportDirectory(), "In welches Verzeichnis sollen die Vokabellisten exportiert werden?", gui.getWindowAsComponent());
		if (targetDirectory.isBlank() == false) {
			List<String> filesToExport = new ArrayList<>();
			// The names file is exported along with every list file, each with its own overwrite
			// question.
			filesToExport.add(LIST_NAMES_FILENAME);
			for (OwnList ownList : ownLists) {
				filesToExport.add(ownList.determineFilename());
			}
			List<String> exportedFiles = new ArrayList<>();
			for (String fileToExport : filesToExport) {
				if (exportInDirectory(fileToExport, targetDirectory)) {
					exportedFiles.add(fileToExport);
				}
			}
			// Counts files, not lists: with three lists and one declined overwrite, the message
			// reports 3, which is the names file plus two lists.
			gui.setMessageLater(exportedFiles.size() + " Dateien exportiert.");
		}
	}

	private boolean exportInDirectory(String sourceFile, String targetDirectory) {
		String targetFile = FileHelper.concatPathes(targetDirectory, FileHelper.getBareName(sourceFile));
		boolean userAllowed = false;
		if (FileHelper.exists(targetFile)) {
			userAllowed = GuiTools.askUser("Die Datei existiert bereits." , "Die Datei '" + targetFile + "' existiert bereits, soll sie überschriben werden?");
		} else {
			userAllowed = true;
		}
		if (userAllowed) {
			reallyExportList(sourceFile, targetFile);
		} 
		// Returns whether the copy was allowed, which decides whether the file is counted as
		// exported.
		return userAllowed;
	}

	/**
	 * Moves only the file on disk, and only when the old file exists; no list in memory is renamed
	 * here.
	 */
	public void renameListFile(String oldName, String newName) {
		String oldFile = OwnList.determineFilename(oldName);
		String newFile = OwnList.determineFilename(newName);
		if (FileHelper.exists(oldFile)) {
			FileHelper.moveFile(oldFile, newFile);
		}
	}

	public void saveAsList(List<Vocable> vocables, String name) {
		String category;
		// Names starting with "Erweiterte Suche" get a category built by passing that phrase
		// through firstCharToLowerCase; all other names get "abgefragte Listen".
		if (name.startsWith("Erweiterte Suche")) {
			category = Text.firstCharToLowerCase("Erweiterte Suche");
		} else {
			category = "abgefragte Listen";
		}
		OwnList newList = new OwnList(name, category, "Default", vocables);
		ownLists.add(newList);
		storeOwnLists();
	}
	
	public void saveOptions() {
		gui.saveOptions();
	}

	public List<String> getSearchWords() {
		return searchWords;
	}
	
	public List<String> getPartsOfSpeach() {
		return partsOfSpeach;
	}

	public String createNotExistingName(String baseName) {
		// The loop body runs at least once, so this initial value is always replaced.
		String name = "MUSS ICH LEIDER INITIALISIEREN";
		int counter = 0;
		boolean keepSearching = true;
		// Numbering starts at 1: with baseName "Liste" and lists "Liste1" and "Liste2" present,
		// the result is "Liste3".
		while (keepSearching) {
			counter += 1;
			name = baseName + counter;
			keepSearching = isNameKnown(name);
		}
		return name;
	}

	/**
	 * The check runs before ownLists is cleared, so a rejected list leaves the current order
	 * unchanged.
	 */
	public void setOrderAndStoreOwnLists(List<OwnList> list) {
		checkListIntegrity(list);
		ownLists.clear();
		ownLists.addAll(list);
		storeOwnLists();
	}
	
	private void checkListIntegrity(List<OwnList> list) {
		try {
			tryToCheckListIntegrity(list);
		} catch (Exception e) {
			// Any failure from the checks is rethrown, keeping only its message.
			throw new RuntimeException("Es gab ein Problem beim aktualisieren der eigenen Listen nach Umsortierung: " + e.getMessage());
		}
	}

	private void tryToCheckListIntegrity(List<OwnList> list) {
		// Requires equal sizes, and that each list contains every element of the other.
		CollectionsHelper.checkSizes(ownLists, list);
		CollectionsHelper.checkAllElementsOfFirstAreInSecond(ownLists, list);
		CollectionsHelper.checkAllElementsOfFirstAreInSecond(list, ownLists);
	}

	public List<OwnList> getOwnListsWithVocable(Vocable vocable) {
		List<OwnList> result = new ArrayList<>();
		for (OwnList ownList : ownLists) {
			// Membership relies on contains, so it depends on how Vocable defines equality.
			if (ownList.getVocables().contains(vocable)) {
				result.add(ownList);
			}
		}
		return result;
	}

	public List<String> findNamesOfListsWithVocable(Vocable vocable) {
		List<String> result = new ArrayList<>();
		for (OwnList ownList : getOwnListsWithVocable(vocable)) {
			result.add(ownList.getName());
		}
		return result;
	}

	public List<OwnList> findOwnListsWithCategoryAndSubCategory(String category, String subCategory) {
		List<OwnList> result = new ArrayList<>();
		for (OwnList ownList : ownLists) {
			// Category and subcategory must both match exactly.
			if (category.equals(ownList.getCategory()) && subCategory.equals(ownList.getSubCategory())) {
				result.add(ownList);
			}
		}
		return result;
	}
	
	/**
	 * Sorts in place with String.compareTo, which is case-sensitive, so "Zebra" comes before
	 * "apfel".
	 */
	public static void sortListsByName(List<OwnList> lists) {
		Collections.sort(lists, new Comparator<OwnList>() {
			@Override
			public int compare(OwnList ownList1, OwnList ownList2) {
				return ownList1.getName().compareTo(ownList2.getName());
			}
		});
	}

	public boolean containsOwnList(OwnListPersistanceData data) {
		String category = data.getCategory();
		String subCategory = data.getSubCategory();
		String name = data.getName();
		for (OwnList ownList : ownLists) {
			// A list counts as contained only when category, subcategory and name all match.
			if (category.equals(ownList.getCategory()) && subCategory.equals(ownList.getSubCategory()) && name.equals(ownList.getName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Calling this or actualizeOwnListsPartInGui before setOwnListInGuiRefresher fails on the null
	 * refresher.
	 */
	public void setCorrectForegroundColorOfVocabularyBarsInGui() {
		ownListInGuiRefresher.setCorrectForegroundColorOfVocabularyBarsLater();
	}
	
	public void actualizeOwnListsPartInGui() {
		ownListInGuiRefresher.actualizeOwnListsPart();
	}
}
