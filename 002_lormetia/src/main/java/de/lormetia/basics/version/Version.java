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

	/**
	 * Gibt an, ob diese Versionsnummer größer ist als die andere. Die durch
	 * Punkte getrennten Teile werden von vorn nach hinten als Zahlen
	 * verglichen, "0.06.12" ist also neuer als "0.06.9". Fehlende Teile zählen
	 * als 0, das Datum spielt keine Rolle.
	 */
	public boolean isNewerThan(Version otherVersion) {
		// strip trims only the whole text. A part with spaces or letters, or an empty part as in
		// "1..2", makes parseInt throw a NumberFormatException.
		String[] parts = version.strip().split("\\.");
		String[] otherParts = otherVersion.version.strip().split("\\.");
		for (int index = 0; index < Math.max(parts.length, otherParts.length); index++) {
			int part = index < parts.length ? Integer.parseInt(parts[index]) : 0;
			int otherPart = index < otherParts.length ? Integer.parseInt(otherParts[index]) : 0;
			if (part != otherPart) {
				return part > otherPart;
			}
		}
		// Equal numbers, such as "1.0" against "1", do not count as newer.
		return false;
	}

}
