/*
 * Builds the HTML label text for one vocable, shown centered with its kanji or kana in large bold
 * type, then kana and romaji in parentheses, then the first translation. The constructor copies
 * the fields and decides whether kanji is shown. create() measures the plain, unencoded text
 * against CHARACTERS_PER_LINE and picks one of six layouts: single line, three lines, four lines
 * (kanji only), or a longer form that wraps each part. getText() returns the result, so create()
 * must be called before it; until then it returns null.
 */
package de.lormetia.vocabulary.japanese.ui.components.text;

import de.lormetia.basics.text.Text;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.ArrayList;
import java.util.List;

public class VocaleBarTextCreator {

	private static final String CENTERED_HTML_START = "<html><center>";
	private static final String CENTERED_HTML_END = "<center></html>";
	
	private static final String BIG_BOLD_START = "<span style=\"font-weight:bold; font-size:24\">";
	private static final String NORMAL_BOLD_START = "<span style=\"font-weight:bold; font-size:20\">";
	private static final String BOLD_END = "</span>";

	/**
	 * Width limit in characters, applied to the raw text before any tags or encoding are added;
	 * the longer layouts also use it as the wrap width.
	 */
	private static final int CHARACTERS_PER_LINE = 35;

	/**
	 * These two pieces are counted when create() measures the single-line text, and they appear
	 * literally in the single-line layouts, so the measured length matches what is shown there.
	 */
	private static final String OPENING_BRACE_TEXT = " (";
	private static final String CLOSING_BRACE_TEXT = ") - ";
	
	private static final boolean INSERT_TYPE_INTO_TEXT = false;

	private final String kanji;
	private final String kana;
	private final String romaji;
	private final String firstTranslation;
	
	/**
	 * Stays null until create() runs; each call to create() replaces it.
	 */
	private String text;
	
	/**
	 * True only when kanji is non-blank and differs from kana; otherwise kana takes the large bold
	 * position and the kana-in-parentheses part is left out.
	 */
	private boolean showKanji;
	
	public VocaleBarTextCreator(Vocable vocable) {
		kanji = vocable.getKanji();
		kana = vocable.getKana();
		romaji = vocable.getRomaji();
		// Only the first translation is used, so the vocable is expected to have at least one.
		firstTranslation = vocable.getTranslations().get(0);
		showKanji = !kanji.isBlank() && !kanji.equals(kana);
	}
	
	/**
	 * Worked example with kanji "水", kana "みず", romaji "mizu" and translation "Wasser": the text
	 * before the parentheses is 1 character and " (みず, mizu) - " is 13, so the full line is 20 and
	 * fits in 35, giving the single-line layout. The three-line test checks each of the three
	 * lines separately. The four-line test also puts kana and romaji on separate lines, so it
	 * needs kanji. Without kanji, a vocable that fails the three-line test goes straight to the
	 * wrapped layout.
	 */
	public void create() {
		String textBeforeBrace = createTextBeforeBrace();
		String firstTextInBrace = createFirstTextInBrace();
		String romajiText = romaji;
		String firstTranslationText = firstTranslation;
		String textInBracesAndTranslation = OPENING_BRACE_TEXT + firstTextInBrace + romajiText + CLOSING_BRACE_TEXT;
		String fullTextAsSingleLine = textBeforeBrace + textInBracesAndTranslation + firstTranslationText;
		if (fullTextAsSingleLine.length() <= CHARACTERS_PER_LINE) {
			if (showKanji) {
				text = createSingleLineTextWithKanji();
			} else {
				text = createSingleLineTextWithoutKanji();
			}
		} else if (textBeforeBrace.length() <= CHARACTERS_PER_LINE
				   && textInBracesAndTranslation.length() <= CHARACTERS_PER_LINE
				   && firstTranslationText.length() <= CHARACTERS_PER_LINE) {
			if (showKanji) {
				text = createThreeLinesTextWithKanji();
			} else {
				text = createThreeLinesTextWithoutKanji();
			}
		} else if (showKanji
				   && textBeforeBrace.length() <= CHARACTERS_PER_LINE
				   && firstTextInBrace.length() <= CHARACTERS_PER_LINE
				   && romajiText.length() <= CHARACTERS_PER_LINE
				   && firstTranslationText.length() <= CHARACTERS_PER_LINE) {
			text = createFourLinesTextWithKanji();
		} else if (showKanji) {
			text = createLongerTextWithKanji();
		} else {
			text = createLongerTextWithoutKanji();
		}
	}
	
