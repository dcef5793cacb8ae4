package de.lormetia.swing.text.html.data;

/**
 * Ein aus dem HTML-Text ausgeschnittener Teil und der Platzhalter, der bis zum Wiedereinsetzen an
 * seiner Stelle steht.
 */
public class HiddenMarkedHtmlPart {
	/**
	 * Immutable once built. Neither value is checked; both are stored exactly as passed.
	 */
	private final String cutOut;
	private final String placeHolder;

	public HiddenMarkedHtmlPart( String cutOut, String placeHolder ) {
		this.cutOut = cutOut;
		this.placeHolder = placeHolder;
	}

	public String getCutOut() {
		return cutOut;
	}

	public String getPlaceHolder() {
		return placeHolder;
	}
}
