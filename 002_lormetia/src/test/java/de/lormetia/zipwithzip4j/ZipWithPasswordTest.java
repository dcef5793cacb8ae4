/*
 * Packs a file and a directory into a password-protected zip archive, then checks that unpacking
 * fails with a wrong password and restores both entries with the right one. Zipper and unzipper
 * each receive the password through cypher() before zip() or unzip() runs.
 */
package de.lormetia.zipwithzip4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lormetia.basics.io.zip.data.ZipArchive;
import de.lormetia.zipwithzip4j.unzip.UnzipWithZip4J2;
import de.lormetia.zipwithzip4j.zip.ZipWithZip4J;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Eine Datei und ein Verzeichnis werden mit Passwort gepackt und nur mit dem richtigen Passwort
 * wieder ausgepackt.
 */
class ZipWithPasswordTest {

	@TempDir
	Path directory;

	@Test
	void zippedWithPasswordIsUnzippedOnlyWithIt() throws Exception {
		// The umlaut and Japanese contents check that the text comes back byte for byte through
		// the encryption.
		Path file = Files.writeString(directory.resolve("liste.txt"), "Grüße");
		Path folder = Files.createDirectory(directory.resolve("gruppe"));
		Files.writeString(folder.resolve("vokabeln.txt"), "日本語");
		String archive = directory.resolve("archiv.zip").toString();

		// Both paths go into one archive. The file is expected at the top level and the folder is
		// expected as a subdirectory under its own name.
		ZipWithZip4J zipper = new ZipWithZip4J(new ZipArchive(archive, List.of(file.toString(), folder.toString())));
		zipper.cypher("geheim");
		zipper.zip();

		// The failed attempt unpacks into its own directory, so that nothing it leaves behind
		// mixes with the directory checked afterwards.
		Path wrong = Files.createDirectory(directory.resolve("falsch"));
		UnzipWithZip4J2 wrongUnzipper = new UnzipWithZip4J2(archive, wrong.toString());
		wrongUnzipper.cypher("falsch");
		assertThrows(RuntimeException.class, wrongUnzipper::unzip);

		Path target = Files.createDirectory(directory.resolve("ziel"));
		UnzipWithZip4J2 unzipper = new UnzipWithZip4J2(archive, target.toString());
		unzipper.cypher("geheim");
		unzipper.unzip();
		// After unpacking with the right password, both files must be found under the target
		// directory with their original texts.
		assertEquals("Grüße", Files.readString(target.resolve("liste.txt")));
		assertEquals("日本語", Files.readString(target.resolve("gruppe").resolve("vokabeln.txt")));
	}
}
