/*
 * Exercises FileHelper and the text-file tools inside a JUnit temporary directory. It writes and
 * reads line lists in a given charset, creates a directory under a redirected user.home, and
 * builds and takes apart path names. It reads dictionaries from the classpath and from plain
 * files, including two malformed files that must be rejected. Finally a file is split into parts
 * that each repeat the title line, and the parts are joined back into the original lines.
 */
package de.lormetia.basics.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.io.textfile.dictionary.Dictionary;
import de.lormetia.basics.io.textfile.dictionary.DictionaryEntry;
import de.lormetia.basics.io.textfile.dictionary.io.reader.DictionaryFromNormalTextFileReader;
import de.lormetia.basics.io.textfile.split.SplittedTextFileJoiner;
import de.lormetia.basics.io.textfile.split.TextFileSplitter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Dateien: Listen in UTF-8, Verzeichnisse im Heimatverzeichnis, Dateinamen, Wörterbücher und das
 * Aufteilen und Zusammenfügen großer Textdateien.
 */
class FileRulesTest {

	/**
	 * JUnit creates a new directory for each test and deletes it afterwards, so files of different
	 * tests never meet.
	 */
	@TempDir
	Path directory;

	@Test
	void listsAreWrittenAndReadInTheirCharset() throws Exception {
		String filename = directory.resolve("liste.txt").toString();
		List<String> lines = List.of("Grüße", "日本語", "");
		FileHelper.writeLinesToFile(lines, filename, Charset.UTF_8);
		assertEquals(lines, FileHelper.readFileToList(filename));
		assertEquals("Grüße\n日本語\n\n", Files.readString(Path.of(filename)));

		FileHelper.writeLinesToFile(List.of("Grüße"), filename, Charset.ISO_8859_1);
		// In ISO-8859-1 each of the five characters of "Grüße" takes one byte, plus one for the
		// line break, giving 6; UTF-8 would need two bytes each for ü and ß.
		assertEquals(6, Files.size(Path.of(filename)));
		assertEquals(List.of("Grüße"), FileHelper.readFileToList(filename, Charset.ISO_8859_1));
	}

	@Test
	void directoriesAtHomeAreCreatedAndNamesTakenApart() {
		String home = System.getProperty("user.home");
		// user.home points at the temporary directory so the directory is created there; the
		// finally block restores the old value even when an assertion fails.
		System.setProperty("user.home", directory.toString());
		try {
			String trainerDirectory = FileHelper.getAndPerhapsCreateDirectoryAtHome(".Trainer");
			assertEquals(directory.resolve(".Trainer").toString(), trainerDirectory);
			assertTrue(new File(trainerDirectory).isDirectory());
			// A second call finds the existing directory and returns the same path.
			assertEquals(trainerDirectory, FileHelper.getAndPerhapsCreateDirectoryAtHome(".Trainer"));
		} finally {
			System.setProperty("user.home", home);
		}
		String filename = FileHelper.concatPathes("/a/b", "c.txt");
		assertEquals("/a/b/c.txt", filename);
		assertEquals("/a/b", FileHelper.getDirName(filename));
		assertEquals("c.txt", FileHelper.getBareName(filename));
		assertEquals("/a/b/c_0001.txt", FileHelper.insertBeforeExtension(filename, "_0001"));
		// The dot in the directory name "a.b" is not taken as an extension, so the suffix goes at
		// the end of the bare name.
		assertEquals("/a.b/c_0001", FileHelper.insertBeforeExtension("/a.b/c", "_0001"));
	}

	@Test
	void dictionariesAreReadFromFilesAndFromTheJar() throws Exception {
		Dictionary fromJar = read(new de.lormetia.basics.io.textfile.dictionary.io.reader
				.DictionaryFromTextFileInJarReader("woerterbuch.txt", getClass()));
		// Each entry's flat list starts with its main word followed by its alternatives, which is
		// why "Heim" leads back to "Haus".
		assertEquals(List.of(List.of("Haus", "Gebäude", "Heim"), List.of("Boot", "Schiff")), entries(fromJar));
		assertEquals("Haus", fromJar.getMainWordOfAlternative("Heim"));

		// The older reader in the textfile package, given the charset and "#" explicitly, must
		// yield the same entries as the newer one.
		de.lormetia.basics.io.textfile.DictionaryFromTextFileInJarReader oldReader =
				new de.lormetia.basics.io.textfile.DictionaryFromTextFileInJarReader("woerterbuch.txt",
						Charset.UTF_8, getClass(), "#");
		oldReader.beQuiet();
		assertEquals(entries(fromJar), oldReader.read());

		String filename = directory.resolve("falsch.txt").toString();
		FileHelper.writeLinesToFile(List.of("Haus", "   Heim"), filename, Charset.UTF_8);
		assertThrows(IllegalArgumentException.class, () -> read(new DictionaryFromNormalTextFileReader(filename)));
		FileHelper.writeLinesToFile(List.of("    Heim"), filename, Charset.UTF_8);
		assertThrows(IllegalArgumentException.class, () -> read(new DictionaryFromNormalTextFileReader(filename)));
	}

	@Test
	void aSplitFileIsJoinedBackWithItsTitle() throws Exception {
		String filename = directory.resolve("daten.txt").toString();
		List<String> lines = new ArrayList<>();
		lines.add("Titel");
		for (int number = 1; number <= 7; number++) {
			lines.add("Zeile " + number);
		}
		FileHelper.writeLinesToFile(lines, filename, Charset.UTF_8);

		// With 3 lines per part and the title repeated in each, the 7 data lines fill parts of 3,
		// 3 and 1 lines, so the third part holds only the title and "Zeile 7".
		TextFileSplitter splitter = new TextFileSplitter(filename, Charset.UTF_8, 3, true);
		splitter.beQuiet();
		splitter.work();
		assertEquals(3, splitter.getNumberOfCreatedSplitFiles());
		List<String> parts = splitter.getFilenamesOfCreatedSplitFiles();
		// Part names carry a four-digit counter inserted before the extension.
		assertEquals(directory.resolve("daten_0003.txt").toString(), parts.get(2));
		assertEquals(List.of("Titel", "Zeile 7"), FileHelper.readFileToList(parts.get(2)));

		String joined = directory.resolve("zusammen.txt").toString();
		// The joiner keeps the title only once, so the joined file equals the original lines.
		SplittedTextFileJoiner joiner = new SplittedTextFileJoiner(parts, joined, Charset.UTF_8, true);
		joiner.beQuiet();
		joiner.work();
		assertEquals(lines, FileHelper.readFileToList(joined));
	}

	/**
	 * Silences the reader, reads the file and hands back the dictionary it built.
	 */
	private static Dictionary read(de.lormetia.basics.io.textfile.dictionary.io.reader.DictionaryFromTextFileReader reader) {
		reader.beQuiet();
		reader.read();
		return reader.getDictionary();
	}

	private static List<List<String>> entries(Dictionary dictionary) {
		List<List<String>> entries = new ArrayList<>();
		for (DictionaryEntry entry : dictionary) {
			entries.add(entry.getAsFlatList());
		}
		return entries;
	}
}
