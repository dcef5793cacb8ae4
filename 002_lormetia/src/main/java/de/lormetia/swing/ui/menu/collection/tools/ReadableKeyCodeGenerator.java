/*
 * Turns a java.awt key code into a readable label. The code is looked up in a shared map from
 * KeyEvent constant values to constant names, and the name is shortened and reformatted. Codes
 * without a constant fall back to their decimal number.
 */
package de.lormetia.swing.ui.menu.collection.tools;

import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Erzeugt einen lesbaren Tastaturcode.
 */
class ReadableKeyCodeGenerator {
	/**
	 * Built once when the class loads, by reflection over the static fields of KeyEvent; if
	 * several constants share a value, the map keeps only the name put last.
	 */
	private static final Map<Integer, String> DESCRIPITON_BY_KEY_CODE = new KeyEventMapGenerator().generate().getDescriptionByKeyCode();

	/** Regulärer Ausdruck für eine Folge beliebiger Buchstaben. */
	private static final String ZEICHENKETTE_BELIEBIGER_BUCHSTABEN = "[ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00dc\u00c1\u00c9\u00cd\u00d3\u00da\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c7\u015e\u010c\u00c6\u00d8\u00c5\u01fa\u0100\u0106C\u0326\u0110\u011e\u0130\u041a\u0141\u014c\u0152\u0160\u015a\u1e62\u015c\u0218\u017d\u017babcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00fc\u00df\u00e1\u00e9\u00ed\u00f3\u00fa\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00f8\u00e7\u00f1\u010d\u0144\u00e3\u0103\u00e6\u0107\u015f\u0142\u0161\u00ef\u00fd\u00f5\u00eb\u015b\u0105\u1ea1\u1eb7\u01ce\u00e5\u0101\u0430\u1ea5\u1ea7\u1ea3c\u0326c\u0323\u0111\u0119\u0117\u1ec7\u011b\u1ec5\u0115\u0113\u011f\u01e7\u0123\u0127\u0131\u012b\u1ecb\u013c\u0148\u1e45\u0146\u01a1\u03cc\u014d\u1ee3\u1ecd\u0153\u00f6\u0326\u0151\u0440\u0159\u0219\u021b\u0163\u016b\u01b0\u016f\u0173\u0169\u0171\u017e\u017az\u0306\u017c]+";

	private final int keyCode;

	public ReadableKeyCodeGenerator(int keyCode) {
		this.keyCode = keyCode;
	}

	/**
	 * A code absent from the map, for example one that no KeyEvent constant uses, is returned as
	 * its decimal digits.
	 */
	public String generate() {
		if (DESCRIPITON_BY_KEY_CODE.containsKey(keyCode)) {
			String keyCodeDescription = DESCRIPITON_BY_KEY_CODE.get(keyCode);
			return prepareKeyCodeDescription(keyCodeDescription);
		}
		return Integer.toString(keyCode);
	}

	/**
	 * Example: "VK_NUMPAD5" becomes "NUMPAD5", then "5 auf dem Nummernblock"; the digit and the
	 * spaces keep it from matching the letter class, so no case change follows. "VK_F1" likewise
	 * stays "F1".
	 */
	private String prepareKeyCodeDescription(String keyCodeDescription) {
		String result = keyCodeDescription;
		if (result.startsWith("VK_")) {
			result = result.substring("VK_".length());
		}
		result = result.replace("_", "-");
		if (result.startsWith("NUMPAD")) {
			String withoutNumpad = result.substring("NUMPAD".length());
			result = withoutNumpad + " auf dem Nummernblock";
		}
		// Buchstaben erhalten Großschreibung am Anfang, Zusammengesetzte mit Bindestrich jedes Wort in Großschreibung.
		boolean onlyLetters = result.matches(ZEICHENKETTE_BELIEBIGER_BUCHSTABEN);
		if (onlyLetters) {
			result = Text.toFirstUpperCase(result);
		} else {
			// The compound pattern allows exactly one hyphen, so "CAPS-LOCK" is split and each
			// part passed to Text.toFirstUpperCase, while a name with three or more parts, such as
			// "INPUT-METHOD-ON-OFF", is left as it is.
			boolean onlyCompoundsOfLetters = result.matches(ZEICHENKETTE_BELIEBIGER_BUCHSTABEN + "-" + ZEICHENKETTE_BELIEBIGER_BUCHSTABEN);
			if (onlyCompoundsOfLetters) {
				List<String> segments = Text.splitBy(result, "-");
				List<String> resultSegments = new ArrayList<>();
				for (String segment : segments) {
					resultSegments.add(Text.toFirstUpperCase(segment));
				}
				result = Text.join("-", resultSegments);
			}
		}
		return result;
	}
}
