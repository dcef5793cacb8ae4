/*
 * Pairs a grammar form string with the StringSelection input field where the user types that
 * form's own table header; both references are set once at construction and only read afterwards.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.data;

import de.lormetia.swing.ui.components.selections.StringSelection;

public class GrammarFormAndStringSelection {
    private final String grammarForm;
    private final StringSelection stringSelection;

    public GrammarFormAndStringSelection(String grammarForm, StringSelection stringSelection) {
        this.grammarForm = grammarForm;
        this.stringSelection = stringSelection;
    }

    public String getGrammarForm() {
        return grammarForm;
    }

    public StringSelection getStringSelection() {
        return stringSelection;
    }
}
