package de.lormetia.vocabulary.japanese.website.update.ownlists;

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

/**
 * Importiert auf Wunsch des Benutzers Gruppen eigener Listen von der Webseite. Anders als beim
 * OwnListGroupsUpdater wird der Auswahldialog immer gezeigt, auch wenn es keine Neuerungen gibt
 * oder kein Interesse an ihnen besteht; neue oder aktualisierte Gruppen sind darin markiert.
 * <p>
 * Läuft außerhalb des Event-Dispatch-Threads, die Dialoge erscheinen darin.
 */
public class GroupsOfOwnListsFromWebsiteImporter {

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	public GroupsOfOwnListsFromWebsiteImporter(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
	}

	public void importGroups() {
		List<NewestOwnListVersionListEntry> newestOwnListVersionEntries = NewestOwnListVersionListDownloader.download();
		// An empty list counts as a failed download, so a website that lists no groups also gets
		// the failure message. The message is queued with invokeLater because this method runs
		// outside the event dispatch thread.
		if (newestOwnListVersionEntries.isEmpty()) {
			SwingUtilities.invokeLater(() -> UpdateTools.informUserAboutDownloadFailure("der eigenen Listen",
					uiObjects.getGuiLocation(), uiObjects.getProgramImage()));
		} else {
			importGroups(newestOwnListVersionEntries);
		}
	}

	/**
	 * Wie beim OwnListGroupsUpdater gilt danach für jede Gruppe der Webseite die Version von dort;
	 * eine bisher unbekannte Gruppe gilt als interessant. Gespeichert wird das erst, wenn der
	 * Benutzer den Dialog bestätigt.
	 */
	private void importGroups(List<NewestOwnListVersionListEntry> newestOwnListVersionEntries) {
		List<OwnListInterestAndVersionEntry> storedEntries =
				OwnListVersionAndInterestIo.loadOwnListVersionAndInterests();
		List<OwnListInterestAndVersionEntry> interestAndVersionEntries = new ArrayList<>();
		List<String> newerOrUnseenGroupNames = new ArrayList<>();
		for (NewestOwnListVersionListEntry newestEntry : newestOwnListVersionEntries) {
			String groupName = newestEntry.getGroupName();
			int newestVersion = newestEntry.getVersion();
			OwnListInterestAndVersionEntry storedEntry =
					OwnListGroupsUpdater.findOwnListInterestAndVersionEntryByGroupname(groupName, storedEntries);
			boolean interested;
			// An unknown group is detected by comparing with the sentinel entry, not with null. It
			// counts as interesting and is marked as new.
			if (OwnListGroupsUpdater.NOT_FOUND_INTEREST_AND_VERSION.equals(storedEntry)) {
				interested = true;
				newerOrUnseenGroupNames.add(groupName);
			} else {
				interested = storedEntry.isInterested();
				// Only a strictly higher website version marks a group. An equal or higher stored
				// version leaves it unmarked.
				if (storedEntry.getVersion() < newestVersion) {
					newerOrUnseenGroupNames.add(groupName);
				}
			}
			// The version is always the website's, even if the stored one is higher. The user's
			// earlier choice of interest is kept.
			interestAndVersionEntries.add(new OwnListInterestAndVersionEntry(groupName, interested, newestVersion));
		}

		// Nothing is saved here. The dialog is built and run on the event dispatch thread.
		SwingUtilities.invokeLater(() -> new GroupsDownloader(dataStructures, uiObjects,
				newestOwnListVersionEntries, interestAndVersionEntries, newerOrUnseenGroupNames).download());
	}

}
