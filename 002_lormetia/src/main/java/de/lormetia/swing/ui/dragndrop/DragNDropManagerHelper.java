/*
 * Turns text dropped from an HTML source into single-line strings. Non-breaking spaces become
 * normal spaces, each run of whitespace becomes one blank, and multi-line data is cleaned line by
 * line.
 */
package de.lormetia.swing.ui.dragndrop;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

public class DragNDropManagerHelper {
	
	/**
	 * Prepares the String from a HTML-field for dropping in
	 * a Swing application.
	 */
	public static String prepareHtmlDraggedString(String draggedString) {
		// Example: " a&nbsp;\n b " becomes "a b".
		draggedString = trimHtmlDraggedString(draggedString);
		// Java's \s does not match the non-breaking space by default, which is why
		// trimHtmlDraggedString replaces it first.
		draggedString = draggedString.replaceAll("\\s|\r|\n", " ");
		draggedString = draggedString.replaceAll(" +", " ");
		return draggedString;
	}

	public static String trimHtmlDraggedString(String draggedString) {
		draggedString = draggedString.replace("&nbsp;", " ").replace("\u00a0", " ").trim();
		return draggedString;
	}
	
	public static List<String> splitAndPrepareHtmlDraggedString(String transferData) {
		List<String> lines = Text.splitByLineBreaks(transferData);
		List<String> preparedLines = new ArrayList<>();
		for (String line : lines) {
			String preparedLine = prepareHtmlDraggedString(line);
			preparedLines.add(preparedLine);
		}
		// Only empty lines at the two ends are dropped; an empty line between two texts stays in
		// the list as an empty string.
		CollectionsHelper.removeEmptyStringsAtFrontOfList(preparedLines);
		CollectionsHelper.removeEmptyStringsAtEndOfList(preparedLines);
		return preparedLines;
	}
}
