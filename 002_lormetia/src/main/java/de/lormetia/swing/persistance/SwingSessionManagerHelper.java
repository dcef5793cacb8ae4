/*
 * Turns Point, Dimension, Color and lists of Color into text with '#' between the numbers, and
 * parses that text back. A wrong part count or a part failing the digit check gives the shared
 * (-1, -1) constants for points and dimensions and white for colours. Colour lists join single
 * colour strings with "#-#".
 */
package de.lormetia.swing.persistance;

import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class SwingSessionManagerHelper {
	/**
	 * The same instances are returned on every failed parse, so callers should compare with equals
	 * and not modify the returned object.
	 */
	public static final Point NOT_INITIALISED_POINT = new Point(-1, -1);
	public static final Dimension NOT_INITIALISED_DIMENSION = new Dimension(-1, -1);

	public static String createPointStorageString(final Point point) {
		// Example: Point(10, 20) becomes "10#20".
		return Integer.toString(point.x) + "#" + Integer.toString(point.y);
	}

	public static Point createPointFromStorageString(final String storageString) {
		final List<String> split = Text.splitBy(storageString, "#");
		// A string with an extra '#' splits into more than two parts and so yields
		// NOT_INITIALISED_POINT.
		if (split.size() != 2) {
			return NOT_INITIALISED_POINT;
		}
		
		final String xString = split.get(0);
		final String yString = split.get(1);
		if (!NumberString.isDigitSequence(xString) || !NumberString.isDigitSequence(yString)) {
			return NOT_INITIALISED_POINT;
		}
		
		final int x = NumberString.parseInt(xString);
		final int y = NumberString.parseInt(yString);
		return new Point(x, y);
	}
	
	public static String createDimensionStorageString(final Dimension dimension) {
		return Integer.toString(dimension.width) + "#" + Integer.toString(dimension.height);
	}

	public static Dimension createDimensionFromStorageString(final String storageString) {
		final List<String> split = Text.splitBy(storageString, "#");
		if (split.size() != 2) {
			return NOT_INITIALISED_DIMENSION;
		}
		
		final String widthString = split.get(0);
		final String heightString = split.get(1);
		if (!NumberString.isDigitSequence(widthString) || !NumberString.isDigitSequence(heightString)) {
			return NOT_INITIALISED_DIMENSION;
		}
		
		final int width = NumberString.parseInt(widthString);
		final int height = NumberString.parseInt(heightString);
		return new Dimension(width, height);
	}

	public static String createColorStorageString(final Color color) {
		// Order is red, green, blue, alpha; opaque red gives "255#0#0#255".
		return Integer.toString(color.getRed())
			+ "#"
			+ Integer.toString(color.getGreen())
			+ "#"
			+ Integer.toString(color.getBlue())
			+ "#"
			+ Integer.toString(color.getAlpha());
	}

	public static Color createColorFromStorageString(final String storageString) {
		final List<String> split = Text.splitBy(storageString, "#");
		if (split.size() != 4) {
			// Fallback is white, so a broken entry reads back the same as a stored opaque white.
			return Color.WHITE;
		}
		
		final String redString = split.get(0);
		final String greenString = split.get(1);
		final String blueString = split.get(2);
		final String alphaString = split.get(3);
		if (!NumberString.isDigitSequence(redString)
				|| !NumberString.isDigitSequence(greenString)
				|| !NumberString.isDigitSequence(blueString)
				|| !NumberString.isDigitSequence(alphaString)) {
			return Color.WHITE;
		}
		
		final int red = NumberString.parseInt(redString);
		final int green = NumberString.parseInt(greenString);
		final int blue = NumberString.parseInt(blueString);
		final int alpha = NumberString.parseInt(alphaString);
		// The Color constructor throws IllegalArgumentException if any parsed value lies outside 0
		// to 255.
		return new Color(red, green, blue, alpha);
	}
	
	
	/**
	 * A single colour string holds only digits and '#', never '-', so this separator cannot occur
	 * inside one colour.
	 */
	private static final String COLORS_SEPARATOR = "#-#";
	
	public static String createColorsStorageString(final List<Color> colors) {
		final List<String> storageStrings = new ArrayList<>();
		for (final Color color : colors) {
			final String colorStorageString = createColorStorageString(color);
			storageStrings.add(colorStorageString);
		}
		return Text.join(COLORS_SEPARATOR, storageStrings);
	}

	public static List<Color> createColorsListFromStorageString(final String storageString) {
		// Example: "255#0#0#255#-#0#0#0#255" gives red then black; a broken part becomes white
		// instead of being dropped, so the result keeps one entry per part.
		final List<String> colorsStorageStrings = Text.splitBy(storageString, COLORS_SEPARATOR);
		final List<Color> colors = new ArrayList<>();
		
		for (final String colorStorageString : colorsStorageStrings) {
			final Color color = createColorFromStorageString(colorStorageString);
			colors.add(color);
		}
		return colors;
	}
}
