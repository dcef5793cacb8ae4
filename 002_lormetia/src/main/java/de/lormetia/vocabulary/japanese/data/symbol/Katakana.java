/*
 * Catalogues katakana as enum constants, each pairing a kana string with a Latin reading and a
 * KanaSubType group, and answers text queries from that catalogue. Every static query starts from
 * getAllKatakanaAsStringList or values(), so results follow declaration order, and reordering or
 * adding constants changes returned lists and counts. The 130 constants split into 46 STANDARD, 8
 * SMALL, 20 WITH_DAKUTEN, 5 WITH_HANDAKUTEN, 21 COMPOUND, 12 COMPOUND_WITH_DAKUTEN, 3
 * COMPOUND_WITH_HANDAKUTEN and 15 FOR_FOREIGN_WORDS entries.
 */
package de.lormetia.vocabulary.japanese.data.symbol;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Die einzelnen japanischen Katakana mit lateinischen Buchstaben.
 */
public enum Katakana {

	// Standard
	A("ア", "a", KanaSubType.STANDARD),
	I("イ", "i", KanaSubType.STANDARD),
	U("ウ", "u", KanaSubType.STANDARD),
	E("エ", "e", KanaSubType.STANDARD),
	O("オ", "o", KanaSubType.STANDARD),
	KA("カ", "ka", KanaSubType.STANDARD),
	KI("キ", "ki", KanaSubType.STANDARD),
	KU("ク", "ku", KanaSubType.STANDARD),
	KE("ケ", "ke", KanaSubType.STANDARD),
	KO("コ", "ko", KanaSubType.STANDARD),
	SA("サ", "sa", KanaSubType.STANDARD),
	SHI("シ", "shi", KanaSubType.STANDARD),
	SU("ス", "su", KanaSubType.STANDARD),
	SE("セ", "se", KanaSubType.STANDARD),
	SO("ソ", "so", KanaSubType.STANDARD),
	TA("タ", "ta", KanaSubType.STANDARD),
	CHI("チ", "chi", KanaSubType.STANDARD),
	TSU("ツ", "tsu", KanaSubType.STANDARD),
	TE("テ", "te", KanaSubType.STANDARD),
	TO("ト", "to", KanaSubType.STANDARD),
	NA("ナ", "na", KanaSubType.STANDARD),
	NI("ニ", "ni", KanaSubType.STANDARD),
	NU("ヌ", "nu", KanaSubType.STANDARD),
	NE("ネ", "ne", KanaSubType.STANDARD),
	NO("ノ", "no", KanaSubType.STANDARD),
	HA("ハ", "ha", KanaSubType.STANDARD),
	HI("ヒ", "hi", KanaSubType.STANDARD),
	FU("フ", "fu", KanaSubType.STANDARD),
	HE("ヘ", "he", KanaSubType.STANDARD),
	HO("ホ", "ho", KanaSubType.STANDARD),
	MA("マ", "ma", KanaSubType.STANDARD),
	MI("ミ", "mi", KanaSubType.STANDARD),
	MU("ム", "mu", KanaSubType.STANDARD),
	ME("メ", "me", KanaSubType.STANDARD),
	MO("モ", "mo", KanaSubType.STANDARD),
	YA("ヤ", "ya", KanaSubType.STANDARD),
	YU("ユ", "yu", KanaSubType.STANDARD),
	YO("ヨ", "yo", KanaSubType.STANDARD),
	/**
	 * The three small y-kana sit inside the standard block but carry SMALL, so grouping is decided
	 * by subtype, not by position; their reading is a German label rather than a romanization,
	 * like the other SMALL entries.
	 */
	SMALL_YA("ャ", "kleines ya", KanaSubType.SMALL),
	SMALL_YU("ュ", "kleines yu", KanaSubType.SMALL),
	SMALL_YO("ョ", "kleines yo", KanaSubType.SMALL),
	RA("ラ", "ra", KanaSubType.STANDARD),
	RI("リ", "ri", KanaSubType.STANDARD),
	RU("ル", "ru", KanaSubType.STANDARD),
	RE("レ", "re", KanaSubType.STANDARD),
	RO("ロ", "ro", KanaSubType.STANDARD),
	WA("ワ", "wa", KanaSubType.STANDARD),
	WO("ヲ", "wo", KanaSubType.STANDARD),
	N("ン", "n", KanaSubType.STANDARD),
	
