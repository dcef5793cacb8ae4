package de.lormetia.swing.ui.filefilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Zeigt in der Dateiauswahl nur Verzeichnisse und gespeicherte Filter (Endung ".filter").
 */
public class FilterFileFilter extends FileFilter {

	private static final String EXTENSION = ".filter";

	@Override
	public boolean accept(File file) {
		// Lower-cased, so ".FILTER" is accepted as well; directories are always shown so the user
		// can navigate.
		return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
	}

	@Override
	public String getDescription() {
		return "Filter (*" + EXTENSION + ")";
	}
}
