package de.lormetia.basics.text;

import de.lormetia.basics.debug.Assure;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helferlein für alles was mit numerischen Begriffen (also in
 * aller Regel Strings) zu tun hat.
 */
public class NumberString {

	// Taupus

	/**
	 * Eine Tausendpunkt-Hersteller-Methode.
	 */
	public static String taupu(int number) {
		// DecimalFormat(",###") groups by three with the default locale's grouping symbol, so
		// 1234567 becomes "1.234.567" in a German locale but "1,234,567" in an English one.
		return new DecimalFormat(",###").format(number);
	}
	
	/**
	 * Eine Tausendpunkt-Hersteller-Methode.
	 */
	public static String taupu(long number) {
		return new DecimalFormat(",###").format(number);
	}
	
	/**
	 * Entfernt die Tausendpunkte aus einem String.
	 */
	public static String removeTaupu(String text) {
		// Every point is removed, so a decimal point is lost as well: "1.5" becomes "15".
		return text.replace(".", "");
	}

	// Numberstrings

	/** Ein Pattern für Strings, die eine positive numerische Zahl darstellen. */
	private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+");
	/** Überprüft, ob text nur aus Ziffern besteht. */
	public static boolean isDigitSequence(String text) {
		Matcher matcher = NUMBER_PATTERN.matcher(text);
		return matcher.matches();
	}
	
	/**
	 * Prüft ob es eine negative Ziffernfolge ist. Also mit vorangestelltem Minus.
	 */
	public static boolean isNegativeDigitSequence(String text) {
		// A lone "-" gives an empty rest, which isDigitSequence rejects, so "-" is not negative.
		if (text.startsWith("-")) {
			return isDigitSequence(text.substring(1));
		}
		return false;
	}
	
	/**
	 * Ein Pattern für Strings, die eine positive numerische Zahl 
	 * darstellen, die noch Punkte als Tausendertrenner
	 * enthalten darf.
	 */
	private static final Pattern NUMBER_PATTERN_WITH_POINT = Pattern.compile("\\d[\\d\\.]*");
	/** 
	 * Überprüft, ob text nur aus Ziffern besteht, dabei dürfen
	 * Punkte als Taupu-Trenner verwendet werden.
	 */
	public static boolean isDigitPerhapsWithPointSequence(String text) {
		Matcher matcher = NUMBER_PATTERN_WITH_POINT.matcher(text);
		return matcher.matches();
	}	

	/**
	 * Ein Pattern für Strings, die eine numerische Zahl darstellen, 
	 * die noch Punkte als Tausendertrenner
	 * enthalten darf und vorangestelltes Minus zur Angabe von
	 * negativen Zahlen.
	 */
	private static final Pattern NUMBER_PATTERN_WITH_POINT_NEGATIVE_POSSIBLE = Pattern.compile("-?\\d[\\d\\.]*");
	/** 
	 * Überprüft, ob text nur aus Ziffern besteht, dabei dürfen
	 * Punkte als Taupu-Trenner verwendet werden und ein vorangestelltes
	 * Minus ist bei negativen Zahlen ok.
	 */
	public static boolean isDigitPerhapsNegativeWithPointSequence(String text) {
		Matcher matcher = NUMBER_PATTERN_WITH_POINT_NEGATIVE_POSSIBLE.matcher(text);
		return matcher.matches();
	}
	
	/**
	 * Ein Pattern für Strings, die eine numerische Zahl darstellen, 
	 * die noch Kommas als Dezimaltrenner in Kommazahlen
	 * enthalten darf.
	 */
	private static final Pattern NUMBER_PATTERN_WITH_COMMA = Pattern.compile("\\d[\\d,]*");
	/** 
	 * Überprüft, ob text nur aus Ziffern besteht, dabei dürfen
	 * Komma als Kommatrenner verwendet werden.
	 */
	public static boolean isDigitPerhapsWithCommaSequence(String text) {
		Matcher matcher = NUMBER_PATTERN_WITH_COMMA.matcher(text);
		return matcher.matches();
	}
	
