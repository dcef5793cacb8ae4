/*
 * Copies a text file to an output file, keeping only lines the criterion marks as interesting plus
 * up to numberOfLinesBevoreAndAfter lines of context before and after them; the first line is
 * always copied. handle() must run openIo, workOnFile and closeIo in that order. workOnFile resets
 * the shared state (preceding-line buffer, run flag and after-counter) and passes every later line
 * to workOnLine, which uses that state to decide what gets written.
 */
package de.lormetia.basics.io.textfile.big;

import de.lormetia.basics.io.FineFileReader;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.io.Reader;
import de.lormetia.basics.io.Writer;
import de.lormetia.basics.io.textfile.big.data.InteresstingLineCriterion;

import java.util.ArrayList;
import java.util.List;

public class BigFilePartsWithSpecialEndsHandler {
    private final String filename;
    private final InteresstingLineCriterion criterion;
    private final int numberOfLinesBevoreAndAfter;
    private final String outputFilename;
    private Reader reader;
    private Writer writer;
    /**
     * True while the previous line was interesting, so the buffer is flushed only on the first
     * line of a run.
     */
    private boolean interessting;
    /**
     * Number of further non-interesting lines still to copy as trailing context.
     */
    private int countAfterInteressting;
    /**
     * Rolling buffer of the most recent unwritten lines, at most numberOfLinesBevoreAndAfter long,
     * written as leading context.
     */
    private List<String> linesBefore;

    public BigFilePartsWithSpecialEndsHandler(final String filename, final InteresstingLineCriterion criterion, final int numberOfLinesBevoreAndAfter, final String outputFilename) {
        this.filename = filename;
        this.criterion = criterion;
        this.numberOfLinesBevoreAndAfter = numberOfLinesBevoreAndAfter;
        this.outputFilename = outputFilename;
    }

    public void handle() {
        openIo();
        workOnFile();
        closeIo();
    }

    private void openIo() {
        reader = new FineFileReader(filename);
        writer = new FineFileWriter(outputFilename);
    }

    private void workOnFile() {
        final String firstLine = reader.readNextLine(); // first line is always copied
        writer.writeln(firstLine);
        linesBefore = new ArrayList<>();
        interessting = false;
        countAfterInteressting = 0;
        String line;
        while (null != (line = reader.readNextLine())) {
            workOnLine(line);
        }
    }

    private void workOnLine(final String line) {
        // Example with 2 as context size, after the first line: a b c X d e f writes b c X d e,
        // and f stays buffered.
        if (criterion.isInteresting(line)) {
            if (interessting) {
                countAfterInteressting = numberOfLinesBevoreAndAfter;
            } else {
                writer.writeAllLines(linesBefore);
                linesBefore.clear();
                countAfterInteressting = numberOfLinesBevoreAndAfter;
                interessting = true;
            }
            writer.writeln(line);
        } else {
            interessting = false;
            if (countAfterInteressting > 0) {
                writer.writeln(line);
                countAfterInteressting--;
            } else {
                linesBefore.add(line);
                // Dropping the oldest line keeps only the last N; when N is 0 the buffer stays
                // empty.
                if (linesBefore.size() > numberOfLinesBevoreAndAfter)
                    linesBefore.remove(0);
            }
        }
    }

    private void closeIo() {
        writer.close();
        reader.close();
    }

}
