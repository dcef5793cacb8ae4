/*
 * Represents a user-defined vocabulary list that is stored as a file with the OWN_LISTS_EXTENSION
 * suffix inside OWN_LIST_DIRECTORY. The list's name is the single source for both its displayed
 * description and its filename. The static helpers build a filename from a name and match
 * filenames back to names, and both directions use Text.createJavaVariableName. Unlike other
 * vocabularies, every own list reports one fixed first-seen date and refuses to have that date
 * set.
 */
package de.lormetia.vocabulary.japanese.data;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.common.persistence.data.OwnListPersistanceData;

import java.util.List;

import javax.swing.filechooser.FileFilter;

public class OwnList extends Vocabulary {
	public static final String OWN_LIST_DIRECTORY = FileHelper.concatPathes(SessionManager.VOCABLE_TRAINER_DIRECTORY, "own_vocable_lists");
	public static final String OWN_LISTS_EXTENSION = ".owl";
	
	/**
	 * Every OwnList returns this same fixed date from getFirstSeenDate, whatever its contents.
	 */
	private static final ImmutualDate NOT_SORTED_BY_FIRST_SEEN_DATE = new ImmutualDate("21.03.2024");
	
	private String name;
	
	public OwnList(String name, String category, String subCategory, List<Vocable> vocables) {
		super(createDescriptionFromName(name), vocables, category, subCategory);
		this.name = name;
	}

	/**
	 * Example: "my_list" becomes "my list".
	 */
	public static String createDescriptionFromName(String name) {
		return name.replace("_", " ");
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * The description is set to the name exactly as given, without the underscore replacement that
	 * the constructor applies.
	 */
	public void setName(String name) {
		this.name = name;
		super.setDescription(name);
	}
	
	@Override
	public ImmutualDate getFirstSeenDate() {
		return NOT_SORTED_BY_FIRST_SEEN_DATE;
	}
	
	@Override
	public void setFirstSeenDate(ImmutualDate firstSeenDate) {
		// Fails on every call, so code that sets dates across all vocabularies must skip OwnList
		// instances.
		throw new RuntimeException("do not use");
	}
	
	public String determineFilename() {
		return determineFilename(name);
	}
	
	/**
	 * The name goes through createJavaVariableName before the extension is added, which is the
	 * same conversion belongsFilenameToName uses.
	 */
	public static String determineFilename(String name) {
		String filename = Text.createJavaVariableName(name) + OWN_LISTS_EXTENSION;
		return FileHelper.concatPathes(OWN_LIST_DIRECTORY, filename);
	}
	
	public static void createOwnListDirectoryIfNotExisting() {
		FileHelper.createDirectoryIfNotExists(OWN_LIST_DIRECTORY);
	}
	
	/**
	 * Returns the stem without the extension, or "" when the bare filename does not end in
	 * OWN_LISTS_EXTENSION.
	 */
	public static String createJavaFormOfNameFromFilename(String filename) {
		String onlyFilename = FileHelper.getBareName(filename);
		if (onlyFilename.endsWith(OWN_LISTS_EXTENSION))
			return Text.removeTextAtEndIfEndsWith(onlyFilename, OWN_LISTS_EXTENSION);
		else
			return "";
	}

	/**
	 * The filename matches only when its stem equals the Java-variable form of the name, so two
	 * names with the same converted form map to the same file.
	 */
	public static boolean belongsFilenameToName(String filename, String name) {
		String onlyFilename = FileHelper.getBareName(filename);
		if (onlyFilename.endsWith(OWN_LISTS_EXTENSION)) {
			String basicName = Text.removeTextAtEndIfEndsWith(onlyFilename, OWN_LISTS_EXTENSION);
			String nameJavaVariableName = Text.createJavaVariableName(name);
			return basicName.equals(nameJavaVariableName);
		} else {
			return false;
		}
	}
	
	public static FileFilter createFileFilter() {
		return GuiTools.createExtensionFileFilter(OWN_LISTS_EXTENSION);
	}
	
	/**
	 * Only category, subcategory and name are copied; the vocables are not part of this object.
	 */
	public OwnListPersistanceData toOwnListPersistanceData() {
		OwnListPersistanceData ownListPersistanceData	= new OwnListPersistanceData();
		ownListPersistanceData.setCategory(getCategory());
		ownListPersistanceData.setSubCategory(getSubCategory());
		ownListPersistanceData.setName(name);
		return ownListPersistanceData;
	}

	private static final String LERNLISTE = "Lernliste";
	
	/**
	 * This is a case-sensitive substring test on name, subcategory and category, so a match in any
	 * one of them is enough.
	 */
	public boolean isLernliste() {
		return name.contains(LERNLISTE)
				|| getSubCategory().contains(LERNLISTE)
				|| getCategory().contains(LERNLISTE);
	}
	
	@Override
	public String toString() {
		return "OwnList [category=" + getCategory() + ", subCategory=" + getSubCategory()
				+ ", name=" + name + "]";
	}
}
