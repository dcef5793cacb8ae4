package de.lormetia.basics.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helferlein für reguläre Ausdrücke.
 */
public class RegexHelper {

	/**
	 * Erzeugt aus den Texten einen nicht fangenden, oder-verknüpften regulären
	 * Ausdruck, z.B. "(?:\QJan.\E|\QFeb.\E)". Die Texte werden wörtlich
	 * genommen, ein Punkt steht also nur für einen Punkt.
	 */
	public static String buildOrRegexFromList(List<String> texts) {
		List<String> quotedTexts = new ArrayList<>();
		for (String text : texts) {
			quotedTexts.add(Pattern.quote(text));
		}
		// An empty list gives "(?:)", which matches the empty string at every position.
		return "(?:" + String.join("|", quotedTexts) + ")";
	}

}
