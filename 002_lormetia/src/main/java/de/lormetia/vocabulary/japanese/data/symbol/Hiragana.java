/*
 * Catalogues hiragana as enum constants. Each constant pairs its kana string with a romanized
 * label and a KanaSubType: plain syllables, small kana, dakuten and handakuten forms,
 * two-character compounds, and combinations for foreign words. The static helpers start from a
 * freshly built list of every kana string taken from values(). They use it to test whether text
 * contains hiragana, to test whether text is only hiragana, and to find the first or last hiragana
 * piece in text. Other helpers filter constants by subtype, count them, or hand out fixed groups
 * such as the consonant rows and the i and e endings. Splitting text and building lists are
 * delegated to Text and CollectionsHelper.
 */
package de.lormetia.vocabulary.japanese.data.symbol;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Constant order matters: values() returns the constants as declared, so it fixes the order of the
 * results from getAllHiraganaAsStringList and getKanasWithSubtypes. Inserting a constant shifts
 * those positions.
 */
public enum Hiragana {
	
	A("あ", "a", KanaSubType.STANDARD),
	I("い", "i", KanaSubType.STANDARD),
	U("う", "u", KanaSubType.STANDARD),
	E("え", "e", KanaSubType.STANDARD),
	O("お", "o", KanaSubType.STANDARD),
	
	KA("か", "ka", KanaSubType.STANDARD),
	KI("き", "ki", KanaSubType.STANDARD),
	KU("く", "ku", KanaSubType.STANDARD),
	KE("け", "ke", KanaSubType.STANDARD),
	KO("こ", "ko", KanaSubType.STANDARD),
	
	SA("さ", "sa", KanaSubType.STANDARD),
	SHI("し", "shi", KanaSubType.STANDARD),
	SU("す", "su", KanaSubType.STANDARD),
	SE("せ", "se", KanaSubType.STANDARD),
	SO("そ", "so", KanaSubType.STANDARD),
	
	TA("た", "ta", KanaSubType.STANDARD),
	CHI("ち", "chi", KanaSubType.STANDARD),
	TSU("つ", "tsu", KanaSubType.STANDARD),
	TE("て", "te", KanaSubType.STANDARD),
	TO("と", "to", KanaSubType.STANDARD),
	
	NA("な", "na", KanaSubType.STANDARD),
	NI("に", "ni", KanaSubType.STANDARD),
	NU("ぬ", "nu", KanaSubType.STANDARD),
	NE("ね", "ne", KanaSubType.STANDARD),
	NO("の", "no", KanaSubType.STANDARD),
	
	HA("は", "ha", KanaSubType.STANDARD),
	HI("ひ", "hi", KanaSubType.STANDARD),
	FU("ふ", "fu", KanaSubType.STANDARD),
	HE("へ", "he", KanaSubType.STANDARD),
	HO("ほ", "ho", KanaSubType.STANDARD),
	
	MA("ま", "ma", KanaSubType.STANDARD),
	MI("み", "mi", KanaSubType.STANDARD),
	MU("む", "mu", KanaSubType.STANDARD),
	ME("め", "me", KanaSubType.STANDARD),
	MO("も", "mo", KanaSubType.STANDARD),
	
	YA("や", "ya", KanaSubType.STANDARD),
	YU("ゆ", "yu", KanaSubType.STANDARD),
	YO("よ", "yo", KanaSubType.STANDARD),
	
	/**
	 * For the small kana the hepburn field holds a descriptive label such as "kleines ya" rather
	 * than a syllable, so that field is not pure romanization.
	 */
	SMALL_YA("ゃ", "kleines ya", KanaSubType.SMALL),
	SMALL_YU("ゅ", "kleines yu", KanaSubType.SMALL),
	SMALL_YO("ょ", "kleines yo", KanaSubType.SMALL),
	
	RA("ら", "ra", KanaSubType.STANDARD),
	RI("り", "ri", KanaSubType.STANDARD),
	RU("る", "ru", KanaSubType.STANDARD),
	RE("れ", "re", KanaSubType.STANDARD),
	RO("ろ", "ro", KanaSubType.STANDARD),
	
	WA("わ", "wa", KanaSubType.STANDARD),
	WO("を", "wo", KanaSubType.STANDARD),
	N("ん", "n", KanaSubType.STANDARD),
	