	private String createTextBeforeBrace() {
		if (showKanji) {
			return kanji;
		} else {
			return kana;
		}
	}
	
	/**
	 * The trailing ", " is part of the measured length, so the four-line check for kana counts two
	 * extra characters.
	 */
	private String createFirstTextInBrace() {
		if (showKanji) {
			return kana + ", ";
		} else {
			return "";
		}
	}

	/**
	 * Kanji gets the 24 size and kana the 20 size. Each text part goes through
	 * HtmlTool.encodeHtmlOnlyLtGt before it is wrapped, while the span tags themselves are added
	 * unencoded.
	 */
	private String createSingleLineTextWithKanji() {
		String encodedKanjiText = HtmlTool.encodeHtmlOnlyLtGt(kanji);
		String boldKanjiText = BIG_BOLD_START + encodedKanjiText + BOLD_END;
		
		String encodedKanaText = HtmlTool.encodeHtmlOnlyLtGt(kana);
		String boldKanaText = NORMAL_BOLD_START + encodedKanaText + BOLD_END;
		
		String romajiTextText = HtmlTool.encodeHtmlOnlyLtGt(romaji);
		String firstTranslationText = HtmlTool.encodeHtmlOnlyLtGt(firstTranslation);
		
		String result = CENTERED_HTML_START + boldKanjiText + OPENING_BRACE_TEXT + boldKanaText + ", ";
		result += romajiTextText + CLOSING_BRACE_TEXT + firstTranslationText + CENTERED_HTML_END;
		return result;
	}

	private String createSingleLineTextWithoutKanji() {
		String encodedKanaText = HtmlTool.encodeHtmlOnlyLtGt(kana);
		String boldKanaText = BIG_BOLD_START + encodedKanaText + BOLD_END;
		String romajiTextText = HtmlTool.encodeHtmlOnlyLtGt(romaji);
		String firstTranslationText = HtmlTool.encodeHtmlOnlyLtGt(firstTranslation);
		String result = CENTERED_HTML_START + boldKanaText + OPENING_BRACE_TEXT;
		result += romajiTextText + CLOSING_BRACE_TEXT + firstTranslationText + CENTERED_HTML_END;
		return result;
	}

	/**
	 * The middle line is "(kana, romaji)" without the " - " that create() counted, so the measured
	 * length is a little larger than what is shown.
	 */
	private String createThreeLinesTextWithKanji() {
		String encodedKanjiText = HtmlTool.encodeHtmlOnlyLtGt(kanji);
		String boldKanjiText = BIG_BOLD_START + encodedKanjiText + BOLD_END;
		String encodedKanaText = HtmlTool.encodeHtmlOnlyLtGt(kana);
		String boldKanaText = NORMAL_BOLD_START + encodedKanaText + BOLD_END;
		String romajiTextText = HtmlTool.encodeHtmlOnlyLtGt(romaji);
		String firstTranslationText = HtmlTool.encodeHtmlOnlyLtGt(firstTranslation);

		String fistLine = CENTERED_HTML_START + boldKanjiText + "<br/>";
		String secondLine = "(" + boldKanaText + ", ";
		secondLine += romajiTextText + ")<br/>";
		String thirdLine = firstTranslationText;
		return fistLine + secondLine + thirdLine + CENTERED_HTML_END;
	}

	private String createThreeLinesTextWithoutKanji() {
		String encodedKanaText = HtmlTool.encodeHtmlOnlyLtGt(kana);
		String boldKanaText = BIG_BOLD_START + encodedKanaText + BOLD_END;
		String romajiTextText = HtmlTool.encodeHtmlOnlyLtGt(romaji);
		String firstTranslationText = HtmlTool.encodeHtmlOnlyLtGt(firstTranslation);
		String fistLine = CENTERED_HTML_START + boldKanaText + "<br/>";
		String secondLine = "(";
		secondLine += romajiTextText + ")<br/>";
		String thirdLine = firstTranslationText;
		return fistLine + secondLine + thirdLine + CENTERED_HTML_END;
	}

