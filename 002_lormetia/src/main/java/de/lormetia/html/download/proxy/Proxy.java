package de.lormetia.html.download.proxy;

/**
 * Ein HTTP-Proxy, über den heruntergeladen wird: Rechner und Port.
 */
public class Proxy {
	private final String host;
	private final int port;

	public Proxy(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		// Gives "host:port", for example "localhost:8080". An IPv6 host is not put in brackets.
		return host + ":" + port;
	}
}
