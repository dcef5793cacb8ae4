/*
 * Converts colors between six-digit hex strings, RGB values and AWT Color objects. The hex and RGB
 * conversions are static, while instances also resolve color names through a NamedColorList built
 * once in the constructor.
 */
package de.lormetia.swing.ui.colors;

import de.lormetia.basics.text.NumberString;

import java.awt.Color;

public class ColorTranslator {

	private final NamedColorList namedColors;

	public ColorTranslator() {
		namedColors = new NamedColorListFabric().genrateColorList();
	}

	public static Color hex2Swing(String hexColor) {
		// Anything but exactly six characters is rejected, so a leading '#' or a three-digit short
		// form throws UnknownColorException.
		if (hexColor.length() != 6) {
			throw new UnknownColorException("Der Farbwert der hexColor muss sechs Zeichen lang sein. Zum Beispiel \"FF0000\"! hexColor = '" + hexColor + "'");
		}
		int colorValue;
		try {
			colorValue = Integer.parseInt(hexColor, 16);
		} catch (NumberFormatException numberFormatException) {
			throw new UnknownColorException("Der Wert der hexColor konnte nicht zur Basis 16 in eine Integerzahl geparst werden. hexColor = " + hexColor);
		}
		// The parsed value supplies red, green and blue from its low 24 bits with full alpha.
		return new Color(colorValue);
	}

	/**
	 * Konvertiere ein Java-Farbe in einen Hexwert, bestehend aus HH HH HH mit H Hex-Ziffer
	 */
	public static String swing2Hex(Color color) {
		// Alpha is ignored, and the output is uppercase and zero-padded, so (10, 0, 255) gives
		// "0A00FF".
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		return String.format("%02X", red) + String.format("%02X", green) + String.format("%02X", blue);
	}

	public Color getColorByName(String colorName) {
		return namedColors.getColorByName(colorName);
	}

	public String getHexCodeByName(String colorName) {
		return namedColors.getHexCodeFromNamedColorByName(colorName);
	}

	/**
	 * Ein String, der sechs Zeichen lang ist und nur Hex-Zeichen enthält, wird als Hexcode
	 * behandelt, jeder andere String wird als Farbname an {@link #getColorByName(String)}
	 * übergeben.
	 */
	public Color nameOrHex2Swing(String nameOrHex) {
		// Any six-character hex string, including a word made only of the letters a to f, is
		// treated as a hex code rather than as a name.
		boolean isHex = nameOrHex.length() == 6 && nameOrHex.matches("[A-Fa-f0-9]{6}");
		if (isHex) {
			return hex2Swing(nameOrHex);
		}
		return getColorByName(nameOrHex);
	}

	public static String rgbToHexColor(int red, int green, int blue) {
		if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255) {
			throw new IllegalArgumentException("Parameter außerhalb des erlaubtenm Bereichs [0, 255]\n"
					+ "\tred   = " + red + "\n"
					+ "\tgreen = " + green + "\n"
					+ "\tblue  = " + blue + "\n");
		}
		// Integer.toHexString yields lowercase digits without padding, so 8 gives "8"; each part
		// is therefore passed to addLeadingZeroes with width 2, and the result is lowercase,
		// unlike swing2Hex.
		String redString = Integer.toHexString(red);
		String greenString = Integer.toHexString(green);
		String blueString = Integer.toHexString(blue);
		return NumberString.addLeadingZeroes(redString, 2)
				+ NumberString.addLeadingZeroes(greenString, 2)
				+ NumberString.addLeadingZeroes(blueString, 2);
	}

}
