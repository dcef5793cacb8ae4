/*
 * Static helpers that convert between six-digit hex strings, RGB triples and AWT colors, and that
 * invert, lighten and darken colors. Hex conversions go to ColorTranslator, and name lookups build
 * a fresh NamedColorListFabric on each call. The String variants parse the hex, apply the matching
 * Color method and format the result back to hex.
 */
package de.lormetia.swing.ui.colors;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ColorTool {
	
	public static Color hexColorToJavaColor(String hexColor) {
		return ColorTranslator.hex2Swing(hexColor);
	}
	
	/**
	 * An invalid entry makes hex2Swing throw, so no partial list is returned; an empty input
	 * yields an empty list.
	 */
	public static List<Color> hexColorListToJavaColorList(List<String> colors) {
		List<Color> result = new ArrayList<>();
		for (String hexColor : colors) {
			result.add(hexColorToJavaColor(hexColor));
		}
		return result;
	}
	
	public static String javaColorToHexColor(Color color) {
		return ColorTranslator.swing2Hex(color);
	}

	public static String rgbToHexColor(int red, int green, int blue) {
		return ColorTranslator.rgbToHexColor(red, green, blue);
	}
	
	/**
	 * Subtracts each channel from 255, so (255, 128, 0) becomes (0, 127, 255); alpha is not
	 * carried over, so the result is opaque.
	 */
	public static Color anticolor(Color color) {
		int red = 255 - color.getRed();
		int green = 255 - color.getGreen();
		int blue = 255 - color.getBlue();
		return new Color(red, green, blue);
	}
	
	public static String anticolor(String hexColor) {
		Color color = hexColorToJavaColor(hexColor);
		color = anticolor(color);
		return javaColorToHexColor(color);
	}
	
	public static Color calculateLighterColor(Color color) {
		return changeColor(color, 20);
	}
	
	public static Color calculateDarkerColor(Color color) {
		return changeColor(color, -20);
	}

	/**
	 * Adds the same offset to every channel and clamps to 0..255, so (250, 100, 5) with -20
	 * becomes (230, 80, 0).
	 */
	public static Color changeColor(Color color, int add) {
		int red = adjustRangeFrom0To255(color.getRed() + add);
		int green = adjustRangeFrom0To255(color.getGreen() + add);
		int blue = adjustRangeFrom0To255(color.getBlue() + add);
		return new Color(red, green, blue);
	}

	private static int adjustRangeFrom0To255(int value) {
		if (value < 0) {
			return 0;
		} else if (value > 255) {
			return 255;
		} else {
			return value;
		}
	}

	public static Color changeColorMultiplicative(Color color, int by) {
		int red = adjustRangeFrom0To255Multiplicative(color.getRed(), by);
		int green = adjustRangeFrom0To255Multiplicative(color.getGreen(), by);
		int blue = adjustRangeFrom0To255Multiplicative(color.getBlue(), by);
		return new Color(red, green, blue);
	}
	
	/**
	 * Scales the channel into the range that remains. For by = 55 and oldColor = 200, (255 - 55) *
	 * 200/255 = 156.86 truncates to 156, and adding 55 gives 211; for by = -55 the result stays
	 * 156. A positive by thus maps 0..255 onto by..255 and a negative one onto 0..255+by; by of
	 * 255 or more gives 255, and below -255 gives 0.
	 */
	private static int adjustRangeFrom0To255Multiplicative(int oldColor, int by) {
		if (by >= 255) {
			return 255;
		}
		if (by < -255) {
			return 0;
		}
		int newColor = (int) ((255 - Math.abs(by)) * ((double)oldColor / 255));
		if (by < 0) {
			return newColor;
		} else {
			return newColor + by;
		}
	}

	public static String calculateLighterColor(String hexColor) {
		return changeColor(hexColor, 20);
	}
	
	public static String calculateDarkerColor(String hexColor) {
		return changeColor(hexColor, -20);
	}

	public static String changeColor(String hexColor, int add) {
		Color color = hexColorToJavaColor(hexColor);
		color = changeColor(color, add);
		return javaColorToHexColor(color);
	}
	
	public static Color orange() {
		return getColorByName("orange");
	}

	public static Color getColorByName(String colorName) {
		NamedColorListFabric fabric = new NamedColorListFabric();
		return fabric.getColorByName(colorName);
	}

	public static String getHexColorByName(String colorName) {
		NamedColorListFabric fabric = new NamedColorListFabric();
		return fabric.getHexColorByName(colorName);
	}

}
