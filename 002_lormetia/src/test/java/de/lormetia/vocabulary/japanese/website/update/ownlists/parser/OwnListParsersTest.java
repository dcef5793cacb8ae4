/*
 * Checks the two line-based parsers for own-list groups and the round trip through the interest
 * file. The newest-versions content uses "Name : Version" lines. The local file uses "Name -
 * Interest - Version" lines. Blank lines are skipped, while any malformed line makes the parse
 * fail and leaves no entries at all. Each parser is built from the text and must have parse()
 * called before its results are read, which the helpers do. The round-trip test writes to disk, so
 * the home directory is moved into a temporary folder first.
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.vocabulary.japanese.website.update.ownlists.data.NewestOwnListVersionListEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.OwnListInterestAndVersionEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.interest.OwnListVersionAndInterestIo;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Datei der neusten Versionen der Gruppen eigener Listen von der Webseite ("Name : Version")
 * und die lokale Datei mit Interesse und Version je Gruppe ("Name - Interesse - Version"): leere
 * Zeilen zählen nicht, eine falsche Zeile verwirft alle Einträge. Das Heimatverzeichnis liegt im
 * temporären Ordner.
 */
class OwnListParsersTest {

    @TempDir
    static Path home;

    @BeforeAll
    static void useTemporaryHome() {
        // Sets user.home to the temporary directory before the first test, so files placed
        // relative to the home directory land there.
        System.setProperty("user.home", home.toString());
    }

    @Test
    void newestVersionsAreReadLineByLine() {
        // Empty and whitespace-only lines are skipped. The spaces around the colon are optional,
        // as "Essen und Trinken:12" shows, and a name keeps its inner spaces.
        NewestOwnListsVersionParser parser = parseNewest("Tiere : 3\n\n  \nEssen und Trinken:12\n");

        assertTrue(parser.isSuccess());
        List<NewestOwnListVersionListEntry> entries = parser.getNewestOwnListVersionListEntries();
        assertEquals(2, entries.size());
        assertEquals("Tiere", entries.get(0).getGroupName());
        assertEquals(3, entries.get(0).getVersion());
        assertEquals("Essen und Trinken", entries.get(1).getGroupName());
        assertEquals(12, entries.get(1).getVersion());
        // createLine writes the spaced form "Tiere : 3" back, whatever spacing was read.
        assertEquals("Tiere : 3", entries.get(0).createLine());
    }

    @Test
    void aBadNewestVersionLineDiscardsAllEntries() {
        // The bad second lines are a missing colon, a version that is not a number, and a third
        // field.
        for (String content : new String[] { "Tiere : 3\nEssen 12", "Tiere : 3\nEssen : zwölf",
                "Tiere : 3\nEssen : 1 : 2" }) {
            NewestOwnListsVersionParser parser = parseNewest(content);
            assertFalse(parser.isSuccess(), content);
            // The valid first line is dropped as well, so a failure yields an empty list.
            assertTrue(parser.getNewestOwnListVersionListEntries().isEmpty(), content);
        }
    }

    @Test
    void interestAndVersionAreReadLineByLine() {
        OwnListVersionAndInterestParser parser = parseInterest("Tiere - true - 3\n\nEssen - false - 0\n");

        assertTrue(parser.isSuccess());
        List<OwnListInterestAndVersionEntry> entries = parser.getOwnListInterestAndVersionEntries();
        assertEquals(2, entries.size());
        assertEquals("Tiere", entries.get(0).getGroupName());
        assertTrue(entries.get(0).isInterested());
        assertEquals(3, entries.get(0).getVersion());
        assertEquals("Essen", entries.get(1).getGroupName());
        assertFalse(entries.get(1).isInterested());
        assertEquals(0, entries.get(1).getVersion());
    }

    @Test
    void aBadInterestLineDiscardsAllEntries() {
        // The bad lines are an interest that is not a boolean, a negative version, a missing
        // version and a non-numeric version.
        for (String content : new String[] { "Tiere - true - 3\nEssen - vielleicht - 1",
                "Tiere - true - 3\nEssen - true - -1", "Tiere - true - 3\nEssen - true",
                "Tiere - true - 3\nEssen - true - x" }) {
            OwnListVersionAndInterestParser parser = parseInterest(content);
            assertFalse(parser.isSuccess(), content);
            // Each failure must also come with a non-blank reason.
            assertFalse(parser.getFailReason().isBlank(), content);
            assertTrue(parser.getOwnListInterestAndVersionEntries().isEmpty(), content);
        }
    }

    @Test
    void theStoredInterestFileIsReadBackByTheParser() {
        // A name with spaces and a false interest test that what is stored is parsed back
        // unchanged.
        OwnListVersionAndInterestIo.storeInterestAndVersionFile(List.of(
                new OwnListInterestAndVersionEntry("Tiere", true, 3),
                new OwnListInterestAndVersionEntry("Essen und Trinken", false, 12)));

        List<OwnListInterestAndVersionEntry> entries = OwnListVersionAndInterestIo.loadOwnListVersionAndInterests();

        // Entries are expected back in the order they were stored.
        assertEquals(2, entries.size());
        assertEquals("Tiere", entries.get(0).getGroupName());
        assertTrue(entries.get(0).isInterested());
        assertEquals(3, entries.get(0).getVersion());
        assertEquals("Essen und Trinken", entries.get(1).getGroupName());
        assertFalse(entries.get(1).isInterested());
        assertEquals(12, entries.get(1).getVersion());
    }

    private static NewestOwnListsVersionParser parseNewest(String content) {
        NewestOwnListsVersionParser parser = new NewestOwnListsVersionParser(content);
        parser.parse();
        return parser;
    }

    private static OwnListVersionAndInterestParser parseInterest(String content) {
        OwnListVersionAndInterestParser parser = new OwnListVersionAndInterestParser(content);
        parser.parse();
        return parser;
    }

}
