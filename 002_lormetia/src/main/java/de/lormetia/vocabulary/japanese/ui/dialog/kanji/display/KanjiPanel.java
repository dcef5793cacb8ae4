package de.lormetia.vocabulary.japanese.ui.dialog.kanji.display;

import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.components.BigKanjiDisplay;

import javax.swing.JComponent;

/**
 * Zeigt ein Kanji groß an, mit Knöpfen zur Wahl der Schriftart; das ist die BigKanjiDisplay, als
 * Panel in die Dialoge zu den Kanji einzubauen.
 */
public class KanjiPanel extends BigKanjiDisplay {

	public JComponent getPanel() {
		return getComponent();
	}

}
