package de.lormetia.html.download.data;

/**
 * Der Status eines Downloads einer Webseite.
 */
public enum DownloadStatus {
    /**
     * Es wurde noch nichts heruntergeladen.
     */
    NOT_DOWNLOADED,

    /**
     * Die Seite wurde geliefert (Status-Code 200).
     */
    OK,

    /**
     * Der Server leitet auf eine andere Adresse um (Status-Code 301, 302, 303 oder 307).
     */
    REDIRECT,

    /**
     * Der Server hat mit einem anderen Status-Code unter 300 geantwortet.
     */
    OTHER_STATUS_CODE,

    /**
     * Die Seite wurde nicht gefunden oder ihre Antwort konnte nicht gelesen werden.
     */
    PAGE_NOT_FOUND,

    /**
     * Der Server war nicht zu erreichen.
     */
    FAILED,

    /**
     * Der Download wurde abgebrochen, weil er zu lange gebraucht hat.
     */
    CANCELED;

    /**
     * Ermittelt den Status zum Status-Code einer gelesenen Antwort des Servers.
     */
    public static DownloadStatus getFromStatusCode(int statusCode) {
        if (statusCode == 200) {
            return OK;
        } else if (statusCode == 301 || statusCode == 302 || statusCode == 303
                || statusCode == 307) {
            return REDIRECT;
        } else {
            // Every code not listed above lands here, for example 204 or 404.
            return OTHER_STATUS_CODE;
        }
    }
}