	GA("が", "ga", KanaSubType.WITH_DAKUTEN),
	GI("ぎ", "gi", KanaSubType.WITH_DAKUTEN),
	GU("ぐ", "gu", KanaSubType.WITH_DAKUTEN),
	GE("げ", "ge", KanaSubType.WITH_DAKUTEN),
	GO("ご", "go", KanaSubType.WITH_DAKUTEN),
	
	ZA("ざ", "za", KanaSubType.WITH_DAKUTEN),
	/**
	 * JI1 and JI2 share the reading ji, and ZU1 and ZU2 share zu. The JA, JU and JO pairs likewise
	 * share theirs, so a lookup by hepburn is ambiguous; only the character tells these constants
	 * apart.
	 */
	JI1("じ", "ji", KanaSubType.WITH_DAKUTEN),
	ZU1("ず", "zu", KanaSubType.WITH_DAKUTEN),
	ZE("ぜ", "ze", KanaSubType.WITH_DAKUTEN),
	ZO("ぞ", "zo", KanaSubType.WITH_DAKUTEN),
	
	DA("だ", "da", KanaSubType.WITH_DAKUTEN),
	JI2("ぢ", "ji", KanaSubType.WITH_DAKUTEN),
	ZU2("づ", "zu", KanaSubType.WITH_DAKUTEN),
	DE("で", "de", KanaSubType.WITH_DAKUTEN),
	DO("ど", "do", KanaSubType.WITH_DAKUTEN),
	
	BA("ば", "ba", KanaSubType.WITH_DAKUTEN),
	BI("び", "bi", KanaSubType.WITH_DAKUTEN),
	BU("ぶ", "bu", KanaSubType.WITH_DAKUTEN),
	BE("べ", "be", KanaSubType.WITH_DAKUTEN),
	BO("ぼ", "bo", KanaSubType.WITH_DAKUTEN),
	
	PA("ぱ", "pa", KanaSubType.WITH_HANDAKUTEN),
	PI("ぴ", "pi", KanaSubType.WITH_HANDAKUTEN),
	PU("ぷ", "pu", KanaSubType.WITH_HANDAKUTEN),
	PE("ぺ", "pe", KanaSubType.WITH_HANDAKUTEN),
	PO("ぽ", "po", KanaSubType.WITH_HANDAKUTEN),

	// ----------------------------------------------------------------------
	// mit zwei Symbolen dargestellt
	
	KYA("きゃ", "kya", KanaSubType.COMPOUND),
	KYU("きゅ", "kyu", KanaSubType.COMPOUND),
	KYO("きょ", "kyo", KanaSubType.COMPOUND),
	
	SHA("しゃ", "sha", KanaSubType.COMPOUND),
	SHU("しゅ", "shu", KanaSubType.COMPOUND),
	SHO("しょ", "sho", KanaSubType.COMPOUND),
	
	CHA("ちゃ", "cha", KanaSubType.COMPOUND),
	CHU("ちゅ", "chu", KanaSubType.COMPOUND),
	CHO("ちょ", "cho", KanaSubType.COMPOUND),
	
	NYA("にゃ", "nya", KanaSubType.COMPOUND),
	NYU("にゅ", "nyu", KanaSubType.COMPOUND),
	NYO("にょ", "nyo", KanaSubType.COMPOUND),
	
	HYA("ひゃ", "hya", KanaSubType.COMPOUND),
	HYU("ひゅ", "hyu", KanaSubType.COMPOUND),
	HYO("ひょ", "hyo", KanaSubType.COMPOUND),
	
	MYA("みゃ", "mya", KanaSubType.COMPOUND),
	MYU("みゅ", "myu", KanaSubType.COMPOUND),
	MYO("みょ", "myo", KanaSubType.COMPOUND),
	
	RYA("りゃ", "rya", KanaSubType.COMPOUND),
	RYU("りゅ", "ryu", KanaSubType.COMPOUND),
	RYO("りょ", "ryo", KanaSubType.COMPOUND),
	
