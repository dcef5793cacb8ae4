package de.lormetia.vocabulary.japanese.common.ui.resources;

import de.lormetia.swing.ui.resources.IconLoader;

import java.awt.Image;

/**
 * Zusammenstellung der Icons und ihrer Aufrufschlüssel.
 */
public class IconDefinitions {
	/** ID für das Programmbild. */
	public static final String PROGRAMM_IMAGE = "PROGRAM_IMAGE";
	/** ID für das Vokabelanzeigen. */
	public static final String VIEW_VOCABULARY = "VIEW_VOCABULARY";
	/** ID für das Vokabelabfragen japanisch -> deutsch. */
	public static final String TEST_VOCABULARY_JAPANESE_TO_GERMAN = "TEST_VOCABULARY_JAPANESE_TO_GERMAN";
	/** ID für das Vokabelabfragen deutsch -> japanisch. */
	public static final String TEST_VOCABULARY_GERMAN_TO_JAPANESE = "TEST_VOCABULARY_GERMAN_TO_JAPANESE";
	/** ID für das Anzeigen der textuellen Vokabel-Liste. */
	public static final String SHOW_VOCABULARY_LIST = "SHOW_VOCABULARY_LIST";
	/** ID für das Anzeigen der Vokabel-Tabelle. */
	public static final String SHOW_VOCABULARY_SHEET = "SHOW_VOCABULARY_SHEET";
	/** ID für das Löschen einer eigenen Liste. */
	public static final String DELETE_OWN_LIST = "DELETE_OWN_LIST";
	/** ID um eine eigene Liste zu bearbeiten. */
	public static final String EDIT_OWN_LIST = "EDIT_OWN_LIST";
	/** ID um eine eigene Liste zu importieren. */
	public static final String IMPORT_OWN_LIST = "IMPORT_OWN_LIST";
	/** ID um eine eigene Liste zu exportieren. */
	public static final String EXPORT_OWN_LIST = "EXPORT_OWN_LIST";
	/** ID um eine neue eigene Liste anzulegen. */
	public static final String NEW_OWN_LIST = "NEW_OWN_LIST";
	/** ID für die Umschaltanzeige Japanisch auf Deutsch. */
	public static final String UMSCHALTER_JAPANISCH_DEUTSCH = "UMSCHALTER_JAPANISCH_DEUTSCH";
	/** ID für die Umschaltanzeige Deutsch auf Japanisch. */
	public static final String UMSCHALTER_DEUTSCH_JAPANISCH = "UMSCHALTER_DEUTSCH_JAPANISCH";

	/**
	 * Erzeugt den Iconloader mit allen hier definierten Bildern.
	 *
	 * @return Der Iconloader.
	 */
	public IconLoader createIconLoader() {
		// PROGRAMM_IMAGE is passed as the program icon ID, so its identifier has to be registered
		// below for loadProgramIconImage to find an image.
		IconLoader iconLoader = new IconLoader(getClass(), PROGRAMM_IMAGE);
		// The program image and the Japanese-to-German test icon share the same file.
		iconLoader.addPictureIdentifier(PROGRAMM_IMAGE, "japanisch_deutsch.png");

		iconLoader.addPictureIdentifier(VIEW_VOCABULARY, "Einzelansicht.png");
		iconLoader.addPictureIdentifier(TEST_VOCABULARY_JAPANESE_TO_GERMAN,
				"japanisch_deutsch.png");
		iconLoader.addPictureIdentifier(TEST_VOCABULARY_GERMAN_TO_JAPANESE,
				"deutsch_japanisch.png");
		iconLoader.addPictureIdentifier(SHOW_VOCABULARY_LIST,
				"Listenansicht.png");
		iconLoader.addPictureIdentifier(SHOW_VOCABULARY_SHEET,
				"Blattansicht.png");
		iconLoader.addPictureIdentifier(DELETE_OWN_LIST, "Delete.png");
		iconLoader.addPictureIdentifier(EDIT_OWN_LIST, "Bearbeiten.png");
		iconLoader.addPictureIdentifier(IMPORT_OWN_LIST, "Import.png");
		iconLoader.addPictureIdentifier(EXPORT_OWN_LIST, "Export.png");
		iconLoader.addPictureIdentifier(NEW_OWN_LIST, "Neue_Liste.png");

		// The file names are spelled "Unschalter" and must match the resource files exactly as
		// they are named.
		iconLoader.addPictureIdentifier(UMSCHALTER_JAPANISCH_DEUTSCH,
				"Unschalter_Japanisch_Deutsch.png");
		iconLoader.addPictureIdentifier(UMSCHALTER_DEUTSCH_JAPANISCH,
				"Unschalter_Deutsch_Japanisch.png");
		return iconLoader;
	}

	/**
	 * Lädt das Programmbild.
	 *
	 * @return Das geladene Programmbild.
	 */
	public static Image loadProgramImage() {
		// A fresh loader with every picture identifier is built on each call just to get the
		// program icon.
		return new IconDefinitions().createIconLoader().loadProgramIconImage();
	}
}
