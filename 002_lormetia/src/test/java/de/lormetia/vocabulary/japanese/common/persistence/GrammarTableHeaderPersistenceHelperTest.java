/*
 * Checks that a map of grammar-table headers written to one line is read back unchanged. It also
 * checks that one malformed entry makes reading yield an empty map.
 */
package de.lormetia.vocabulary.japanese.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Die eigenen Überschriften der Grammatik-Tabellen als eine Zeile: Form und Überschrift durch
 * "#;#", die Einträge durch "##;##" getrennt.
 */
class GrammarTableHeaderPersistenceHelperTest {

    @Test
    void headersAreReadBackAsWritten() {
        // The keys and values contain spaces, umlauts and Japanese text, and these must survive
        // the round trip.
        Map<String, String> headers = new HashMap<>();
        headers.put("Wörterbuchform", "辞書形");
        headers.put("höfliche Verlaufsform Gegenwart", "ています");

        String line = GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderPesistenceString(headers);

        // Reading the written line must give a map equal to the original: the same keys with the
        // same values.
        assertEquals(headers, GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderMapFormPersistenceString(line));
    }

    @Test
    void oneEntryWithoutInnerDividerDiscardsAllEntries() {
        // The second entry has no "#;#" between form and header. Reading rejects the whole line,
        // not only that entry.
        String line = "Wörterbuchform#;#辞書形##;##höfliche Verlaufsform Gegenwart";

        assertTrue(GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderMapFormPersistenceString(line).isEmpty());
    }
}
