/*
 * Returns the trimmed first line of the newest-program-version file on the server, or
 * NO_DOWNLOAD_SUCCESS when the download fails or yields no lines, so callers must compare against
 * that sentinel.
 */
package de.lormetia.vocabulary.japanese.common.website.update.program;

import de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants;
import de.lormetia.vocabulary.japanese.common.website.download.WebsiteFileContentDownloader;

public class ProgramUpdaterTools {

	public static String downloadProgramVersionFromServer() {
		String version = WebsiteFileContentDownloader.downloadFileViaUrlFromServerAndGetContentOfFirstLine(VocaluaryTrainerWebsiteConstants.NEWEST_PROGRAM_VERSION_ON_SERVER_URL);
		return version;
	}

}
