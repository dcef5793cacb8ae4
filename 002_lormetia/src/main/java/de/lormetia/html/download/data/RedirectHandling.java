package de.lormetia.html.download.data;

/**
 * Die Strategie zum Umgang mit Redirects für den {@link de.lormetia.html.download.Downloader}.
 */
public enum RedirectHandling {
    /**
     * Standard-Strategie zum Umgang mit Redirects.
     */
    STANDARD(false),

    /**
     * Laxe Strategie zum Umgang mit Redirects.
     */
    LAX(false),

    /**
     * Folgt keinen Redirects! Nützlich, um Redirects programmgesteuert zu verfolgen.
     */
    NONE(true);

    /**
     * True only for NONE, where the caller must follow redirects itself, as
     * DownloaderWithOwnRedirectHandling does.
     */
    private final boolean redirectHandledByCaller;

    private RedirectHandling(boolean redirectHandledByCaller) {
        this.redirectHandledByCaller = redirectHandledByCaller;
    }

    public boolean isRedirectHandledByCaller() {
        return redirectHandledByCaller;
    }
}
