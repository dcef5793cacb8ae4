/*
 * Splits one definition line of the form "key = value" at its first equals sign, trims both sides
 * and lowercases the key with Text.toLowerCase. Call parse() before the getters, which return null
 * until then.
 */
package de.lormetia.vocabulary.japanese.io.tools;

import de.lormetia.basics.text.Text;

public class DefinitionLineParser {
    private final String filename;
    private final String line;

    private String key;
    private String value;


    public DefinitionLineParser(String line, String filename) {
        this.line = line;
        this.filename = filename;
    }


    public void parse() {
        // Only the first '=' splits, so "Farbe = rot=1" yields key "farbe" and value "rot=1".
        int index = line.indexOf("=");
        if (index == -1) {
            throw new RuntimeException("Eine nicht-leere Zeile, die kein Kommentar ist, enthält kein Gleichheitszeichen.\n"
                            + "\tfilename = '" + filename + "'.\n"
                            + "\tZeile    = '" + line + "'.\n");
        }
        key = line.substring(0, index).strip();
        value = line.substring(index + 1).strip();

        key = Text.toLowerCase(key);
    }


    public String getKey() {
        return key;
    }


    public String getValue() {
        return value;
    }

}
