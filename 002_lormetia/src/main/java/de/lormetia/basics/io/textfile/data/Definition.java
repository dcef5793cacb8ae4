package de.lormetia.basics.io.textfile.data;

/**
 * Eine Definition aus einem Schlüssel und seinem Wert.
 */
public class Definition {

	private final String key;
	private final String value;

	public Definition(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/** Prüft, ob die andere Definition denselben Schlüssel hat. */
	public boolean hasSameKey(Definition other) {
		// Only keys are compared, values are ignored. A null other or a null own key throws
		// NullPointerException.
		return key.equals(other.key);
	}

	@Override
	public String toString() {
		return key + " = " + value;
	}

}
