package de.lormetia.vocabulary.japanese.logic.symbol.kana.html;

import de.lormetia.vocabulary.japanese.data.symbol.Kana;
import de.lormetia.vocabulary.japanese.data.symbol.KanaSubType;

import java.util.List;

/**
 * Erzeugt eine HTML-Seite mit einer Tabelle der Kana je Unterart, jedes Kana mit seiner
 * Hepburn-Darstellung darunter.
 */
abstract class KanaHtmlCreator {

	private static final String VOWELS = "aiueo";

	private final String kanaName;
	private final StringBuilder html;

	KanaHtmlCreator(String kanaName) {
		this.kanaName = kanaName;
		html = new StringBuilder();
	}

	/** Die Kana der Unterart in der Reihenfolge ihrer Aufzählung. */
	protected abstract List<Kana> determineKanaWithSubType(KanaSubType subType);

	public void create() {
		// The buffer is cleared, so a second create() call produces a fresh page instead of
		// appending to the first.
		html.setLength(0);
		html.append("<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>").append(kanaName)
				.append("</title>\n</head>\n<body>\n<h1>").append(kanaName).append("</h1>\n");
		for (KanaSubType subType : KanaSubType.values()) {
			List<Kana> kanaList = determineKanaWithSubType(subType);
			if (!kanaList.isEmpty()) {
				appendTable(subType.getDescription(), kanaList);
			}
		}
		html.append("</body>\n</html>\n");
	}

	/**
	 * Eine neue Zeile beginnt, wenn der Vokal am Ende der Hepburn-Darstellung in der Reihenfolge
	 * a, i, u, e, o nicht nach dem des vorigen Kana kommt, so stehen etwa "ka" bis "ko" in einer
	 * Zeile und "ya", "yu", "yo" in einer eigenen.
	 */
	private void appendTable(String title, List<Kana> kanaList) {
		html.append("<h2>").append(title).append("</h2>\n");
		html.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"5\">\n<tr>\n");
		int lastVowelIndex = -1;
		for (Kana kana : kanaList) {
			int vowelIndex = determineVowelIndex(kana.getHepburn());
			// Example: "ka" to "ko" have indices 0 to 4, so they go in one row. Then "sa" has 0,
			// which is at most 4, so it starts a new row. A reading that does not end in a vowel
			// gives -1. It never starts a row and resets the comparison for the next kana.
			if (vowelIndex != -1 && lastVowelIndex != -1 && vowelIndex <= lastVowelIndex) {
				html.append("</tr>\n<tr>\n");
			}
			appendCell(kana);
			lastVowelIndex = vowelIndex;
		}
		html.append("</tr>\n</table>\n");
	}

	private static int determineVowelIndex(String hepburn) {
		// Precondition: the Hepburn text is not empty. For an empty text, charAt(-1) throws.
		return VOWELS.indexOf(hepburn.charAt(hepburn.length() - 1));
	}

	private void appendCell(Kana kana) {
		html.append("<td align=\"center\"><font size=\"7\">").append(kana.getCharacter())
				.append("</font><br>").append(kana.getHepburn()).append("</td>\n");
	}

	public String getHtml() {
		return html.toString();
	}

}
