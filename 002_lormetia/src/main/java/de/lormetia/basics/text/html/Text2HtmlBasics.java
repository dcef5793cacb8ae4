package de.lormetia.basics.text.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Grundlegende Schritte, um aus bearbeitetem Text ein HTML-Dokument für
 * Swing-Komponenten zu machen.
 */
public class Text2HtmlBasics {

	/** Ein öffnendes oder schließendes span-Tag. */
	private static final Pattern SPAN_TAG_PATTERN = Pattern.compile("<span\\b[^>]*>|</span>");

	/**
	 * Entfernt span-Tags, die innerhalb eines anderen span-Bereichs liegen,
	 * samt ihrem schließenden Tag. Der äußere Bereich und der Text bleiben,
	 * aus "<span a>x<span b>y</span>z</span>" wird also "<span a>xyz</span>".
	 */
	public static String removeNestedSpans(String text) {
		StringBuilder result = new StringBuilder();
		Matcher matcher = SPAN_TAG_PATTERN.matcher(text);
		// depth counts the span tags open at the current position. Only opening tags met at depth
		// 0, and closing tags that bring it back to 0, are copied.
		int depth = 0;
		int position = 0;
		while (matcher.find()) {
			result.append(text, position, matcher.start());
			position = matcher.end();
			String tag = matcher.group();
			if (tag.startsWith("</")) {
				// Ein schließendes Tag ohne öffnendes bleibt stehen.
				if (depth <= 1) {
					result.append(tag);
					// Resetting to 0 keeps a stray closing tag from driving depth below zero.
					depth = 0;
				} else {
					depth--;
				}
			} else {
				if (depth == 0) {
					result.append(tag);
				}
				depth++;
			}
		}
		// Copies the text after the last tag. Without any tag this is the whole input.
		result.append(text.substring(position));
		return result.toString();
	}

	/** Fasst den Text in einen Bereich mit der Schriftgröße in Punkt. */
	public static String surroundTextWithFontSize(String text, int fontSize) {
		return "<div style=\"font-size:" + fontSize + "pt\">" + text + "</div>";
	}

	/** Fasst den Text in html-Tags. */
	public static String surroundTextWithHtml(String text) {
		return "<html>" + text + "</html>";
	}

	/** Fasst den Text in html-Tags und setzt ihn in eine nichtproportionale Schrift. */
	public static String surroundTextWithHtmlWithMonospacedFont(String text) {
		return surroundTextWithHtml("<div style=\"font-family:monospace\">" + text + "</div>");
	}

}