	// Dakuten
	GA("ガ", "ga", KanaSubType.WITH_DAKUTEN),
	GI("ギ", "gi", KanaSubType.WITH_DAKUTEN),
	GU("グ", "gu", KanaSubType.WITH_DAKUTEN),
	GE("ゲ", "ge", KanaSubType.WITH_DAKUTEN),
	GO("ゴ", "go", KanaSubType.WITH_DAKUTEN),
	ZA("ザ", "za", KanaSubType.WITH_DAKUTEN),
	/**
	 * JI1 and JI2 share the reading "ji", as ZU1 and ZU2 share "zu", so the hepburn value does not
	 * identify a single constant.
	 */
	JI1("ジ", "ji", KanaSubType.WITH_DAKUTEN),
	ZU1("ズ", "zu", KanaSubType.WITH_DAKUTEN),
	ZE("ゼ", "ze", KanaSubType.WITH_DAKUTEN),
	ZO("ゾ", "zo", KanaSubType.WITH_DAKUTEN),
	DA("ダ", "da", KanaSubType.WITH_DAKUTEN),
	JI2("ヂ", "ji", KanaSubType.WITH_DAKUTEN),
	ZU2("ヅ", "zu", KanaSubType.WITH_DAKUTEN),
	DE("デ", "de", KanaSubType.WITH_DAKUTEN),
	DO("ド", "do", KanaSubType.WITH_DAKUTEN),
	BA("バ", "ba", KanaSubType.WITH_DAKUTEN),
	BI("ビ", "bi", KanaSubType.WITH_DAKUTEN),
	BU("ブ", "bu", KanaSubType.WITH_DAKUTEN),
	BE("ベ", "be", KanaSubType.WITH_DAKUTEN),
	BO("ボ", "bo", KanaSubType.WITH_DAKUTEN),
	
	// Handakuten
	PA("パ", "pa", KanaSubType.WITH_HANDAKUTEN),
	PI("ピ", "pi", KanaSubType.WITH_HANDAKUTEN),
	PU("プ", "pu", KanaSubType.WITH_HANDAKUTEN),
	PE("ペ", "pe", KanaSubType.WITH_HANDAKUTEN),
	PO("ポ", "po", KanaSubType.WITH_HANDAKUTEN),
	
	// Zusammengesetzte Zeichen
	KYA("キャ", "kya", KanaSubType.COMPOUND),
	/**
	 * Compound entries hold two characters, so they match in containsOnlyKatakana and the index
	 * methods only when one element of the character list equals the whole pair.
	 */
	KYU("キュ", "kyu", KanaSubType.COMPOUND),
	KYO("キョ", "kyo", KanaSubType.COMPOUND),
	SHA("シャ", "sha", KanaSubType.COMPOUND),
	SHU("シュ", "shu", KanaSubType.COMPOUND),
	SHO("ショ", "sho", KanaSubType.COMPOUND),
	CHA("チャ", "cha", KanaSubType.COMPOUND),
	CHU("チュ", "chu", KanaSubType.COMPOUND),
	CHO("チョ", "cho", KanaSubType.COMPOUND),
	NYA("ニャ", "nya", KanaSubType.COMPOUND),
	NYU("ニュ", "nyu", KanaSubType.COMPOUND),
	NYO("ニョ", "nyo", KanaSubType.COMPOUND),
	HYA("ヒャ", "hya", KanaSubType.COMPOUND),
	HYU("ヒュ", "hyu", KanaSubType.COMPOUND),
	HYO("ヒョ", "hyo", KanaSubType.COMPOUND),
	MYA("ミャ", "mya", KanaSubType.COMPOUND),
	MYU("ミュ", "myu", KanaSubType.COMPOUND),
	MYO("ミョ", "myo", KanaSubType.COMPOUND),
	RYA("リャ", "rya", KanaSubType.COMPOUND),
	RYU("リュ", "ryu", KanaSubType.COMPOUND),
	RYO("リョ", "ryo", KanaSubType.COMPOUND),
	
