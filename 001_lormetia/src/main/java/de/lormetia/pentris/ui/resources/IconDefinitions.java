/*
 * Builds an IconLoader keyed by string constants, passing the program image key to its constructor
 * and registering each of the three keys with a PNG file name.
 */
package de.lormetia.pentris.ui.resources;

import de.lormetia.swing.ui.resources.IconLoader;

public class IconDefinitions {
	public static final String PROGRAMM_IMAGE = "PROGRAM_IMAGE";
	public static final String PENTRIS_BUTTON = "PENTRIS_BUTTON";
	public static final String TETRIS_BUTTON = "TETRIS_BUTTON";

	public IconLoader createIconLoader() {
		IconLoader iconLoader = new IconLoader(getClass(), PROGRAMM_IMAGE);
		iconLoader.addPictureIdentifier(PROGRAMM_IMAGE, "pentris.png");
		iconLoader.addPictureIdentifier(PENTRIS_BUTTON, "pentris_button.png");
		iconLoader.addPictureIdentifier(TETRIS_BUTTON, "tetris_button.png");
		return iconLoader;
	}
}
