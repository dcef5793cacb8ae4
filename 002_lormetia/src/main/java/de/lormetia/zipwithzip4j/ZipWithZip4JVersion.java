package de.lormetia.zipwithzip4j;

import de.lormetia.basics.version.Version;

/** Version Programm. */
public class ZipWithZip4JVersion {
	private final Version version = new Version("0.00.02", "November 2024");

	/** Liefert eine Version, die sowohl Version als auch Datum beinhaltet. */
	public Version getVersion() {
		return version;
	}

	/** Liefert nur die Versionsnummer ohne Datum. */
	public static String getOnlyVersion() {
		// Builds a fresh instance only to read the version number without the date.
		return new ZipWithZip4JVersion().getVersion().getVersion();
	}
}
