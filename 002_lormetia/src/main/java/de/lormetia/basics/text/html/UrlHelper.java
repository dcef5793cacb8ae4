package de.lormetia.basics.text.html;

import java.net.URI;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helferlein für den Umgang mit URLs als Texten.
 */
public class UrlHelper {

	/** Protokoll (wenn vorhanden) und Rechner einer URL, ohne den Pfad. */
	private static final Pattern BASE_URL_PATTERN = Pattern.compile(
			"^((?:[A-Za-z][A-Za-z0-9+.-]*://)?[^/?#]*)");

	/** Gibt an, ob die URL auf .html, .htm oder .php endet. */
	public static boolean urlEndsWithHtmlOrPhp(String url) {
		// Locale.ROOT keeps the lowercasing independent of the default locale. A trailing query,
		// as in "a.php?x=1", does not match.
		return url.toLowerCase(Locale.ROOT).matches(".*\\.(?:html?|php)");
	}

	/** Gibt an, ob die URL die andere (etwa einen relativen Pfad) enthält. */
	public static boolean urlContainsOtherUrl(String url, String otherUrl) {
		return url.contains(otherUrl);
	}

	/**
	 * Ermittelt Protokoll und Rechner der URL ohne Pfad, aus
	 * "http://www.example.com/a/b.html" wird also "http://www.example.com".
	 */
	public static String determineBaseUrl(String url) {
		Matcher matcher = BASE_URL_PATTERN.matcher(url);
		// The pattern can also match an empty string, so find() always succeeds at position 0 and
		// group(1) is never null.
		matcher.find();
		return matcher.group(1);
	}

	/**
	 * Hängt an die URL den weiteren Teil an, so dass genau ein Schrägstrich
	 * dazwischen steht.
	 */
	public static String concatUrlAndAdditional(String url, String additional) {
		String start = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
		String end = additional.startsWith("/") ? additional.substring(1) : additional;
		return start + "/" + end;
	}

	/**
	 * Normalisiert den Pfad der URL: doppelte Schrägstriche sowie Teile "."
	 * und ".." werden aufgelöst, aus "http://a.de/x//y/../z" wird also
	 * "http://a.de/x/z".
	 */
	public static String normalizeUrl(String url) {
		// URI.create throws an IllegalArgumentException for text that is not a valid URI, for
		// example one containing spaces.
		return URI.create(url).normalize().toString();
	}

}
