/*
 * Checks that own vocabulary lists and kanji sets survive a write and a read without changes. The
 * own-list test builds its vocables from the sample vocabulary directory, writes them to a
 * per-test temp file and reads them back through a key-to-vocable map. The kanji-set tests write
 * into the trainer's kanji set directory under the redirected user.home. Because that home lasts
 * for the whole class, each written set name is recorded so that removeWrittenKanjiSets can delete
 * the files after every test.
 */
package de.lormetia.vocabulary.japanese.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Eigene Listen und Kanji-Mengen werden geschrieben und unverändert wieder eingelesen. Das
 * Verzeichnis des Trainers liegt unter einem Heimatverzeichnis im temporären Ordner.
 */
class OwnListAndKanjiSetIoTest {

	/**
	 * Static, so one directory serves as user.home for every test of the class; it must exist
	 * before useTemporaryHome runs.
	 */
	@TempDir
	static Path home;

	/**
	 * A fresh directory per test, used only for the own-list file.
	 */
	@TempDir
	Path directory;

	/**
	 * Holds the real user.home so that restoreHome can put it back after all tests.
	 */
	private static String originalHome;

	/**
	 * Names of the kanji sets a test wrote, so the cleanup after each test can delete their files.
	 * Without it, files from one test would show up in AllKanjiSetsReader.read() in the next.
	 */
	private final List<String> writtenKanjiSetNames = new ArrayList<>();

	@BeforeAll
	static void useTemporaryHome() {
		// Saves user.home before overwriting it, because restoreHome needs the original value.
		originalHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
	}

	@AfterAll
	static void restoreHome() {
		System.setProperty("user.home", originalHome);
	}

	@AfterEach
	void removeWrittenKanjiSets() {
		// Works on names rather than file names because KanjiSet.determineFilename derives the
		// file from the name. The exists check covers sets that were renamed away, such as
		// "Lektion 3".
		for (String name : writtenKanjiSetNames) {
			String filename = KanjiSet.determineFilename(name);
			if (FileHelper.exists(filename)) {
				FileHelper.deleteFile(filename);
			}
		}
	}

	@Test
	void anOwnListIsReadBackWithCategoriesAndVocablesInItsOrder() throws Exception {
		// Reads the whole sample directory so that real vocables with real keys are available to
		// pick from.
		VocabularyDirectoryReader directoryReader = new VocabularyDirectoryReader(VocabularyReaderTest.sampleDirectory());
		directoryReader.read();
		Map<Vocable, InternalAdditionalVocableData> dataByVocable = new HashMap<>();
		Map<String, Vocable> keyToVocable = new HashMap<>();
		for (Vocabulary vocabulary : directoryReader.getVocabularies()) {
			for (Vocable vocable : vocabulary.getVocables()) {
				// Each vocable gets two map entries under the same key: its additional data for
				// the writer and the reverse lookup for the reader.
				String key = VocabularyTools.createVocableKey(vocable);
				dataByVocable.put(vocable, new InternalAdditionalVocableData().setKey(key));
				keyToVocable.put(key, vocable);
			}
		}
		// Answers with the data built above, so the key stored for a vocable is the one
		// keyToVocable maps back to that same vocable.
		InternalDataRequester requester = vocable -> dataByVocable.get(vocable);

		List<Vocable> vocables = new ArrayList<>();
		vocables.add(byKana(keyToVocable, "しずか"));
		vocables.add(byKana(keyToVocable, "たべる"));
		vocables.add(byKana(keyToVocable, "コーヒー"));
		OwnList ownList = new OwnList("Meine_Liste", "Lernen", "Lektion 1", vocables);
		// The .owl file goes into the per-test directory, not into the trainer's own-list
		// location.
		String filename = directory.resolve("meineListe.owl").toString();
		OwnListWriter writer = new OwnListWriter(ownList, requester);
		// The writer and the reader are given the same special filename, so the reader finds
		// exactly the file just written.
		writer.useSpecialFilenameForWrongTestedVocables(filename);
		writer.write();

		OwnListReader reader = new OwnListReader("Meine_Liste", keyToVocable);
		reader.useSpecialFilenameForWrongTestedVocables(filename);
		reader.read();
		OwnList readList = reader.getOwnList();
		// The name was given as "Meine_Liste"; the test expects the underscore to come back as a
		// space in the description.
		assertEquals("Meine Liste", readList.getDescription());
		assertEquals("Lernen", readList.getCategory());
		assertEquals("Lektion 1", readList.getSubCategory());
		// Compares whole lists, so both content and order (しずか, たべる, コーヒー) must match.
		assertEquals(vocables, readList.getVocables());
	}

