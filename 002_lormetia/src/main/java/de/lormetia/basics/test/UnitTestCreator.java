/*
 * Writes a stream of generated test methods into numbered Java source files, starting a new file
 * whenever the next method plus the tail would push the current file past 10000 lines. Each file
 * opens with the head lines, with the placeholders replaced by the generated class name and
 * package, and ends with the tail lines. On the first writeTest the target directory is extended
 * by one subdirectory per prefix part plus the lowered description, so setPackagePartPrefix must
 * be called before that. close must be called at the end to write the tail of the last open file.
 */
package de.lormetia.basics.test;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.io.Writer;
import de.lormetia.basics.text.Lines;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt mehrere Java-Testdateien mit jeweils höchstens einer festen Zahl an Zeilen.
 */
public class UnitTestCreator {
	
	public static final String CLASS_NAME_PLACEHOLDER = "###CLASS_NAME###";
	public static final String LAST_PACKAGE_PART_PLACEHOLDER = "###PACKAGE_PART###";
	/**
	 * The limit counts head, test and tail lines, but not the blank line written after the head.
	 */
	private static final int MAXIMAL_NUMBER_OF_LINES_PER_TESTFILE = 10000;
	
	private final String description;
	private final String descriptionLoweredAtFront;
	private final String goodOrTodoDescription;
	private final Lines javaTestFileHead;
	private final Lines javaTestFileTail;
	/**
	 * Not final: modifyTestDirectory appends the package subdirectories to it once.
	 */
	private String testDirectory;
	
	private boolean isTestFileOpen;
	/**
	 * -1 while no file is open; otherwise the number of lines written to the current file.
	 */
	private int lineCountInOpenTestFile;
	private Writer writer;
	private int numberOfTestFiles;
	private int numberOfTestMethodsInAllFiles;
	private String packagePartPrefix;
	/**
	 * Guards the directory extension so it happens only on the first writeTest.
	 */
	private boolean testDirectoryIsModified;
	
	public UnitTestCreator(final String description, final String goodOrTodoDescription,
			final Lines javaTestFileHead, final Lines javaTestFileTail,
			final String testDirectory) {
		this.description = description;
		this.goodOrTodoDescription = goodOrTodoDescription;
		this.javaTestFileHead = javaTestFileHead;
		this.javaTestFileTail = javaTestFileTail;
		this.testDirectory = testDirectory;
		this.descriptionLoweredAtFront = Text.firstCharToLowerCase(description);
		initNotOpenTestFile();
		numberOfTestFiles = 0;
		numberOfTestMethodsInAllFiles = 0;
		packagePartPrefix = "";
		testDirectoryIsModified = false;
	}
	
	public void setPackagePartPrefix(final String packagePartPrefix) {
		// An empty prefix is allowed; otherwise it must end with a dot, e.g. "a.b.", because it is
		// prepended directly to the lowered description to form the package.
		if (!packagePartPrefix.isEmpty() && !packagePartPrefix.endsWith(".")) {
			throw new RuntimeException("Das nichtleere packagePartPrefix '" + packagePartPrefix + "' endet nicht auf einen Punkt.");
		}
		this.packagePartPrefix = packagePartPrefix;
	}
	
	public void writeTest(final Lines testMethod) {
		modifyTestDirectoryIfNecessary();
		if (isTestFileOpen) {
			// No check follows a freshly opened file, so a single method longer than the limit
			// still goes whole into its own file.
			if (willBeTooLongWithCurrentTest(testMethod)) {
				closeActualTestFile();
				createNewTestFile();
			}
		}
		else {
			createNewTestFile();
		}
		writeTestInOpenTestFile(testMethod);
	}

	private void modifyTestDirectoryIfNecessary() {
		if (!testDirectoryIsModified) {
			modifyTestDirectory();
			testDirectoryIsModified  = true;
			Text.say("Erzeuge Tests im Verzeichnis " + testDirectory);
		}
	}
	
	private void modifyTestDirectory() {
		FileHelper.createDirectoryIfNotExists(testDirectory);
		final List<String> packagePathParts = new ArrayList<>();
		// Example: prefix "a.b." and description "Parser" create the directories a, b and parser
		// below testDirectory, matching the package a.b.parser.
		if (!packagePartPrefix.isEmpty()) {
			final String packagePartPrefixWithoutLastDot =
					packagePartPrefix.substring(0, packagePartPrefix.length() - 1);
			final List<String> packagePartPrefixPathParts =
					Text.splitByDot(packagePartPrefixWithoutLastDot);
			packagePathParts.addAll(packagePartPrefixPathParts);
		}
		packagePathParts.add(descriptionLoweredAtFront);
		for (final String directoryPart : packagePathParts) {
			testDirectory = FileHelper.concatPathes(testDirectory, directoryPart);
			FileHelper.createDirectoryIfNotExists(testDirectory);
		}
	}

	private void createNewTestFile() {
		numberOfTestFiles += 1;
		final String className = goodOrTodoDescription + "Test" + description +
				NumberString.addLeadingZeroes(numberOfTestFiles, 5);
		final String filename = className + ".java";
		final String filePath = FileHelper.concatPathes(testDirectory, filename);
		final String packagePart = packagePartPrefix + descriptionLoweredAtFront;
		writer = new FineFileWriter(filePath, Charset.UTF_8);
		isTestFileOpen = true;
		// The count starts at 0 and includes the head lines.
		lineCountInOpenTestFile = 0;
		for (final String rawLine : javaTestFileHead) {
			String line = rawLine;
			line = line.replace(CLASS_NAME_PLACEHOLDER, className);
			line = line.replace(LAST_PACKAGE_PART_PLACEHOLDER, packagePart);
			writer.writeln(line);
			lineCountInOpenTestFile += 1;
		}
		writer.writeln();
	}

	private boolean willBeTooLongWithCurrentTest(final Lines testMethod) {
		// Example: 9990 lines written, an 8-line method and a 5-line tail give 10003, which
		// exceeds 10000, so the current file is closed first.
		final int wishedLineNumber = lineCountInOpenTestFile + testMethod.size() + javaTestFileTail.size();
		return (wishedLineNumber > MAXIMAL_NUMBER_OF_LINES_PER_TESTFILE);
	}

	private void closeActualTestFile() {
		writer.writeAllLines(javaTestFileTail);
		writer.close();
		// Resetting the state here keeps close from writing the tail a second time.
		initNotOpenTestFile();
	}

	private void initNotOpenTestFile() {
		isTestFileOpen = false;
		lineCountInOpenTestFile = -1;
	}
	
	private void writeTestInOpenTestFile(final Lines testMethod) {
		writer.writeAllLines(testMethod);
		lineCountInOpenTestFile += testMethod.size();
		// Counts methods, not lines.
		numberOfTestMethodsInAllFiles += 1;
	}

	public void close() {
		// If writeTest was never called, no file exists and nothing is written.
		if (isTestFileOpen) {
			closeActualTestFile();
		}
	}
	
	public int getNumberOfTestFiles() {
		return numberOfTestFiles;
	}

	public int getNumberOfTestMethodsInAllFiles() {
		return numberOfTestMethodsInAllFiles;
	}

}
