/*
 * Holds a non-empty proxy list and a current index; getProxy returns the entry at that index, and
 * switchProxy advances it cyclically.
 */
package de.lormetia.html.download.proxy;

import de.lormetia.basics.debug.Assure;

import java.util.List;

public class RotatingProxies {
	private final List<Proxy> proxies;
	private int proxyIndex;
	
	public RotatingProxies(List<Proxy> proxies) {
		Assure.notEmpty(proxies);
		this.proxies = proxies;
		proxyIndex = 0;
	}
	
	public Proxy getProxy() {
		return proxies.get(proxyIndex);
	}

	public void switchProxy() {
		proxyIndex++;
		// With three proxies the index runs 0, 1, 2 and then back to 0.
		if (proxyIndex >= proxies.size()) {
			proxyIndex = 0;
		}
	}

	public int getNumberOfProxies() {
		return proxies.size();
	}

	@Override
	public String toString() {
		return "RotatingProxies [proxies=" + proxies 
				+ ", proxyIndex=" + proxyIndex + "]";
	}
}
