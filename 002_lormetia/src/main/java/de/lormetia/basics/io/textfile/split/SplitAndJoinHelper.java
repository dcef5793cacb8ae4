/*
 * Provides two static helpers for ISO-8859-1 text files that have a title line. One splits a file
 * into parts of 500 data lines each, placed beside it. The other collects the numbered parts from
 * the same directory and joins them into a file with "_joined" before the extension.
 */
package de.lormetia.basics.io.textfile.split;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * Teilt Textdateien in 500er-Stücke auf und fügt sie zusammen.
 */
public class SplitAndJoinHelper {

    public static void splitWithTitlesTo500erParts(final String filename) {
	final Charset charset = Charset.ISO_8859_1;
	final TextFileSplitter splitter = new TextFileSplitter(filename, charset, 500, true);
	splitter.work();
	CollectionsHelper.printElements(splitter.getFilenamesOfCreatedSplitFiles());
    }

    public static void join(final String filename) {
	final String dirName = FileHelper.getDirName(filename);
	final String joinedFilename = FileHelper.insertBeforeExtension(filename, "_joined");
	// This is the base name without ".txt", which is the prefix that every part's name starts
	// with.
	final String filenameStart = FileHelper.getBareName(Text.removeTextAtEndIfEndsWith(filename, ".txt"));
	final List<String> list = FileHelper.findInDir(dirName, new FilenameFilter() {
	    @Override
	    public boolean accept(final File dir, final String name) {
		// For "data.txt" this accepts "data_0001.txt" but rejects "data_0001_backup.txt" and the
		// earlier result "data_joined.txt", which has no four-digit suffix. Parts are joined in
		// the order findInDir returns them.
		return name.startsWith(filenameStart) && name.matches(".*_\\d{4}.*") && name.endsWith(".txt")
			&& !name.contains("_backup");
	    }
	});
	final Charset charset = Charset.ISO_8859_1;
	new SplittedTextFileJoiner(list, joinedFilename, charset, true).work();
	Text.say("Zusammengefügt aus " + list.size() + " Dateien.");
	Text.say("Geschrieben nach " + joinedFilename + ".");
    }
}
