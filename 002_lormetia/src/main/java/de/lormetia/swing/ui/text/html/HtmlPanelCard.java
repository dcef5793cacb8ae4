package de.lormetia.swing.ui.text.html;

/**
 * Die beiden Ansichten des HtmlCardPanel: die dargestellte HTML-Seite und ihr Quellcode.
 */
public enum HtmlPanelCard {

	HTML("Quellcode anzeigen"),
	SOURCE_CODE("HTML anzeigen");

	/** Beschriftung des Umschaltknopfes, solange diese Ansicht gezeigt wird. */
	private final String textForToggleButton;

	private HtmlPanelCard(String textForToggleButton) {
		this.textForToggleButton = textForToggleButton;
	}

	/**
	 * Die Beschriftung nennt die Ansicht, zu der der Knopf wechselt.
	 */
	public String getTextForToggleButton() {
		return textForToggleButton;
	}

	/**
	 * Die jeweils andere Ansicht; nach der letzten kommt wieder die erste.
	 */
	public HtmlPanelCard getNext() {
		HtmlPanelCard[] cards = values();
		// With two constants this alternates: HTML has ordinal 0, (0 + 1) % 2 = 1 gives
		// SOURCE_CODE, and (1 + 1) % 2 = 0 gives HTML again.
		return cards[(ordinal() + 1) % cards.length];
	}

}
