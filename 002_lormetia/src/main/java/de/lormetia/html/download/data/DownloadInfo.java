/*
 * Holds the outcome of fetching one URL. It starts as NOT_DOWNLOADED, with status code -1 and
 * empty strings. It is then filled either by storeResult with a read server response or by one of
 * the three failure setters. Those setters change only the status, so the code, returned URL and
 * content keep whatever they held before. Redirect detection looks only at the stored target,
 * never at the status.
 */
package de.lormetia.html.download.data;

/**
 * Das Ergebnis des Downloads einer Webseite: Status, Status-Code, die zurückgelieferte URL, der
 * Inhalt und das Ziel einer Umleitung (leer, wenn es keine gibt).
 */
public class DownloadInfo {
    private final String url;

    private DownloadStatus status;
    private int statusCode;
    private String returnedUrl;
    private String content;
    private String redirectUrlToFollow;

    /**
     * Fields start as empty strings rather than null, so isRedirect and both toString methods work
     * before any result is stored.
     */
    public DownloadInfo(String url) {
        this.url = url;
        status = DownloadStatus.NOT_DOWNLOADED;
        // -1 marks that no server response has been read yet.
        statusCode = -1;
        returnedUrl = "";
        content = "";
        redirectUrlToFollow = "";
    }

    /**
     * Speichert das Ergebnis einer gelesenen Antwort des Servers.
     */
    public void storeResult(DownloadStatus status, int statusCode, String returnedUrl,
            String content, String redirectUrlToFollow) {
        this.status = status;
        this.statusCode = statusCode;
        this.returnedUrl = returnedUrl;
        this.content = content;
        this.redirectUrlToFollow = redirectUrlToFollow;
    }

    /**
     * Only the status changes; values from an earlier storeResult call stay as they were.
     */
    public void pageNotFound() {
        status = DownloadStatus.PAGE_NOT_FOUND;
    }

    public void failed() {
        status = DownloadStatus.FAILED;
    }

    public void downloadCanceled() {
        status = DownloadStatus.CANCELED;
    }

    public String getUrl() {
        return url;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public String getReturnedUrl() {
        return returnedUrl;
    }

    public String getContent() {
        return content;
    }

    public String getRedirectUrlToFollow() {
        return redirectUrlToFollow;
    }

    /**
     * Gibt an, ob einer Umleitung zu folgen ist, per Location-Header oder per meta refresh im
     * HTML.
     */
    public boolean isRedirect() {
        // A non-empty target counts even when the stored status is OK, so callers can see a
        // redirect on a page that loaded with code 200.
        return !redirectUrlToFollow.isEmpty();
    }

    public boolean isDownloadSuccessfull() {
        // REDIRECT and OTHER_STATUS_CODE both count as unsuccessful here.
        return status == DownloadStatus.OK;
    }

    public boolean isDownloadCanceled() {
        return status == DownloadStatus.CANCELED;
    }

    @Override
    public String toString() {
        return "DownloadInfo [url=" + url + ", status=" + status + ", statusCode=" + statusCode
                + ", returnedUrl=" + returnedUrl + ", redirectUrlToFollow=" + redirectUrlToFollow
                + ", content=" + content + "]";
    }

    /**
     * Lists the same fields as toString except content, which can hold a whole page.
     */
    public String toStringWithoutContent() {
        return "DownloadInfo [url=" + url + ", status=" + status + ", statusCode=" + statusCode
                + ", returnedUrl=" + returnedUrl + ", redirectUrlToFollow=" + redirectUrlToFollow
                + "]";
    }
}
