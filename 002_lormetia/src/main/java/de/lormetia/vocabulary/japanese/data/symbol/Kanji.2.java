package de.lormetia.vocabulary.japanese.data.symbol;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences warnings from the autoboxing of int and boolean values used with these constants.
 */
@SuppressWarnings("boxing")
public enum Kanji {

	/**
	 * The constant list is empty, so values() has no elements: every lookup below finds nothing,
	 * getByCharacter always throws and getNumberOfKnownKanji returns 0.
	 */
	;

	private final String character;
	private final List<String> germanMeanings;
	private final List<String> onLesungen;
	private final List<String> kunLesungen;
	private final String normalKanjiHiraganaWord;
	private final String normalHiraganaWord;

	private final int numberInKanjiAndKanaBook;
	private final int pageNumberInKanjiAndKanaBook;

	private final int numberInMyHandwrittenKanjiNotebooks;

	private Kanji(final String character, final List<String> germanMeanings, final List<String> onLesungen, final List<String> kunLesungen, final String normalKanjiHiraganaWord,
			final String normalHiraganaWord, final int numberInKanjiAndKanaBook, final int pageNumberInKanjiAndKanaBook,
			final int numberInMyHandwrittenKanjiNotebooks) {
		this.character = character;
		this.germanMeanings = germanMeanings;
		this.onLesungen = onLesungen;
		this.kunLesungen = kunLesungen;
		this.normalKanjiHiraganaWord = normalKanjiHiraganaWord;
		this.normalHiraganaWord = normalHiraganaWord;
		this.numberInKanjiAndKanaBook = numberInKanjiAndKanaBook;
		this.pageNumberInKanjiAndKanaBook = pageNumberInKanjiAndKanaBook;
		this.numberInMyHandwrittenKanjiNotebooks = numberInMyHandwrittenKanjiNotebooks;
	}

	public String getCharacter() {
		return character;
	}

	/**
	 * Returns a copy so callers cannot change the lists held by the shared enum constant.
	 */
	public List<String> getGermanMeanings() {
		return CollectionsHelper.copyList(germanMeanings);
	}

	public List<String> getOnLesungen() {
		return CollectionsHelper.copyList(onLesungen);
	}

	public List<String> getKunLesungen() {
		return CollectionsHelper.copyList(kunLesungen);
	}

	public String getNormalKanjiHiraganaWord() {
		return normalKanjiHiraganaWord;
	}

	public String getNormalHiraganaWord() {
		return normalHiraganaWord;
	}

	public int getNumberInKanjiAndKanaBook() {
		return numberInKanjiAndKanaBook;
	}

	public int getPageNumberInKanjiAndKanaBook() {
		return pageNumberInKanjiAndKanaBook;
	}

	public int getNumberInMyHandwrittenKanjiNotebooks() {
		return numberInMyHandwrittenKanjiNotebooks;
	}

	public static List<Kanji> getAllKanjiAsList() {
		return CollectionsHelper.arrayToList(values());
	}

	public static List<String> getAllKanjiAsStringList() {
		List<String> list = new ArrayList<>();
		for (Kanji kanji: values()) {
			list.add(kanji.getCharacter());
		}
		return list;
	}

	/**
	 * Builds the full character list on each call, so repeated calls cost a pass over all
	 * constants each time.
	 */
	public static boolean containsKanji(String text) {
		List<String> allKanji = getAllKanjiAsStringList();
		return Text.contains(text, allKanji);
	}

	/**
	 * An empty text yields false rather than true, so a match needs at least one kanji.
	 */
	public static boolean containsOnlyKanji(String text) {
		if (text.isEmpty()) {
			return false;
		}
		List<String> allKanji = getAllKanjiAsStringList();
		for (String symbol: Text.textToCharactersList(text)) {
			if (!allKanji.contains(symbol)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Indices count characters as split by Text.textToCharactersList, not char positions in the
	 * String; -1 means no kanji was found.
	 */
	public static int firstIndexOfKanji(String text) {
		List<String> allKanji = getAllKanjiAsStringList();
		List<String> symbolList = Text.textToCharactersList(text);
		for (int index = 0; index < symbolList.size(); index++) {
			if (allKanji.contains(symbolList.get(index))) {
				return index;
			}
		}
		return -1;
	}

	public static int lastIndexOfKanji(String text) {
		List<String> allKanji = getAllKanjiAsStringList();
		List<String> symbolList = Text.textToCharactersList(text);
		for (int index = symbolList.size() - 1; index >= 0; index--) {
			if (allKanji.contains(symbolList.get(index))) {
				return index;
			}
		}
		return -1;
	}

	public static int getNumberOfKnownKanji() {
		return values().length;
	}

	/**
	 * Throws instead of returning null when no constant matches, so callers should check with
	 * containsKanji first.
	 */
	public static Kanji getByCharacter(String character) {
		for (Kanji kanji: values()) {
			if (character.equals(kanji.getCharacter())) {
				return kanji;
			}
		}
		throw new RuntimeException("Kein Kanji zum Zeichen '" + character + "' gefunden.");
	}

	/**
	 * Keeps the order and repeats of the text, so a kanji appearing twice is returned twice;
	 * characters that are no kanji are skipped.
	 */
	public static List<Kanji> getAllKanjiFromText(String text) {
		List<Kanji> result = new ArrayList<>();
		List<String> symbolList = Text.textToCharactersList(text);
		for (String symbol: symbolList) {
			for (Kanji kanji: values()) {
				if (symbol.equals(kanji.getCharacter())) {
					result.add(kanji);
				}
			}
		}
		return result;
	}

}
