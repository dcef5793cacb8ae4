package de.lormetia.swing.ui.update.data;

import javax.swing.JLabel;

/**
 * Ein Label mit dem Titel, der in der Anzeige davor steht.
 */
public class LabelAndTitle {
	private final String title;
	private final JLabel label;

	/**
	 * Only pairs the two; the title is not put on the label here.
	 */
	public LabelAndTitle(String title, JLabel label) {
		this.title = title;
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public JLabel getLabel() {
		return label;
	}
}
