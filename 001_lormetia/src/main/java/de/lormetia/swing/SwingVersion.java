/*
 * Holds one fixed Version and returns that same instance on every call.
 */
package de.lormetia.swing;

import de.lormetia.basics.version.Version;

public class SwingVersion {
	private final Version version = new Version("542", "Juli 2019");

	public Version getVersion() {
		return version;
	}

}
