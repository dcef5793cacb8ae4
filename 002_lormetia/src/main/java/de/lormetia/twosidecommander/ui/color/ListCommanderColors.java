/*
 * Holds the RGB colors for label text and background in the selected, normal and highlighted
 * states, plus the background colors for active and inactive combo boxes.
 */
package de.lormetia.twosidecommander.ui.color;

import java.awt.Color;

public class ListCommanderColors {

	public static final Color SELECTED_LABEL_FOREGROUND_COLOR = new Color(255, 50, 50);
	public static final Color NORMAL_LABEL_FOREGROUND_COLOR = new Color(0, 0, 0);

	public static final Color HIGHLIGHTED_LABEL_BACKGROUND_COLOR = new Color(100, 230, 250);
	public static final Color NORMAL_LABEL_BACKGROUND_COLOR = new Color(255, 255, 255);
	
	public static final Color ACTIVE_COMBOBOX_BACKGROUND_COLOR = new Color(255, 255, 255);
	public static final Color INACTIVE_COMBOBOX_BACKGROUND_COLOR = new Color(130, 130, 130);

}
