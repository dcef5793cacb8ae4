/*
 * Checks the reading of vocabulary files: a single sample file down to each field of one vocable,
 * the directory reader across subdirectories, and lenient cases such as blank kanji or missing
 * categories. It also checks faulty files, whose error messages must name the problem, the
 * offending key or value, and the file. Faulty content is written into a per-test temp file named
 * fehler.voc. sampleDirectory is shared with OwnListAndKanjiSetIoTest.
 */
package de.lormetia.vocabulary.japanese.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Das Einlesen der Vokabeldateien: die Beispieldaten unter test/resources/vocabulary und die Fehler
 * fehlerhafter Dateien.
 */
class VocabularyReaderTest {

	@TempDir
	Path directory;

	@Test
	void aFileGivesItsCategoriesAndOneVocablePerBlock() throws Exception {
		VocabularyReader reader = new VocabularyReader(sampleDirectory() + "/Vokabeln_Essen_und_Trinken.voc");
		reader.read();
		assertEquals("Alltag", reader.getVocabularyCategory());
		assertEquals("Essen und Trinken", reader.getVocabularySubCategory());

		// Die Kommentarzeile im Block von みる trennt nicht, der letzte Block braucht keine Leerzeile danach.
		List<Vocable> vocables = reader.getVocables();
		// Seven kana means seven blocks were recognised in the file, in file order.
		assertEquals(List.of("たべる", "たべます", "のむ", "のみません", "みる", "みず", "さかな"), kanaOf(vocables));

		// Index 4 is みる in the list above; every field of that block is checked.
		Vocable miru = vocables.get(4);
		assertEquals("見る", miru.getKanji());
		assertEquals("miru", miru.getRomaji());
		assertEquals("mi-ru", miru.getPronunciation());
		assertEquals(List.of("sehen", "ansehen"), miru.getTranslations());
		assertEquals("miru.mp3", miru.getBareMp3());
		// The comment field holds free text that is kept as written.
		assertEquals("Ichidan verb", miru.getComment());
		assertEquals(List.of("Wörterbuchform"), miru.getSearchWords());
		assertEquals(List.of("Verb"), miru.getPartsOfSpeech());
		// Index 6 is さかな; its search words keep the order they have in the file.
		assertEquals(List.of("Tier", "Essen"), vocables.get(6).getSearchWords());
	}

	@Test
	void theDirectoryReaderReadsEveryVocFileAlsoInSubdirectories() throws Exception {
		// Points at the sample root; the expected result includes a vocabulary taken from a
		// subdirectory.
		VocabularyDirectoryReader reader = new VocabularyDirectoryReader(sampleDirectory());
		reader.read();
		List<String> found = new ArrayList<>();
		for (Vocabulary vocabulary : reader.getVocabularies()) {
			found.add(vocabulary.getDescription() + " | " + vocabulary.getCategory() + " | "
					+ vocabulary.getSubCategory() + " | " + vocabulary.getVocables().size());
		}
		// The directory reader's order is not part of the contract, so the summaries are sorted
		// naturally: "Adjektive" < "Essen" < "Wetter".
		found.sort(null);
		assertEquals(List.of(
				"Adjektive | Grammatik | Adjektive | 4",
				"Essen und Trinken | Alltag | Essen und Trinken | 7",
				"Wetter | Alltag | Wetter | 3"), found);
	}

	@Test
	void blankKanjiAndCommentAreAllowedAndCategoriesDefaultToDefault() throws Exception {
		// "kanji =" and "bemerkung =" have empty values yet are accepted. Two blank lines separate
		// the blocks. There are no category lines, so both categories fall back to "Default".
		VocabularyReader reader = readerFor("kana = ねこ\nkanji =\nbemerkung =\ndeutsch = Katze\n\n\nkana = いぬ\ndeutsch = Hund");
		reader.read();
		assertEquals(List.of("ねこ", "いぬ"), kanaOf(reader.getVocables()));
		assertEquals("", reader.getVocables().get(0).getKanji());
		assertEquals("Default", reader.getVocabularyCategory());
		assertEquals("Default", reader.getVocabularySubCategory());
	}

	@Test
	void faultyFilesAreRejectedNamingTheProblem() throws Exception {
		// An unknown key fails, and the message must name it ("farbe").
		assertReadFails("kana = ねこ\nfarbe = schwarz\n", "Unbekannter Schlüssel", "farbe");
		// Unlike kanji and bemerkung, an empty romaji value is an error.
		assertReadFails("kana = ねこ\nromaji =\n", "Der Wert zum Schlüssel ist leer", "romaji");
		// "deutsch2 = " with a trailing space counts as empty too, so values are compared after
		// trimming.
		assertReadFails("kana = ねこ\ndeutsch2 = \n", "Der Wert zum Schlüssel ist leer", "deutsch2");
		// A second category is rejected even when a blank line lies between the two. The message
		// names the second value, "Pflanzen".
		assertReadFails("vocabulary-category = Tiere\n\nvocabulary-category = Pflanzen\n",
				"mehr als eine Kategorie", "Pflanzen");
		assertReadFails("vocabulary-sub-category = Katzen\nvocabulary-sub-category = Hunde\n",
				"mehr als eine Unterkategorie", "Hunde");
	}

	private void assertReadFails(String content, String expectedMessage, String expectedDetail) throws Exception {
		VocabularyReader reader = readerFor(content);
		RuntimeException error = assertThrows(RuntimeException.class, reader::read);
		// Passing the message as the assertion text shows the actual message when a check fails.
		assertTrue(error.getMessage().contains(expectedMessage), error.getMessage());
		assertTrue(error.getMessage().contains(expectedDetail), error.getMessage());
		// Every read error must name the file, and readerFor always writes to fehler.voc.
		assertTrue(error.getMessage().contains("fehler.voc"), error.getMessage());
	}

	private VocabularyReader readerFor(String content) throws Exception {
		// Each call overwrites the same file in this test's temp directory; Files.writeString
		// writes UTF-8, which keeps the kana intact.
		Path file = directory.resolve("fehler.voc");
		Files.writeString(file, content);
		return new VocabularyReader(file.toString());
	}

	private static List<String> kanaOf(List<Vocable> vocables) {
		List<String> kana = new ArrayList<>();
		for (Vocable vocable : vocables) {
			kana.add(vocable.getKana());
		}
		return kana;
	}

	static String sampleDirectory() throws Exception {
		// Turns the classpath resource folder into a file-system path. This works while the test
		// resources lie in a plain directory.
		return Paths.get(VocabularyReaderTest.class.getResource("/vocabulary").toURI()).toString();
	}
}
