package de.lormetia.basics.test;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.FileHelper;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.List;

/**
 * Hilfsklasse zum Bestimmen der Pfade zu Testdaten.
 */
public class TestHelper {
	/**
	 * Every path is worked out once in the constructor and cannot change afterwards.
	 */
	private final String testDataPath;
	private final Class<?> testClass;
	private final int levelsAboveProjectDirectory;
	private final String className;
	private final String projectDirectory;
	private final List<String> subDirectoriesFromProjectBaseToTestfiles;
	
	public TestHelper(final Class<?> testClass, final int levelsAboveProjectDirectory, final List<String> subDirectoriesFromProjectBaseToTestfiles) {
		this.testClass = testClass;
		this.levelsAboveProjectDirectory = levelsAboveProjectDirectory;
		this.subDirectoriesFromProjectBaseToTestfiles = subDirectoriesFromProjectBaseToTestfiles;
		// The order matters: the project directory needs className, and the test data path needs
		// projectDirectory.
		this.className = determinePureClassName();
		this.projectDirectory = determineProjectDirectory();
		this.testDataPath = determineTestDataPath();
	}

	private String determinePureClassName() {
		final String fullClassName = testClass.getName();
		// With no package, lastIndexOf gives -1, so substring(0) returns the whole name.
		final int lastPoint = fullClassName.lastIndexOf(".");
		return fullClassName.substring(lastPoint + 1);
	}
	
	private String determineProjectDirectory() {
		// Finds the compiled .class file of the test class and walks upward from it. This works
		// only when the class is loaded from a directory, not from inside a jar.
		final URL url = testClass.getResource(className + ".class");
		// Converting through a URI decodes URL escapes, so a space given as %20 becomes a real space.
		File directory = new File(URI.create(url.toString()));
		// Level 0 is the .class file itself. Each further level goes up one parent. For example, a
		// class in a.b with classes under bin needs 4 levels: the file, b, a, bin, and then the
		// project.
		for (int i = 0; i < levelsAboveProjectDirectory; ++i) {
			// If the levels go above the file system root, getParent() returns null and the File
			// constructor throws.
			directory = new File(directory.getParent());
		}
		return directory.getPath();
	}
	
	private String determineTestDataPath() {
		String projectDirectoryWithTestfileDirectory = projectDirectory;
		for (final String toTestfilePart : subDirectoriesFromProjectBaseToTestfiles) {
			projectDirectoryWithTestfileDirectory =
					FileHelper.concatPathes(projectDirectoryWithTestfileDirectory, toTestfilePart);
		}
		return projectDirectoryWithTestfileDirectory;
	}
	
	public String getClassName() {
		return className;
	}
	
	public String getProjectDirectory() {
		return projectDirectory;
	}
	
	public String getTestDataPath() {
		return testDataPath;
	}
	
	public String getTestFile(final String testDataFile) {
		return FileHelper.concatPathes(testDataPath, testDataFile);
	}
	
	/**
	 * Directories and files are resolved the same way, directly below testDataPath.
	 */
	public String getTestDir(final String testDir) {
		return getTestFile(testDir);
	}
	
	public String getTestFileInSubDir(final String subDir, final String testDataFile) {
		return FileHelper.concatPathesMultiple(testDataPath, subDir, testDataFile);
	}
	
	/**
	 * Erzeugt einen TestHelper, bei dem die Testdaten im Projektverzeichnis unterhalb des Verzeichnisses
	 * <code>test/data</code> liegen.
	 * 
	 * @param testClass
	 *            die Klasse, über deren Klassendatei das Projektverzeichnis bestimmt wird.
	 * @param levelsAboveProjectDirectory
	 *            die Anzahl der Verzeichnisebenen, die von der Klassendatei aus nach oben gegangen wird, um das
	 *            Projektverzeichnis zu erreichen.
	 * 
	 * @return einen entsprechend konfigurierten Testhelper.
	 */
	public static TestHelper createForTestData(final Class<?> testClass, final int levelsAboveProjectDirectory) {
		final List<String> subDirectoriesFromProjectBaseToTestfiles = CollectionsHelper.buildListFrom("test", "data");
		return new TestHelper(testClass, levelsAboveProjectDirectory, subDirectoriesFromProjectBaseToTestfiles);
	}
	
	/**
	 * Entspricht <code>createForTestData(aClass, levelsAboveProjectDirectory)</code>, allerdings mit <code>data/testfiles</code>
	 * statt <code>test/data</code>.
	 */
	public static TestHelper createForBasics(final Class<?> aClass, final int levelsAboveProjectDirectory) {
		final List<String> subDirectoriesFromProjectBaseToTestfiles = CollectionsHelper.buildListFrom("data", "testfiles");
		return new TestHelper(aClass, levelsAboveProjectDirectory, subDirectoriesFromProjectBaseToTestfiles);
	}

}