	GYA("ぎゃ", "gya", KanaSubType.COMPOUND_WITH_DAKUTEN),
	GYU("ぎゅ", "gyu", KanaSubType.COMPOUND_WITH_DAKUTEN),
	GYO("ぎょ", "gyo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	 
	JA1("じゃ", "ja", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JU1("じゅ", "ju", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JO1("じょ", "jo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	
	JA2("ぢゃ", "ja", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JU2("ぢゅ", "ju", KanaSubType.COMPOUND_WITH_DAKUTEN),
	JO2("ぢょ", "jo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	
	BYA("びゃ", "bya", KanaSubType.COMPOUND_WITH_DAKUTEN),
	BYU("びゅ", "byu", KanaSubType.COMPOUND_WITH_DAKUTEN),
	BYO("びょ", "byo", KanaSubType.COMPOUND_WITH_DAKUTEN),
	
	PYA("ぴゃ", "pya", KanaSubType.COMPOUND_WITH_HANDAKUTEN),
	PYU("ぴゅ", "pyu", KanaSubType.COMPOUND_WITH_HANDAKUTEN),
	PYO("ぴょ", "pyo", KanaSubType.COMPOUND_WITH_HANDAKUTEN),
	
	// ----------------------------------------------------------------------
	// Lehnwörter
	
	LEHNWORT_WI("うぃ", "wi", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_FA("ふぁ", "fa", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_TI("てぃ", "ti", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_DU("どぅ", "du", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_WE("うぇ", "we", KanaSubType.FOR_FOREIGN_WORDS),
	LEHNWORT_FO("ふぉ", "fo", KanaSubType.FOR_FOREIGN_WORDS),
	
	// ----------------------------------------------------------------------
	// Sonderzeichen
	
	SMALL_A("ぁ", "kleines a", KanaSubType.SMALL),
	SMALL_E("ぇ", "kleines e", KanaSubType.SMALL),
	SMALL_TSU("っ", "kleines tsu", KanaSubType.SMALL);
	
	/**
	 * Holds two characters for the compound and foreign-word entries; for example, KYA is き
	 * followed by ゃ.
	 */
	private final String character;
	private final String hepburn;
	private final KanaSubType subType;

	private Hiragana(String character, String hepburn, KanaSubType subType) {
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
	 * Builds a new Kana on every call from character and hepburn only; the subtype is not carried
	 * over.
	 */
	public Kana toKana() {
		return new Kana(character, hepburn);
	}
	
	/**
	 * Walks values(), so there is one entry per constant, 119 as declared, in declaration order,
	 * including the two-character compound strings.
	 */
	public static List<String> getAllHiraganaAsStringList() {
		List<String> result = new ArrayList<String>();
		for (Hiragana hiragana : values()) {
			result.add(hiragana.getCharacter());
		}
		return result;
	}

	/**
	 * Hands the whole kana list, rebuilt on this call, to Text.contains, which decides what counts
	 * as a match.
	 */
	public static boolean containsHiragana(String text) {
		return Text.contains(text, getAllHiraganaAsStringList());
	}

	/**
	 * Returns false for an empty string and throws NullPointerException for null through isEmpty.
	 * The list is fetched once before the loop, so it is not rebuilt per character. Each
	 * List.contains check is a linear scan over all the entries.
	 */
	public static boolean containsOnlyHiragana(String text) {
		if (text.isEmpty())
			return false;
		List<String> allHiraganaAsStringList = getAllHiraganaAsStringList();
		for (String character : Text.textToCharactersList(text)) {
			if (!allHiraganaAsStringList.contains(character)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The result is a position in the list that Text.textToCharactersList returns, not a position
	 * searched for by String.indexOf. Returns -1 when no piece equals a kana entry.
	 */
	public static int firstIndexOfHiragana(String text) {
		List<String> allHiraganaAsStringList = getAllHiraganaAsStringList();
		List<String> characters = Text.textToCharactersList(text);
		for (int index = 0; index < characters.size(); index++) {
			if (allHiraganaAsStringList.contains(characters.get(index))) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Mirrors firstIndexOfHiragana but scans from the last piece backwards. Both can return -1, so
	 * callers must check for it before using the value as an index.
	 */
	public static int lastIndexOfHiragana(String text) {
		List<String> allHiraganaAsStringList = getAllHiraganaAsStringList();
		List<String> characters = Text.textToCharactersList(text);
		for (int index = characters.size() - 1; index >= 0; index--) {
			if (allHiraganaAsStringList.contains(characters.get(index))) {
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * Wraps the varargs into a list and defers to the List overload.
	 */
	public static List<Hiragana> getKanasWithSubtypes(KanaSubType... wantedTypes) {
		return getKanasWithSubtypes(CollectionsHelper.arrayToList(wantedTypes));
	}

	/**
	 * Walks values() rather than wantedTypes, so the result keeps declaration order. Each constant
	 * appears at most once even if a type is repeated, and an empty wantedTypes yields an empty
	 * list.
	 */
	public static List<Hiragana> getKanasWithSubtypes(List<KanaSubType> wantedTypes) {
		List<Hiragana> result = new ArrayList<>();
		for (Hiragana kana : values()) {
			if (wantedTypes.contains(kana.getSubType())) {
				result.add(kana);
			}
		}
		return result;
	}
	
	/**
	 * Counts every constant, including small kana, compounds and foreign-word combinations: 119 as
	 * declared.
	 */
	public static int getNumberOfKnownHiragana() {
		return values().length;
	}

	/**
	 * Counts only the STANDARD constants: the 46 from A through N as declared.
	 */
	public static int getNumberOfKnownStandardHiragana() {
		return getKanasWithSubtypes(KanaSubType.STANDARD).size();
	}
	
	/**
	 * The row getters give each row in a, i, u, e, o order and contain only single-syllable
	 * constants, never small or compound forms.
	 */
	public static List<Hiragana> getAHiragana() {
		return CollectionsHelper.buildListFrom(A, I, U, E, O);
	}

	public static List<Hiragana> getKaHiragana() {
		return CollectionsHelper.buildListFrom(KA, KI, KU, KE, KO);
	}

	public static List<Hiragana> getGaHiragana() {
		return CollectionsHelper.buildListFrom(GA, GI, GU, GE, GO);
	}

	public static List<Hiragana> getSaHiragana() {
		return CollectionsHelper.buildListFrom(SA, SHI, SU, SE, SO);
	}

	public static List<Hiragana> getZaHiragana() {
		return CollectionsHelper.buildListFrom(ZA, JI1, ZU1, ZE, ZO);
	}

	public static List<Hiragana> getTaHiragana() {
		return CollectionsHelper.buildListFrom(TA, CHI, TSU, TE, TO);
	}

	public static List<Hiragana> getDaHiragana() {
		return CollectionsHelper.buildListFrom(DA, JI2, ZU2, DE, DO);
	}

	public static List<Hiragana> getNaHiragana() {
		return CollectionsHelper.buildListFrom(NA, NI, NU, NE, NO);
	}

	public static List<Hiragana> getHaHiragana() {
		return CollectionsHelper.buildListFrom(HA, HI, FU, HE, HO);
	}

	public static List<Hiragana> getBaHiragana() {
		return CollectionsHelper.buildListFrom(BA, BI, BU, BE, BO);
	}

	public static List<Hiragana> getPaHiragana() {
		return CollectionsHelper.buildListFrom(PA, PI, PU, PE, PO);
	}

	public static List<Hiragana> getMaHiragana() {
		return CollectionsHelper.buildListFrom(MA, MI, MU, ME, MO);
	}

	/**
	 * The ya row has three entries, because no constant exists for yi or ye.
	 */
	public static List<Hiragana> getYaHiragana() {
		return CollectionsHelper.buildListFrom(YA, YU, YO);
	}

	public static List<Hiragana> getRaHiragana() {
		return CollectionsHelper.buildListFrom(RA, RI, RU, RE, RO);
	}

	public static List<Hiragana> getHiraganaEndingWithI() {
		return CollectionsHelper.buildListFrom(I, KI, SHI, CHI, NI, HI, MI, RI, GI, JI1, JI2, BI, PI);
	}
	
	/**
	 * Holds 13 constants, parallel to getHiraganaEndingWithI with ZE and DE in place of JI1 and
	 * JI2; SMALL_E and LEHNWORT_WE are left out.
	 */
	public static List<Hiragana> getHiraganaEndingWithE() {
		return CollectionsHelper.buildListFrom(E, KE, SE, TE, NE, HE, ME, RE, GE, ZE, DE, BE, PE);
	}

}
