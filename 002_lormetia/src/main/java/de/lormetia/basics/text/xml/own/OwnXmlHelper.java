package de.lormetia.basics.text.xml.own;

import de.lormetia.basics.text.Text;

/**
 * Helferlein für das eigene, einfache Xml-Format.
 */
public class OwnXmlHelper {

	/**
	 * Liest den Inhalt des Elements tag aus einer Xml-Zeile. Öffnendes und
	 * schließendes Tag müssen genau einmal in der Zeile stehen, sonst wird eine
	 * IllegalArgumentException geworfen. Zu tag "a" und der Zeile
	 * {@code "<a>x</a>"} ist der Inhalt "x".
	 */
	public static String readContentOfSingleUniqueXmlElementInXmlLine(String tag, String xmlLine) {
		String openingTag = "<" + tag + ">";
		String closingTag = "</" + tag + ">";
		// Checking both counts first guarantees that both indexOf calls find their tag.
		if (Text.countPartInString(xmlLine, openingTag) != 1
				|| Text.countPartInString(xmlLine, closingTag) != 1) {
			throw new IllegalArgumentException("Das Element '" + tag
					+ "' steht nicht genau einmal in der Zeile '" + xmlLine + "'.");
		}
		int start = xmlLine.indexOf(openingTag) + openingTag.length();
		int end = xmlLine.indexOf(closingTag);
		// If the closing tag comes before the opening one, end is smaller than start and substring
		// throws a StringIndexOutOfBoundsException.
		return xmlLine.substring(start, end);
	}

}
