package de.lormetia.vocabulary.japanese.website.download;

import de.lormetia.basics.text.Text;
import de.lormetia.html.download.Downloader;
import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadStatus;

import java.util.List;

/**
 * Kann den Inhalt einer Datei online abrufen. Spezialisierung auf
 * Dateiinhalte, wie sie für das Versionierten des Programms
 * notwendig sind.
 */
public class WebsiteFileContentDownloader {
    
    /**
     * Sentinel returned instead of content on any failure; callers must compare against this exact
     * string, so a server file whose content equals it would be taken as a failure.
     */
    public static final String NO_DOWNLOAD_SUCCESS = "Kein Erfolg beim Download!";
    
    // TODO: Auch darauf prüfen, ob das überhaupt eine Versionsdatei ist.
    public static String downloadFileViaUrlFromServerAndGetContentOfFirstLine(String url) {
        String content = downloadFileViaUrlFromServer(url);
        if (content.equals(NO_DOWNLOAD_SUCCESS)) {
            return NO_DOWNLOAD_SUCCESS;
        }
        // Only the first line counts, trimmed, so trailing whitespace or further lines in the
        // version file are ignored.
        List<String> lines = Text.splitByLineBreaks(content);
        // Content with no lines is treated like a failed download, so callers never receive an
        // unchecked empty list.
        if (lines.isEmpty()) {
            return NO_DOWNLOAD_SUCCESS;
        }
        return lines.get(0).trim();
    }

    public static String downloadFileViaUrlFromServer(String url) {
        // Redirects are not followed, so a moved file yields a status other than OK and thus the
        // failure sentinel.
        DownloadInfo info = new Downloader(url).disableRedirectHandling().download();
        if (info.getStatus() == DownloadStatus.OK) {
            return info.getContent();
        }
        return NO_DOWNLOAD_SUCCESS;
    }
}
