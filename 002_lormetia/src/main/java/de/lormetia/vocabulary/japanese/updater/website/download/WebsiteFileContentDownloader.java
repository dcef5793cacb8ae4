/*
 * Fetches a server file as text and reduces every failure to one sentinel string that callers
 * compare against instead of handling errors. The first-line variant builds on the full download
 * and trims the first line, the form in which version files are read.
 */
package de.lormetia.vocabulary.japanese.updater.website.download;

import de.lormetia.basics.text.Text;
import de.lormetia.html.download.Downloader;
import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadStatus;

import java.util.List;

public class WebsiteFileContentDownloader {

	public static final String NO_DOWNLOAD_SUCCESS = "Kein Erfolg beim Download!";

	public static String downloadFileViaUrlFromServer(String downloadUrl) {
		DownloadInfo downloadInfo = new Downloader(downloadUrl).disableRedirectHandling().download();
		// Any status other than OK returns the sentinel, so a file whose content is exactly the
		// sentinel text cannot be told apart from a failure.
		if (downloadInfo.getStatus() == DownloadStatus.OK) {
			return downloadInfo.getContent();
		} else {
			return NO_DOWNLOAD_SUCCESS;
		}
	}

	public static String downloadFileViaUrlFromServerAndGetContentOfFirstLine(
			String downloadUrl) {
		String content = downloadFileViaUrlFromServer(downloadUrl);
		if (content.equals(NO_DOWNLOAD_SUCCESS)) {
			return NO_DOWNLOAD_SUCCESS;
		}
		List<String> allLines = Text.splitByLineBreaks(content);
		// A download that splits into no lines is treated like a failed download.
		if (allLines.isEmpty()) {
			return NO_DOWNLOAD_SUCCESS;
		} else {
			return allLines.get(0).trim();
		}
	}
}
