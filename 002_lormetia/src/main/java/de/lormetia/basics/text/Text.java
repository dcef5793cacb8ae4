package de.lormetia.basics.text;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.text.Collator;

/**
 * Helferlein für den Umgang mit Texten.
 */
public class Text {

	/** Der Zeilenumbruch, der in erzeugten Texten verwendet wird. */
	public static final String LINE_BREAK = "\n";

	/** Alle Ziffern. */
	public static final String DIGITS = "0123456789";

	/** Die Satzzeichen der lateinischen Schrift. */
	public static final String PUNCTUATION = ".,;:!?'\"()[]{}-/";

	/** Ein Zeilenumbruch in einer der üblichen Formen. */
	private static final Pattern LINE_BREAK_PATTERN = Pattern.compile("\r\n|\r|\n");

	/** Ein Wort aus Buchstaben, Ziffern oder Unterstrichen, auch mit Umlauten. */
	private static final Pattern WORD_PATTERN = Pattern.compile("\\w+", Pattern.UNICODE_CHARACTER_CLASS);

	/** Ein Text zwischen japanischen Anführungszeichen 「 und 」. */
	private static final Pattern JAPANESE_QUOTES_PATTERN = Pattern.compile("「(.*?)」");

	/** Verbindet die Texte mit dem Trenner dazwischen. */
	public static String join(String separator, List<String> texts) {
		return String.join(separator, texts);
	}

	/**
	 * Entfernt Leerraum am Anfang und Ende und fasst jeden Leerraum im Inneren
	 * zu einem Leerzeichen zusammen.
	 */
	public static String cleanUselessWhitspace(String text) {
		// trim() comes first so no single space is left at either end: "  a \t b " becomes "a b".
		return text.trim().replaceAll("\\s+", " ");
	}

