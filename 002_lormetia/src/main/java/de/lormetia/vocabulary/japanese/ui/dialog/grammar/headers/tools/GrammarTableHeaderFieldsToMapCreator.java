/*
 * Copies user-entered header texts from a list of selections into a map supplied by the caller,
 * keyed by grammar form, and changes that map in place. create checks each text and records every
 * rejected one as a message. isSuccess and getProblems report on the last create call and are
 * unset before the first one.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.tools;

import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.data.GrammarFormAndStringSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrammarTableHeaderFieldsToMapCreator {
    private final List<GrammarFormAndStringSelection> grammarFormAndStringSelections;
    private final Map<String, String> grammarTableHeadersMap;

    private boolean success;
    private List<String> problems;

    public GrammarTableHeaderFieldsToMapCreator(List<GrammarFormAndStringSelection> grammarFormAndStringSelections,
            Map<String, String> grammarTableHeadersMap) {
        this.grammarFormAndStringSelections = grammarFormAndStringSelections;
        this.grammarTableHeadersMap = grammarTableHeadersMap;
    }

    public void create() {
        success = true;
        problems = new ArrayList<>();

        for (GrammarFormAndStringSelection grammarFormAndStringSelection : grammarFormAndStringSelections) {
            String grammarForm = grammarFormAndStringSelection.getGrammarForm();
            String benutzerText = grammarFormAndStringSelection.getStringSelection().getTrimmedText();
            // Blank text, or text equal to the form itself, counts as having no own header, so the
            // form's key is removed. For example, a field left holding the form name maps to
            // nothing.
            if (!benutzerText.isBlank() && !benutzerText.equals(grammarForm)) {
                // "##;##" contains "#;#", so it is tested first and text holding it is reported
                // with the longer string. Rejected text is never put into the map, and any earlier
                // entry for that form stays unchanged.
                if (benutzerText.contains("##;##")) {
                    addContainedWrongTextError(grammarForm, benutzerText, "##;##");
                } else if (benutzerText.contains("#;#")) {
                    addContainedWrongTextError(grammarForm, benutzerText, "#;#");
                } else {
                    grammarTableHeadersMap.put(grammarForm, benutzerText);
                }
            } else {
                grammarTableHeadersMap.remove(grammarForm);
            }
        }
    }

    private void addContainedWrongTextError(String grammarForm, String benutzerText, String string) {
        addError("Die vom Benutzer eingegebene Form zu \n" + grammarForm + ", nämlich\n" + benutzerText
                + "\nenthält die unzulässige Zeichenkette '" + string + "'.");
    }

    /**
     * Any error marks the whole run as failed, but the loop in create keeps going, so all bad
     * fields are collected.
     */
    private void addError(String problemDescription) {
        success = false;
        problems.add(problemDescription);
    }

    public boolean isSuccess() {
        return success;
    }

    public List<String> getProblems() {
        return problems;
    }
}
