/*
 * Downloads a web page while following redirects itself, one hop at a time, and collects every hop
 * in a DownloadInfoWithRedirects. Each hop is fetched by a Downloader whose own redirect handling
 * is disabled, so redirect answers come back here; handleRedirects then either ends the loop or
 * replaces the url field with the next target. The loop stops on a non-redirect answer, a
 * cancelled download, a repeated URL, a redirect to the NAVIGATIONSHILFE1_T_ONLINE prefix or too
 * many hops. An instance serves one run only, and the static download methods create a fresh one
 * each time.
 */
package de.lormetia.html.download;

import de.lormetia.basics.debug.Assure;
import de.lormetia.basics.logging.Logger;
import de.lormetia.basics.system.ExceptionHelper;
import de.lormetia.basics.text.html.UrlHelper;
import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadInfoWithRedirects;
import de.lormetia.html.download.proxy.DownloadProxyList;
import de.lormetia.html.download.proxy.Proxy;

import java.util.List;

public class DownloaderWithOwnRedirectHandling {
    private static final String NAVIGATIONSHILFE1_T_ONLINE = "http://navigationshilfe1.t-online.de/";

    private static final int NUMBER_OF_TRIES = 10;
    /**
     * 2 * 60 = 120 seconds between tries of the same hop.
     */
    private static final int SECONDS_TO_SLEEP_BETWEEN_TRIES = 2 * 60;

    private static final int SECONDS_BEFORE_KILL_DOWNLOAD = 30;
    private static final long MILLISECONDS_BETWEEN_WATCHING_DOWNLOAD = 10;

    /**
     * hopCount is raised before the check, so hops 1 to 10 are downloaded and the 11th pass
     * aborts; at most 10 downloads happen per run.
     */
    private static final int MAXIMUM_HOP_NUMBER = 10;

    /**
     * Current target, starting as the requested website and replaced by each followed redirect.
     */
    private String url;
    private final List<Proxy> proxies;
    private final Logger logger;

    /**
     * Run state: downloadDone ends the while loop in tryToDownload and is set by several handlers.
     */
    private int hopCount = 0;
    private boolean downloadDone = false;

    private DownloadInfoWithRedirects infoWithRedirects;

    private DownloaderWithOwnRedirectHandling(
            String url, DownloadProxyList gathererProxyList, Logger logger) {
        this.url = url;
        this.logger = logger;
        proxies = gathererProxyList.getDownloadProxies();
        hopCount = 0;
        downloadDone = false;
        infoWithRedirects = new DownloadInfoWithRedirects(url);
    }

    /**
     * Any exception ends the run and is stored in the result, which is still returned with the
     * hops collected so far instead of the exception propagating.
     */
    DownloadInfoWithRedirects download() {
        try {
            tryToDownload();
        } catch (Exception exception) {
            handleException(exception);
        }
        return infoWithRedirects;
    }

    private void tryToDownload() {
        log("downloading url " + url);
        // Fails if the instance is reused after a finished run.
        Assure.isFalse(downloadDone);
        while (!downloadDone) {
            downloadLoop();
        }
    }

    private void downloadLoop() {
        hopCount++;
        log("Loop-Start, hopCount = " + hopCount);
        log("url = " + url);
        if (hopCount > MAXIMUM_HOP_NUMBER) {
            log("Zu viele redirects, Abbruch!");
            infoWithRedirects.tooMuchRedirects();
            downloadDone = true;
            return;
        }
        // Order matters: a known hop sets downloadDone, but handleRedirects still runs, and
        // handelCanceledDownload can end the loop even after a redirect has set a new url.
        DownloadInfo downloadInfo = downloadActualUrlAndStoreDownloadInfo();
        handleRedirects(downloadInfo);
        handelCanceledDownload(downloadInfo);
    }

    private DownloadInfo downloadActualUrlAndStoreDownloadInfo() {
        DownloadInfo downloadInfo = downloadUrl();
        // A URL already in the hop list means a redirect cycle, and the repeated hop is not added.
        // For A to B to A, the list holds A and B, and the third fetch of A raises the flag.
        if (infoWithRedirects.isHopKnown(downloadInfo)) {
            infoWithRedirects.redirectCycleDetected();
            downloadDone = true;
        } else {
            infoWithRedirects.addHop(downloadInfo);
        }
        return downloadInfo;
    }

    private DownloadInfo downloadUrl() {
        log("downloading url " + url);
        // Redirect handling is disabled so that a redirect answer comes back here instead of being
        // followed inside Downloader.
        DownloadInfo downloadInfo = new Downloader(url)
    		.setLogger(logger)
            .useRotatingProxies(proxies)
            .disableRedirectHandling()
            .multipleDownloadTries(NUMBER_OF_TRIES, SECONDS_TO_SLEEP_BETWEEN_TRIES)
            .cancelAfter(SECONDS_BEFORE_KILL_DOWNLOAD,
                    MILLISECONDS_BETWEEN_WATCHING_DOWNLOAD)
            .download();
        return downloadInfo;
    }

