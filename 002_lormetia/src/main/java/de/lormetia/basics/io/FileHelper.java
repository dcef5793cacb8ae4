package de.lormetia.basics.io;

import de.lormetia.basics.io.textfile.FullTextFileInJarReader;
import de.lormetia.basics.io.textfile.dictionary.Dictionary;
import de.lormetia.basics.io.textfile.dictionary.io.reader.DictionaryFromNormalTextFileReader;
import de.lormetia.basics.system.SystemTools;
import de.lormetia.basics.text.Lines;
import de.lormetia.basics.text.Text;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.nio.file.StandardCopyOption;

/**
 * Helferlein für den Umgang mit Dateien und Verzeichnissen. Ohne Angabe des
 * Zeichensatzes wird UTF-8 verwendet.
 */
public class FileHelper {

	/**
	 * Liefert den Pfad des Verzeichnisses mit dem Namen directoryName im
	 * Heimatverzeichnis des Benutzers. Gibt es das Verzeichnis noch nicht, wird
	 * es angelegt.
	 */
	public static String getAndPerhapsCreateDirectoryAtHome(String directoryName) {
		File directory = new File(SystemTools.getHomeDirectory(), directoryName);
		// isDirectory is checked first because mkdirs returns false for an existing directory. If
		// a plain file has this name, mkdirs fails and this throws.
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new RuntimeException("Das Verzeichnis '" + directory.getPath()
					+ "' konnte nicht angelegt werden.");
		}
		return directory.getPath();
	}

	/**
	 * Hängt den Namen name an den Pfad path an. Ist der Pfad leer, wird der
	 * Name unverändert geliefert.
	 */
	public static String concatPathes(String path, String name) {
		// Returning name unchanged for an empty path keeps concatPathesMultiple from starting with
		// a separator. For example, ("a", "b") gives "a/b" where the separator is "/".
		if (path.isEmpty()) {
			return name;
		}
		// A path that already ends in a separator is not given a second one, so "dir/" and "x"
		// give "dir/x".
		if (path.endsWith(File.separator)) {
			return path + name;
		}
		return path + File.separator + name;
	}

	/** Hängt alle Teile der Reihe nach zu einem Pfad zusammen. */
	public static String concatPathesMultiple(String... parts) {
		// With no parts, the result is "".
		String path = "";
		for (String part : parts) {
			path = concatPathes(path, part);
		}
		return path;
	}

	/**
	 * Liefert das Verzeichnis, in dem die Datei (oder das Verzeichnis) liegt.
	 * Ohne Verzeichnisangabe wird ein leerer String geliefert.
	 */
	public static String getDirName(String filename) {
		String parent = new File(filename).getParent();
		// getParent returns null for a bare name. Mapping it to "" lets the result go straight
		// into concatPathes.
		return null == parent ? "" : parent;
	}

	/** Liefert den Namen der Datei ohne das Verzeichnis, aber mit Endung. */
	public static String getBareName(String filename) {
		return new File(filename).getName();
	}

	/**
	 * Fügt den Text vor der Endung des Dateinamens ein, aus "daten.txt" und
	 * "_0001" wird so "daten_0001.txt". Ohne Endung wird der Text angehängt.
	 */
	public static String insertBeforeExtension(String filename, String insertion) {
		int dotIndex = filename.lastIndexOf('.');
		int separatorIndex = filename.lastIndexOf(File.separator);
		// A dot that is missing, sits in a directory name, or starts the bare name counts as no
		// extension. So ".profile" gives ".profile_0001", and "dir.d/file" gets the text at the
		// end.
		if (dotIndex <= separatorIndex + 1) {
			return filename + insertion;
		}
		return filename.substring(0, dotIndex) + insertion + filename.substring(dotIndex);
	}

	/**
	 * Entfernt die Endung vom Dateinamen, aus "daten.txt" wird so "daten". Ohne Endung bleibt der
	 * Name unverändert.
	 */
	public static String removeExtension(String filename) {
		int dotIndex = filename.lastIndexOf('.');
		int separatorIndex = filename.lastIndexOf(File.separator);
		// Same rule as insertBeforeExtension. Only the last extension goes, so "a.tar.gz" gives
		// "a.tar".
		if (dotIndex <= separatorIndex + 1) {
			return filename;
		}
		return filename.substring(0, dotIndex);
	}

	/** Prüft, ob es eine Datei (kein Verzeichnis) mit diesem Namen gibt. */
	public static boolean isFile(String filename) {
		return new File(filename).isFile();
	}

	/** Prüft, ob es ein Verzeichnis mit diesem Namen gibt. */
	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	/** Prüft, ob es kein Verzeichnis mit diesem Namen gibt. */
	public static boolean isNotADirectory(String path) {
		return !isDirectory(path);
	}

	/** Prüft, ob es eine Datei oder ein Verzeichnis mit diesem Namen gibt. */
	public static boolean exists(String filename) {
		return new File(filename).exists();
	}

	/**
	 * Legt das Verzeichnis an, falls es noch nicht existiert. Das übergeordnete
	 * Verzeichnis muss vorhanden sein.
	 */
	public static void createDirectoryIfNotExists(String path) {
		File directory = new File(path);
		// mkdir creates no parents, so a missing parent makes this throw.
		if (!directory.isDirectory() && !directory.mkdir()) {
			throw new RuntimeException("Das Verzeichnis '" + path + "' konnte nicht angelegt werden.");
		}
	}

	/**
	 * Legt das Verzeichnis samt aller fehlenden übergeordneten Verzeichnisse an,
	 * falls es noch nicht existiert.
	 */
	public static void createDirectoryWithMissingSubdirectoriesIfNotExists(String path) {
		File directory = new File(path);
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new RuntimeException("Das Verzeichnis '" + path + "' konnte nicht angelegt werden.");
		}
	}

	/**
	 * Liefert die Pfade aller Einträge im Verzeichnis, die der Filter annimmt,
	 * nach Namen sortiert.
	 */
	public static List<String> findInDir(String dirName, FilenameFilter filter) {
		// An empty name means the current directory. The returned paths then carry no directory,
		// because concatPathes returns the bare name.
		File directory = new File(dirName.isEmpty() ? "." : dirName);
		String[] names = directory.list(filter);
		// list returns null for a non-directory or an I/O error. An empty directory gives an empty
		// array and so an empty list.
		if (null == names) {
			throw new RuntimeException("Das Verzeichnis '" + dirName + "' kann nicht gelesen werden.");
		}
		// Sorting is by bare name in String order, so upper case comes before lower case.
		Arrays.sort(names);
		List<String> filenames = new ArrayList<>();
		for (String name : names) {
			filenames.add(concatPathes(dirName, name));
		}
		return filenames;
	}

	/**
	 * Liefert die Pfade aller Dateien im Verzeichnis und in allen seinen
	 * Unterverzeichnissen, deren Name auf die Endung (etwa ".mp3") endet, nach
	 * Pfaden sortiert.
	 */
	public static List<String> findFilesNio2(String dirName, String extension) {
		List<String> filenames = new ArrayList<>();
		// The stream holds open directory handles, so it must be closed, which try-with-resources
		// does.
		try (var paths = Files.walk(Paths.get(dirName))) {
			// The extension match is case-sensitive, so ".MP3" does not match ".mp3". Errors met
			// during the walk arrive as UncheckedIOException from the stream itself.
			paths.filter(Files::isRegularFile)
					.map(path -> path.toString())
					.filter(name -> name.endsWith(extension))
					.sorted()
					.forEach(filenames::add);
		} catch (IOException e) {
			throw new UncheckedIOException("Das Verzeichnis '" + dirName + "' kann nicht durchsucht werden.", e);
		}
		return filenames;
	}

	/**
	 * Liefert die Pfade aller Verzeichnisse unterhalb des Verzeichnisses, in jeder
	 * Tiefe und ohne das Verzeichnis selbst, nach Pfaden sortiert.
	 */
	public static List<String> findAllDirectoriesNio2(String dirName) {
		List<String> directories = new ArrayList<>();
		try (var paths = Files.walk(Paths.get(dirName))) {
			// Files.walk yields the start directory first, and skip(1) drops it.
			paths.skip(1)
					.filter(Files::isDirectory)
					.map(path -> path.toString())
					.sorted()
					.forEach(directories::add);
		} catch (IOException e) {
			throw new UncheckedIOException("Das Verzeichnis '" + dirName + "' kann nicht durchsucht werden.", e);
		}
		return directories;
	}

	/**
	 * Liefert wie findFilesNio2 die Pfade aller Dateien im Verzeichnis und in allen seinen
	 * Unterverzeichnissen, deren Name auf die Endung endet, nach Pfaden sortiert.
	 */
	public static List<String> findFiles(String dirName, String extension) {
		return findFilesNio2(dirName, extension);
	}

	/**
	 * Liefert die Pfade der Dateien direkt im Verzeichnis (ohne Unterverzeichnisse), deren Name auf
	 * die Endung endet, nach Pfaden sortiert.
	 */
	public static List<String> findFilesInMainDirectory(String dirName, String extension) {
		return findFilesInMainDirectoryNio2WithExtensions(dirName, extension);
	}

	/**
	 * Liefert die Pfade der Dateien direkt im Verzeichnis (ohne Unterverzeichnisse), deren Name auf
	 * eine der Endungen endet, nach Pfaden sortiert.
	 */
	public static List<String> findFilesInMainDirectoryNio2WithExtensions(String dirName, String... extensions) {
		List<String> filenames = new ArrayList<>();
		try (var paths = Files.list(Paths.get(dirName))) {
			paths.filter(Files::isRegularFile)
					.map(path -> path.toString())
					.filter(name -> Arrays.stream(extensions).anyMatch(name::endsWith))
					.sorted()
					.forEach(filenames::add);
		} catch (IOException e) {
			throw new UncheckedIOException("Das Verzeichnis '" + dirName + "' kann nicht durchsucht werden.", e);
		}
		return filenames;
	}

	/** Liefert die Pfade aller Dateien direkt im Verzeichnis (ohne Unterverzeichnisse), nach Pfaden sortiert. */
	public static List<String> findAllFilesInMainDirectoryNio2(String dirName) {
		List<String> filenames = new ArrayList<>();
		try (var paths = Files.list(Paths.get(dirName))) {
			paths.filter(Files::isRegularFile)
					.map(path -> path.toString())
					.sorted()
					.forEach(filenames::add);
		} catch (IOException e) {
			throw new UncheckedIOException("Das Verzeichnis '" + dirName + "' kann nicht durchsucht werden.", e);
		}
		return filenames;
	}

	/** Liefert die Dateinamen der Liste, deren Name ohne Verzeichnis gleich bareFilename ist. */
	public static List<String> getFilesWithGivenBareFilename(List<String> filenames, String bareFilename) {
		List<String> found = new ArrayList<>();
		for (String filename : filenames) {
			if (getBareName(filename).equals(bareFilename)) {
				found.add(filename);
			}
		}
		return found;
	}

	/** Liefert die Dateinamen der Liste, die auf die Endung (etwa ".owl") enden. */
	public static List<String> getFilesWithGivenExtension(List<String> filenames, String extension) {
		List<String> found = new ArrayList<>();
		for (String filename : filenames) {
			if (filename.endsWith(extension)) {
				found.add(filename);
			}
		}
		return found;
	}

	/** Legt die Datei leer an. Eine vorhandene Datei wird geleert. */
	public static void createEmptyFile(String filename) {
		// Writes zero bytes, so the charset makes no difference.
		writeTextToFile("", filename, Charset.UTF_8);
	}

	/** Löscht die Datei. Gelingt das nicht, wird eine Ausnahme geworfen. */
	public static void deleteFile(String filename) {
		try {
			// A missing file and a non-empty directory both end up in the exception.
			Files.delete(Paths.get(filename));
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht gelöscht werden.", e);
		}
	}

	/** Löscht die Datei, wenn es sie gibt. Gelingt das nicht, wird eine Ausnahme geworfen. */
	public static void deleteFileIfExistent(String filename) {
		if (exists(filename)) {
			deleteFile(filename);
		}
	}

	/**
	 * Löscht das Verzeichnis mit allem, was darin liegt. Gelingt das nicht, wird eine Ausnahme
	 * geworfen.
	 */
	public static void deleteTree(String dirName) {
		try (var paths = Files.walk(Paths.get(dirName))) {
			// Die tiefsten Pfade zuerst, damit jedes Verzeichnis beim Löschen schon leer ist.
			for (var path : paths.sorted(Comparator.reverseOrder()).toList()) {
				// The paths are collected with toList before deleting, so the walk is finished
				// first. A failure stops partway and leaves the rest in place.
				Files.delete(path);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Das Verzeichnis '" + dirName + "' kann nicht gelöscht werden.", e);
		}
	}

	/** Wie deleteTree, ein Fehler wird aber nur ausgegeben. */
	public static void deleteTreeIgnoreErrors(String dirName) {
		try {
			deleteTree(dirName);
		} catch (UncheckedIOException e) {
			// Only the message is printed, on standard output. Other exception types still
			// propagate.
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Verschiebt die Datei oder benennt sie um. Gibt es das Ziel schon, wird eine Ausnahme
	 * geworfen.
	 */
	public static void moveFile(String source, String target) {
		try {
			// Without copy options, an existing target fails the move.
			Files.move(Paths.get(source), Paths.get(target));
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + source + "' kann nicht nach '" + target
					+ "' verschoben werden.", e);
		}
	}

	/** Liest die Datei in UTF-8 zeilenweise in eine Liste ein. */
	public static List<String> readFileToList(String filename) {
		return readFileToList(filename, Charset.UTF_8);
	}

	/** Liest die Datei im angegebenen Zeichensatz zeilenweise in eine Liste ein. */
	public static List<String> readFileToList(String filename, Charset charset) {
		try {
			// The copy gives the caller a list it may change. Bytes invalid in the charset fail
			// the read as an IOException.
			return new ArrayList<>(Files.readAllLines(Paths.get(filename), charset.getJavaCharset()));
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht gelesen werden.", e);
		}
	}

	/**
	 * Schreibt den Text in die Datei im angegebenen Zeichensatz. Eine vorhandene
	 * Datei wird überschrieben.
	 */
	public static void writeTextToFile(String text, String filename, Charset charset) {
		try {
			// With default options the file is created or truncated before writing.
			Files.writeString(Paths.get(filename), text, charset.getJavaCharset());
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht geschrieben werden.", e);
		}
	}

	/** Liest den ganzen Inhalt der Datei in UTF-8 ein. */
	public static String readFileToString(String filename) {
		return readFileToString(filename, Charset.UTF_8);
	}

	/** Liest den ganzen Inhalt der Datei im angegebenen Zeichensatz ein. */
	public static String readFileToString(String filename, Charset charset) {
		try {
			// Bytes invalid in the charset make this throw rather than being replaced.
			return Files.readString(Paths.get(filename), charset.getJavaCharset());
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + filename + "' kann nicht gelesen werden.", e);
		}
	}

	/**
	 * Liest die Textdatei in UTF-8 zeilenweise, die im Jar (oder im Klassenpfad) im Paket der
	 * Klasse liegt.
	 */
	public static Lines readFileInJarBesideJavaClassAsLines(Class<?> callerClass, String bareFilename) {
		Lines lines = new Lines();
		FullTextFileInJarReader reader = new FullTextFileInJarReader(bareFilename, Charset.UTF_8, callerClass);
		// This silences the start and end messages. Progress output is off anyway unless it is
		// set.
		reader.beQuiet();
		reader.read(line -> lines.add(line));
		return lines;
	}

	/**
	 * Schreibt die Zeilen, jede gefolgt von einem Zeilenumbruch, in UTF-8 in die
	 * Datei. Eine vorhandene Datei wird überschrieben.
	 */
	public static void writeLinesToFile(List<String> lines, String filename) {
		writeLinesToFile(lines, filename, Charset.UTF_8);
	}

	/**
	 * Schreibt die Zeilen, jede gefolgt von einem Zeilenumbruch, in die Datei im
	 * angegebenen Zeichensatz. Eine vorhandene Datei wird überschrieben.
	 */
	public static void writeLinesToFile(List<String> lines, String filename, Charset charset) {
		FineFileWriter writer = new FineFileWriter(filename, charset);
		writer.writeAllLines(lines);
		writer.close();
	}

	/**
	 * Hängt die Zeile samt Zeilenumbruch in UTF-8 an die Datei an. Gibt es die
	 * Datei noch nicht, wird sie angelegt.
	 */
	public static void appendLineToFile(String line, String filename) {
		try {
			// CREATE together with APPEND creates a missing file and otherwise writes at the end.
			// The file is opened and closed on every call.
			Files.writeString(Paths.get(filename), line + Text.LINE_BREAK, Charset.UTF_8.getJavaCharset(),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException("Die Zeile kann nicht an die Datei '" + filename + "' angehängt werden.", e);
		}
	}

	/** Liest ein Wörterbuch aus einer normalen Textdatei. */
	public static Dictionary readDictionaryFromNormalTextFile(String filename, Charset charset) {
		DictionaryFromNormalTextFileReader reader = new DictionaryFromNormalTextFileReader(filename, charset);
		// read must come before getDictionary, which returns what was read.
		reader.read();
		return reader.getDictionary();
	}

	/**
	 * Kopiert die Datei; ein vorhandenes Ziel wird überschrieben. Gelingt das nicht, wird eine
	 * Ausnahme geworfen.
	 */
	public static void copyFile(String source, String target) {
		try {
			// REPLACE_EXISTING is what lets an existing target be overwritten.
			Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException("Die Datei '" + source + "' kann nicht nach '" + target
					+ "' kopiert werden.", e);
		}
	}
}
