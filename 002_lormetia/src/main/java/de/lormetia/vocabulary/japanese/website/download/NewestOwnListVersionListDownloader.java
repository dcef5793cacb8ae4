/*
 * Fetches the server's list of newest own-list group versions and parses it into entries. A
 * download that returns the failure text and a parse that reports no success both yield a new
 * empty list, so callers see failure only as no entries.
 */
package de.lormetia.vocabulary.japanese.website.download;

import de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants;
import de.lormetia.vocabulary.japanese.common.website.download.WebsiteFileContentDownloader;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.NewestOwnListVersionListEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.parser.NewestOwnListsVersionParser;

import java.util.ArrayList;
import java.util.List;

public class NewestOwnListVersionListDownloader {
	public static List<NewestOwnListVersionListEntry> download() {
		String url = VocaluaryTrainerWebsiteConstants.NEWEST_OWN_LISTS_VERSION_ON_SERVER_URL;
		String fileText = WebsiteFileContentDownloader.downloadFileViaUrlFromServer(url);
		if (fileText.equals("Kein Erfolg beim Download!")) {
			return new ArrayList<>();
		}
		NewestOwnListsVersionParser parser = new NewestOwnListsVersionParser(fileText);
		parser.parse();
		if (parser.isSuccess()) {
			return parser.getNewestOwnListVersionListEntries();
		}
		return new ArrayList<>();
	}

}
