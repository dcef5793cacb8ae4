package de.lormetia.swing.debug;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.debug.data.DebugMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Schreibt die gesammelten Debug-Meldungen in eine Textdatei in UTF-8, entweder alle in zeitlicher
 * Reihenfolge oder in einem Block je Kategorie.
 */
public class GuiDebugSaver {
	private final List<String> categories;
	private final Map<String, List<DebugMessage>> messagesByCategory;

	public GuiDebugSaver(final List<String> categories,
			final Map<String, List<DebugMessage>> messagesByCategory) {
		this.categories = categories;
		this.messagesByCategory = messagesByCategory;
	}

	/**
	 * Eine Zeile je Meldung, in der Reihenfolge, in der sie kamen; jede Zeile nennt ihre Kategorie.
	 */
	public void saveAll(final String filename) {
		final List<String> lines = new ArrayList<>();
		// The map must hold a list under ALL_CATEGORY; a missing entry makes this loop throw a
		// NullPointerException.
		for (final DebugMessage message : messagesByCategory.get(GuiDebug.ALL_CATEGORY)) {
			lines.add(createLine(message) + " [" + message.getCategory() + "]");
		}
		FileHelper.writeLinesToFile(lines, filename, Charset.UTF_8);
	}

	/**
	 * Je Kategorie eine Überschrift und darunter ihre Meldungen, die Blöcke durch eine Leerzeile
	 * getrennt.
	 */
	public void saveByCategories(final String filename) {
		final List<String> lines = new ArrayList<>();
		for (final String category : categories) {
			// ALL_CATEGORY is left out here; its messages are the ones saveAll writes.
			if (!category.equals(GuiDebug.ALL_CATEGORY)) {
				// Puts a blank line only between blocks, never before the first one.
				if (!lines.isEmpty()) {
					lines.add("");
				}
				lines.add("=== " + category + " ===");
				// Every other listed category needs a list in the map, even if it is empty.
				for (final DebugMessage message : messagesByCategory.get(category)) {
					lines.add(createLine(message));
				}
			}
		}
		FileHelper.writeLinesToFile(lines, filename, Charset.UTF_8);
	}

	private static String createLine(final DebugMessage message) {
		return message.getDate() + " " + message.getTime() + " " + message.getClassName() + "."
				+ message.getMethodName() + ":" + message.getLineNumber() + " - " + message.getText();
	}
}
