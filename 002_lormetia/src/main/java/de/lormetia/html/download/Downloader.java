/*
 * Configures and starts a single web page download through a fluent builder. Each configuration
 * method writes into the one DownloadParameters object held by the instance and returns the same
 * Downloader, so calls can be chained. download() then hands that object to a new
 * InternalDownloader. Log messages are written only once a logger is set, so setLogger has to come
 * first in a chain for the later settings to show up in the log.
 */
package de.lormetia.html.download;

import de.lormetia.basics.debug.Assure;
import de.lormetia.basics.logging.Logger;
import de.lormetia.basics.text.NumberString;
import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadParameters;
import de.lormetia.html.download.data.RedirectHandling;
import de.lormetia.html.download.logic.InternalDownloader;
import de.lormetia.html.download.proxy.Proxy;
import de.lormetia.html.download.proxy.RotatingProxies;

import java.util.List;

/**
 * Diese Klasse lädt eine Webseite mit vielen verschiedenen Konfigurationen herunter.
 */
public class Downloader {
    /**
     * Shared mutable settings. Every download() call reads whatever state they hold at that
     * moment, so setter calls made between two downloads affect the second one.
     */
    private final DownloadParameters parameters;

    public Downloader(String website) {
        Assure.notEmpty("Die URL 'website'", website);
        parameters = new DownloadParameters(website);
    }

    public Downloader setLogger(Logger logger) {
        parameters.setLogger(logger);
        log("Verwende Logger");
        return this;
    }

    /**
     * Switches to a single fixed proxy by clearing the rotating flag. A rotating list set earlier
     * stays stored but is ignored while that flag is false.
     */
    public Downloader useProxy(Proxy proxy) {
        parameters.setProxy(proxy);
        parameters.setUseProxy(true);
        parameters.setUseRotatingProxies(false);
        log("Verwende Proxy: " + proxy);
        return this;
    }

    /**
     * Counterpart to useProxy: here both flags end up true. Whichever of the two methods runs last
     * decides which proxy source is used, and each call wraps the list in a new RotatingProxies.
     */
    public Downloader useRotatingProxies(List<Proxy> rotatingProxies) {
        parameters.setRotatingProxies(new RotatingProxies(rotatingProxies));
        parameters.setUseProxy(true);
        parameters.setUseRotatingProxies(true);
        log("Verwende rotierende Proxies: " + rotatingProxies);
        return this;
    }

    public Downloader useLaxRedirectHandling() {
        parameters.setRedirectHandling(RedirectHandling.LAX);
        log("Verwende laxe Strategie zum Umgang mit Redirects.");
        return this;
    }

    public Downloader useStandardRedirectHandling() {
        parameters.setRedirectHandling(RedirectHandling.STANDARD);
        log("Verwende Standard-Strategie zum Umgang mit Redirects.");
        return this;
    }

    public Downloader disableRedirectHandling() {
        parameters.setRedirectHandling(RedirectHandling.NONE);
        log("Folge keinen Redirects.");
        return this;
    }

    /**
     * Both values go through Assure.isPositive before they are stored; without this call
     * DownloadParameters keeps one try.
     */
    public Downloader multipleDownloadTries(int maximumNumberOfTries, long secondsToSleep) {
        Assure.isPositive(maximumNumberOfTries);
        Assure.isPositive(secondsToSleep);

        parameters.setMaximumNumberOfTries(maximumNumberOfTries);
        parameters.setSecondsToSleep(secondsToSleep);
        log("Verwende mehrere Versuche, die Webseite herunterzuladen. Anzahl Versuche : "
                + NumberString.taupu(maximumNumberOfTries) + ", Wartezeit zwischen Versuchen: "
                + NumberString.taupu(secondsToSleep) + " Sekunden.");
        return this;
    }

    /**
     * Turns on the timed runner and stores both values as given. Until this is called, the two
     * values stay at the -1 set by DownloadParameters.
     */
    public Downloader cancelAfter(int secondsBeforeKill, long millisecondsBetweenWatching) {
        parameters.setUseTimedThreadRunner(true);
        parameters.setSecondsBeforeKill(secondsBeforeKill);
        parameters.setMillisecondsBetweenWatching(millisecondsBetweenWatching);
        log("Der einzelne Download wird abgebrochen, wenn er zu lange braucht."
                + " Sekunden bis zum Abbruch : " + NumberString.taupu(secondsBeforeKill)
                + ", Wartezeit zwischen den Überprüfungen: " + NumberString.taupu(millisecondsBetweenWatching)
                + " Millisekunden.");
        return this;
    }

    public DownloadInfo download() {
        return new InternalDownloader(parameters).download();
    }

    /**
     * Without a logger the message is dropped; every message is passed with level 1.
     */
    private void log(String logMessage) {
        if (parameters.weHaveALogger()) {
            parameters.getLogger().log(logMessage, 1);
        }
    }
}
