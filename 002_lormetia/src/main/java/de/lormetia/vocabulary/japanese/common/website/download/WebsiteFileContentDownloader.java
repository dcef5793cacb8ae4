/*
 * Fetches a server file as text with redirects turned off and reports any failure as the fixed
 * string NO_DOWNLOAD_SUCCESS, never as null or an exception; the first-line variant builds on the
 * whole-file download and trims that line.
 */
package de.lormetia.vocabulary.japanese.common.website.download;

import de.lormetia.basics.text.Text;
import de.lormetia.html.download.Downloader;
import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadStatus;

import java.util.List;

public class WebsiteFileContentDownloader {

	/**
	 * Callers detect a failed download only by comparing the result against this exact string.
	 */
	public static final String NO_DOWNLOAD_SUCCESS = "Kein Erfolg beim Download!";
	
	public static String downloadFileViaUrlFromServer(String url) {
		DownloadInfo info = new Downloader(url).disableRedirectHandling().download();
		
		if (info.getStatus() == DownloadStatus.OK) {
			return info.getContent();
		}
		return NO_DOWNLOAD_SUCCESS;
	}

	public static String downloadFileViaUrlFromServerAndGetContentOfFirstLine(String url) {
		String content = downloadFileViaUrlFromServer(url);
		if (content.equals(NO_DOWNLOAD_SUCCESS)) {
			return NO_DOWNLOAD_SUCCESS;
		}
		
		List<String> lines = Text.splitByLineBreaks(content);
		if (lines.isEmpty()) {
			return NO_DOWNLOAD_SUCCESS;
		}
		
		return lines.get(0).trim();
	}

}
