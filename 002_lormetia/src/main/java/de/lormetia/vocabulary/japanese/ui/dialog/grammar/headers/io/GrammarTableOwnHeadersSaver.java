/*
 * Writes the user's own grammar table headers to a file in the three-line layout that
 * GrammarTableOwnHeadersLoader reads back. save builds a fresh map each for verbs, i-adjectives
 * and na-adjectives and fills each from its list of selections through a
 * GrammarTableHeaderFieldsToMapCreator. Failures from those creators are gathered in the shared
 * success flag and problems list. The file is written only if all three lists pass; otherwise
 * nothing is written and every problem is shown to the user in one message.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.io;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.GrammarTableHeaderPersistenceHelper;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.data.GrammarFormAndStringSelection;
import de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.tools.GrammarTableHeaderFieldsToMapCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrammarTableOwnHeadersSaver {
    private final String filename;
    private final List<GrammarFormAndStringSelection> verbGrammarFormAndStringSelections;
    private final List<GrammarFormAndStringSelection> iAdjectiveGrammarFormAndStringSelections;
    private final List<GrammarFormAndStringSelection> naAdjectiveGrammarFormAndStringSelections;
    /**
     * Both are reset at the start of each save; storeHeadersFromSelectionsIntoMap clears success
     * when any creator fails and appends that creator's messages to problems.
     */
    private boolean success;
    private List<String> problems;

    public GrammarTableOwnHeadersSaver(String filename,
            List<GrammarFormAndStringSelection> verbGrammarFormAndStringSelections,
            List<GrammarFormAndStringSelection> iAdjectiveGrammarFormAndStringSelections,
            List<GrammarFormAndStringSelection> naAdjectiveGrammarFormAndStringSelections) {
        this.filename = filename;
        this.verbGrammarFormAndStringSelections = verbGrammarFormAndStringSelections;
        this.iAdjectiveGrammarFormAndStringSelections = iAdjectiveGrammarFormAndStringSelections;
        this.naAdjectiveGrammarFormAndStringSelections = naAdjectiveGrammarFormAndStringSelections;
    }

    public void save() {
        // Because the maps start empty on every save, a grammar form missing from the lists gets
        // no entry in the written file, and the creator's removals act only on these empty maps.
        Map<String, String> verbHeadersMap = new HashMap<>();
        Map<String, String> iAdjectiveHeadersMap = new HashMap<>();
        Map<String, String> naAdjectiveHeadersMap = new HashMap<>();
        success = true;
        problems = new ArrayList<>();

        // All three lists are checked even after one has failed, so the user sees every problem at
        // once rather than only the first.
        storeHeadersFromSelectionsIntoMap(verbGrammarFormAndStringSelections, verbHeadersMap);
        storeHeadersFromSelectionsIntoMap(iAdjectiveGrammarFormAndStringSelections, iAdjectiveHeadersMap);
        storeHeadersFromSelectionsIntoMap(naAdjectiveGrammarFormAndStringSelections, naAdjectiveHeadersMap);

        if (success) {
            String verbEintrag = GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderPesistenceString(verbHeadersMap);
            String iAdjectivEintrag = GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderPesistenceString(iAdjectiveHeadersMap);
            String naAdjectivEintrag = GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderPesistenceString(naAdjectiveHeadersMap);
            // The order verb, i-adjective, na-adjective is the order in which the loader reads the
            // lines back.
            List<String> lines = CollectionsHelper.buildListFrom(verbEintrag, iAdjectivEintrag, naAdjectivEintrag);
            FileHelper.writeLinesToFile(lines, filename, Charset.UTF_8);
        } else {
            // Messages are joined with a blank line between them, so two bad entries appear as two
            // paragraphs in one dialog.
            GuiTools.informUser("Die Überschriften können nicht gespeichert werden", Text.join("\n\n", problems));
        }
    }

    private void storeHeadersFromSelectionsIntoMap(List<GrammarFormAndStringSelection> grammarFormAndStringSelections,
            Map<String, String> grammarTableHeadersMap) {
        GrammarTableHeaderFieldsToMapCreator grammarTableHeaderFieldsToMapCreator =
                new GrammarTableHeaderFieldsToMapCreator(grammarFormAndStringSelections, grammarTableHeadersMap);
        grammarTableHeaderFieldsToMapCreator.create();
        // success is only ever set to false here, never back to true, so one failing list keeps
        // the whole save failed.
        if (!grammarTableHeaderFieldsToMapCreator.isSuccess()) {
            success = false;
            problems.addAll(grammarTableHeaderFieldsToMapCreator.getProblems());
        }
    }
}
