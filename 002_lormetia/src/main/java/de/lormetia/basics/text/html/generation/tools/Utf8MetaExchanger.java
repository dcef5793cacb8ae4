package de.lormetia.basics.text.html.generation.tools;

import java.util.regex.Pattern;

/**
 * Tauscht die Angabe des Zeichensatzes UTF-8 in HTML-Köpfen zwischen der
 * langen und der kurzen Form aus.
 *
 * Die lange Form <meta http-equiv="Content-Type" content="text/html;
 * charset=UTF-8"> lässt den HTML-Parser von Swing den Zeichensatz wechseln
 * wollen, die kurze Form <meta charset="UTF-8"> übergeht er.
 */
public class Utf8MetaExchanger {

	/**
	 * Matches only UTF-8, in any letter case, with free whitespace and an optional closing slash.
	 * Other charsets and a different attribute order stay untouched.
	 */
	private static final Pattern LONG_UTF8_META_PATTERN = Pattern.compile(
			"<meta\\s+http-equiv\\s*=\\s*\"content-type\"\\s+content\\s*=\\s*\"text/html;\\s*charset=utf-8\"\\s*/?>",
			Pattern.CASE_INSENSITIVE);

	private static final String SHORT_UTF8_META = "<meta charset=\"UTF-8\">";

	/** Ersetzt im HTML jede lange Angabe von UTF-8 durch die kurze. */
	public static String replaceLongToShort(String html) {
		return LONG_UTF8_META_PATTERN.matcher(html).replaceAll(SHORT_UTF8_META);
	}

}
