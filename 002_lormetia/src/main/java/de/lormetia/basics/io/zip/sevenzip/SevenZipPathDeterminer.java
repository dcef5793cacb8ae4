package de.lormetia.basics.io.zip.sevenzip;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.FileHelper;

import java.util.List;

/**
 * Diese Klasse dient zur Bestimmung des Pfades des 7zip-Programms.
 */
public class SevenZipPathDeterminer {

    public static final List<String> CD_PATH_TO_7_ZIP_CANDIDATES = CollectionsHelper.buildListFrom(
            "d:\\Meine_Programme\\7-Zip\\7z.exe",
            "c:\\meine_programme\\7-Zip\\7z.exe");

    /**
     * Ermittelt den Pfad zum 7-Zip.
     * 
     * @return Der Pfad zum 7-Zip. Wenn der Pfad nicht gefunden wurde, dann ein leerer String!
     */
    public static String determine7zipPath() {
        // Candidates are checked in list order and the first existing file wins, so the d: path
        // takes precedence over the c: path.
        for (String candidate : CD_PATH_TO_7_ZIP_CANDIDATES) {
            if (FileHelper.isFile(candidate)) {
                return candidate;
            }
        }
        // No candidate exists as a file; an empty string rather than null is returned, so callers
        // must test for it.
        return "";
    }
}
