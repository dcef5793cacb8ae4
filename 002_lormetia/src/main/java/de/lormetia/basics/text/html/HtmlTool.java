package de.lormetia.basics.text.html;

import de.lormetia.basics.text.Text;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Helferlein für den Umgang mit HTML, etwa für Swing-Komponenten.
 */
public class HtmlTool {

	/**
	 * Macht aus dem Text HTML für Swing-Komponenten: Zeilenumbrüche werden zu
	 * br-Tags, das Ganze wird in html-Tags gefasst. Im Text enthaltenes HTML
	 * (etwa aus red()) bleibt erhalten.
	 */
	public static String htmlify(String text) {
		// Windows line ends are folded first; otherwise each "\r\n" would leave a stray "\r" in
		// front of its br tag.
		return "<html>" + text.replace("\r\n", "\n").replace("\n", "<br>") + "</html>";
	}

	/**
	 * Bricht den Text an Leerzeichen auf Zeilen von höchstens lineLength
	 * Zeichen um und macht dann HTML daraus.
	 */
	public static String htmlify(String text, int lineLength) {
		return htmlify(Text.addLineBreaks(text, lineLength));
	}

	/** Färbt den Text in HTML rot. Aus null wird ein rotes "null". */
	public static String red(String text) {
		return "<font color=\"red\">" + text + "</font>";
	}

	/** Maskiert nur &amp;, &lt; und &gt;, damit der Text als HTML-Inhalt sicher ist. */
	public static String encodeHtmlAmpLtAndGt(String text) {
		// The ampersand must be replaced first, or the "&" of the new "&lt;" and "&gt;" would be
		// escaped again to "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Maskiert nur &lt; und &gt;, ein &amp; bleibt stehen. */
	public static String encodeHtmlOnlyLtGt(String text) {
		return text.replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Maskiert die HTML-Sonderzeichen &amp;, &lt;, &gt; sowie doppelte und
	 * einfache Anführungszeichen. Leerzeichen bleiben, wie sie sind.
	 */
	public static String encodeHtmlWithoutSpaces(String text) {
		return encodeHtmlAmpLtAndGt(text).replace("\"", "&quot;").replace("'", "&apos;");
	}

	/** Entfernt alle HTML-Kommentare (auch über mehrere Zeilen) aus dem Text. */
	public static String removeHtmlComments(String html) {
		// (?s) lets the dot match line breaks. The reluctant .*? ends each match at the nearest
		// "-->", so text between two comments is kept.
		return html.replaceAll("(?s)<!--.*?-->", "");
	}

	/** Liest den ganzen Inhalt hinter der URL als Text in UTF-8 ein. */
	public static String createContentFromUrl(URL url) {
		try (InputStream input = url.openStream()) {
			return new String(input.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("Der Inhalt von '" + url + "' kann nicht gelesen werden.", e);
		}
	}

}
