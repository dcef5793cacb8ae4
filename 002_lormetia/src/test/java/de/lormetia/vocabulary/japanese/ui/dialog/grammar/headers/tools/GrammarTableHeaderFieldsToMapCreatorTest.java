/*
 * Checks that the texts from the header editor's fields are written into the map of header
 * options. The map starts with old values, each field pairs a form name with a text, and after
 * create() the test compares the whole map, the success flag and the problem list.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.data.GrammarFormAndStringSelection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Aus den Feldern des Überschriften-Editors in die Map der Optionen: nur echte eigene Überschriften
 * bleiben stehen, die Trenner der gespeicherten Zeile sind in ihnen unzulässig.
 */
class GrammarTableHeaderFieldsToMapCreatorTest {

    @Test
    void onlyRealOwnHeadersAreStoredAndDividersAreRejected() {
        // Old values for three forms show which entries are removed and which are kept.
        Map<String, String> headers = new HashMap<>();
        headers.put("leer", "alt");
        headers.put("gleich", "alt");
        headers.put("Trenner", "alt");
        // The "eigen" text is trimmed to "neu". A blank text and a text equal to its form name
        // remove the entry. A text containing the divider "#;#" keeps the old value and produces
        // exactly one problem that names the divider.
        List<GrammarFormAndStringSelection> fields = List.of(
                field("eigen", "  neu  "), field("leer", " "), field("gleich", "gleich"), field("Trenner", "a#;#b"));

        GrammarTableHeaderFieldsToMapCreator creator = new GrammarTableHeaderFieldsToMapCreator(fields, headers);
        creator.create();

        assertEquals(Map.of("eigen", "neu", "Trenner", "alt"), headers);
        assertFalse(creator.isSuccess());
        assertEquals(1, creator.getProblems().size());
        assertTrue(creator.getProblems().get(0).contains("'#;#'"));
    }

    /**
     * The form name serves both as the StringSelection's title and as the form of the pair.
     */
    private static GrammarFormAndStringSelection field(String form, String text) {
        StringSelection selection = new StringSelection(form);
        selection.setText(text);
        return new GrammarFormAndStringSelection(form, selection);
    }
}
