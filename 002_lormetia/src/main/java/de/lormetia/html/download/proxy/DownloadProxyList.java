/*
 * Source of a list of proxies for downloads.
 */
package de.lormetia.html.download.proxy;

import java.util.List;

public interface DownloadProxyList {
	List<Proxy> getDownloadProxies();
}