	/**
	 * Überprüft, ob !genau! <b>ein</b> Komma enthalten ist, es links
	 * beliebig viele Ziffern und rechts genau zwei Ziffern gibt.
	 */
	public static boolean isDigitWithCommaAndTwoNachkommastellenSequence(String text) {
		// Both sides must be pure digit runs, so "12,34" passes while ",34", "1.2,34" and "-1,00"
		// do not.
		int commaIndex = text.indexOf(",");
		if (commaIndex > -1) {
			// Mehr als ein Komma?
			if (text.indexOf(",", commaIndex + 1) > -1) {
				return false;
			}
			String beforeComma = text.substring(0, commaIndex);
			String afterComma = text.substring(commaIndex + 1);
			return ((afterComma.length() == 2) 
					&& isDigitSequence(beforeComma)
					&& isDigitSequence(afterComma));
		}
		return false;
	}
	
	/**
	 * Ein Pattern für Strings, die eine positive numerische Zahl 
	 * darstellen, die noch Punkte als Tausendertrenner und Kommas
	 * als Kommatrenner enthalten dürfen.
	 */
	private static final Pattern ANY_NUMBER_PATTERN = Pattern.compile("\\d[\\d\\.,]*");
	/** 
	 * Überprüft, ob text nur aus Ziffern besteht, dabei dürfen
	 * Punkte als Taupu-Trenner verwendet werden.
	 */
	public static boolean isAnyDigitSequence(String text) {
		Matcher matcher = ANY_NUMBER_PATTERN.matcher(text);
		return matcher.matches();
	}
	
	/** Überprüft, ob text irgendwelche Ziffern enthält. */
	public static boolean containsDigit(String text) {
		Matcher matcher = NUMBER_PATTERN.matcher(text);
		return matcher.find();
	}
	
	/** 
	 * Entfernt führende Nullen.
	 * Nullen hinter dem Komma bleiben natürlich erhalten.
	 */
	public static String removeLeadingZeroes(String text) {
		// Every leading zero goes, so "000" turns into "" and "0,5" into ",5".
		String result = text;
		while (result.startsWith("0")) {
			result = result.substring(1);
		}
		return result;
	}
	
