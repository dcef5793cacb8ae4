/*
 * Immutable pair that ties a font name to the button that selects it, so BigKanjiDisplay can match
 * each button against the current font when setting borders.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.components.data;

import javax.swing.JButton;

public class ButtonAndFontName {

    private final String fontName;
    private final JButton button;

    public ButtonAndFontName( String fontName, JButton button ) {
        this.fontName = fontName;
        this.button = button;
    }

    public String getFontName() {
        return fontName;
    }

    public JButton getButton() {
        return button;
    }
}
