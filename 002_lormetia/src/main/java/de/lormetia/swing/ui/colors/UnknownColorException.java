package de.lormetia.swing.ui.colors;

/**
 * Wird geworfen, wenn eine Farbangabe nicht in eine Farbe übersetzt werden kann.
 */
public class UnknownColorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so constructors such as NamedColor's can throw it without declaring it.
	 */
	public UnknownColorException(String message) {
		super(message);
	}

}
