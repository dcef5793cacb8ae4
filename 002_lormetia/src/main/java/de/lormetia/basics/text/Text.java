package de.lormetia.basics.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helferlein für den Umgang mit Texten.
 */
public class Text {

	/** Der Zeilenumbruch, der in erzeugten Texten verwendet wird. */
	public static final String LINE_BREAK = "\n";

	/** Alle Ziffern. */
	public static final String DIGITS = "0123456789";

	/** Verbindet die Texte mit dem Trenner dazwischen. */
	public static String join(String separator, List<String> texts) {
		return String.join(separator, texts);
	}

	/**
	 * Entfernt Leerraum am Anfang und Ende und fasst jeden Leerraum im Inneren
	 * zu einem Leerzeichen zusammen.
	 */
	public static String cleanUselessWhitspace(String text) {
		return text.trim().replaceAll("\\s+", " ");
	}

	/**
	 * Zählt, wie oft part in text vorkommt. Die Fundstellen überlappen sich
	 * nicht, so kommt "aa" in "aaa" einmal vor.
	 */
	public static int countPartInString(String text, String part) {
		int count = 0;
		int index = text.indexOf(part);
		while (index > -1) {
			count++;
			index = text.indexOf(part, index + part.length());
		}
		return count;
	}

	/** Erzeugt einen Text, der aus count Wiederholungen von text besteht. */
	public static String multipleString(String text, int count) {
		return text.repeat(count);
	}

	/** Erzeugt einen Text, der aus count Wiederholungen des Zeichens besteht. */
	public static String multipleString(char character, int count) {
		return multipleString(String.valueOf(character), count);
	}

	/** Wandelt den Text in Kleinbuchstaben. */
	public static String toLowerCase(String text) {
		return text.toLowerCase(Locale.GERMAN);
	}

	/** Entfernt jeden Leerraum aus dem Text. */
	public static String removeWhitespace(String text) {
		return text.replaceAll("\\s+", "");
	}

	/**
	 * Zerlegt den Text an den senkrechten Strichen. Leerraum um die Striche
	 * bleibt an den Teilen erhalten, leere Teile ebenso.
	 */
	public static List<String> splitByPipeNotConsumingWhitespace(String text) {
		return new ArrayList<>(Arrays.asList(text.split(Pattern.quote("|"), -1)));
	}

	/**
	 * Füllt den Text vorn mit Leerzeichen auf die Länge length auf. Ein
	 * längerer Text bleibt unverändert.
	 */
	public static String fillWithSpacesAtFront(String text, int length) {
		if (text.length() >= length) {
			return text;
		}
		return multipleString(" ", length - text.length()) + text;
	}

	/**
	 * Bricht den Text an Leerzeichen so um, dass keine Zeile länger als
	 * lineLength ist (siehe TextBreaker).
	 */
	public static String addLineBreaks(String text, int lineLength) {
		return new TextBreaker(lineLength).addLineBreaks(text);
	}

	/** Zerlegt den Text an den Zeilenumbrüchen. */
	public static List<String> splitByLineBreaks(String text) {
		return new ArrayList<>(Arrays.asList(text.split("\r?\n", -1)));
	}

	/**
	 * Entfernt von einem Link den Teil ab dem Doppelkreuz, also den Sprung
	 * innerhalb der Seite.
	 */
	public static String skipSublinkPart(String link) {
		int index = link.indexOf("#");
		if (index > -1) {
			return link.substring(0, index);
		}
		return link;
	}

}
