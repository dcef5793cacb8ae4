/*
 * Holds a fixed name constant and offers it converted by Text.prepareForFilename.
 */
package de.lormetia.vocabulary.japanese.common.chan;

import de.lormetia.basics.text.Text;

public class Chan {
	public static final String CHAN_NAME = "Fumiko";

	public static String getChanNameForFilenames() {
		return Text.prepareForFilename(CHAN_NAME);
	}
}
