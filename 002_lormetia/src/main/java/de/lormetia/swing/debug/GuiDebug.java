/*
 * Collects timestamped debug messages sorted into categories, which must be registered exactly
 * once before any message is recorded. Each message is stored twice: in the list of its own
 * category and in the list under ALL_CATEGORY, which registration adds first. The dialog and both
 * save methods are handed the same list and map objects that debug() keeps filling.
 */
package de.lormetia.swing.debug;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.datetime.DateAndTime;
import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.datetime.time.ImmutualTime;
import de.lormetia.swing.debug.data.DebugMessage;
import de.lormetia.swing.debug.dialog.GuiDebugDialog;

import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuiDebug {
	/**
	 * Reserved key for the combined list; registration rejects it as a user category.
	 */
	public static final String ALL_CATEGORY = "###_ALL_DO_NOT_USE_ELSEWHERE###";
	
	
	private final List<String> categories;
	private final Map<String, List<DebugMessage>> messagesByCategory;
	
	public GuiDebug() {
		categories = new ArrayList<>();
		messagesByCategory = new HashMap<>();
	}
	
	public void registerCategories(final List<String> newCategories) {
		// After registration categories always holds ALL_CATEGORY, so a non-empty list means
		// registration already ran; even an empty newCategories counts as registered.
		if (!categories.isEmpty()) {
			throw new RuntimeException(
				"Die Kategorien können nur genau einmal registriert werden."
			);
		}
		if (newCategories.contains(ALL_CATEGORY)) {
			throw new RuntimeException(
				"Die Kategorie '" + ALL_CATEGORY + "' darf nicht verwendet werden."
			);
		}
		if (!CollectionsHelper.isDisjunct(newCategories)) {
			throw new RuntimeException(
				"Die Kategorien müssen disjunkt sein."
			);
		}
		categories.add(ALL_CATEGORY);
		categories.addAll(newCategories);
		initialiseMessagesByCategory();
	}

	private void initialiseMessagesByCategory() {
		messagesByCategory.clear();
		for (final String category : categories) {
			messagesByCategory.put(category, new ArrayList<>());
		}
	}
	
	public void debug(final String category, final String debugText) {
		// Also throws before registration, when categories is empty. Passing ALL_CATEGORY itself
		// is accepted, and the message then lands twice in that one list.
		if (!categories.contains(category)) {
			throw new RuntimeException(
				"Meldung zu einer nicht registrierten Kategorie: " + category
			);
		}

		final DateAndTime now = new DateAndTime();
		final ImmutualDate date = now.getDate();
		final ImmutualTime time = now.getTime();
		String usedClass = "dummyClass";
		String usedMethod = "dummyMethod";
		String usedLine = "x";
		
		// Aufrufstelle der Meldung aus einer festen Tiefe des Stacks ermitteln.
		final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// On a typical JVM element 0 is getStackTrace and element 1 is debug itself, so index 4
		// names the frame two levels above the direct caller of debug.
		final int phase = 4;
		// On a shorter stack the placeholder class, method and line set above stay in the message.
		if (elements.length > phase) {
			final StackTraceElement element = elements[phase];
			usedClass = element.getClassName();
			usedMethod = element.getMethodName();
			usedLine = Integer.toString(element.getLineNumber());
		}
		final DebugMessage message = new DebugMessage(date, time,
			category, usedClass, usedMethod, usedLine, debugText);
		
		// Not null here: registration gave every category, ALL_CATEGORY included, its own list.
		final List<DebugMessage> categoryMessages = messagesByCategory.get(category);
		categoryMessages.add(message);
		final List<DebugMessage> allMessages = messagesByCategory.get(ALL_CATEGORY);
		allMessages.add(message);
	}

	public void createAndShowDialog(final Point initialWindowPosition, final Image windowIcon) {
		final GuiDebugDialog dialog = new GuiDebugDialog(categories, messagesByCategory,
			initialWindowPosition, windowIcon);
		dialog.setVisible(true);
	}

	public void saveAll(final String filename) {
		final GuiDebugSaver saver = new GuiDebugSaver(categories, messagesByCategory);
		saver.saveAll(filename);
	}

	public void saveByCategories(final String filename) {
		final GuiDebugSaver saver = new GuiDebugSaver(categories, messagesByCategory);
		saver.saveByCategories(filename);
	}
}
