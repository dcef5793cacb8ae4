/*
 * Pairs a vocable with the component that displays it, so both can be passed along together. Both
 * references are set once and are only read afterwards.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.testing.data;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Component;

public class VocableAndVocablePanel {
	private final Vocable vocable;
	private final Component vocabelPanel;

	public VocableAndVocablePanel(Vocable vocable, Component vocabelPanel) {
		this.vocable = vocable;
		this.vocabelPanel = vocabelPanel;
	}

	public Vocable getVocable() {
		return vocable;
	}

	public Component getVocabelPanel() {
		return vocabelPanel;
	}
}
