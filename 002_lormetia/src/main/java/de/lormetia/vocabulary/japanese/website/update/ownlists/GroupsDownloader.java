/*
 * Lets the user pick own-list groups of interest and groups to fetch. It then downloads each
 * chosen group's zip from the website, unpacks it and imports its own lists, deleting the group's
 * lists already held. download() shows the selection dialog on the calling thread; the network,
 * file and import work runs in a new thread, and the GUI refresh and the end of the long-time
 * notice are posted back to the event thread. The steps pass their results on through fields: the
 * selection lists, then maps keyed by group name, and finally groupName for the group being
 * imported. Temporary zips and unpack directories are removed after a run and, as far as they were
 * created, after an error.
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.html.download.binary.SimpleBinaryFileDownloader;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.elements.progress.MultipleProgressDialog;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnListGroup;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.update.OwnListInterestSelectionAndDownloadDialog;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.NewestOwnListVersionListEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.OwnListInterestAndVersionEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.groupfile.GroupFileIo;
import de.lormetia.vocabulary.japanese.website.update.ownlists.groupfile.data.GroupFileEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.interest.OwnListVersionAndInterestIo;
import de.lormetia.zipwithzip4j.unzip.UnzipWithZip4J2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class GroupsDownloader {
	private static final boolean DEBUG = false;
	
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final List<NewestOwnListVersionListEntry> newestOwnListVersionEntries;
	private final List<OwnListInterestAndVersionEntry> interestAndVersionEntries;
	private final List<String> newerOrUnseenGroupNames;
	
	/**
	 * Filled from the dialog when it is applied; every later step reads them, so they are valid
	 * only after showOwnListInterestSelectionAndDownloadDialog returned true.
	 */
	private List<String> groupNamesInterestedIn;
	private List<String> groupNamesToDownload;
	private String ownListImportExportDirectory;
	private boolean ownListImportExportDirectorySelected;
	/**
	 * Maps keyed by group name, each created by its own step in
	 * tryToWorkWithUsersSelectionInOwnThread; each stays null until its step starts.
	 */
	private Map<String, String> zipBareFilenamesByGroupName;
	private Map<String, String> localZipFilenamesByGroupName;
	private Map<String, String> localUnzippedDirnamesByGroupName;
	private Map<String, Integer> versionByGroupName;
	/**
	 * Group being imported at the moment; set by importWantedGroups before each importWantedGroup
	 * call and read by the helpers that method calls.
	 */
	private String groupName;
	private MultipleProgressDialog progressDialog;
	/**
	 * Filled again for each group from its group file and unpacked archive: the bare list filename
	 * mapped to the name the list is imported under, and the .owl files found.
	 */
	private Map<String, String> listNameByBareListFilenameMap;
	private List<String> ownListFilenamesInArchive;

	public GroupsDownloader(
			FumikoDataStructures dataStructures, 
			FumikoUiObjects uiObjects,
			List<NewestOwnListVersionListEntry> newestOwnListVersionEntries, 
			List<OwnListInterestAndVersionEntry> interestAndVersionEntries,
			List<String> newerOrUnseenGroupNames
	) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.newestOwnListVersionEntries = newestOwnListVersionEntries;
		this.interestAndVersionEntries = interestAndVersionEntries;
		this.newerOrUnseenGroupNames = newerOrUnseenGroupNames;
	}

	public void download() {
		if (showOwnListInterestSelectionAndDownloadDialog()) {
			workWithUsersSelection();
		}
	}

	private boolean showOwnListInterestSelectionAndDownloadDialog() {
		OwnListInterestSelectionAndDownloadDialog dialog = new OwnListInterestSelectionAndDownloadDialog(
				newestOwnListVersionEntries, 
				interestAndVersionEntries, 
				newerOrUnseenGroupNames, 
				uiObjects.getGuiLocation(),
				uiObjects.getProgramImage()
		);
		// isApplied is read right after setVisible(true), so the dialog has to block until the
		// user closes it.
		dialog.setVisible(true);
		if (dialog.isApplied()) {
			groupNamesInterestedIn = dialog.getGroupNamesInterestedIn();
			groupNamesToDownload = dialog.getGroupNamesToDownload();
			return true;
		}
		return false;
	}

	private void workWithUsersSelection() {
		// With nothing to download, only the interest choice is saved; no directory is asked for
		// and no long-time notice is started.
		if (groupNamesToDownload.isEmpty()) {
			GuiTools.informUser(
					uiObjects.getWindowAsComponent(), 
					"Hinweis", 
					"Es wurden keine Gruppen zum Herunterladen, Auspacken und importieren ausgewählt."
			);
			storeInteresstedGroupsWithoutAnyDownload();
		} else {
			reallyWorkWithUsersSelection();
		}
	}
	
	private void reallyWorkWithUsersSelection() {
		// The long-time notice started here is ended in actualizeInEdt, which both the normal path
		// and the error path post to the event thread.
		uiObjects.getInformer().startLongTimeProcess("Download etc. läuft");
		new Thread(() -> workWithUsersSelectionInOwnThread()).start();
	}
	
	private void workWithUsersSelectionInOwnThread() {
		try {
			tryToWorkWithUsersSelectionInOwnThread();
		} catch (Exception e) {
			// Both tasks are posted with invokeLater and run in that order, so the error is shown
			// before the notice ends; the clean-up in between runs on the worker thread.
			SwingUtilities.invokeLater(() -> showError(e));
			cleanUpAfterError();
			SwingUtilities.invokeLater(() -> actualizeInEdt());
		}
	}

	/**
	 * Closes the progress dialog and removes the temporary files that the steps before the error
	 * have left behind.
	 */
	private void cleanUpAfterError() {
		if (progressDialog != null) {
			// The dialog is closed through the last selected group's name; the list is not empty
			// here, since this path is reached only when workWithUsersSelection found groups to
			// download.
			progressDialog.closeUi(groupNamesToDownload.get(groupNamesToDownload.size() - 1));
		}
		// The maps exist only once their step has started, and hold only the groups it reached.
		if (localZipFilenamesByGroupName != null) {
			removeZipFiles();
		}
		if (localUnzippedDirnamesByGroupName != null) {
			removeUnpackedArchiveDirectories();
		}
	}

	private void tryToWorkWithUsersSelectionInOwnThread() {
		// Interest is stored before the directory question, so it is kept even if the user then
		// chooses no directory.
		updateNewerOwnListVersionAndInterestEntriesWithGuiSelection();
		storeInterestAndVersionFile();
		determineOwnListImportExportDirectory();
		// The order matters: zip names need the versions, unpacking needs the downloaded files,
		// and the import needs the unpack map. Without a directory nothing is downloaded, and
		// actualizeInEdt skips the list refresh.
		if (ownListImportExportDirectorySelected) {
			createVersionByGroupNameMap();
			determineZipNames();
			downloadWantedGroups();
			unzipWantedGroups();
			if (checkUnzipIsOk()) {
				importWantedGroups();
			}
			// Temporary files are removed whether or not the import ran, for example also when
			// checkUnzipIsOk returned false.
			removeTemporarilyFiles();
		}
		SwingUtilities.invokeLater(() -> actualizeInEdt());
	}

	private void updateNewerOwnListVersionAndInterestEntriesWithGuiSelection() {
		// Every known entry gets its interest reset from the selection. For example, entries A and
		// B with only B selected end as A false and B true; selected names without an entry are
		// not added. The local groupName shadows the field and leaves it unchanged.
		for (OwnListInterestAndVersionEntry entry : interestAndVersionEntries) {
			String groupName = entry.getGroupName();
			boolean isInterestedNow = groupNamesInterestedIn.contains(groupName);
			entry.setInterested(isInterestedNow);
		}
	}
	
	private void storeInterestAndVersionFile() {
		OwnListVersionAndInterestIo.storeInterestAndVersionFile(interestAndVersionEntries);
	}
	
	private void determineOwnListImportExportDirectory() {
		Options options = dataStructures.getOptions();
		ownListImportExportDirectory = options.getLastUsedOwnListImportExportDirectory();
		// Yes keeps the last used directory; otherwise a chooser opens, and a blank choice or a
		// path that is not a directory cancels the download steps.
		if (GuiTools.askUser(
				uiObjects.getWindowAsComponent(), 
				"Verzeichnis zum Herunterladen, entpacken und Importieren der Gruppen", 
				"Das Verzeichnis zum Herunterladen, entpacken und Importieren der Gruppen ist auf\n" 
				+ ownListImportExportDirectory + "\neingestellt. Ist das In Ordnung?\nAnderenfalls kann ein anderes Verzeichnis gewählt werden."
			)
		) {
			ownListImportExportDirectorySelected = true;
		} else {
			String selectedDirectory = GuiTools.openDirectory(
				ownListImportExportDirectory, 
				"Verzeichnis zum Herunterladen, entpacken und Importieren der Gruppen wählen", 
				uiObjects.getWindowAsComponent()
			);
			selectedDirectory = selectedDirectory.strip();
			if (selectedDirectory.isEmpty() || ! FileHelper.isDirectory(selectedDirectory)) {
				 ownListImportExportDirectorySelected = false;
			} else {
				ownListImportExportDirectory = selectedDirectory;
				// Only a newly chosen, existing directory is written back to the options.
				options.setLastUsedOwnListImportExportDirectory(ownListImportExportDirectory);
				ownListImportExportDirectorySelected = true;
			}
		}
	}
	
	/**
	 * Abbilden der Version pro Gruppenname um zu wissen, welche Version im Download-Namen stehen muss.
	 */
	private void createVersionByGroupNameMap() {
		versionByGroupName = new HashMap<>();
		// Covers every newest entry, not just the selected groups; with repeated group names the
		// last entry wins.
		for (NewestOwnListVersionListEntry entry : newestOwnListVersionEntries) {
			versionByGroupName.put(entry.getGroupName(), entry.getVersion());
		}
	}

	/**
	 * Bestimmung der Namen der zu ladenden Zip-Dateien.
	 */
	private void determineZipNames() {
		zipBareFilenamesByGroupName = new HashMap<>();
		for (String group : groupNamesToDownload) {
			String zipBareFilename = OwnListGroup.createGroupBareFilename(group, versionByGroupName.get(group));
			zipBareFilenamesByGroupName.put(group, zipBareFilename);
		}
	}
	
	/**
	 * Download der Zip-Dateien der ausgewählten Gruppen vom Server.
	 */
	private void downloadWantedGroups() {
		localZipFilenamesByGroupName = new HashMap<>();
		for (String group : groupNamesToDownload) {
			String zipBareFilename = zipBareFilenamesByGroupName.get(group);
			// The server URL and the local file share the same bare zip name, and the local file
			// lands directly in the chosen directory.
			String url = VocaluaryTrainerWebsiteConstants.BASE_URL + zipBareFilename;
			String localZipFilename = FileHelper.concatPathes(ownListImportExportDirectory, zipBareFilename);
			SimpleBinaryFileDownloader.downloadBinaryFile(url, localZipFilename);
			// A group enters the map only after its download call returned, so after an error the
			// clean-up deletes just the files of the groups reached.
			localZipFilenamesByGroupName.put(group, localZipFilename);
		}
	}

	
	private void unzipWantedGroups() {
		localUnzippedDirnamesByGroupName = new HashMap<>();
		for (String group : groupNamesToDownload) {
			String localZipFilename = localZipFilenamesByGroupName.get(group);
			// Unboxing to int throws if a selected group has no version entry, which ends in the
			// error path.
			int newestVersionOfGroup = versionByGroupName.get(group);
			String localUnzipDirname = FileHelper.concatPathes(
					ownListImportExportDirectory, 
					OwnListGroup.createGroupBareFilenameWithoutExtension(group, newestVersionOfGroup)
			);
			
			// A directory left from an earlier unpack under the same name is removed first, so old
			// files do not mix into the import.
			if (FileHelper.isDirectory(localUnzipDirname)) {
				FileHelper.deleteTree(localUnzipDirname);
			}
			// The archive is unpacked into the chosen directory itself. The stored unpack path
			// expects the archive to hold a top folder named like the zip without its extension,
			// and getAllFilenamesInArchive throws if that folder is missing.
			UnzipWithZip4J2 unzipper = new UnzipWithZip4J2(localZipFilename, ownListImportExportDirectory);
			unzipper.unzip();
			localUnzippedDirnamesByGroupName.put(group, localUnzipDirname);
		}
	}
	
	private boolean checkUnzipIsOk() {
		List<String> groupsWithoutContentDirectory = new ArrayList<>();
		// A group counts as unpacked when it has an entry in the unpack map; one group without an
		// entry stops the import of all groups.
		for (String group : groupNamesToDownload) {
			if (! localUnzippedDirnamesByGroupName.containsKey(group)) {
				groupsWithoutContentDirectory.add(group);
			}
		}
		if (groupsWithoutContentDirectory.isEmpty()) {
			return true;
		}
		String title = "Achtung";
		String info =
				"Kein ausgepacktes Gruppenverzeichnis "
				+ NumberString.germanPlural(groupsWithoutContentDirectory.size(), "zu den Gruppen", "zur Gruppe") 
				+ " " + Text.joinWithCommaAndBlank(groupsWithoutContentDirectory) + " vorhanden.\n\n"
				+ "Daher wird nichts importiert.";
		GuiTools.informUser(uiObjects.getWindowAsComponent(), title, info);
		return false;
	}
	
	private void importWantedGroups() {
		createProgressDialog();
		// Groups are imported one by one in selection order; a group that fails its file checks is
		// skipped, and the loop goes on with the next group.
		for (String group : groupNamesToDownload) {
			groupName = group;
			importWantedGroup();
		}
	}

	private void createProgressDialog() {
		String title = "Fortschritt beim Import der "
				+ NumberString.germanPlural(groupNamesToDownload.size(), "Gruppen", "Gruppe") 
				+ " '" + Text.join("', '", groupNamesToDownload) + "'";
		
		progressDialog = new MultipleProgressDialog(
				title, 
				uiObjects.getGuiLocation(), 
				uiObjects.getProgramImage()
		);
		// One progress panel per group is set up before createUi builds the window, so every group
		// shows from the start.
		for (String group : groupNamesToDownload) {
			progressDialog.addProgress(group)
				.setProgressTitle(group,       "Fortschritt beim Import der Gruppe '" + group + "':")
				.setCountPrefix  (group,       "Anzahl importierter eigener Listen der Gruppe '" + group + "': ")
				.setTimerPrefix  (group,       "Laufzeit: ")
				.setActualElementPrefix      (group, "Importiere: ")
				.setActualElementPrefixBeforeStart(group, "Noch nichts importiert.")
				.setActualElementWhenDone    (group, "Alle eigener Listen der Gruppe '" + group + "'wurden importiert.")
				.createProgressPanel(group);
		}
		progressDialog.createUi();
	}

	private void importWantedGroup() {
		List<String> filenamesInArchive = getAllFilenamesInArchive();
		List<String> groupFileFilenames = FileHelper.getFilesWithGivenBareFilename(
			filenamesInArchive, 
			"group.grp"
		);
		// Exactly one group.grp file is required; with none or several, the group is skipped after
		// its progress panel is closed.
		if (groupFileFilenames.size() != 1) {
			informUserAboutGroupFileFailure(groupName);
			progressDialog.closeUi(groupName);
			return;
		}
		
		createListNameByBareListFilenameMap(groupFileFilenames.get(0));
		ownListFilenamesInArchive = FileHelper.getFilesWithGivenExtension(filenamesInArchive, ".owl");
		// Only the counts are compared: for example, three .owl files and a group file naming
		// three lists pass, whatever the names are.
		if (ownListFilenamesInArchive.size() != listNameByBareListFilenameMap.size()) {
			informUserAboutOwnListFilesInArchiveNotLikeInGroupFileFailure(groupName);
			progressDialog.closeUi(groupName);
			return;
		}
		
		initProgressGui();

		// Lists already held under the group's name start are deleted before the archive's lists
		// are added.
		removeOldOwnListsOfGroup();
		importOwnListFilenamesInArchive();
		
		progressDialog.closeUi(groupName);
	}
	
	private List<String> getAllFilenamesInArchive() {
		// A missing map entry or directory throws, which aborts the whole run, including the
		// groups not yet imported, and leads to the error path.
		if (!localUnzippedDirnamesByGroupName.containsKey(groupName)) {
			throw new RuntimeException(
				"Zu einer Gruppe ist kein Verzeichnis bekannt:\n"
				+ "\tgroupName = '" + groupName + "'\n"
			);
		}
		String unzipDirectory = localUnzippedDirnamesByGroupName.get(groupName);
		if (! FileHelper.isDirectory(unzipDirectory)) {
			throw new RuntimeException(
				"Das Verzeichnis zu einer Gruppe existiert nicht:\n"
				+ "\tgroupName = '" + groupName + "'\n"
				+ "\tunzipDirectory = '" + unzipDirectory + "'\n"
			);
		}
		return FileHelper.findAllFilesInMainDirectoryNio2(unzipDirectory);
	}
	
	private void createListNameByBareListFilenameMap(String groupFilename) {
		List<GroupFileEntry> fileContent = GroupFileIo.readGroupFile(groupFilename);
		listNameByBareListFilenameMap = GroupFileIo.createListNameByBareListFilenameMap(fileContent);
	}

	private void initProgressGui() {
		// The task total is the number of .owl files, which matches the one oneTaskDone call per
		// file in importOwnListFilenamesInArchive.
		progressDialog.initNumberOfTasksToDo(groupName, ownListFilenamesInArchive.size());
		
	}
	
	private void informUserAboutGroupFileFailure(String group) {
		String title = "Achtung";
		String info =
				"Im Ausgepackten Archiv der Gruppe " + group + " konnte keine Gruppendatei gefunden werden\n"
				+ "oder es gab ein Problem beim Einlesen der Gruppendatei.\n\n"
				+ "Daher werden keine Listen aus dieser Gruppe importiert.";
		GuiTools.informUser(uiObjects.getWindowAsComponent(), title, info);
	}
	
	private void informUserAboutOwnListFilesInArchiveNotLikeInGroupFileFailure(String group) {
		String title = "Achtung";
		String info =
				"Im Ausgepackten Archiv der Gruppe " + group + " weichen die enthaltenen\n"
				+ "eigenen Listen von denen in der Gruppendatei ab\n\n"
				+ "Daher werden keine Listen aus dieser Gruppe importiert.";
		GuiTools.informUser(uiObjects.getWindowAsComponent(), title, info);
	}
	
	private void removeOldOwnListsOfGroup() {
		Text.say("Entferne ggf. vorhandene, alte Listen der Gruppe '" + groupName + "' ...");

		dataStructures.getOwnLists().deleteOwnListsOfGroup(OwnListGroup.createByGroupName(groupName).getNameStart());
	}
	
	private void importOwnList(String listFilename, String importedName ) {
		Text.say("Importiere: " + listFilename + " unter dem Namen '" + importedName + ".");
		dataStructures.getOwnLists().importOwnListFromGroup(listFilename, importedName);
	}

	private void importOwnListFilenamesInArchive() {
		progressDialog.startingWithTask(groupName);
		for (String listFilename : ownListFilenamesInArchive) {
			String listBareFilename = FileHelper.getBareName(listFilename);
			progressDialog.aboutToExceuteOneTaskSoon(groupName, listBareFilename);
			// The list is imported under the name that the group file gives for its bare filename.
			String importedName = listNameByBareListFilenameMap.get(listBareFilename);
			importOwnList(listFilename, importedName);
			progressDialog.oneTaskDone(groupName, listBareFilename);
		}
	}
	
	private void removeTemporarilyFiles() {
		removeZipFiles();
		removeUnpackedArchiveDirectories();
	}
	
	/**
	 * Zip deletion errors are printed and dropped, and directories are removed ignoring errors, so
	 * the clean-up does not itself throw into the error path.
	 */
	private void removeZipFiles() {
		for (String zipFilename : localZipFilenamesByGroupName.values()) {
			deleteFile(zipFilename);
		}
	}
	
	private void removeUnpackedArchiveDirectories() {
		for (String unpackedDirname : localUnzippedDirnamesByGroupName.values()) {
			FileHelper.deleteTreeIgnoreErrors(unpackedDirname);
		}
	}

	private void deleteFile(String filename) {
		try {
			FileHelper.deleteFileIfExistent(filename);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	private void actualizeInEdt() {
		// The own-lists part is refreshed only when a directory was chosen; the long-time notice
		// is ended in every case.
		if (ownListImportExportDirectorySelected) {
			actualizeOwnListsInGui();
		}
		uiObjects.getInformer().endLongTimeProcess();
	}

	private void actualizeOwnListsInGui() {
		uiObjects.getOwnListsPartActualizer().actualizeOwnListsPart();
		
	}

	private void showError(Exception e) {
		uiObjects.getErrorHandler().error(
				"Es trat ein Fehler beim Importieren der ausgewählten "
				+ NumberString.germanPlural(groupNamesToDownload.size(), "Gruppen", "Gruppe")
				+ " auf:\n" + e.getMessage(), e);
	}
	
	/**
	 * Runs on a new thread with no long-time notice and no list refresh, since nothing is imported
	 * on this path.
	 */
	private void storeInteresstedGroupsWithoutAnyDownload() {
		new Thread(() -> storeInteresstedGroupsWithoutAnyDownloadInOwnThread()).start();
	}
	
	private void storeInteresstedGroupsWithoutAnyDownloadInOwnThread() {
		updateNewerOwnListVersionAndInterestEntriesWithGuiSelection();
		storeInterestAndVersionFile();
	}
}
