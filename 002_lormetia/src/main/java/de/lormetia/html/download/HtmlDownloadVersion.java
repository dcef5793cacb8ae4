/*
 * Exposes one fixed Version value for this download code.
 */
package de.lormetia.html.download;

import de.lormetia.basics.version.Version;

public class HtmlDownloadVersion {
	private final Version version = new Version("063", "Oktober 2024");

	public Version getVersion() {
		return version;
	}
}
