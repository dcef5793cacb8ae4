/*
 * Builds an Apache HttpClient from the download parameters. The redirect setting picks the lax
 * strategy, disables redirects, or leaves the builder's default for any other value. A host and
 * port proxy is added only when the parameters ask for one. Each call returns a new client that
 * the caller must close.
 */
package de.lormetia.html.download.logic;

import de.lormetia.html.download.data.DownloadParameters;
import de.lormetia.html.download.data.RedirectHandling;
import de.lormetia.html.download.proxy.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;

/**
 * Erzeugt einen HTTP-Client mit der Strategie für Redirects und dem Proxy aus den Parametern.
 */
public class HttpClientCreator {
    private final DownloadParameters parameters;

    public HttpClientCreator(DownloadParameters parameters) {
        this.parameters = parameters;
    }

    public CloseableHttpClient createClosableHttpClient() {
        final HttpClientBuilder builder = HttpClients.custom();
        final RedirectHandling redirectHandling = parameters.getRedirectHandling();
        if (redirectHandling == RedirectHandling.LAX) {
            // The lax strategy also follows redirects for POST requests, which the default
            // strategy does not.
            builder.setRedirectStrategy(new LaxRedirectStrategy());
        } else if (redirectHandling == RedirectHandling.NONE) {
            builder.disableRedirectHandling();
        }
        if (parameters.useProxy()) {
            // With rotating proxies, each new client takes whichever proxy
            // getRotatingProxies().getProxy() returns at that moment.
            final Proxy proxy = determineProxy();
            builder.setProxy(new HttpHost(proxy.getHost(), proxy.getPort()));
        }
        return builder.build();
    }

    /**
     * Bei rotierenden Proxies der gerade aktuelle, sonst der einzelne Proxy.
     */
    private Proxy determineProxy() {
        // The rotating setting is checked first, so it takes precedence over the single proxy.
        if (parameters.useRotatingProxies()) {
            return parameters.getRotatingProxies().getProxy();
        } else {
            return parameters.getProxy();
        }
    }
}
