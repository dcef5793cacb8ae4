/*
 * Holds one fixed Version, built per instance and returned unchanged by the getter.
 */
package de.lormetia.swing;

import de.lormetia.basics.version.Version;

public class SwingVersion {
	private final Version version = new Version("1143", "Juli 2026");

	public Version getVersion() {
		return version;
	}
}
