/*
 * Copies a tab-separated text file, keeping only the selected 1-based columns in ascending column
 * order and joining them with tabs again. The constructors turn a range into a list of numbers,
 * sort that list and record its highest number. cut() reads line by line, warns when a line's
 * column count differs from the first line's, and throws when a line has fewer columns than the
 * highest wanted one. The charset is ISO-8859-1 unless useUtf8() is called before cut().
 */
package de.lormetia.basics.io.textfile.columns;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FineFileReader;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.io.Reader;
import de.lormetia.basics.io.Writer;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnsCutter {
    private final String inputFilename;
    private final String outputFilename;
    /**
     * Sorted in place by the constructor, so the caller's list is reordered and must be
     * modifiable; duplicate numbers stay and output that column twice.
     */
    private final List<Integer> columnNumbersToKeep;
    private Charset charset;
    private int numberOfColumnsInFirstLine;
    private Writer writer;
    private int lineNumber;
    /**
     * Is -1 for an empty list, and then no line fails the column check.
     */
    private final int highestColumnNumberToKeep;

    public ColumnsCutter(final String inputFilename, final String outputFilename, final int lastColumnNumberToKeep) {
        // A single number keeps columns 1 through it, e.g. 3 gives [1, 2, 3].
        this(inputFilename, outputFilename, createNumberList(1, lastColumnNumberToKeep));
    }

    public ColumnsCutter(final String inputFilename, final String outputFilename, final int firstColumnNumberToKeep, final int lastColumnNumberToKeep) {
        this(inputFilename, outputFilename, createNumberList(firstColumnNumberToKeep, lastColumnNumberToKeep));
    }

    private static List<Integer> createNumberList(final int firstColumnNumberToKeep, final int lastColumnNumberToKeep) {
        final List<Integer> columnNumbersToKeep = new ArrayList<>();
        // A first number greater than the last throws; equal numbers give a single column.
        if (firstColumnNumberToKeep > lastColumnNumberToKeep) {
            throw new RuntimeException(
                    "Die Nummer der ersten zu behaltenden Spalte ist größer als die Nummer der letzten zu behaltenden Spalte.\n" +
                    "\tfirstColumnNumberToKeep = " + firstColumnNumberToKeep + "\n" +
                    "\tlastColumnNumberToKeep = " + lastColumnNumberToKeep + "\n");
        }
        for (int i = firstColumnNumberToKeep; i <= lastColumnNumberToKeep; i++) {
            columnNumbersToKeep.add(i);
        }
        return columnNumbersToKeep;
    }

    public ColumnsCutter(final String inputFilename, final String outputFilename, final List<Integer> columnNumbersToKeep) {
        this.inputFilename = inputFilename;
        this.outputFilename = outputFilename;
        this.columnNumbersToKeep = columnNumbersToKeep;
        // Output order is ascending whatever order was passed, e.g. [3, 1] writes column 1 then
        // column 3.
        Collections.sort(columnNumbersToKeep);
        charset = Charset.ISO_8859_1;
        highestColumnNumberToKeep = determineHighestColumnNumberToKeep();
    }

    private int determineHighestColumnNumberToKeep() {
        int highest = -1;
        for (final int columnNumber : columnNumbersToKeep) {
            if (highest < columnNumber) {
                highest = columnNumber;
            }
        }
        return highest;
    }

    public void useUtf8() {
        charset = Charset.UTF_8;
    }

    public void cut() {
        final Reader reader = new FineFileReader(inputFilename, charset);
        writer = new FineFileWriter(outputFilename, charset);
        final String firstLine = reader.readNextLine();
        // Stored in a field so the warning and exception messages can name the line.
        lineNumber = reader.getLineNumber();
        // The first line's column count is the reference for every line; an empty file gives 0.
        numberOfColumnsInFirstLine = analyseColumnSizeOfFirstLine(firstLine);
        // The first line is cut like any other, so a header row keeps the same columns.
        workWithLine(firstLine);
        String line = reader.readNextLine();
        while (null != line) {
            lineNumber = reader.getLineNumber();
            workWithLine(line);
            line = reader.readNextLine();
        }
        writer.close();
        reader.close();
    }

    private int analyseColumnSizeOfFirstLine(final String firstLine) {
        if (null == firstLine)
            return 0;
        final List<String> fields = Text.splitByTabulatorNotConsumingWhitespace(firstLine);
        return fields.size();
    }

    private void workWithLine(final String line) {
        final List<String> fields = Text.splitByTabulatorNotConsumingWhitespace(line);
        final int size = fields.size();
        warnIfNumberOfColumnsDiffer(size);
        // Throwing here before the loop keeps fields.get below from running past the end for any
        // column number up to the highest.
        checkAllWantedColumnsAreInLine(size);
        final List<String> joinedField = new ArrayList<>();
        for (final int columnNumber : columnNumbersToKeep) {
            // Column numbers are 1-based, so column 2 is fields.get(1).
            joinedField.add(fields.get(columnNumber - 1));
        }
        final String outputLine = Text.joinWithTabulator(joinedField);
        writer.writeln(outputLine);
    }

    private void warnIfNumberOfColumnsDiffer(final int size) {
        // Only a message; processing goes on as long as all wanted columns exist.
        if (size != numberOfColumnsInFirstLine) {
            Text.say("Die Zeile " + lineNumber + " hat eine andere Spaltenzahl (" + size + ") als die erste Zeile (" + numberOfColumnsInFirstLine + ").");
        }
    }

    private void checkAllWantedColumnsAreInLine(final int size) {
        // E.g. a highest wanted column of 5 and a line with 4 fields throws.
        if (size < highestColumnNumberToKeep) {
            throw new RuntimeException(
                    "Eine Zeile hat nicht genügend viele Spalten.\n" +
                    "\tEingabedatei                       : " + inputFilename + "\n" +
                    "\tZeilennummer                       : " + lineNumber + "\n" +
                    "\tAnzahl Spalten                     : " + size + "\n" +
                    "\tHöchste zu behaltende Spaltennummer: " + highestColumnNumberToKeep + "\n");
        }
    }

}
