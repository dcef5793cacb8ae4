/*
 * Reads a UTF-8 file that must have exactly three lines and turns each line into a map through
 * GrammarTableHeaderPersistenceHelper. The first line gives the verb headers, the second the
 * i-adjective headers and the third the na-adjective headers. Call load before the getters; they
 * return only what the last successful load stored.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.headers.io;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.GrammarTableHeaderPersistenceHelper;

import java.util.List;
import java.util.Map;

public class GrammarTableOwnHeadersLoader {
    private final String filename;

    private Map<String, String> verbHeadersMap;
    private Map<String, String> iAdjectiveHeadersMap;
    private Map<String, String> naAdjectiveHeadersMap;

    public GrammarTableOwnHeadersLoader(String filename) {
        this.filename = filename;
    }

    public void load() {
        List<String> lines = FileHelper.readFileToList(filename, Charset.UTF_8);
        // Any other line count, including an empty file, informs the user and returns without
        // touching the maps, so the getters keep their previous values, or null if no load has
        // succeeded yet.
        if (lines.size() != 3) {
            GuiTools.informUser("Die Datei kann nicht gelesen werden",
                    "Die Datei " + filename + " kann nicht gelesen werden:\n\n"
                    + "Ewartet wurden 3 Zeilen, enthalten sind aber " + lines.size() + " Zeilen.");
            return;
        }
        int zeilenIndex = 0;
        String verbEintrag = lines.get(zeilenIndex++);
        String iAdjectivEintrag = lines.get(zeilenIndex++);
        String naAdjectivEintrag = lines.get(zeilenIndex++);
        verbHeadersMap = GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderMapFormPersistenceString(verbEintrag);
        iAdjectiveHeadersMap = GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderMapFormPersistenceString(iAdjectivEintrag);
        naAdjectiveHeadersMap = GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderMapFormPersistenceString(naAdjectivEintrag);
    }

    public Map<String, String> getVerbHeadersMap() {
        return verbHeadersMap;
    }

    public Map<String, String> getIAdjectiveHeadersMap() {
        return iAdjectiveHeadersMap;
    }

    public Map<String, String> getNaAdjectiveHeadersMap() {
        return naAdjectiveHeadersMap;
    }
}