	@Test
	void aKanjiSetIsReadBackWithGroupAndKanjiInItsOrder() {
		// The set name contains spaces; the file name comes from KanjiSet.determineFilename.
		KanjiSet kanjiSet = new KanjiSet("Essen und Trinken");
		kanjiSet.setGroup("Lektion 1");
		kanjiSet.addKanji("飲");
		kanjiSet.addKanji("食");
		kanjiSet.addKanji("魚");
		write(kanjiSet);

		KanjiSet readSet = KanjiSetReader.read(kanjiSet.determineFilename());
		assertEquals("Essen und Trinken", readSet.getName());
		assertEquals("Lektion 1", readSet.getGroup());
		// The expected constants follow the insertion order 飲, 食, 魚, not any sorted order.
		assertEquals(List.of(Kanji.TRINKEN, Kanji.ESSEN, Kanji.FISCH), readSet.getSet());
	}

	@Test
	void allKanjiSetsAreReadSortedByNameAndFilesFollowRenaming() {
		// Die Dateien heißen lektion2.kst und lektion3.kst, die Namen stehen andersherum.
		write(new KanjiSet("Lektion-2"));
		KanjiSet food = new KanjiSet("Lektion 3");
		food.addKanji("肉");
		write(food);

		List<String> names = new ArrayList<>();
		// AllKanjiSetsReader reads every set in the directory, so only the names this test wrote
		// are kept.
		for (KanjiSet kanjiSet : AllKanjiSetsReader.read()) {
			if (writtenKanjiSetNames.contains(kanjiSet.getName())) {
				names.add(kanjiSet.getName());
			}
		}
		// Sorting by name puts "Lektion 3" first because a space (0x20) comes before '-' (0x2D).
		assertEquals(List.of("Lektion 3", "Lektion-2"), names);

		// Recorded before the rename, so the renamed file is still deleted if an assertion below
		// fails.
		writtenKanjiSetNames.add("Fleisch");
		KanjiSetFileRenamer.renameListFile("Lektion 3", "Fleisch");
		assertFalse(FileHelper.exists(KanjiSet.determineFilename("Lektion 3")));
		// The renamed file still holds the one kanji 肉 that was added under the old name.
		assertEquals(List.of(Kanji.FLEISCH), KanjiSetReader.read(KanjiSet.determineFilename("Fleisch")).getSet());
	}

	/**
	 * Records the name before writing, so cleanup covers a half-written file too. It then checks
	 * that the file really lands where determineFilename points.
	 */
	private void write(KanjiSet kanjiSet) {
		// Makes sure the kanji set directory exists in the temporary home before the writer puts
		// its file there.
		FileHelper.createDirectoryWithMissingSubdirectoriesIfNotExists(KanjiSet.KANJI_SET_DIRECTORY);
		writtenKanjiSetNames.add(kanjiSet.getName());
		KanjiSetWriter.write(kanjiSet);
		assertTrue(Files.exists(Path.of(kanjiSet.determineFilename())));
	}

	/**
	 * Linear search over all vocables. If several share the kana, the first in HashMap iteration
	 * order wins. An unknown kana fails the test with the kana as the message.
	 */
	private static Vocable byKana(Map<String, Vocable> keyToVocable, String kana) {
		for (Vocable vocable : keyToVocable.values()) {
			if (vocable.getKana().equals(kana)) {
				return vocable;
			}
		}
		throw new IllegalArgumentException(kana);
	}
}
