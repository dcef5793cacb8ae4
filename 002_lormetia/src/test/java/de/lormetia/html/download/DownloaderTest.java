/*
 * Before each test a JDK HttpServer starts on the loopback address at a free port; its handler
 * records every request URI and answers by path: the page with 200, a start page with 302 to it, a
 * slow page after three seconds, anything else with 404. The tests run Downloader with redirects
 * disabled against these paths and DownloaderWithOwnRedirectHandling through a proxy list that
 * points at the same server. The server is stopped after each test, and the class timeout bounds
 * any hanging download.
 */
package de.lormetia.html.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadInfoWithRedirects;
import de.lormetia.html.download.data.DownloadStatus;
import de.lormetia.html.download.proxy.Proxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Der Downloader gegen einen kleinen HTTP-Server auf 127.0.0.1: Inhalt, Umleitung, fehlende Seite,
 * nicht erreichbarer Server und Abbruch nach zu langer Zeit.
 */
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class DownloaderTest {

	private HttpServer server;
	private String baseUrl;
	/**
	 * The handler runs on a server thread while the test thread reads the list, hence a
	 * thread-safe list.
	 */
	private final List<String> requestedUris = new CopyOnWriteArrayList<>();

	@BeforeEach
	void startServer() throws IOException {
		// Port 0 lets the system pick a free port; backlog 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			requestedUris.add(exchange.getRequestURI().toString());
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/seite.html")) {
				answer(exchange, 200, "Hallo Welt");
			} else if (path.equals("/start.html")) {
				exchange.getResponseHeaders().add("Location", "/seite.html");
				answer(exchange, 302, "");
			} else if (path.equals("/langsam.html")) {
				// Three seconds is longer than the 2500 ms the cancel test allows.
				sleep(3000);
				answer(exchange, 200, "zu spät");
			} else {
				answer(exchange, 404, "fehlt");
			}
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterEach
	void stopServer() {
		// Stops at once instead of waiting for running exchanges, so the slow handler does not
		// hold up the next test.
		server.stop(0);
	}

	@Test
	void pageIsDownloaded() {
		// With redirects disabled the status of this single request is reported.
		DownloadInfo info = new Downloader(baseUrl + "/seite.html").disableRedirectHandling().download();
		assertEquals(DownloadStatus.OK, info.getStatus());
		assertEquals("Hallo Welt", info.getContent());
	}

	@Test
	void redirectIsFollowedThroughTheProxy() {
		int port = server.getAddress().getPort();
		// The server also acts as proxy; its handler routes by getPath, which works for the
		// absolute URIs a proxy receives.
		DownloadInfoWithRedirects info = DownloaderWithOwnRedirectHandling.download(
				baseUrl + "/start.html", () -> List.of(new Proxy("127.0.0.1", port)));

		assertTrue(info.isDownloadSuccessfull());
		assertEquals("Hallo Welt", info.getTargetContent());
		assertEquals(baseUrl + "/seite.html", info.getTargetUrl());
		// The first hop is the 302 answer of the start page.
		assertEquals(DownloadStatus.REDIRECT, info.getInfosOfEachHop().get(0).getStatus());
		// Über einen Proxy wird die ganze URL angefragt, nicht nur der Pfad.
		assertEquals(List.of(baseUrl + "/start.html", baseUrl + "/seite.html"), requestedUris);
	}

	@Test
	void missingPageIsNotFound() {
		DownloadInfo info = new Downloader(baseUrl + "/fehlt.html").disableRedirectHandling().download();
		assertEquals(DownloadStatus.PAGE_NOT_FOUND, info.getStatus());
	}

	@Test
	void unreachableServerFails() throws IOException {
		int freePort;
		// Binds to get a port the system considers free, then closes the socket, so nothing
		// listens there when the download starts.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			freePort = socket.getLocalPort();
		}
		DownloadInfo info = new Downloader("http://127.0.0.1:" + freePort + "/seite.html")
				.disableRedirectHandling().download();
		assertEquals(DownloadStatus.FAILED, info.getStatus());
	}

	@Test
	void slowDownloadIsCanceled() {
		long start = System.currentTimeMillis();
		DownloadInfo info = new Downloader(baseUrl + "/langsam.html").disableRedirectHandling()
				.cancelAfter(1, 10).download();
		assertEquals(DownloadStatus.CANCELED, info.getStatus());
		// The download must end well before the server's three-second delay, proving it was
		// cancelled rather than completed late.
		assertTrue(System.currentTimeMillis() - start < 2500);
	}

	private static void answer(HttpExchange exchange, int statusCode, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// For HttpServer -1 means no body at all, whereas 0 would announce a chunked body.
		exchange.sendResponseHeaders(statusCode, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream output = exchange.getResponseBody()) {
			output.write(bytes);
		}
	}

	private static void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so the interruption is not lost.
			Thread.currentThread().interrupt();
		}
	}
}
