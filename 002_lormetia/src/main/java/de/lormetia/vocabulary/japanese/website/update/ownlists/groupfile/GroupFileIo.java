/*
 * Writes and reads a group file that maps the list files in a group to their list names. Each line
 * is "bare file name" TAB "list name", and the file is stored as UTF-8. The two map builders turn
 * parsed entries into lookups in either direction.
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists.groupfile;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.website.update.ownlists.groupfile.data.GroupFileEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupFileIo {

	public static final String GROUP_BARE_FILENAME = "group.grp";
	
	private static final Charset GROUP_FILE_CHARSET = Charset.UTF_8;
	
	/**
	 * The group name must be a key of listNamesByGroupName, otherwise get returns null and the
	 * loop throws a NullPointerException. Each list name must also have a file name in the second
	 * map.
	 */
	public static String createGroupFileContent(String groupName,
			Map<String, List<String>> listNamesByGroupName,
			Map<String, String> bareListFilenamesByListName) {
		List<String> groupFileEntries = new ArrayList<>();
		List<String> listNames = listNamesByGroupName.get(groupName);
		for ( String listName : listNames ) {
			String listBareFilename = bareListFilenamesByListName.get(listName);
			// The file name is reduced to its bare name before writing, so the stored first column
			// is what getBareName returns for the mapped file name.
			String listBareName = FileHelper.getBareName(listBareFilename);
			String line = listBareName + "\t" + listName;
			groupFileEntries.add(line);
		}
		return Text.joinWithLineBreak(groupFileEntries);	
	}

	public static void writeGroupFile(String groupFilePathAndName, String content) {
		FileHelper.writeTextToFile(content, groupFilePathAndName, GROUP_FILE_CHARSET);
	}

	public static List<GroupFileEntry> readGroupFile(String groupFilePathAndName) {
		List<GroupFileEntry> groupFileEntries = new ArrayList<>();
		List<String> lines = FileHelper.readFileToList(groupFilePathAndName, GROUP_FILE_CHARSET);
		for ( String line : lines ) {
			if ( line.isBlank() ) {
				continue;
			}
			List<String> lineParts = Text.splitByTabulator(line);
			// A single malformed line discards the whole file, including entries already read, and
			// returns an empty list. Blank lines above are skipped instead.
			if ( lineParts.size() != 2 ) {
				return new ArrayList<>();
			}
			String listBareFilename = lineParts.get(0);
			String listName = lineParts.get(1);
			GroupFileEntry groupFileEntry = new GroupFileEntry(listBareFilename, listName);
			groupFileEntries.add(groupFileEntry);
		}
		return groupFileEntries;
	}

	/**
	 * If two entries share a bare file name, the later entry's list name overwrites the earlier
	 * one in the map.
	 */
	public static Map<String, String> createListNameByBareListFilenameMap(List<GroupFileEntry> groupFileEntries) {
		Map<String, String> listNameByBareListFileName = new HashMap<>();
		for ( GroupFileEntry groupFileEntry : groupFileEntries ) {
			listNameByBareListFileName.put(groupFileEntry.getListBareFilename(), groupFileEntry.getListName());
		}
		return listNameByBareListFileName;
	}
	
	/**
	 * Same overwrite rule keyed by list name: with duplicate list names, only the last file name
	 * is kept.
	 */
	public static Map<String, String> createBareListFilenameByListNameMap(List<GroupFileEntry> groupFileEntries) {
		Map<String, String> bareListFilenameByListName = new HashMap<>();
		for ( GroupFileEntry groupFileEntry : groupFileEntries ) {
			String bareFilename = groupFileEntry.getListBareFilename();
			bareListFilenameByListName.put(groupFileEntry.getListName(), bareFilename);
		}
		return bareListFilenameByListName;
	}

}
