/*
 * Holds every setting for one page download as mutable fields. The Downloader builder writes them
 * through the setters, and InternalDownloader receives the object to read them back through the
 * getters. The fields are independent, so no setter keeps them consistent with one another;
 * callers set flag and value together, as Downloader does for proxies and timeouts.
 */
package de.lormetia.html.download.data;

import de.lormetia.basics.logging.Logger;
import de.lormetia.html.download.proxy.Proxy;
import de.lormetia.html.download.proxy.RotatingProxies;

/**
 * Diese Klasse hält die Parameter, die ein {@link de.lormetia.html.download.Downloader} benutzt, um Webseiten
 * herunterzuladen.
 */
public class DownloadParameters {
    /**
     * The only final field, so the target cannot change after construction.
     */
    private final String website;
    private RedirectHandling redirectHandling;

    /**
     * True for both proxy modes; useRotatingProxies then picks between proxy and rotatingProxies.
     */
    private boolean useProxy;
    private Proxy proxy;
    private boolean useRotatingProxies;
    private RotatingProxies rotatingProxies;

    /**
     * Set to 1 by the constructor; secondsToSleep stays at the Java default of 0.
     */
    private int maximumNumberOfTries;
    private long secondsToSleep;

    private Logger logger;

    /**
     * Off by default. secondsBeforeKill and millisecondsBetweenWatching keep -1 if the runner is
     * never enabled.
     */
    private boolean useTimedThreadRunner;
    private int secondsBeforeKill;
    private long millisecondsBetweenWatching;

    /**
     * Fields not set here keep Java defaults: proxy, rotatingProxies and logger are null,
     * useRotatingProxies is false and secondsToSleep is 0.
     */
    public DownloadParameters(String website) {
        this.website = website;
        redirectHandling = RedirectHandling.STANDARD;
        useProxy = false;
        maximumNumberOfTries = 1;
        useTimedThreadRunner = false;
        secondsBeforeKill = -1;
        millisecondsBetweenWatching = -1;
    }

    public String getWebsite() {
        return website;
    }

    public RedirectHandling getRedirectHandling() {
        return redirectHandling;
    }

    public boolean useProxy() {
        return useProxy;
    }


    public Proxy getProxy() {
        return proxy;
    }

    public boolean useRotatingProxies() {
        return useRotatingProxies;
    }

    public RotatingProxies getRotatingProxies() {
        return rotatingProxies;
    }

    public int getMaximumNumberOfTries() {
        return maximumNumberOfTries;
    }

    public long getSecondsToSleep() {
        return secondsToSleep;
    }


    /**
     * Callers check this before getLogger, because logger stays null unless setLogger was given a
     * value.
     */
    public boolean weHaveALogger() {
        return logger != null;
    }

    public Logger getLogger() {
        return logger;
    }

    public boolean useTimedThreadRunner() {
        return useTimedThreadRunner;
    }

    public int getSecondsBeforeKill() {
        return secondsBeforeKill;
    }

    public long getMillisecondsBetweenWatching() {
        return millisecondsBetweenWatching;
    }

    public void setRedirectHandling(RedirectHandling redirectHandling) {
        this.redirectHandling = redirectHandling;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public void setUseRotatingProxies(boolean useRotatingProxies) {
        this.useRotatingProxies = useRotatingProxies;
    }

    public void setRotatingProxies(RotatingProxies rotatingProxies) {
        this.rotatingProxies = rotatingProxies;
    }

    public void setMaximumNumberOfTries(int maximumNumberOfTries) {
        this.maximumNumberOfTries = maximumNumberOfTries;
    }

    public void setSecondsToSleep(long secondsToSleep) {
        this.secondsToSleep = secondsToSleep;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setUseTimedThreadRunner(boolean useTimedThreadRunner) {
        this.useTimedThreadRunner = useTimedThreadRunner;
    }

    public void setSecondsBeforeKill(int secondsBeforeKill) {
        this.secondsBeforeKill = secondsBeforeKill;
    }

    public void setMillisecondsBetweenWatching(long millisecondsBetweenWatching) {
        this.millisecondsBetweenWatching = millisecondsBetweenWatching;
    }

    /**
     * The logger, proxy and rotatingProxies objects appear through their own toString.
     */
    @Override
    public String toString() {
        return "DownloadParameters [website=" + website + ", redirectHandling=" + redirectHandling
                + ", useProxy=" + useProxy + ", proxy=" + proxy + ", useRotatingProxies="
                + useRotatingProxies + ", rotatingProxies=" + rotatingProxies
                + ", maximumNumberOfTries=" + maximumNumberOfTries + ", secondsToSleep="
                + secondsToSleep + ", logger=" + logger + ", useTimedThreadRunner="
                + useTimedThreadRunner + ", secondsBeforeKill=" + secondsBeforeKill
                + ", millisecondsBetweenWatching=" + millisecondsBetweenWatching + "]";
    }
}
