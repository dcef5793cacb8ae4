/*
 * Collects standalone Apache HttpClient snippets that do not call each other. They cover a system
 * proxy switch, a plain GET that consumes and closes its response, and clients with a lax redirect
 * strategy or a fixed proxy route. They also resolve the final location after redirects and read
 * an entity as text.
 */
package de.lormetia.html.download.unused;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import org.apache.http.util.EntityUtils;

public class TemporarilyUnusedStuff {
	public void useSystemProxy() {
		// Affects JDK networking that consults the default ProxySelector;
		// HttpClients.createDefault does not read system properties.
		System.setProperty("java.net.useSystemProxies", "true");
	}

	void foo() throws ClientProtocolException, IOException {
		final CloseableHttpClient httpClient = HttpClients
				.createDefault();
		final HttpGet httpGet = new HttpGet("http://targethost/homepage");
		// The response is closed in finally even when printing or consuming fails.
		final CloseableHttpResponse response = httpClient.execute(httpGet);
		try {
			System.out.println(response.getStatusLine());
			HttpEntity entity = response.getEntity();
			// ensure the response body is fully consumed
			EntityUtils.consume(entity);
		} finally {
			response.close();
		}
	}

	CloseableHttpClient createHttpClientWithlaxRedirect() {
		// Unlike the default strategy, it also follows redirects for POST and DELETE requests, not
		// just for GET and HEAD.
		final LaxRedirectStrategy redirectStrategy = new LaxRedirectStrategy();
		return HttpClients.custom().setRedirectStrategy(redirectStrategy)
				.build();
	}

	void absoluteURI() {
		CloseableHttpClient httpClient = HttpClients.createDefault();
		// The context records the target host and redirect locations during execute, which the
		// resolve step below reads.
		final HttpClientContext context = HttpClientContext.create();
		HttpGet httpget = new HttpGet("http://localhost:8080/");
		CloseableHttpResponse response = null;
		try {
			response = httpClient.execute(httpget, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			final HttpHost target = context.getTargetHost();
			final List<URI> redirectLocations = context
					.getRedirectLocations();
			// Combines the original URI, the last target host and the redirect list into the final
			// absolute location.
			final URI location = URIUtils.resolve(httpget.getURI(), target,
					redirectLocations);
			System.out.println("Final HTTP location: "
					+ location.toASCIIString());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} finally {
			try {
				if (response != null) {
					response.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	CloseableHttpClient createHttpClientUsingProxy() {
		// Every request of the built client is routed through this host and port.
		HttpHost proxy = new HttpHost("someproxy", 8080);
		DefaultProxyRoutePlanner routePlanner = new DefaultProxyRoutePlanner(
				proxy);
		return HttpClients.custom().setRoutePlanner(routePlanner).build();
	}

	void encodingthings() {
	}

	String getRawContents(HttpEntity entity) throws UnsupportedOperationException, IOException {
		final InputStream inputStream = entity.getContent();
		// No charset is given, so bytes are decoded with the platform default charset.
		final BufferedReader contentReader = new BufferedReader(new InputStreamReader(
				inputStream));
		final StringBuilder contentBuilder = new StringBuilder();
		String zeile;
		while (null != (zeile = contentReader.readLine())) {
			// Each line gets a newline appended, so CRLF endings become LF and a last line without
			// a break gains one.
			contentBuilder.append(zeile).append("\n");
		}
		return contentBuilder.toString();
	}


}
