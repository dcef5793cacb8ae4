package de.lormetia.basics.io;

/**
 * Die Zeichensätze, in denen Textdateien gelesen und geschrieben werden.
 */
public enum Charset {

	UTF_8("UTF-8"),
	ISO_8859_1("ISO-8859-1");

	/** Der Name des Zeichensatzes, wie Java ihn kennt. */
	private final String charsetAsString;

	Charset(String charsetAsString) {
		this.charsetAsString = charsetAsString;
	}

	/** Liefert den Namen des Zeichensatzes, etwa "UTF-8". */
	public String getCharsetAsString() {
		return charsetAsString;
	}

	/** Liefert den passenden Zeichensatz von Java. */
	public java.nio.charset.Charset getJavaCharset() {
		// Both names are standard charsets that every Java platform supports, so this lookup does
		// not fail.
		return java.nio.charset.Charset.forName(charsetAsString);
	}

	/**
	 * Ermittelt den Zeichensatz zu seinem Namen (siehe getCharsetAsString()).
	 * Ein unbekannter Name führt zu einer Ausnahme.
	 */
	public static Charset detectFromCharsetAsString(String charsetAsString) {
		for (Charset charset : values()) {
			// The match is exact and case-sensitive, so "utf-8" is rejected. null matches nothing
			// and ends in the exception.
			if (charset.getCharsetAsString().equals(charsetAsString)) {
				return charset;
			}
		}
		throw new IllegalArgumentException("Unbekannter Zeichensatz '" + charsetAsString + "'.");
	}

}
