/*
 * Builds HTML overviews of the menu items gathered by AutomaticMyMenuItemCollection, and readable
 * shortcut texts for single items or key definitions. Each HTML entry point creates a fresh
 * MyMenuItemsHtmlDescriptionGenerator over the collected list, optionally sets CSS and key
 * sorting, builds the description and returns it. The dialog variants then put that text into a
 * new HtmlFrame. Shortcut texts come from ReadableModifiersGenerator and ReadableKeyCodeGenerator,
 * joined with " + ".
 */
package de.lormetia.swing.ui.menu.collection.tools;

import de.lormetia.swing.ui.key.KeyDefinition;
import de.lormetia.swing.ui.menu.collection.AutomaticMyMenuItemCollection;
import de.lormetia.swing.ui.menu.collection.StoredMyMenuItem;
import de.lormetia.swing.ui.text.html.HtmlFrame;

import java.awt.Image;
import java.awt.Point;

public class MyMenuItemCollectionHelper {

	// Webseiten

	public static void generateAndShowMyMenuItemsHtmlDescriptionDialog(String htmlTitle, String css, Image image, Point point) {
		String htmlDescription = generateMyMenuItemsHtmlDescription(css);
		generateAndShowMyMenuItemsHtmlDescription(htmlTitle, image, point, htmlDescription);
	}

	public static void generateAndShowMyMenuItemsHtmlDescriptionSortByKeysDialog(String htmlTitle, String css, Image image, Point point) {
		String htmlDescription = generateMyMenuItemsHtmlDescriptionSortByKeys(css);
		generateAndShowMyMenuItemsHtmlDescription(htmlTitle, image, point, htmlDescription);
	}

	/**
	 * Text and the scroll request are set before setVisible; each call creates a new HtmlFrame, so
	 * repeated calls open separate windows.
	 */
	private static void generateAndShowMyMenuItemsHtmlDescription(String htmlTitle, Image image, Point point,
			String htmlDescription) {
		HtmlFrame htmlFrame = new HtmlFrame(htmlTitle, image, point);
		htmlFrame.setText(htmlDescription);
		htmlFrame.scrollScrollbarToMinimumLater();
		htmlFrame.setVisible(true);
	}

	/**
	 * Passing "" keeps whatever CSS the generator has by default, since
	 * createMyMenuItemsHtmlDescriptionGenerator calls setCss only for non-empty text.
	 */
	public static String generateMyMenuItemsHtmlDescription() {
		return generateMyMenuItemsHtmlDescription("");
	}

	public static String generateMyMenuItemsHtmlDescription(String css) {
		MyMenuItemsHtmlDescriptionGenerator myMenuItemsHtmlDescriptionGenerator = createMyMenuItemsHtmlDescriptionGenerator(css);
		myMenuItemsHtmlDescriptionGenerator.buildDescription();
		return myMenuItemsHtmlDescriptionGenerator.getHtmlDescription();
	}

	public static String generateMyMenuItemsHtmlDescriptionSortByKeys() {
		return generateMyMenuItemsHtmlDescriptionSortByKeys("");
	}

	/**
	 * Same as the unsorted variant except that sortByKeys runs on the generator before
	 * buildDescription.
	 */
	public static String generateMyMenuItemsHtmlDescriptionSortByKeys(String css) {
		MyMenuItemsHtmlDescriptionGenerator myMenuItemsHtmlDescriptionGenerator = createMyMenuItemsHtmlDescriptionGenerator(css);
		myMenuItemsHtmlDescriptionGenerator.sortByKeys();
		myMenuItemsHtmlDescriptionGenerator.buildDescription();
		return myMenuItemsHtmlDescriptionGenerator.getHtmlDescription();
	}

	/**
	 * The collected item list is fetched again on every call, so each description covers the items
	 * collected up to that moment. css must not be null, because isEmpty is called on it.
	 */
	private static MyMenuItemsHtmlDescriptionGenerator createMyMenuItemsHtmlDescriptionGenerator(String css) {
		MyMenuItemsHtmlDescriptionGenerator myMenuItemsHtmlDescriptionGenerator = new MyMenuItemsHtmlDescriptionGenerator(AutomaticMyMenuItemCollection.getListOfCollectedMyMenuItems());
		if (!css.isEmpty()) {
			myMenuItemsHtmlDescriptionGenerator.setCss(css);
		}
		return myMenuItemsHtmlDescriptionGenerator;
	}

	// Beschreibung

	public static String generateKeyboardCommandDescription(StoredMyMenuItem storedMyMenuItem) {
		return generateKeyboardCommandDescription(storedMyMenuItem.getKeyCode(), storedMyMenuItem.getModifiers());
	}

	public static String generateKeyboardCommandDescription(KeyDefinition keyDefinition) {
		return generateKeyboardCommandDescription(keyDefinition.getKeyCode(), keyDefinition.getModifiers());
	}

	/**
	 * With modifiers 0 the result is the key text alone, e.g. "F1" for VK_F1; otherwise modifier
	 * text and key text are joined as "<modifiers> + F1".
	 */
	private static String generateKeyboardCommandDescription(int keyCode, int modifiers) {
		String keyCodeDescription = generateReadableKeyCode(keyCode);
		if (0 == modifiers) {
			return keyCodeDescription;
		}
		String modifiersDescription = generateReadableModifiers(modifiers);
		return modifiersDescription + " + " + keyCodeDescription;
	}

	private static String generateReadableKeyCode(int keyCode) {
		ReadableKeyCodeGenerator generator = new ReadableKeyCodeGenerator(keyCode);
		String keyCodeDescription = generator.generate();
		return keyCodeDescription;
	}

	/**
	 * modifiers is read as an extended modifier mask, because ReadableModifiersGenerator hands it
	 * to InputEvent.getModifiersExText and widens each "+" to " + ".
	 */
	private static String generateReadableModifiers(int modifiers) {
		ReadableModifiersGenerator generator = new ReadableModifiersGenerator(modifiers);
		String modifiersDescription = generator.generate();
		return modifiersDescription;
	}
}
