/*
 * Checks parsing of vocabulary versions in the form YYYYMMDD_N. A valid string yields its date
 * text, the date and the number. Any deviation makes the parse fail with a non-blank reason and
 * the number -1.
 */
package de.lormetia.vocabulary.japanese.common.website.update.vocables.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.datetime.date.ImmutualDate;

import org.junit.jupiter.api.Test;

/**
 * Versionen der Vokabeln haben die Form JJJJMMTT_N.
 */
class VocableVersionParserTest {

    @Test
    void versionIsSplitIntoDateAndNumber() {
        VocableVersionParser parser = parse("20240315_12");

        assertTrue(parser.isSuccess());
        assertEquals("20240315", parser.getDateAsString());
        // ImmutualDate takes day, month and year, so "20240315" becomes 15, 3, 2024.
        assertEquals(new ImmutualDate(15, 3, 2024), parser.getDate());
        assertEquals(12, parser.getNumber());
    }

    @Test
    void versionsNotOfTheFormAreRejected() {
        // In turn these strings have no underscore, a seven-digit date, a letter in the date, a
        // letter in the number, a second underscore and an empty number.
        for (String version : new String[] { "20240315", "2024031_2", "2024o315_2", "20240315_2a",
                "20240315_2_3", "20240315_" }) {
            VocableVersionParser parser = parse(version);
            assertFalse(parser.isSuccess(), version);
            assertFalse(parser.getFailReason().isBlank(), version);
            assertEquals(-1, parser.getNumber(), version);
        }
    }

    /**
     * The parser does nothing until parse is called, so each check goes through this helper.
     */
    private static VocableVersionParser parse(String version) {
        VocableVersionParser parser = new VocableVersionParser(version);
        parser.parse();
        return parser;
    }

}