    private void handleRedirects(DownloadInfo downloadInfo) {
        if (downloadInfo.isRedirect()) {
            log("Redirect");
            String redirectUrlToFollow = downloadInfo.getRedirectUrlToFollow();
            // Relative targets are resolved against earlier URLs; anything else is taken verbatim.
            // "/impressum" starts with a slash, "kontakt/" fits the second pattern,
            // "../impressum.html" and "impressum.php?x=1" fit the third, and "a/b/seite.htm" fits
            // the fourth. An absolute target with a scheme such as http: contains a colon, which
            // none of the patterns allow, so it goes to handleNormalRedirect.
            if (redirectUrlToFollow.startsWith(NAVIGATIONSHILFE1_T_ONLINE)) {
                handleRedirectToUrlStartingWithNavigationsHilfeTOnline();
            } else if (redirectUrlToFollow.startsWith("/")
                    || redirectUrlToFollow.matches("(?:\\.{1,2}/|[\\w-]+/)+(?:\\?.*)?")
                    || redirectUrlToFollow.matches("(?:\\.{1,2}/)*[\\w-]+\\.(?:html?|php)(?:\\?.*)?")
                    || redirectUrlToFollow.matches(
                            "(?:\\.{1,2}/)*(?:[\\w-]+/)+[\\w-]+\\.(?:html?|php)(?:\\?.*)?")) {
                handleRedirectToUrlStartingWithSlash(downloadInfo, redirectUrlToFollow);
            } else {
                handleNormalRedirect(redirectUrlToFollow);
            }
        } else {
            // A non-redirect answer is treated as the final page.
            downloadDone = true;
        }
    }

    private void handleRedirectToUrlStartingWithNavigationsHilfeTOnline() {
        log("Redirect auf Navigationshilfe T-Online wird nicht gefolgt.");
        downloadDone = true;
        infoWithRedirects.redirectToNavigationshilfeTOnline();
    }

    /**
     * Chooses the URL the relative target is appended to. The returned URL is used unless
     * UrlHelper.urlEndsWithHtmlOrPhp or urlContainsOtherUrl holds for it. In that case the
     * original URL is used, unless the same checks also hold for the original, and then the base
     * URL derived from the returned URL is used. The result is normalized in every branch.
     */
    private void handleRedirectToUrlStartingWithSlash(
            DownloadInfo downloadInfo, String redirectUrl) {
        log("redirect auf " + redirectUrl + ", aber das ist keine gültige Adresse!");

        String returnedUrl = downloadInfo.getReturnedUrl();
        log("returnedUrl = " + returnedUrl);
        if (UrlHelper.urlEndsWithHtmlOrPhp(returnedUrl)
                || UrlHelper.urlContainsOtherUrl(returnedUrl, redirectUrl)) {
            String originalUrl = downloadInfo.getUrl();
            if (UrlHelper.urlEndsWithHtmlOrPhp(originalUrl)
                    || UrlHelper.urlContainsOtherUrl(originalUrl, redirectUrl)) {
                String baseUrl = UrlHelper.determineBaseUrl(returnedUrl);
                log("baseUrl = " + baseUrl);
                url = UrlHelper.concatUrlAndAdditional(baseUrl, redirectUrl);
                log("redirect mit base Url zusammengesetzt: " + url);
            } else {
                url = UrlHelper.concatUrlAndAdditional(originalUrl, redirectUrl);
                log("redirect mit originaler Url zusammengesetzt: " + url);
            }
        } else {
            url = UrlHelper.concatUrlAndAdditional(returnedUrl, redirectUrl);
            log("redirect mit returnter Url zusammengesetzt: " + url);
        }
        url = UrlHelper.normalizeUrl(url);
        log("redirect normalisiert: " + url);
    }

    private void handleNormalRedirect(String redirectUrlToFollow) {
        log("redirect auf " + redirectUrlToFollow);
        url = redirectUrlToFollow;
    }

    /**
     * Runs after handleRedirects, so a cancelled hop ends the run even if it carried a redirect.
     */
    private void handelCanceledDownload(DownloadInfo downloadInfo) {
        if (downloadInfo.isDownloadCanceled()) {
            infoWithRedirects.downloadCanceled();
            downloadDone = true;
        }
    }

    /**
     * Reports to System.err as well as to the optional logger, so the exception is visible even
     * when no logger was given.
     */
    private void handleException(Exception exception) {
        infoWithRedirects.exceptionOccured(exception);
        System.err.println(
                "Abgefangene Ausnahme in ImpressumDownloader#handleException:");
        exception.printStackTrace(System.err);
        log("Ausnahme während des Downloads "
                + ExceptionHelper.getExceptionNameAndMessage(exception));
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message, 1);
        }
    }

    /**
     * Each call builds a new one-shot instance, so calls never share hop state.
     */
    public static DownloadInfoWithRedirects download(
            String website, DownloadProxyList gathererProxyList, Logger logger) {
        return new DownloaderWithOwnRedirectHandling(website, gathererProxyList, logger).download();
    }

    /**
     * With a null logger every local log call is skipped, and the inner Downloader receives null
     * as well.
     */
    public static DownloadInfoWithRedirects download(
            String website, DownloadProxyList gathererProxyList) {
        return download(website, gathererProxyList, null);
    }
}
