package de.lormetia.basics.version;

/**
 * Versionsnummer und Datum eines Programms oder einer Bibliothek.
 */
public class Version {

	private final String version;
	private final String date;

	public Version(String version, String date) {
		this.version = version;
		this.date = date;
	}

	/** Getter für die Versionsnummer. */
	public String getVersion() {
		return version;
	}

	/** Getter für das Datum der Version. */
	public String getDate() {
		return date;
	}

}
