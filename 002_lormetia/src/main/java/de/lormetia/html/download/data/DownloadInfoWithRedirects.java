/*
 * Collects the result of a download that follows redirects by hand: one DownloadInfo per hop in
 * order, plus a flag for each way the run can stop early. The redirect-following code fills it
 * through addHop and the flag setters. Readers then ask the last hop for the final URL, content
 * and success, and success requires every flag to be false and at least one hop.
 */
package de.lormetia.html.download.data;

import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoWithRedirects {
    private final String url;
    /**
     * Hops in download order; the last entry is the one all target getters read.
     */
    private final List<DownloadInfo> infosOfEachHop;

    private boolean tooMuchRedirects;
    private boolean redirectCycleDetected;

    private boolean redirectToNavigationshilfeTOnline;
    private boolean downloadCanceled;

    private boolean excpetionOccured;
    /**
     * Starts as a placeholder Exception, so getExcpetion does not return null before
     * exceptionOccured is called. excpetionOccured tells a real exception apart from the
     * placeholder.
     */
    private Exception excpetion;

    public DownloadInfoWithRedirects(String url) {
        this.url = url;
        infosOfEachHop = new ArrayList<DownloadInfo>();
        tooMuchRedirects = false;
        redirectCycleDetected = false;
        redirectToNavigationshilfeTOnline = false;
        downloadCanceled = false;
        excpetionOccured = false;
        excpetion = new Exception("Keine Ausnahme aufgetreten! DownloadInfoWithRedirects");
    }

    /**
     * Linear scan that compares the requested URL of each stored hop using String.equals; a null
     * URL in the argument throws NullPointerException. After hops A and B, a new info for A
     * returns true.
     */
    public boolean isHopKnown(DownloadInfo downloadInfo) {
        String downloadInfoUrl = downloadInfo.getUrl();
        for (DownloadInfo infoOfEachHop : infosOfEachHop) {
            String urlOfHop = infoOfEachHop.getUrl();
            if (downloadInfoUrl.equals(urlOfHop)) {
                return true;
            }
        }
        return false;
    }

    public void addHop(DownloadInfo downloadInfo) {
        infosOfEachHop.add(downloadInfo);
    }

    public void tooMuchRedirects() {
        tooMuchRedirects = true;
    }

    public void redirectCycleDetected() {
        redirectCycleDetected = true;
    }

    public void redirectToNavigationshilfeTOnline() {
        redirectToNavigationshilfeTOnline = true;
    }

    public void downloadCanceled() {
        downloadCanceled = true;
    }

    public void exceptionOccured(Exception exception) {
        excpetionOccured = true;
        excpetion = exception;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this object.
     */
    public List<DownloadInfo> getInfosOfEachHop() {
        return infosOfEachHop;
    }

    public boolean hasTooMuchRedirects() {
        return tooMuchRedirects;
    }

    public boolean isRedirectCycleDetected() {
        return redirectCycleDetected;
    }

    public boolean isRedirectToNavigationshilfeTOnline() {
        return redirectToNavigationshilfeTOnline;
    }

    public boolean isDownloadCanceled() {
        return downloadCanceled;
    }

    public boolean isExcpetionOccured() {
        return excpetionOccured;
    }

    public Exception getExcpetion() {
        return excpetion;
    }

    /**
     * With no hops the empty string is returned. Otherwise it returns the URL the last hop
     * reported back, which can differ from the URL that hop requested.
     */
    public String getTargetUrl() {
        int size = infosOfEachHop.size();
        if (size < 1) {
            return "";
        }
        DownloadInfo lastInfo = infosOfEachHop.get(size - 1);
        return lastInfo.getReturnedUrl();
    }

    /**
     * If A redirects to B and B loads, no flag is set, so the result is B's own success. In the
     * cycle A, B, A the flag makes it false, even though B's hop is still last.
     */
    public boolean isDownloadSuccessfull() {
        int size = infosOfEachHop.size();
        if (redirectCycleDetected
                || tooMuchRedirects
                || redirectToNavigationshilfeTOnline
                || downloadCanceled
                || excpetionOccured
                || size < 1) {
            return false;
        }
        DownloadInfo lastInfo = infosOfEachHop.get(size - 1);
        return lastInfo.isDownloadSuccessfull();
    }

    /**
     * Empty string when nothing was downloaded; otherwise the last hop's content, even when the
     * run ended with a flag set.
     */
    public String getTargetContent() {
        int size = infosOfEachHop.size();
        if (size < 1) {
            return "";
        }
        DownloadInfo lastInfo = infosOfEachHop.get(size - 1);
        return lastInfo.getContent();
    }

    @Override
    public String toString() {
        return "DownloadInfoWithRedirects [url=" + url + ", infosOfEachHop="
                + infosOfEachHop + ", tooMuchRedirects=" + tooMuchRedirects
                + ", redirectCycleDetected=" + redirectCycleDetected
                + ", redirectToNavigationshilfeTOnline=" + redirectToNavigationshilfeTOnline
                + ", downloadCanceled=" + downloadCanceled
                + ", excpetionOccured=" + excpetionOccured
                + ", excpetion=" + excpetion + "]";
    }

    /**
     * Same fields as toString, but each hop is rendered with its own toStringWithoutContent
     * instead of the full hop list.
     */
    public String toStringWithoutContent() {
        return "DownloadInfoWithRedirects [url=" + url + ", infosOfEachHop="
                + infosOfEachHoptoStringWithoutContent()
                + ", tooMuchRedirects=" + tooMuchRedirects
                + ", redirectCycleDetected=" + redirectCycleDetected
                + ", redirectToNavigationshilfeTOnline=" + redirectToNavigationshilfeTOnline
                + ", downloadCanceled=" + downloadCanceled
                + ", excpetionOccured=" + excpetionOccured
                + ", excpetion=" + excpetion + "]";
    }

    private String infosOfEachHoptoStringWithoutContent() {
        List<String> infoStrings = new ArrayList<String>();
        for (DownloadInfo downloadInfo : infosOfEachHop) {
            infoStrings.add(downloadInfo.toStringWithoutContent());
        }
        return "[ " + Text.join(", ", infoStrings) + " ]";
    }
}
