package de.lormetia.basics.io.zip.data;

import java.util.List;

/**
 * Ein Zip-Archiv: der Name der Archivdatei und die Dateien und Verzeichnisse,
 * die hineingepackt werden.
 */
public class ZipArchive {

	private final String archiveFilename;
	private final List<String> filesToZip;

	public ZipArchive(String archiveFilename, List<String> filesToZip) {
		this.archiveFilename = archiveFilename;
		// The list is kept as passed, not copied, so later changes by the caller show up in
		// getFilesToZip().
		this.filesToZip = filesToZip;
	}

	/** Getter für den Namen der Archivdatei. */
	public String getArchiveFilename() {
		return archiveFilename;
	}

	/** Getter für die Dateien und Verzeichnisse, die ins Archiv gepackt werden. */
	public List<String> getFilesToZip() {
		return filesToZip;
	}

}
