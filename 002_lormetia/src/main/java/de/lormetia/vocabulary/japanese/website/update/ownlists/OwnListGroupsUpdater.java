/*
 * Checks the server's own-list groups against the locally stored versions and interest flags, and
 * offers to download changed groups. update() downloads the newest version list, loads the local
 * interest file, and collects groups that are new or have a higher server version. If there are
 * any, it rewrites the local file with the server versions and then opens the download dialog on
 * the Swing event thread. The dialog opens only if at least one changed group is marked
 * interested. The three list fields are filled in that order by update(), so the private helpers
 * only work after update() has set them.
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.website.update.UpdateTools;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.website.download.NewestOwnListVersionListDownloader;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.NewestOwnListVersionListEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.OwnListInterestAndVersionEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.interest.OwnListVersionAndInterestIo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class OwnListGroupsUpdater {
	/**
	 * Sentinel returned by the group-name lookup instead of null, with version -1; callers test
	 * for it before reading a found entry.
	 */
	public static final OwnListInterestAndVersionEntry NOT_FOUND_INTEREST_AND_VERSION = new OwnListInterestAndVersionEntry("####NICHT GEFUNDEN###", false, -1);
	
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	/**
	 * When true (automatic check at start-up), the download-failure and "nothing new" messages are
	 * suppressed, so the user is only bothered when there is something to download.
	 */
	private final boolean checkingNewVersionsOnStartUp;
	
	private List<NewestOwnListVersionListEntry> newestOwnListVersionEntries;
	private List<OwnListInterestAndVersionEntry> interestAndVersionEntries;
	private List<String> newerOrUnseenGroupNames;
	
	public OwnListGroupsUpdater(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, 
			boolean checkingNewVersionsOnStartUp) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.checkingNewVersionsOnStartUp = checkingNewVersionsOnStartUp;
	}

	public void update() {
		// An empty list is the only signal of a failed download, so a server list with no groups
		// is also reported as a failure.
		newestOwnListVersionEntries = NewestOwnListVersionListDownloader.download();
		if ( newestOwnListVersionEntries.isEmpty() ) {
			if ( ! checkingNewVersionsOnStartUp ) {
				UpdateTools.informUserAboutDownloadFailure("der eigenen Listen", 
						uiObjects.getGuiLocation(), uiObjects.getProgramImage());
			}
		} else {
			checkOwnListVersionsAgainstWebsiteVersions();
		}
	}

	private void checkOwnListVersionsAgainstWebsiteVersions() {
		interestAndVersionEntries = OwnListVersionAndInterestIo.loadOwnListVersionAndInterests();
		newerOrUnseenGroupNames = determineNewerVersionsOrUnknownGroupsOnTheServer();
		if ( newerOrUnseenGroupNames.isEmpty() ) {
			if ( ! checkingNewVersionsOnStartUp ) {
				informUserAboutOwnListsAreActual();
			}
		} else {
			// The local file is rewritten before the interest check, so new versions count as seen
			// even if the user is not interested or cancels the dialog.
			updateNewerOwnListVersionAndInterestEntries();
			storeInterestAndVersionFile();
			if ( isUserInterestedInChanges() ) {
				showOwnListInterestSelectionAndDownloadDialog();
			} else if ( ! checkingNewVersionsOnStartUp ) {
				informUserAboutOwnListsAreActual();
			}
		}
	}

	/**
	 * Example: local A v2 and B v1, server A 2, B 3, C 1: A is equal and skipped, B is older
	 * locally, C is unknown, so the result is [B, C].
	 */
	private List<String> determineNewerVersionsOrUnknownGroupsOnTheServer() {
		List<String> newerOrUnknownOwnListGroups = new ArrayList<>();
		for ( NewestOwnListVersionListEntry newerVersionEntry : newestOwnListVersionEntries ) {
			String groupName = newerVersionEntry.getGroupName();
			OwnListInterestAndVersionEntry interestAndVersionEntry = 
					findOwnListInterestAndVersionEntryByGroupname(groupName);
			if ( NOT_FOUND_INTEREST_AND_VERSION.equals(interestAndVersionEntry) ) {
				newerOrUnknownOwnListGroups.add(groupName);
			} else {
				if ( interestAndVersionEntry.getVersion() < newerVersionEntry.getVersion() ) {
					newerOrUnknownOwnListGroups.add(groupName);
				}
			}
		}
		return newerOrUnknownOwnListGroups;
	}
	
	private OwnListInterestAndVersionEntry findOwnListInterestAndVersionEntryByGroupname(String groupName) {
		return findOwnListInterestAndVersionEntryByGroupname(groupName, interestAndVersionEntries);
	}

	/**
	 * Linear search by exact, case-sensitive group name; the first match wins if names repeat, and
	 * the sentinel is returned when none matches.
	 */
	public static OwnListInterestAndVersionEntry findOwnListInterestAndVersionEntryByGroupname(
			String groupName, List<OwnListInterestAndVersionEntry> interestAndVersionEntries) {
		for ( OwnListInterestAndVersionEntry ownListInterestAndVersionEntry : interestAndVersionEntries ) {
			if ( ownListInterestAndVersionEntry.getGroupName().equals(groupName) ) {
				return ownListInterestAndVersionEntry;
			}
		}
		return NOT_FOUND_INTEREST_AND_VERSION;
	}

	private void informUserAboutOwnListsAreActual() {
		String message = "Es gibt keine Neuerungen bei den Gruppen mit eigenen Listen";
		GuiTools.informUserInEdt(uiObjects.getWindowAsComponent(), message, message);
	}

	/**
	 * Rebuilds the entry list from the server list alone, so groups that exist only locally are
	 * dropped. Every entry takes the server version, and known groups keep their interest flag.
	 * Continuing the example with A and B interested false, C new: result A(false,2), B(false,3),
	 * C(true,1).
	 */
	private void updateNewerOwnListVersionAndInterestEntries() {
		List<OwnListInterestAndVersionEntry> updatedEntries = new ArrayList<>();
		for ( NewestOwnListVersionListEntry newerVersionEntry : newestOwnListVersionEntries ) {
			String groupname = newerVersionEntry.getGroupName();
			OwnListInterestAndVersionEntry ownListInterestAndVersionEntry = 
					findOwnListInterestAndVersionEntryByGroupname(groupname);
			OwnListInterestAndVersionEntry entry;
			if ( NOT_FOUND_INTEREST_AND_VERSION.equals(ownListInterestAndVersionEntry) ) {
				// A group never seen before is marked interested, so any new group on the server
				// makes isUserInterestedInChanges() return true.
				entry = new OwnListInterestAndVersionEntry(groupname, true, newerVersionEntry.getVersion());
			} else {
				entry = new OwnListInterestAndVersionEntry(groupname, ownListInterestAndVersionEntry.isInterested(), newerVersionEntry.getVersion());
			}
			updatedEntries.add(entry);
		}
		interestAndVersionEntries = updatedEntries;
	}
	
	private void storeInterestAndVersionFile() {
		OwnListVersionAndInterestIo.storeInterestAndVersionFile(interestAndVersionEntries);
	}
	
	/**
	 * Runs after updateNewerOwnListVersionAndInterestEntries(), so it reads the rebuilt entries;
	 * in the example B is not interested but C is, so the dialog is shown.
	 */
	private boolean isUserInterestedInChanges() {
		for ( String groupname : newerOrUnseenGroupNames ) {
			OwnListInterestAndVersionEntry interestAndVersionEntry = 
					findOwnListInterestAndVersionEntryByGroupname(groupname);
			if ( NOT_FOUND_INTEREST_AND_VERSION.equals(interestAndVersionEntry) ) {
				continue;
			}
			if ( interestAndVersionEntry.isInterested() ) {
				return true;
			}
		}
		return false;
	}
	
	private void showOwnListInterestSelectionAndDownloadDialog() {
		// Deferred to the event thread because the dialog is Swing UI and update() may run on
		// another thread.
		SwingUtilities.invokeLater(() -> showOwnListInterestSelectionAndDownloadDialogInEdt());
		
	}

	private void showOwnListInterestSelectionAndDownloadDialogInEdt() {
		GroupsDownloader groupsDownloader = new GroupsDownloader(dataStructures, uiObjects, 
				newestOwnListVersionEntries, interestAndVersionEntries, newerOrUnseenGroupNames);
		groupsDownloader.download();
	}
}
