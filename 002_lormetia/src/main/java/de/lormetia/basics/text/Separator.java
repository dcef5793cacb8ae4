package de.lormetia.basics.text;

/** 
 * Die Separatoren, die für Spalten in SpaltentabellenCSVs
 * verwendet werden können.
 */
public enum Separator {

	/** Die Spalten sind durch Tabulatoren getrennt. */
	TABULATOR("\t"),
	
	/** Die Spalten sind durch Pipes getrennt. */
	PIPE("\\|");
	
	private final String regex;

	/** 
	 * Es wird ein regulärer Ausdruck für die Nutzung für String.split() übergeben.
	 */
	private Separator(String regex) {
		this.regex = regex;
	}
	
	public String getRegex() {
		return regex;
	}
	
	/**
	 * Erkennt aus einem Namen für einen Separator (also zum Beispiel 
	 * "TABULATOR" oder "PIPE") seinen 
	 * enum-Werte.
	 */
	public static Separator detectFromNameString(String separatorName) {
		// valueOf matches the exact constant name and is case-sensitive. A null name makes valueOf
		// throw NullPointerException, which is not caught here.
		try {
			return Separator.valueOf(separatorName);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("Es ist kein Separator mit dem Namen '" + separatorName + "' bekannt!");
		}
	}
	
}
