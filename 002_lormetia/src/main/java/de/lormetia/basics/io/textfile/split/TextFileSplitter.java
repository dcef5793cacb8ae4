package de.lormetia.basics.io.textfile.split;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.io.Writer;
import de.lormetia.basics.io.textfile.FullNormalTextFileReader;
import de.lormetia.basics.io.textfile.FullTextFileReader;
import de.lormetia.basics.text.NumberString;

import java.util.ArrayList;
import java.util.List;

/**
 * Teilt eine Textdatei mit vielen Zeilen in mehrere Dateien mit weniger Zeilen.
 * Mögliche Titelsrzeilen werden erhalten und auf die Dateien verteilt.
 */
public class TextFileSplitter {

    private final String filename;
    private final String splittedDirectory;
    private final Charset charset;
    private final int size;
    private final boolean hasTitles;
    private int opendFileNumber;
    private int numberOfReadInputLines;
    private Writer writer;
    private int numberOfCreatedSplitFiles;
    private List<String> filenamesOfCreatedSplitFiles;
    private boolean verbose;

    /**
     * Konstruktor.
     *
     * @param filename
     *            Der Dateiname der aufzuteilenden Textdatei.
     * @param charset
     *            Der Zeichensatz der Textdatei.
     * @param size
     *            Die Anzahl der Zeilen, nach denen in eine neue Datei
     *            geschrieben werden soll.
     * @param hasTitles
     *            Hat die Textdatei eine Titelzeile?
     */
    public TextFileSplitter(final String filename, final Charset charset, final int size, final boolean hasTitles) {
	this(filename, FileHelper.getDirName(filename), charset, size, hasTitles);
    }

    /**
     * Konstruktor.
     *
     * @param filename
     *            Der Dateiname der aufzuteilenden Textdatei.
     * @param splittedDirectory
     *            Das Verzeichnis, in das die aufgeteilten Dateien geschrieben
     *            werden sollen.
     * @param charset
     *            Der Zeichensatz der Textdatei.
     * @param size
     *            Die Anzahl der Zeilen, nach denen in eine neue Datei
     *            geschrieben werden soll.
     * @param hasTitles
     *            Hat die Textdatei eine Titelzeile?
     */
    public TextFileSplitter(final String filename, final String splittedDirectory, final Charset charset,
	    final int size, final boolean hasTitles) {
	this.filename = filename;
	this.splittedDirectory = splittedDirectory;
	this.charset = charset;
	this.size = size;
	this.hasTitles = hasTitles;
	verbose = true;
    }

    public void beQuiet() {
	verbose = false;
    }

    public void work() {
	opendFileNumber = 0;
	numberOfReadInputLines = 0;
	numberOfCreatedSplitFiles = 0;
	filenamesOfCreatedSplitFiles = new ArrayList<>();
	writer = null;
	workOnInputFile();
	closeActualOutputFile();
	say("Fertig.");
    }

    private void workOnInputFile() {
	say("Lese " + filename);
	final FullTextFileReader reader = new FullNormalTextFileReader(filename, charset);
	reader.setLineDescription("Datensätze zum Aufteilen");
	reader.setProgressTextStart("Einlesen");
	if (hasTitles) {
	    reader.skipFirstLine();
	}
	reader.skipBlankLines();
	reader.beQuiet();
	reader.setNumberOfLinesReadToPrintProgress(1000);
	// The title comes from the skipped first line and is handed to every new part.
	reader.read(line -> analyseLine(line, reader.getSkippedFirstLine()));
    }

    private void analyseLine(final String line, final String title) {
	// The first file is opened only with the first data line, so empty input creates no file.
	if (0 == opendFileNumber) {
	    openNextOutputFile(title);
	} else if (numberOfReadInputLines % size == 0) {
	    closeActualOutputFile();
	    openNextOutputFile(title);
	}
	numberOfReadInputLines++;
	writer.writeln(line);
    }

    /**
     * With titles, every part repeats the title line unless it is empty.
     */
    private void openNextOutputFile(final String title) {
	opendFileNumber++;
	final String outputFilename = generateOutputFilename();
	say("Öffne " + outputFilename + " zum Schreiben.");
	writer = new FineFileWriter(outputFilename, charset);
	if (hasTitles) {
	    if (!title.isEmpty()) {
		writer.writeln(title);
	    }
	}
	numberOfCreatedSplitFiles++;
	filenamesOfCreatedSplitFiles.add(outputFilename);
    }

    private String generateOutputFilename() {
	// Parts are numbered with four digits; for "data.txt" part 3 becomes "data_0003.txt" in the
	// target directory.
	final String splitFilename = FileHelper.insertBeforeExtension(FileHelper.getBareName(filename),
		"_" + NumberString.addLeadingZeroes(opendFileNumber, 4));
	final String outputFilename = FileHelper.concatPathes(splittedDirectory, splitFilename);
	// Guards against overwriting the input when the target path equals the input name.
	if (filename.equals(outputFilename)) {
	    throw new RuntimeException("Ausgabename = Eingabename: " + filename);
	}
	return outputFilename;
    }

    private void closeActualOutputFile() {
	/* Ohne Datenzeilen wurde keine Ausgabedatei geöffnet. */
	if (writer != null) {
	    writer.close();
	}
    }

    private void say(final String message) {
	if (verbose) {
	    System.out.println(message);
	}
    }

    /**
     * @return Die Anzahl der neu erzeugten Dateien.
     */
    public int getNumberOfCreatedSplitFiles() {
	return numberOfCreatedSplitFiles;
    }

    /**
     * Filled only after work has run; null before that.
     */
    public List<String> getFilenamesOfCreatedSplitFiles() {
	return filenamesOfCreatedSplitFiles;
    }
}