	/**
	 * Differs from the three-line form only in breaking after "kana," so romaji and its closing
	 * parenthesis get a line of their own.
	 */
	private String createFourLinesTextWithKanji() {
		String encodedKanjiText = HtmlTool.encodeHtmlOnlyLtGt(kanji);
		String boldKanjiText = BIG_BOLD_START + encodedKanjiText + BOLD_END;
		String encodedKanaText = HtmlTool.encodeHtmlOnlyLtGt(kana);
		String boldKanaText = NORMAL_BOLD_START + encodedKanaText + BOLD_END;
		String romajiTextText = HtmlTool.encodeHtmlOnlyLtGt(romaji);
		String firstTranslationText = HtmlTool.encodeHtmlOnlyLtGt(firstTranslation);
		String fistLine = CENTERED_HTML_START + boldKanjiText + "<br/>";
		String secondLine = "(" + boldKanaText + ",<br/>";
		String thirdLine = "";
		thirdLine += romajiTextText + ")<br/>";
		String fourthLine = firstTranslationText;
		return fistLine + secondLine + thirdLine + fourthLine + CENTERED_HTML_END;
	}

	/**
	 * Every part is wrapped at CHARACTERS_PER_LINE on its own, so a long kanji or kana text spans
	 * several <br/> lines inside its bold span.
	 */
	private String createLongerTextWithKanji() {
		List<String> kanjiTextParts = splitLongText(kanji);
		List<String> kanaTextParts = splitLongText(kana);
		List<String> romajiTextParts = splitLongText(romaji);
		List<String> firstTranslationParts = splitLongText(firstTranslation);

		String encodedKanjiText = encodeHtmlOnlyLtGtAndJoinWithBr(kanjiTextParts);
		String encodedKanaText = encodeHtmlOnlyLtGtAndJoinWithBr(kanaTextParts);
		String encodedRomajiText = encodeHtmlOnlyLtGtAndJoinWithBr(romajiTextParts);
		String encodedFirstTranslation = encodeHtmlOnlyLtGtAndJoinWithBr(firstTranslationParts);
		
		String boldKanjiText = BIG_BOLD_START + encodedKanjiText + BOLD_END;
		String boldKanaText = NORMAL_BOLD_START + encodedKanaText + BOLD_END;
		
		String fistLine = CENTERED_HTML_START + boldKanjiText + "<br/>";
		String secondLine = "(" + boldKanaText + ",<br/>";
		String thirdLine = "";
		thirdLine += encodedRomajiText + ")<br/>";
		String fourthLine = encodedFirstTranslation;
		return fistLine + secondLine + thirdLine + fourthLine + CENTERED_HTML_END;
	}

	/**
	 * Line breaks are inserted into the raw text and then split apart, so lengths count plain
	 * characters, not encoded entities.
	 */
	private List<String> splitLongText(String text) {
		String textWithLineBreaks = Text.addLineBreaks(text, CHARACTERS_PER_LINE);
		List<String> lineparts = Text.splitByLineBreaks(textWithLineBreaks);
		return lineparts;
	}

	/**
	 * Encoding happens per part, after splitting, so the joining <br/> tags stay real markup and
	 * are not encoded.
	 */
	private String encodeHtmlOnlyLtGtAndJoinWithBr(List<String> textParts) {
		List<String> encodedTextParts = new ArrayList<>();
		for (String textPart : textParts) {
			encodedTextParts.add(HtmlTool.encodeHtmlOnlyLtGt(textPart));
		}
		return Text.join("<br/>", encodedTextParts);
	}

	/**
	 * The second line holds only "(" with no break, so it joins the romaji into one line
	 * "(romaji)" followed by the wrapped translation.
	 */
	private String createLongerTextWithoutKanji() {
		List<String> kanaTextParts = splitLongText(kana);
		List<String> romajiTextParts = splitLongText(romaji);
		List<String> firstTranslationParts = splitLongText(firstTranslation);

		String encodedKanaText = encodeHtmlOnlyLtGtAndJoinWithBr(kanaTextParts);
		String encodedRomajiText = encodeHtmlOnlyLtGtAndJoinWithBr(romajiTextParts);
		String encodedFirstTranslation = encodeHtmlOnlyLtGtAndJoinWithBr(firstTranslationParts);
		
		
		String boldKanaText = BIG_BOLD_START + encodedKanaText + BOLD_END;
		
		String fistLine = CENTERED_HTML_START + boldKanaText + "<br/>";
		String secondLine = "(";
		String thirdLine = "";
		thirdLine += encodedRomajiText + ")<br/>";
		String fourthLine = encodedFirstTranslation;
		return fistLine + secondLine + thirdLine + fourthLine + CENTERED_HTML_END;
	}
	
	public String getText() {
		return text;
	}
}
