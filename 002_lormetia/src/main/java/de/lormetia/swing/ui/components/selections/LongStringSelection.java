package de.lormetia.swing.ui.components.selections;

/**
 * Selektion eines langen Textes, etwa einer Meldung: eine TextAreaSelection, die den Text an
 * Wortgrenzen über mehrere Zeilen umbricht.
 */
public class LongStringSelection extends TextAreaSelection {

    public LongStringSelection(final String title) {
        // Adds nothing beyond passing the title on to TextAreaSelection.
        super(title);
    }
}
