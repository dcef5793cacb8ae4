/*
 * Fetches the trimmed first line of the server's program version file, or the downloader's failure
 * sentinel when the download fails or yields no lines.
 */
package de.lormetia.vocabulary.japanese.updater.website.update.program;

import static de.lormetia.vocabulary.japanese.updater.website.VocaluaryTrainerWebsiteConstants.NEWEST_PROGRAM_VERSION_ON_SERVER_URL;

import de.lormetia.vocabulary.japanese.updater.website.download.WebsiteFileContentDownloader;

public class ProgramUpdaterTools {

	public static String downloadProgramVersionFromServer() {
		return WebsiteFileContentDownloader.downloadFileViaUrlFromServerAndGetContentOfFirstLine(NEWEST_PROGRAM_VERSION_ON_SERVER_URL);
	}
}
