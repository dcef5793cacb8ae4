/*
 * Performs one HTTP GET for the configured website and records the outcome in the DownloadInfo
 * shared with the caller. loadHttpGet builds the request, tryToLoadHttpGet executes it and closes
 * the response in finally, and workOnResponse classifies the status code. 301, 302, 303 and 307
 * take the target from the Location header, and 200 reads the body and looks for a meta refresh.
 * Other codes go through the same body read. A failure while evaluating the response marks the
 * page as not found. An IOException from executing or closing the response marks the download as
 * failed, may rotate the proxy and is rethrown unchecked.
 */
package de.lormetia.html.download.logic;

import de.lormetia.basics.io.exceptions.IORuntimeException;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadParameters;
import de.lormetia.html.download.data.DownloadStatus;
import de.lormetia.html.download.proxy.RotatingProxies;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpGetter {
    /**
     * Prefers German for Germany, then generic German at weight 0.8, US English at 0.5 and any
     * English at 0.3.
     */
    private static final String REQUEST_HEADER_ACCEPT_LANGUAGE =
            "de-de,de;q=0.8,en-us;q=0.5,en;q=0.3";
    private static final String META_REDIRECT_START =
            "<meta http-equiv=\"refresh\" content=\"";

    private final DownloadParameters parameters;
    /**
     * Shared with the caller; this class only writes results into it via storeResult, pageNotFound
     * or failed.
     */
    private final DownloadInfo downloadInfo;

    public HttpGetter(DownloadParameters parameters, DownloadInfo downloadInfo) {
        this.parameters = parameters;
        this.downloadInfo = downloadInfo;
    }

    public void loadHttpGet(CloseableHttpClient httpClient) {
        log("Start");
        final HttpGet httpGet = new HttpGet(parameters.getWebsite());
        httpGet.addHeader("Accept-Language", REQUEST_HEADER_ACCEPT_LANGUAGE);
        loadHttpGet(httpClient, httpGet);
        log("Ende");
    }

    /**
     * Hands a checked IOException from executing or closing the response to the failure handling,
     * which rethrows it unchecked.
     */
    private void loadHttpGet(CloseableHttpClient httpClient, HttpGet httpGet) {
        try {
            tryToLoadHttpGet(httpClient, httpGet);
        } catch (IOException ex) {
            handleDownloadException(ex);
        }
    }

    private void tryToLoadHttpGet(CloseableHttpClient httpClient, HttpGet httpGet) throws
            IOException, ClientProtocolException {
        log("Start");
        // An IOException here leaves before the inner try, so it is reported as a failed download
        // and not as page not found.
        final CloseableHttpResponse httpResponse = httpClient.execute(httpGet);
        log("response = " + httpResponse);

        try {
            workOnResponse(httpGet, httpResponse);
        } catch (Exception ex) {
            downloadInfo.pageNotFound();
            log("Website " + parameters.getWebsite() + " nicht gefunden");
        } finally {
            // Streams schließen!
            httpResponse.close();
        }
    }

    private void workOnResponse(HttpGet httpGet, CloseableHttpResponse httpResponse)
            throws HttpResponseException, IOException {
        final int statusCode = getStatusCode(httpResponse);
        log("statusCode = " + statusCode);
        final HttpEntity entity = httpResponse.getEntity();
        String redirectUrlToFollow = "";
        String contents = "";

        // Bei automatischem Redirect wird der Contents nicht zurückgeliefert
        if (statusCode == 302 || statusCode == 303) {
            // The body of a redirect is not read; a response without a Location header fails here
            // and ends as page not found in the caller.
            redirectUrlToFollow = httpResponse.getFirstHeader("Location").getValue();
            log("Status Code 302 / 303 via Location-Header: " + redirectUrlToFollow);
        } // Bei automatischem Redirect wird der Contents nicht zurückgeliefert
        else if (statusCode == 301 || statusCode == 307) {
            redirectUrlToFollow = httpResponse.getFirstHeader("Location").getValue();
            log("Status Code 301 / 307 via Location-Header: " + redirectUrlToFollow);
        } // Beim statusCode 200 ist etwas geliefert worden
        else if (statusCode == 200) {
            // Only a 200 is checked for a meta refresh; its target goes into redirectUrlToFollow,
            // and the body is still stored as contents.
            contents = getHtmlContents(httpResponse);

            if (isRedirectByMetaHeader(contents)) {
                log("Bei Status Code 200 Redirect über meta header im HTML gefunden!");
                redirectUrlToFollow = getRedirectByMetaHeader(contents);
                if (redirectUrlToFollow.isEmpty()) {
                    log("Redirect über meta header im HTML - keine Seite gefunden");
                } else {
                    log("redirect auf " + redirectUrlToFollow);
                }
            }
        } else {
            // For codes such as 404 the handler throws before anything is stored, so storeResult
            // is skipped; other 2xx codes return their body here without a meta refresh check.
            contents = getHtmlContents(httpResponse);
        }

        log("redirectUrlToFollow = " + redirectUrlToFollow);
        // Drains any body still unread, such as a redirect's, so the connection can be released;
        // after a full read there is nothing left to consume.
        EntityUtils.consume(entity);
        final String returnedUrl = getReturned(httpGet);
        log("returnedUrl = " + returnedUrl);
        final DownloadStatus status = DownloadStatus.getFromStatusCode(statusCode);
        log("status = " + status);
        downloadInfo.storeResult(status, statusCode, returnedUrl, contents, redirectUrlToFollow);
    }

    private boolean isRedirectByMetaHeader(String contents) {
        // The plain contains check is cheap and skips comment stripping for pages without the
        // marker. The second check ignores a meta refresh that appears only inside an HTML
        // comment.
        if (contents.contains(META_REDIRECT_START)) {
            final String rawContents = HtmlTool.removeHtmlComments(contents);
            return rawContents.contains(META_REDIRECT_START);
        }
        return false;
    }

    private String getRedirectByMetaHeader(String contents) {
        // <meta http-equiv="refresh" content="\d+; ?URL ?= ?{rest.*}"
        final String cleanContents = HtmlTool.removeHtmlComments(contents);
        // Matching is case-sensitive and fixed to this attribute order: content="0; URL=/start"
        // yields /start, while content="0;url=/start" does not match and gives an empty string.
        final Matcher matcher = Pattern.compile(
                "<meta http-equiv=\"refresh\" content=\"\\d+; ?URL ?= ?([^\"]+)\"")
                .matcher(cleanContents);
        if (! matcher.find()) {
            return "";
        }
        final String redirect = matcher.group(1).trim();
        log("redirect = " + redirect);
        return redirect;
    }

    private int getStatusCode(CloseableHttpResponse httpResponse) {
        final int statusCode = httpResponse.getStatusLine().getStatusCode();
        return statusCode;
    }

    private String getHtmlContents(CloseableHttpResponse httpResponse)
            throws HttpResponseException, IOException {
        final BasicResponseHandler basicResponseHandler =
                new BasicResponseHandler();
        return basicResponseHandler.handleResponse(httpResponse);
    }

    private String getReturned(HttpGet httpGet) {
        if (parameters.getRedirectHandling().isRedirectHandledByCaller()) {
            return getReturnedUrlForHandledRedirectsByCaller(httpGet);
        } else {
            return getReturnedUrlForDefault(httpGet);
        }
    }

    private String getReturnedUrlForHandledRedirectsByCaller(
            HttpGet httpGet) {
        // Returns the URI the request was built with; no redirect target is applied to it here.
        final String returnedUrl = httpGet.getURI().toString();
        log("returnedUrl = " + returnedUrl);
        return returnedUrl;
    }

    private String getReturnedUrlForDefault(HttpGet httpGet) {
        throw new RuntimeException("No solution yet!");
    }

    /**
     * The failure is recorded and the proxy possibly rotated before the rethrow, so both effects
     * are in place when the caller sees the exception.
     */
    private void handleDownloadException(IOException e) {
        log("Download failed");
        downloadInfo.failed();
        perhapsRotateRotatingProxy(e.getMessage());
        throw new IORuntimeException(e);
    }

    /**
     * Rotates only when the message text names a refused or timed-out connection; the match
     * ignores case. Some exceptions carry a null message.
     */
    private void perhapsRotateRotatingProxy(String errorMessage) {
        if (null == errorMessage)
            return;
        // Locale.ROOT keeps lower-casing independent of the default locale, so the English phrases
        // also match under, for example, a Turkish locale.
        final String lowerErrorMessage = errorMessage.toLowerCase(Locale.ROOT);
        if (lowerErrorMessage.contains("connection refused") || lowerErrorMessage.contains("connection timed out")) {
            log("Proxy geblockt?!");
            if (parameters.useRotatingProxies()) {
                final RotatingProxies rotatingProxies = parameters.getRotatingProxies();
                rotatingProxies.switchProxy();
                log("Schalte rotierenden Proxy weiter auf " + rotatingProxies.getProxy());
            }
        }
    }

    // Logging
    private void log(String message) {
        if (parameters.weHaveALogger())
            parameters.getLogger().log(message, 1);
    }
}
