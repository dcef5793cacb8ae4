/*
 * Adds a gray color type under COLOR_DARK_GREY to the base Colorizer and replaces the GENERAL type
 * with orange and dark gray.
 */
package de.lormetia.pentris.ui;

import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.colors.ElementColors;

import java.awt.Color;

public class PentrisColorizer extends Colorizer {

    public static final String COLOR_DARK_GREY = "COLOR_DARK_GREY";

    @Override
    protected void initColors() {
        // The super call comes first, so the two entries below are applied after whatever the base
        // set registers.
        super.initColors();
        addNewColortype(COLOR_DARK_GREY, new ElementColors(new Color(100, 100, 100), new Color(200,200,200)));
        overwriteColortype("GENERAL", new ElementColors(Color.ORANGE, Color.DARK_GRAY));
    }

}
