package de.lormetia.vocabulary.japanese.ui.components.text;

import de.lormetia.vocabulary.japanese.data.Vocable;

/**
 * Erzeugt die Textteile für die Anzeige von Kanji und Kana einer Vokabel: den vorderen Teil und
 * den Teil, der in Klammern dahinter steht.
 *
 * Gibt es Kanji, die angezeigt werden sollen, stehen sie vorn und die Kana in der Klammer, etwa
 * "水 (みず)". Sonst stehen die Kana vorn und die Klammer bleibt leer.
 */
public class KanjiAndKanaTextCreator {

	/**
	 * Japanische Zeichen sind doppelt so breit wie lateinische, daher passen nur wenige in eine
	 * Zeile. Ist der ganze Text länger, kommt die Klammer in eine eigene Zeile.
	 */
	private static final int CHARACTERS_PER_LINE = 20;

	private final String kanji;
	private final String kana;
	private final boolean showKana;
	private final boolean showKanji;

	/**
	 * All three fields are null until create runs.
	 */
	private String firstTextPart;
	private String textPartInBrace;
	private boolean braceInOwnLine;

	public KanjiAndKanaTextCreator(Vocable vocable, boolean showKana, boolean showKanji) {
		kanji = vocable.getKanji();
		kana = vocable.getKana();
		this.showKana = showKana;
		this.showKanji = showKanji;
	}

	/**
	 * Muss vor den Gettern aufgerufen werden.
	 */
	public void create() {
		// Kanji, die nur die Kana wiederholen, werden nicht als Kanji gezeigt, sonst stünde
		// dasselbe vorn und in der Klammer.
		boolean kanjiShown = showKanji && !kanji.isBlank() && !kanji.equals(kana);
		if (kanjiShown) {
			firstTextPart = kanji;
			// With kana hidden, the kanji stand alone and the brace stays empty.
			textPartInBrace = showKana ? kana : "";
		} else {
			firstTextPart = showKana ? kana : "";
			textPartInBrace = "";
		}
		// Die Länge zählt die Klammern und das Leerzeichen davor mit.
		int lengthInOneLine = firstTextPart.length() + 3 + textPartInBrace.length();
		// For example, 9 kanji and 9 kana give 9 + 3 + 9 = 21 > 20, so the brace moves to its own
		// line, while 20 or less stays on one line. An empty brace never gets its own line.
		braceInOwnLine = !textPartInBrace.isBlank() && lengthInOneLine > CHARACTERS_PER_LINE;
	}

	public String getFirstTextPart() {
		return firstTextPart;
	}

	public String getTextPartInBrace() {
		return textPartInBrace;
	}

	public boolean isBraceInOwnLine() {
		return braceInOwnLine;
	}

}