	/**
	 * Zählt, wie oft part in text vorkommt. Die Fundstellen überlappen sich
	 * nicht, so kommt "aa" in "aaa" einmal vor.
	 */
	public static int countPartInString(String text, String part) {
		int count = 0;
		int index = text.indexOf(part);
		// Without the isEmpty check an empty part would be found at the same index forever; an
		// empty part gives 0.
		while (index > -1 && !part.isEmpty()) {
			count++;
			// The search resumes after the whole hit, which keeps hits from overlapping.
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
		// The fixed locale makes the result independent of the default locale, which for Turkish
		// would map "I" to a dotless i.
		return text.toLowerCase(Locale.GERMAN);
	}

	/** Wandelt jeden der Texte in Kleinbuchstaben, in einer neuen Liste. */
	public static List<String> toLowerCase(List<String> texts) {
		List<String> lowered = new ArrayList<>();
		for (String text : texts) {
			lowered.add(toLowerCase(text));
		}
		return lowered;
	}

	/** Entfernt jeden Leerraum aus dem Text. */
	public static String removeWhitespace(String text) {
		return text.replaceAll("\\s+", "");
	}

	/**
	 * Vergleicht die Texte ohne die runden und eckigen Klammern selbst, so ist "taberu" gleich
	 * "ta(beru)" und "JIKI" gleich "[JIKI]".
	 */
	public static boolean equalsIgnoringRoundOrSquareBrackets(String text1, String text2) {
		return removeRoundAndSquareBrackets(text1).equals(removeRoundAndSquareBrackets(text2));
	}

	/**
	 * Wie equalsIgnoringRoundOrSquareBrackets, außerdem sind die Texte auch dann gleich, wenn sie
	 * ohne die eingeklammerten Teile übereinstimmen, so ist auch "ta" gleich "ta(beru)".
	 */
	public static boolean equalsIgnoringAllRoundOrSquareBrackets(String text1, String text2) {
		return equalsIgnoringRoundOrSquareBrackets(text1, text2)
				|| removeBracketedParts(text1).equals(removeBracketedParts(text2));
	}

	private static String removeRoundAndSquareBrackets(String text) {
		return text.replaceAll("[\\(\\)\\[\\]]", "");
	}

	private static String removeBracketedParts(String text) {
		// Drops each bracket together with its content: "ta(beru)" becomes "ta" and "[JIKI]x"
		// becomes "x".
		return text.replaceAll("\\([^\\)]*\\)|\\[[^\\]]*\\]", "");
	}

	/** Gibt den Text auf der Konsole aus. */
	public static void say(String text) {
		System.out.println(text);
	}

	/** Verbindet die Texte mit Zeilenumbrüchen dazwischen. */
	public static String joinWithLineBreak(List<String> texts) {
		return join(LINE_BREAK, texts);
	}

	/** Verbindet die Texte mit Tabulatoren dazwischen. */
	public static String joinWithTabulator(List<String> texts) {
		return join("\t", texts);
	}

	/** Verbindet die Texte mit Komma und Leerzeichen dazwischen: "a, b, c". */
	public static String joinWithCommaAndBlank(List<String> texts) {
		return join(", ", texts);
	}

	/**
	 * Fügt die beiden Texte mit einem Leerzeichen dazwischen zusammen. Ist
	 * einer der beiden leer, wird der andere unverändert geliefert.
	 */
	public static String concatenate(String first, String second) {
		if (first.isEmpty()) {
			return second;
		}
		if (second.isEmpty()) {
			return first;
		}
		return first + " " + second;
	}

	/**
	 * Zählt die Zeilenumbrüche im Text, dabei zählt "\r\n" als einer, ebenso
	 * ein einzelnes "\r" oder "\n".
	 */
	public static int countLineBreaks(String text) {
		// "\r\n" comes first in the alternation so it is taken as one break, not as "\r" and "\n".
		return (int) LINE_BREAK_PATTERN.matcher(text).results().count();
	}

	/** Entfernt alle Zeilenumbrüche aus dem Text. */
	public static String removeLineBreaks(String text) {
		return text.replace("\r", "").replace("\n", "");
	}

	/** Ersetzt jeden Tabulator durch ein Leerzeichen. */
	public static String tabToSpace(String text) {
		return text.replace('\t', ' ');
	}

	/**
	 * Entfernt end am Ende des Textes, falls der Text darauf endet. Sonst
	 * bleibt der Text unverändert.
	 */
	public static String removeTextAtEndIfEndsWith(String text, String end) {
		if (text.endsWith(end)) {
			// An empty end always matches, and the text comes back unchanged.
			return text.substring(0, text.length() - end.length());
		}
		return text;
	}

	/** Wandelt das erste Zeichen des Textes in einen Kleinbuchstaben. */
	public static String firstCharToLowerCase(String text) {
		if (text.isEmpty()) {
			return text;
		}
		return toLowerCase(text.substring(0, 1)) + text.substring(1);
	}

	/**
	 * Füllt den Text hinten mit Leerzeichen auf die Länge length auf. Ein
	 * längerer Text bleibt unverändert.
	 */
	public static String fillWithSpaces(String text, int length) {
		if (text.length() >= length) {
			return text;
		}
		return text + multipleString(" ", length - text.length());
	}

	/**
	 * Zerlegt den Text an den Kommata. Leerraum um die Kommata und an den Enden
	 * wird dabei entfernt, leere Teile bleiben erhalten.
	 */
	public static List<String> splitByKomma(String text) {
		// Limit -1 keeps trailing empty parts: "a, b," gives "a", "b" and "". An empty text gives
		// one empty part.
		return new ArrayList<>(Arrays.asList(text.strip().split("\\s*,\\s*", -1)));
	}

	/**
	 * Zerlegt den Text an den Punkten. Leerraum um die Punkte und an den Enden
	 * wird dabei entfernt, leere Teile bleiben erhalten.
	 */
	public static List<String> splitByDot(String text) {
		return new ArrayList<>(Arrays.asList(text.strip().split("\\s*\\.\\s*", -1)));
	}

	/**
	 * Zerlegt den Text an den Doppelpunkten. Leerraum um die Doppelpunkte und an
	 * den Enden wird dabei entfernt, leere Teile bleiben erhalten.
	 */
	public static List<String> splitByColon(String text) {
		return new ArrayList<>(Arrays.asList(text.strip().split("\\s*:\\s*", -1)));
	}

	/**
	 * Zerlegt den Text an den Minuszeichen. Leerraum um die Minuszeichen und an
	 * den Enden wird dabei entfernt, leere Teile bleiben erhalten: "a - b - 3"
	 * ergibt "a", "b" und "3".
	 */
	public static List<String> splitBySubtraction(String text) {
		return new ArrayList<>(Arrays.asList(text.strip().split("\\s*-\\s*", -1)));
	}

	/**
	 * Zerlegt den Text an den Tabulatoren. Leerraum um die Tabulatoren und an den
	 * Enden wird dabei entfernt, leere Teile bleiben erhalten.
	 */
	public static List<String> splitByTabulator(String text) {
		// Unlike splitByKomma only the parts are stripped, each one separately. An empty text
		// gives one empty part.
		return Arrays.stream(text.split("\t", -1))
				.map(String::strip)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Zerlegt den Text an den Tabulatoren. Leerraum um die Tabulatoren bleibt an
	 * den Teilen erhalten, leere Teile ebenso.
	 */
	public static List<String> splitByTabulatorNotConsumingWhitespace(String text) {
		return new ArrayList<>(Arrays.asList(text.split("\t", -1)));
	}

	/**
	 * Zerlegt den Text an den senkrechten Strichen. Leerraum um die Striche
	 * bleibt an den Teilen erhalten, leere Teile ebenso.
	 */
	public static List<String> splitByPipeNotConsumingWhitespace(String text) {
		// Quoting is needed because a bare "|" is an empty alternation and would split between
		// every two characters.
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

	/**
	 * Wie addLineBreaks, die Zeilen ab der zweiten werden aber um numberOfFrontSpaces
	 * Leerzeichen eingerückt (siehe TextBreaker), etwa unter einen vorangestellten Text.
	 */
	public static String addLineBreaks(String text, int lineLength, int numberOfFrontSpaces) {
		return new TextBreaker(lineLength, numberOfFrontSpaces).addLineBreaks(text);
	}

	/** Entfernt einen Zeilenumbruch am Ende des Textes, falls er dort steht. */
	public static String removeLineBreakAtEndIfEndsWith(String text) {
		if (text.endsWith(LINE_BREAK)) {
			return text.substring(0, text.length() - LINE_BREAK.length());
		}
		return text;
	}

	/**
	 * Liefert den Index des ersten Zeichens, das kein Leerzeichen ist, oder -1,
	 * wenn der Text nur aus Leerzeichen besteht: "  ab" ergibt 2.
	 */
	public static int findIndexOfFirstNonSpace(String text) {
		for (int index = 0; index < text.length(); ++index) {
			if (text.charAt(index) != ' ') {
				return index;
			}
		}
		return -1;
	}

	/** Zerlegt den Text an den Zeilenumbrüchen. */
	public static List<String> splitByLineBreaks(String text) {
		// Splits at "\n" and "\r\n" only. A lone "\r" stays in the part, though countLineBreaks
		// counts it.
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

	/**
	 * Zerlegt den Text an jedem Treffer des regulären Ausdrucks separator, etwa "[, ]+" für Kommas
	 * und Leerzeichen; Trenner wie "#;#" ohne Sonderzeichen wirken wörtlich. Leere Teile bleiben
	 * erhalten, "a##b" an "#" ergibt also drei Teile.
	 */
	public static List<String> splitBy(String text, String separator) {
		// separator is a regular expression, so "." or "|" only act literally when quoted by the
		// caller.
		return new ArrayList<>(Arrays.asList(text.split(separator, -1)));
	}

	/**
	 * Zerlegt den Text an Leerraum beliebiger Länge. Leerraum an den Enden
	 * ergibt keine leeren Teile, ein leerer Text eine leere Liste.
	 */
	public static List<String> splitByWhitespace(String text) {
		String stripped = text.strip();
		if (stripped.isEmpty()) {
			return new ArrayList<>();
		}
		// Stripping first avoids the leading empty part that split would give for " a".
		return new ArrayList<>(Arrays.asList(stripped.split("\\s+")));
	}

	/** Schreibt das erste Zeichen groß und alle weiteren klein: "PAGE" wird "Page". */
	public static String toFirstUpperCase(String text) {
		if (text.isEmpty()) {
			return text;
		}
		return text.substring(0, 1).toUpperCase(Locale.GERMAN)
				+ text.substring(1).toLowerCase(Locale.GERMAN);
	}

	/**
	 * Macht einen eingefügten Pfad brauchbar: Leerraum an den Enden und
	 * umschließende Anführungszeichen, wie sie das Kopieren als Pfad erzeugt,
	 * werden entfernt.
	 */
	public static String nicePath(String path) {
		String nice = path.strip();
		// The length check keeps a lone quote, which both starts and ends the text, from reaching
		// substring(1, 0).
		if (nice.length() >= 2 && nice.startsWith("\"") && nice.endsWith("\"")) {
			nice = nice.substring(1, nice.length() - 1).strip();
		}
		return nice;
	}

	/** Gibt an, ob der Text nicht leer ist und nur aus Wortzeichen (auch Umlauten) besteht. */
	public static boolean containsOnlyWordChars(String text) {
		// matches() needs the whole text to fit, so an empty text gives false.
		return WORD_PATTERN.matcher(text).matches();
	}

	/**
	 * Liefert die Wörter des Textes, die part enthalten, jedes nur einmal und in
	 * der Reihenfolge ihres ersten Vorkommens.
	 */
	public static List<String> getDistinctWordsContaining(String text, String part) {
		return WORD_PATTERN.matcher(text).results()
				.map(match -> match.group())
				.filter(word -> word.contains(part))
				.distinct()
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Liefert die Anfangspositionen von part in text, aufsteigend. Die
	 * Fundstellen überlappen sich nicht, "aa" steht in "aaaa" also an 0 und 2.
	 */
	public static List<Integer> findAllPositionsWithoutOverlapping(String part, String text) {
		List<Integer> positions = new ArrayList<>();
		int index = text.indexOf(part);
		while (index > -1 && !part.isEmpty()) {
			positions.add(index);
			index = text.indexOf(part, index + part.length());
		}
		return positions;
	}

	/**
	 * Liefert alle Anfangspositionen von part in text, aufsteigend. Die Fundstellen dürfen sich
	 * überlappen, "aa" steht in "aaa" also an 0 und 1.
	 */
	public static List<Integer> findAllPositions(String part, String text) {
		List<Integer> positions = new ArrayList<>();
		int index = text.indexOf(part);
		while (index > -1 && !part.isEmpty()) {
			positions.add(index);
			// Resuming one position after the hit lets hits overlap.
			index = text.indexOf(part, index + 1);
		}
		return positions;
	}

	/** Gibt an, ob das Ende des Textes auf den regulären Ausdruck passt. */
	public static boolean endsWithRegex(String text, String regex) {
		// The group makes an alternation like "a|b" bind to the end as a whole. (?s) lets "."
		// match line breaks, and \z is the very end, even after a final line break.
		return Pattern.compile("(?s)(?:" + regex + ")\\z").matcher(text).find();
	}

	/**
	 * Sucht eine Zahl, die im Text mit Leerzeichen (auch geschützten oder
	 * schmalen) zwischen den Ziffern geschrieben sein kann, "1234" findet also
	 * auch "1 234". Liefert die gefundenen Schreibweisen je einmal.
	 */
	public static List<String> searchNumberWithDifferentSpacesInText(String number, String text) {
		// Spaces inside number are dropped first, so "1 234" and "1234" build the same pattern.
		String digits = removeWhitespace(number).replace("\u00A0", "").replace("\u202F", "");
		if (digits.isEmpty()) {
			return new ArrayList<>();
		}
		StringBuilder regex = new StringBuilder();
		for (int index = 0; index < digits.length(); index++) {
			if (index > 0) {
				// Allows at most one ordinary, no-break or narrow no-break space between two
				// digits: "1234" also finds "1 2 3 4", but not "12  34".
				regex.append("[ \\u00A0\\u202F]?");
			}
			// Quoting keeps characters such as "." or "+" in number literal.
			regex.append(Pattern.quote(digits.substring(index, index + 1)));
		}
		return Pattern.compile(regex.toString()).matcher(text).results()
				.map(match -> match.group())
				.distinct()
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/** Ersetzt den Bereich von start (einschließlich) bis end (ausschließlich) durch replacement. */
	public static String replaceInText(String text, String replacement, int start, int end) {
		// Requires 0 <= start <= end <= text.length().
		return text.substring(0, start) + replacement + text.substring(end);
	}

	/**
	 * Zerlegt den Text in seine einzelnen Zeichen. Ein Zeichen außerhalb der Basisebene (etwa ein
	 * seltenes Kanji) bleibt dabei ein Element, auch wenn es in Java aus zwei char besteht.
	 */
	public static List<String> textToCharactersList(String text) {
		return text.codePoints()
				.mapToObj(Character::toString)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Zerlegt den Text in die Zeichen, wie ein Leser sie sieht: Anders als bei
	 * textToCharactersList bleibt ein Kanji mit einem folgenden Variantenselektor oder ein
	 * Buchstabe mit kombinierendem Akzent ein Element.
	 */
	public static List<String> textToCharactersListForComplexUtf8(String text) {
		List<String> characters = new ArrayList<>();
		// The character instance gives boundaries between characters as a reader sees them; each
		// pair of neighbouring boundaries becomes one element. An empty text gives an empty list.
		BreakIterator iterator = BreakIterator.getCharacterInstance(Locale.JAPANESE);
		iterator.setText(text);
		int start = iterator.first();
		for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
			characters.add(text.substring(start, end));
		}
		return characters;
	}

	/** Gibt an, ob der Text mindestens einen der Teile enthält. */
	public static boolean contains(String text, List<String> parts) {
		for (String part : parts) {
			if (text.contains(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Liefert die Texte zwischen japanischen Anführungszeichen in der Reihenfolge ihres Vorkommens:
	 * "Form von 「食べる」 (「たべる」)" ergibt "食べる" und "たべる". Ohne solche Texte ist die Liste leer.
	 */
	public static List<String> findTextsBetweenJapaneseQuotes(String text) {
		// The reluctant ".*?" stops at the first 」, so two quoted texts give two hits. The dot
		// does not cross line breaks.
		return JAPANESE_QUOTES_PATTERN.matcher(text).results()
				.map(match -> match.group(1))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/** Verbindet die Texte mit einem senkrechten Strich dazwischen: "a", "b" ergibt "a|b". */
	public static String joinWithPipe(List<String> texts) {
		return join("|", texts);
	}

	/**
	 * Macht aus dem Namen einen Java-Variablennamen: Zeichen, die in Java-Namen nicht vorkommen
	 * dürfen, trennen Wörter, die Wörter werden aneinandergehängt, jedes weitere mit großem ersten
	 * Buchstaben, und das Ergebnis beginnt klein. Beginnt es mit einer Ziffer, wird ein Unterstrich
	 * vorangestellt. Aus "Meine Liste 2" wird "meineListe2", aus "3. Lektion" wird "_3Lektion".
	 * Enthält der Name kein taugliches Zeichen, ist das Ergebnis leer.
	 */
	public static String createJavaVariableName(String name) {
		StringBuilder variableName = new StringBuilder();
		boolean wordStart = false;
		for (int codePoint : name.codePoints().toArray()) {
			// Characters that are ignorable in identifiers are treated as separators, the same as
			// a space.
			if (Character.isJavaIdentifierPart(codePoint) && !Character.isIdentifierIgnorable(codePoint)) {
				String character = Character.toString(codePoint);
				// The first character kept is made lower case even after separators, so "  Meine"
				// gives "meine".
				if (variableName.length() == 0) {
					character = character.toLowerCase(Locale.GERMAN);
				} else if (wordStart) {
					character = character.toUpperCase(Locale.GERMAN);
				}
				variableName.append(character);
				wordStart = false;
			} else {
				wordStart = true;
			}
		}
		// A digit may continue a Java name but not start one, hence the underscore.
		if (variableName.length() > 0 && !Character.isJavaIdentifierStart(variableName.codePointAt(0))) {
			variableName.insert(0, '_');
		}
		return variableName.toString();
	}

	/**
	 * Ersetzt Leerraum und die Zeichen, die in Dateinamen nicht erlaubt sind (\ / : * ? " < > |),
	 * durch Unterstriche.
	 */
	public static String prepareForFilename(String text) {
		// The class covers any whitespace and the nine characters named above; every match is
		// replaced by a single underscore.
		return text.replaceAll("[\\s\\\\/:*?\"<>|]", "_");
	}

	/** Wandelt das erste Zeichen des Textes in einen Großbuchstaben, der Rest bleibt. */
	public static String firstCharToUpperCase(String text) {
		if (text.isEmpty()) {
			return text;
		}
		return text.substring(0, 1).toUpperCase(Locale.GERMAN) + text.substring(1);
	}

	/** Verbindet die Texte mit je einem Leerzeichen. */
	public static String joinWithBlank(List<String> texts) {
		return join(" ", texts);
	}

	/**
	 * Vergleicht zwei Texte so, wie man sie im Deutschen alphabetisch ordnet: Groß- und
	 * Kleinschreibung zählen erst zuletzt, Umlaute stehen bei ihren Grundbuchstaben.
	 */
	public static int compareStringsBetter(String text1, String text2) {
		// The default Collator strength is tertiary, so differences in case decide only when the
		// letters and accents are equal. A new Collator is made on every call.
		return Collator.getInstance(Locale.GERMAN).compare(text1, text2);
	}
}
