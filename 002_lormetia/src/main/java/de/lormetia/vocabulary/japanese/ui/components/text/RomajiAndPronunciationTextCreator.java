package de.lormetia.vocabulary.japanese.ui.components.text;

import de.lormetia.vocabulary.japanese.data.Vocable;

/**
 * Erzeugt die Textteile für die Anzeige der Romaji und der Aussprache einer Vokabel: vorn die
 * Romaji, in der Klammer dahinter die Aussprache, etwa "mizu ("mi-zu")". Ausgeblendete Teile
 * bleiben leer.
 */
public class RomajiAndPronunciationTextCreator {

	/**
	 * Ist der ganze Text länger als so viele Zeichen, kommt die Klammer in eine eigene Zeile.
	 */
	private static final int CHARACTERS_PER_LINE = 35;

	private final String romaji;
	private final String pronunciation;
	private final boolean showRomaji;
	private final boolean showPronunciation;

	/**
	 * All three fields are null until create runs.
	 */
	private String firstTextPart;
	private String textPartInBrace;
	private boolean braceInOwnLine;

	public RomajiAndPronunciationTextCreator(Vocable vocable, boolean showRomaji, boolean showPronunciation) {
		romaji = vocable.getRomaji();
		pronunciation = vocable.getPronunciation();
		this.showRomaji = showRomaji;
		this.showPronunciation = showPronunciation;
	}

	/**
	 * Muss vor den Gettern aufgerufen werden.
	 */
	public void create() {
		firstTextPart = showRomaji ? romaji : "";
		textPartInBrace = showPronunciation ? pronunciation : "";
		// Die Länge zählt das Leerzeichen, die Klammern und die Anführungszeichen mit.
		int lengthInOneLine = firstTextPart.length() + 5 + textPartInBrace.length();
		// For example, 15 romaji and 16 pronunciation characters give 15 + 5 + 16 = 36 > 35, so
		// the brace moves to its own line. Unlike the kanji text, a split needs both parts, so
		// with romaji hidden nothing is split.
		braceInOwnLine = !firstTextPart.isBlank() && !textPartInBrace.isBlank()
				&& lengthInOneLine > CHARACTERS_PER_LINE;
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
