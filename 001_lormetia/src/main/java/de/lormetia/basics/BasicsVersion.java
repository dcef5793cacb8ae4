/*
 * Holds one fixed Version value, built in the constructor and returned unchanged by the getter.
 */
package de.lormetia.basics;

import de.lormetia.basics.version.Version;

public class BasicsVersion {

	private final Version version;
	
	public BasicsVersion() {
		this.version = new Version("815", "Juli 2019");
	}

	public Version getVersion() {
		return version;
	}
}