	// Zusammengesetzte Zeichen mit Dakuten
	GYA("ギャ", "gya", KanaSubType.COMPOUND_WITH_DAKUTEN),
	GYU("ギュ", "gyu", KanaSubType.COMPOUND_WITH_DAKUTEN),
	GYO("ギョ", "gyo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	/**
	 * JA1 to JO1 and JA2 to JO2 repeat the same readings with different base kana.
	 */
	JA1("ジャ", "ja", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JU1("ジュ", "ju", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JO1("ジョ", "jo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JA2("ヂャ", "ja", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JU2("ヂュ", "ju", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JO2("ヂョ", "jo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	BYA("ビャ", "bya", KanaSubType.COMPOUND_WITH_DAKUTEN),
	BYU("ビュ", "byu", KanaSubType.COMPOUND_WITH_DAKUTEN),
	BYO("ビョ", "byo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	
	// Zusammengesetzte Zeichen mit Handakuten
	PYA("ピャ", "pya", KanaSubType.COMPOUND_WITH_HANDAKUTEN),
	PYU("ピュ", "pyu", KanaSubType.COMPOUND_WITH_HANDAKUTEN),
	PYO("ピョ", "pyo", KanaSubType.COMPOUND_WITH_HANDAKUTEN),
	
	// Lehnwortzeichen
	LEHNWORT_F1("フォ", "fo", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_F2("フェ", "fe", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_F3("フィ", "fi", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_F4("ファ", "fa", KanaSubType.FOR_FOREIGN_WORDS),
	/**
	 * LEHNWORT_W1, LEHNWORT_WO and the standard WO all read "wo".
	 */
	LEHNWORT_W1("ヴォ", "wo", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_WO("ウォ", "wo", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_W2("ヴェ", "we", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_W3("ヴ", "w", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_W4("ヴィ", "wi", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_W5("ヴァ", "wa", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_TI("ティ", "ti", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_DI("ディ", "di", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_TU("テュ", "tu", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_DU("デュ", "du", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_TSO("ツォ", "tso", KanaSubType.FOR_FOREIGN_WORDS),
	
	// Kleinschreibungen
	SMALL_A("ァ", "kleines a", KanaSubType.SMALL),
	SMALL_I("ィ", "kleines i", KanaSubType.SMALL),
	SMALL_E("ェ", "kleines e", KanaSubType.SMALL),
	SMALL_O("ォ", "kleines o", KanaSubType.SMALL),
	/**
	 * The semicolon ends the constant list; new constants go before it, and their position fixes
	 * their place in every list the static methods return.
	 */
	SMALL_TSU("ッ", "kleines tsu", KanaSubType.SMALL);
	
	private final String character;
	/**
	 * Latin reading; not unique across constants and, for SMALL entries, a descriptive German
	 * phrase.
	 */
	private final String hepburn;
	private final KanaSubType subType;
	
	private Katakana(final String character, final String hepburn, final KanaSubType subType) {
		this.character = character;
		this.hepburn = hepburn;
		this.subType = subType;
	}
	
	public String getCharacter() {
		return character;
	}

	public String getHepburn() {
		return hepburn;
	}

	public KanaSubType getSubType() {
		return subType;
	}

	/**
	 * Builds a new Kana on each call from character and reading only; the subtype is not passed
	 * on.
	 */
	public Kana toKana() {
		return new Kana(character, hepburn);
	}
	
	/**
	 * Builds a fresh mutable list on every call, one string per constant in declaration order, so
	 * a caller may change it without affecting other callers; each lookup against it scans up to
	 * 130 entries.
	 */
	public static List<String> getAllKatakanaAsStringList() {
		final List<String> list = new ArrayList<>();
		
		final Katakana[] allKanas = values();
		for (final Katakana katakana : allKanas) {
			list.add(katakana.getCharacter());
		}
		
		return list;
	}
	
	public static boolean containsKatakana(final String text) {
		// The catalogue list is rebuilt on each call before Text.contains checks the text against
		// it.
		return Text.contains(text, getAllKatakanaAsStringList());
	}
	
	/**
	 * Empty text gives false rather than true, and a null text throws NullPointerException at
	 * isEmpty. Each character must equal a catalogue entry, so one absent from it, such as the
	 * long-vowel mark ー held in Punctuation, makes the result false.
	 */
	public static boolean containsOnlyKatakana(final String text) {
		if (text.isEmpty()) {
			return false;
		}
		
		final List<String> allKatakana = getAllKatakanaAsStringList();
		
		final List<String> chars = Text.textToCharactersList(text);
		for (final String singleChar : chars) {
			if (! allKatakana.contains(singleChar)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the position of the first catalogue match in the list from
	 * Text.textToCharactersList, or -1 when nothing matches or that list is empty.
	 */
	public static int firstIndexOfKatakana(final String text) {
		final List<String> allKanas = getAllKatakanaAsStringList();
		
		final List<String> characters = Text.textToCharactersList(text);
		for (int i = 0; i < characters.size(); i++) {
			final String character = characters.get(i);
			if (allKanas.contains(character)) {
				return i;
			}
		}
		
		return -1;
	}
	
	public static int lastIndexOfKatakana(final String text) {
		final List<String> allKanas = getAllKatakanaAsStringList();
		
		final List<String> characters = Text.textToCharactersList(text);
		// Walks backwards so the first hit is the last match; with an empty list the loop starts
		// at -1 and falls through to -1.
		for (int i = characters.size() - 1; i >= 0; i--) {
			final String character = characters.get(i);
			if (allKanas.contains(character)) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Converts the array to a list and delegates to the list overload.
	 */
	public static List<Katakana> getKanasWithSubtypes(final KanaSubType... subTypes) {
		final List<KanaSubType> searchedTypes = CollectionsHelper.arrayToList(subTypes);
		return getKanasWithSubtypes(searchedTypes);
	}

	/**
	 * Iterates the constants, not the requested types, so the result keeps declaration order and a
	 * subtype named twice adds no duplicates; SMALL, for example, yields SMALL_YA, SMALL_YU,
	 * SMALL_YO, then SMALL_A through SMALL_TSU.
	 */
	public static List<Katakana> getKanasWithSubtypes(final List<KanaSubType> searchedTypes) {
		final List<Katakana> kanasWithSubtypes = new ArrayList<>();
		
		final Katakana[] allKanas = values();
		for (final Katakana katakana : allKanas) {
			if (searchedTypes.contains(katakana.getSubType())) {
				kanasWithSubtypes.add(katakana);
			}
		}
		
		return kanasWithSubtypes;
	}
	
	/**
	 * Counts every constant, 130, whatever its subtype.
	 */
	public static int getNumberOfKnownKatakana() {
		return values().length;
	}
	
	public static int getNumberOfKnownStandardKatakana() {
		// Counts STANDARD entries only, 46; the small y-kana in the same block are excluded.
		return getKanasWithSubtypes(KanaSubType.STANDARD).size();
	}
}
