/*
 * Concatenates the given split files, in list order and in one shared charset, into a single file.
 * With titles, the first line of the first file is written once and the first line of every file
 * is then dropped. Progress messages are printed to standard output unless beQuiet() was called.
 */
package de.lormetia.basics.io.textfile.split;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.io.Writer;

import java.util.List;

/**
 * Setzt mehrere aufgeteilte Textdateien (gleichen Zeichensatzes) zu einer Datei
 * zusammen.
 */
public class SplittedTextFileJoiner {

    private List<String> filenamesOfSplitFiles;
    private final String joinedFilename;
    private final Charset charset;
    private final boolean hasTitles;
    /**
     * Defaults to true in the constructor, so messages are printed unless beQuiet() is called.
     */
    private boolean verbose;

    /**
     * Konstruktor.
     *
     * @param hasTitles
     *            Haben die Dateien Titelzeilen?
     */
    public SplittedTextFileJoiner(final List<String> filenamesOfSplitFiles, final String joinedFilename,
	    final Charset charset, final boolean hasTitles) {
	this.filenamesOfSplitFiles = filenamesOfSplitFiles;
	this.joinedFilename = joinedFilename;
	this.charset = charset;
	this.hasTitles = hasTitles;
	verbose = true;
    }

    public void beQuiet() {
	verbose = false;
    }

    public void work() {
	boolean titlesWritten = false;
	final Writer writer = new FineFileWriter(joinedFilename, charset);
	for (final String filename : filenamesOfSplitFiles) {
	    final List<String> lines = FileHelper.readFileToList(filename, charset);
	    // An empty part throws, which also guarantees that lines.get(0) below exists.
	    if (lines.isEmpty()) {
		throw new RuntimeException("Die aufgeteilte Datei " + filename + " ist leer.");
	    }
	    if (!titlesWritten && hasTitles) {
		writer.writeln(lines.get(0));
		titlesWritten = true;
	    }
	    // Example: parts [T, a, b] and [T, c] with hasTitles give T, a, b, c; without titles,
	    // every line of every part is copied.
	    int lineIndex = hasTitles ? 1 : 0;
	    for (; lineIndex < lines.size(); lineIndex++) {
		writer.writeln(lines.get(lineIndex));
	    }
	    say("Datei " + filename + " gelesen.");
	}
	// The writer is closed only after every part has been written, so the result file holds all
	// parts.
	writer.close();
	say("Ergebnisdatei " + joinedFilename + " erzeugt.");
    }

    private void say(final String message) {
	if (verbose) {
	    System.out.println(message);
	}
    }
}
