/*
 * Refreshes the local interest-and-version file from the server list without offering any
 * download. Nothing is written when the download yields an empty list. Otherwise the file is
 * rebuilt from the server groups: known groups keep their interest flag and take the server
 * version, and new groups are marked interested with version 0.
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists.interest;

import de.lormetia.vocabulary.japanese.website.download.NewestOwnListVersionListDownloader;
import de.lormetia.vocabulary.japanese.website.update.ownlists.OwnListGroupsUpdater;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.NewestOwnListVersionListEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.OwnListInterestAndVersionEntry;

import java.util.ArrayList;
import java.util.List;

public class OwnListVersionsAndInterestUpdater {

	public static void updateOwnListVersionsAndInterestsForNewOwnLists() {
		List<NewestOwnListVersionListEntry> newestEntries = NewestOwnListVersionListDownloader.download();
		if ( ! newestEntries.isEmpty() ) {
			reallyUpdateOwnListVersionsAndInterestsForNewOwnLists(newestEntries);
		}
	}

	private static void reallyUpdateOwnListVersionsAndInterestsForNewOwnLists(
			List<NewestOwnListVersionListEntry> newestEntries) {
		List<OwnListInterestAndVersionEntry> existingVersionsAndInterests = 
				OwnListVersionAndInterestIo.loadOwnListVersionAndInterests();
		List<OwnListInterestAndVersionEntry> updatedVersionAndInterests = new ArrayList<>();
		for ( NewestOwnListVersionListEntry newestEntry : newestEntries ) {
			OwnListInterestAndVersionEntry entry;
			String groupname = newestEntry.getGroupName();
			OwnListInterestAndVersionEntry interestAndVersionEntry = 
					OwnListGroupsUpdater.findOwnListInterestAndVersionEntryByGroupname(groupname, existingVersionsAndInterests);
			// A new group gets version 0 rather than the server version, so OwnListGroupsUpdater
			// later sees any server version above 0 as newer and offers its download.
			if ( OwnListGroupsUpdater.NOT_FOUND_INTEREST_AND_VERSION.equals(interestAndVersionEntry) ) {
				entry = new OwnListInterestAndVersionEntry(groupname, true, 0);				
			} else {
				entry = new OwnListInterestAndVersionEntry(groupname, interestAndVersionEntry.isInterested(), newestEntry.getVersion());
			}
			updatedVersionAndInterests.add(entry);
		}
		// Only groups in the server list are written, so groups that exist only in the local file
		// are removed from it.
		OwnListVersionAndInterestIo.storeInterestAndVersionFile(updatedVersionAndInterests);
	}

}