	/** 
	 * Entfernt bei Kommazahlen die Nullen am Ende.
	 * Nullen vor dem Komma bleiben natürlich erhalten.
	 */
	public static String removeZeroEnding(String text) {
		String result = text;
		// Trailing zeros are only cut when a point is present, so "100" stays "100" while "1.500"
		// becomes "1.5" and "2.000" becomes "2".
		if (result.contains(".")) {
			while (result.endsWith("0")) {
				result = result.substring(0, result.length() - 1);
			}
		}
		if (result.endsWith(".")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	/** 
	 * Reinigt eine Zahl von Tausendertrennern und macht aus dem Dezimalkomma
	 * einen Punkt.
	 */
	public static String cleanNumber(String text) {
		String result = text;
		
		int pointCount = Text.countPartInString(result, ".");
		int commaCount = Text.countPartInString(result, ",");
		
		// A single point with no comma is treated as a decimal point and kept: "1.5" stays "1.5",
		// while "1.234.567" becomes "1234567" and "1.234,5" becomes "1234.5".
		if ((pointCount > 1) || (commaCount > 0)) {
			result = result.replace(".", "");
		}
		// With several commas they are all taken as thousands separators and dropped, so
		// "1,234,567" becomes "1234567".
		if (commaCount > 1) {
			result = result.replace(",", "");
		}
		
		result = result.replace(",", ".");
		
		return result;
	}
	
	/** Ein Muster, mit dem man zu einem String alle Ganzzahlen findet. */
	private static final Pattern MATCHING_NUMBER_PATTERN = Pattern.compile("(\\d+)");
	/** findet alle Zahlen in einem String. */
	public static List<Integer> findNumbers(String text) {
		List<Integer> result = new ArrayList<>();
		
		for (String number : findNumberStrings(text)) {
			// Integer.parseInt throws NumberFormatException for a digit run above
			// Integer.MAX_VALUE.
			result.add(Integer.parseInt(number));
		}
		
		return result;
	}
	/** findet alle Zahlen in einem String. */
	public static List<String> findNumberStrings(String text) {
		List<String> result = new ArrayList<>();
		
		Matcher matcher = MATCHING_NUMBER_PATTERN.matcher(text);
		
		while (matcher.find()) {
			String number = matcher.group(1);
			result.add(number);
		}
		
		return result;
	}
	
	/** Ein Muster, mit dem man zu einem String eine Ganzzahl am Anfang findet. */
	private static final Pattern MATCHING_NUMBER_AT_FRONT_PATTERN = Pattern.compile("^(\\d+)");
	/** Findet die Zahl am Anfang der Zeile. Ergibt -1, wenn es keine Zahl am Anfang gibt. */
	public static int findNaturalNumberAtStart(String text) {
		String numberString = findNaturalNumberAtStartString(text);
		if (numberString.isEmpty()) {
			return -1;
		}
		// A digit run that is too big for int throws instead of giving -1.
		return Integer.parseInt(numberString);
	}
	/** Findet die Zahl am Anfang der Zeile als String. Ergibt "", wenn es keine Zahl am Anfang gibt. */
	public static String findNaturalNumberAtStartString(String text) {
		Matcher matcher = MATCHING_NUMBER_AT_FRONT_PATTERN.matcher(text);
		if (matcher.find()) {
			String numberString = matcher.group(1);
			return numberString;
		}
		return "";
	}
	
	/**
	 * Pads with zeros up to numberOfDigits, so (7, 3) gives "007". Negative numbers and numbers
	 * that are already long enough come back unchanged.
	 */
	public static String addLeadingZeroes(int number, int numberOfDigits) {
		String numberString = Integer.toString(number);
		if (numberString.length() >= numberOfDigits) {
			return numberString;
		}
		if ((number < 0) || (numberOfDigits < 0)) {
			return numberString;
		}
		
		int numberOfMissingDigits = numberOfDigits - numberString.length();
		return (Text.multipleString("0", numberOfMissingDigits) 
				+ numberString);
	}
	
	public static String addLeadingZeroes(long number, int numberOfDigits) {
		String numberString = Long.toString(number);
		if (numberString.length() >= numberOfDigits) {
			return numberString;
		}
		if ((number < 0) || (numberOfDigits < 0)) {
			return numberString;
		}
	
		int numberOfMissingDigits = numberOfDigits - numberString.length();
		return (Text.multipleString("0", numberOfMissingDigits) 
				+ numberString);
	}
	
	/**
	 * Only the length of the text counts, whatever it holds, so ("ab", 4) gives "00ab".
	 */
	public static String addLeadingZeroes(String text, int numberOfDigits) {
		String result = text;
		if (result.length() >= numberOfDigits) {
			return result;
		}
		// Nur bei positiven Zahlen...
		if (text.startsWith("-")) {
			return result;
		}
		if (numberOfDigits < 0) {
			return result;
		}
		
		int numberOfMissingDigits = numberOfDigits - result.length();
		result = (Text.multipleString("0", numberOfMissingDigits) 
				+ result);
		
		return result;
	}
	
	public static int parseInt(String text) {
		return parseInt(text, "Lässt sich nicht als Integer parsen: '" + text + "'");
	}
	
	public static List<Integer> parseInts(List<String> texts) {
		List<Integer> result = new ArrayList<>();
		
		for (String text : texts) {
			result.add(parseInt(text));
		}
		
		return result;
	}
	
	public static int parseInt(String text, String errorMessageIfNoInt) {
		try	{
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// The NumberFormatException is kept as the cause, so the original message and trace
			// are still there.
			throw new RuntimeException(errorMessageIfNoInt, e);
		}	
	}
	
	public static int parseIntIgnore(String text, int errorValueIfNoInt) {
		try	{
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return errorValueIfNoInt;
		}	
	}
	
	/**
	 * Entscheidet zurück, ob sich der übergebene String als
	 * (einwandfreier) Integer darstellen lässt und hat somit
	 * quasi parseInt() um ein Ergebnis bessere Welt, in der es nicht 
	 * zwingend zu einem Fehler kommen muss.
	 */
	public static boolean isInteger(String text) {
		try	{
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static long parseLong(String text) {
		return parseLong(text, "Lässt sich nicht als Long parsen: '" + text + "'");
	}
	
	public static long parseLong(String text, String errorMessageIfNoLong) {
		try	{
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			throw new RuntimeException(errorMessageIfNoLong, e);
		}	
	}
	
	public static long parseLongIgnore(String text, long errorValueIfNoInt) {
		try	{
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return errorValueIfNoInt;
		}	
	}

    /**
     * The second parameter is the message of the thrown exception, not a fallback value.
     */
    public static double parseDouble(String text, String errorValueIfNoDouble) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new RuntimeException(errorValueIfNoDouble, e);
        }
    }

	public static double parseDoubleIgnore(String text, double errorValueIfNoDouble) {
		try	{
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return errorValueIfNoDouble;
		}	
	}
	
	/**
	 * Exactly two characters are required. A leading zero is stripped first, so "07" gives 7; any
	 * other input that is not a number still throws NumberFormatException.
	 */
	public static int twoDigitStringToInteger(String twoDigits) {
		if (twoDigits.length() != 2) {
			throw new RuntimeException("Es werden zwei Stellen erwartet! twoDigits = '" + twoDigits + "'.");
		}
		String withoutLeadingZero;
		if (twoDigits.startsWith("0")) {
			withoutLeadingZero = twoDigits.substring(1);
		} else {
			withoutLeadingZero = twoDigits;
		}
		int result = Integer.parseInt(withoutLeadingZero);
		return result;
	}
	
	public static String twoDecimalPlaces(double number) {
		// String.format uses the default locale, so 3.14159 gives "3,14" under a German locale and
		// "3.14" under an English one.
		return String.format("%.02f", number);		
	}
	
	public static String twoDecimalPlacesTaupu(double number) {
		// The amount is rounded to whole cents first. For 1234.567 that gives 123457 cents, the
		// whole part 1234, the fraction 0.57 formats as "0,57", and cutting the leading "0" gives
		// "1.234,57". A negative number gets its minus sign in front.
		long cents = Math.round(Math.abs(number) * 100);
		long wholePart = cents / 100;
		String decimalPlaces = twoDecimalPlaces((cents % 100) / 100.0);
		// Entfernt die Null vor dem Komma.
		decimalPlaces = decimalPlaces.substring(1);
		String sign = ((number < 0) && (cents > 0)) ? "-" : "";
		return sign + NumberString.taupu(wholePart) + decimalPlaces;
	}
	
	public static List<String> doubleListToTwoDecimalPlacesTaupuList(List<Double> numbers) {
		List<String> result = new ArrayList<>();
		
		for (Double number : numbers) {
			result.add(twoDecimalPlacesTaupu(number));
		}
		
		return result;
	}
	
	/**
	 * Bestimmt die Anzahl der Stellen von number. Intern wird die 
	 * Zahl in einen String konvertiert und die Länge dieses Strings 
	 * ist die Lösung.
	 */
	public static int calculateDigits(int number) {
		// Only non-negative numbers are accepted, so the length never counts a minus sign.
		Assure.isAtLeast(number, 0);
		return Integer.toString(number).length();
	}
	
	/**
	 * Berechnet Prozentangaben (z. B. 12.34) zu einer gegebenen 
	 * Zahl (part) aus einer anderen Zahl (whole).
	 */
	public static double percentAsNumber(int part, int whole) {
		// The cast comes before the division so that the division is not done in integers: 1 of 8
		// gives 12.5. A whole of 0 gives Infinity or NaN, not an exception.
		double percent = (double) part / whole;
		percent *= 100.0;
		return percent;
	}
	
	/**
	 * Berechnet Prozentangaben (z. B. "12.34") (mit zwei Nachkommastellen)
	 * zu einer gegebenen 
	 * Zahl (part) aus einer anderen Zahl (whole).
	 */
	public static String percent(int part, int whole) {
		double percent = percentAsNumber(part, whole);
		return twoDecimalPlaces(percent);
	}
	
	/**
	 * Berechnet Prozentangaben (z. B. 12.34) zu einer gegebenen 
	 * Zahl (part) aus einer anderen Zahl (whole).
	 */
	public static double percentAsNumber(long part, long whole) {
		double percent = (double) part / whole;
		percent *= 100.0;
		return percent;
	}
	
	/**
	 * Berechnet Prozentangaben (z. B. "12.34") (mit zwei Nachkommastellen)
	 * zu einer gegebenen 
	 * Zahl (part) aus einer anderen Zahl (whole).
	 */
	public static String percent(long part, long whole) {
		double percent = percentAsNumber(part, whole);
		return twoDecimalPlaces(percent);
	}
	
	public static String toGermanNumber(String text) {
		if (text.equals("0")) {
			return "Null";
		}
		if (text.equals("1")) {
			return "Ein";
		}
		return text;
	}
	
	public static String toSmallGermanNumber(String text) {
		if (text.equals("0")) {
			return "kein";
		}
		if (text.equals("1")) {
			return "ein";
		}
		return text;
	}
	
	public static String toSmallGermanNumber(int number) {
		if (number == 0) {
			return "kein";
		}
		if (number == 1) {
			return "ein";
		}
		return Integer.toString(number);
	}
	
	public static String toSmallGermanNumberWithE(String text) {
		if (text.equals("0")) {
			return "keine";
		}
		if (text.equals("1")) {
			return "eine";
		}
		return text;
	}
	
	public static String toSmallGermanNumberWithE(int number) {
		if (number == 0) {
			return "keine";
		}
		if (number == 1) {
			return "eine";
		}
		return Integer.toString(number);
	}
	
	public static String germanPlural(int number, String pluralOption, String singularOption) {
		if (number == 1) {
			return singularOption;
		}
		return pluralOption;
	}
	
	public static long hexPow(int exponent) {
		long result = 1;
		long hex = 16;
		// Multiplies by 16 once per exponent step, so 16^16 and above overflow long. An exponent
		// of zero or less gives 1.
		for (int i = 0; i < exponent; i++) {
			result *= hex;
		}
		return result;
	}
	
	public static long hexChar2long(String hexChar) {
		if (hexChar.length() != 1) {
			throw new IllegalArgumentException("Die Methode hexChar2long() darf nur mit einer einstelligen hexadezimalen "
											   + "Ziffer aufgerufen werden.");
		}
		long value;
		
		switch (Text.toLowerCase(hexChar)) {
		case "0": value = 0; break;
		case "1": value = 1; break;
		case "2": value = 2; break;
		case "3": value = 3; break;
		case "4": value = 4; break;
		case "5": value = 5; break;
		case "6": value = 6; break;
		case "7": value = 7; break;
		case "8": value = 8; break;
		case "9": value = 9; break;
		case "a": value = 10; break;
		case "b": value = 11; break;
		case "c": value = 12; break;
		case "d": value = 13; break;
		case "e": value = 14; break;
		case "f": value = 15; break;
		default: throw new IllegalArgumentException("Die Methode hexChar2long() darf nur mit einer einstelligen hexadezimalen "
				   + "Ziffer mit einem der möglichen Werte 0-9, a-f oder A-F aufgerufen werden.");
		}
		
		return value;
	}
	
	/**
	 * Each digit is weighted by 16 to the power of its distance from the end, so "1f" is 1*16 + 15
	 * = 31. More than 16 digits overflow.
	 */
	public static long hex2long(String hex) {
		if (hex.isEmpty()) {
			throw new IllegalArgumentException("Die Methode hex2long() darf nicht mit eine leeren Eingabe aufgerufen werden.");
		}
		
		long result = 0;
		for (int i = 0; i < hex.length(); i++) {
			String hexCharacter = hex.substring(i, i + 1);
			long value = hexPow(hex.length() - i - 1);
			result += ( hexChar2long(hexCharacter) * value);
		}

		return result;
	}
	
	public static String cleanNumberFromSpacesAndLeadingZeros(String number) {
		number = Text.removeWhitespace(number);
		number = removeLeadingZeroes(number);
		return number;
	}
	
	public static boolean isPipeSeparatedListOfNumbers(String text) {
		// An empty part (such as from "1||2") fails isDigitSequence, so the whole text is
		// rejected.
		List<String> parts = Text.splitByPipeNotConsumingWhitespace(text);
		
		if (parts.isEmpty()) {
			return false;
		}
		
		for (String part : parts) {
			if (! isDigitSequence(part)) {
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean looksLikeNumberPerhapsWithSpaceSlashMinus(String text) {
		// Whitespace, slashes and minus signs are all dropped before the check, so "12 / 3-4"
		// counts as a number, while "-" alone becomes empty and does not.
		text = Text.removeWhitespace(text);
		text = text.replace("/", "");
		text = text.replace("-", "");
		return NumberString.isDigitSequence(text);
	}
	
	/** Prüft, ob der Text mit einer Ziffer beginnt. */
	public static boolean startsWithDigit(String text) {
		if (text.isEmpty()) {
			return false;
		}
		String firstLetter = text.substring(0, 1);
		return Text.DIGITS.contains(firstLetter);
	}
	
	/** Prüft, ob der Text mit fünf Ziffern und einem Leerzeichen beginnt. */
	public static boolean startsWithFiveDigitAndSpace(String text) {
		// Only ASCII-space counts as the sixth character; a tab fails.
		if (text.length() < 6) {
			return false;
		}
		String digit1 = text.substring(0, 1);
		String digit2 = text.substring(1, 2);
		String digit3 = text.substring(2, 3);
		String digit4 = text.substring(3, 4);
		String digit5 = text.substring(4, 5);
		String space = text.substring(5, 6);
		return (Text.DIGITS.contains(digit1) && Text.DIGITS.contains(digit2)
				&& Text.DIGITS.contains(digit3) && Text.DIGITS.contains(digit4)
				&& Text.DIGITS.contains(digit5) && space.equals(" "));
	}
	
	/** Prüft, ob der Text mit einer Ziffer endet. */
	public static boolean endsWithDigit(String text) {
		if (text.isEmpty()) {
			return false;
		}
		String lastLetter = text.substring(text.length() - 1, text.length());
		return Text.DIGITS.contains(lastLetter);
	}
	
	public static String taupuIfPossible(String text) {
		if (isDigitSequence(text)) {
			try {
				// Only digit runs are tried, so signs and points are left alone. Long overflow is
				// caught below.
				long number = Long.parseLong(text);
				return NumberString.taupu(number);
			} catch (NumberFormatException e) {
				// Zu groß für einen Long, dann bleibt der Text unverändert.
			}
		}
		return text;
	}
	
	public static String numberAndPercent(int part, int whole, int sameNumberLength) {
		String partNumber = NumberString.taupu(part);
		partNumber = Text.fillWithSpacesAtFront(partNumber, sameNumberLength);
		// The percent string is padded to width 6, enough for "100,00".
		String percent = "(" + Text.fillWithSpacesAtFront(NumberString.percent(part, whole), 6) + "%)";
		
		return partNumber + " " + percent;
	}
	
	public static double parseDoubleWithTaupuAndKomma(String text, double defaultValue) {
		// Every point is removed first and then the comma becomes the decimal point: "1.234,5"
		// gives 1234.5, but "1.5" gives 15.
		String textWithPointDecimalSeparator = text.replace(".", "").replace(",", ".");
		double result = NumberString.parseDoubleIgnore(textWithPointDecimalSeparator, defaultValue);
		return result;
	}
	
}
