/*
 * Holds one Japanese vocable: its kana, kanji, romaji, pronunciation, translations, audio file
 * names, comment, search words and parts of speech. Each setter for kana, kanji and romaji, and
 * addToTranslations, also stores a normalized "compare" form made by
 * VocabularyTools.createCompareTranslation, and the searches read these stored forms. Fields
 * without a stored compare form are normalized again on every search.
 * contains(SearchWordSelectionInputs) honours whole-word and case-sensitivity options, while
 * contains(String) is a plain substring search. The remaining methods classify the word by its
 * part-of-speech and search-word tags, inspect its kana ending, or format it for display.
 */
package de.lormetia.vocabulary.japanese.data;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.components.selections.data.SearchWordSelectionInputs;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.grammar.AdjectiveSearchWords;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vocable {
	private String kana = "";
	private String compareKana = "";
	
	private String kanji = "";
	private String compareKanji = "";
	
	private String romaji = "";
	private String compareRomaji = "";
	
	private String pronunciation = "";
	
	/**
	 * Stays index-aligned with compareTranslations, because addToTranslations is the only method
	 * here that appends to either list.
	 */
	private final List<String> translations = new ArrayList<>();
	private final List<String> compareTranslations = new ArrayList<>();
	
	private String bareMp3 = "";
	private String mp3 = "";
	
	private String comment = "";
	
	/**
	 * Stored by reference in setSearchWords, so later changes to the caller's list show up here,
	 * and the list also affects equals and hashCode.
	 */
	private List<String> searchWords = new ArrayList<>();
	
	private List<String> partsOfSpeech = new ArrayList<>();
	
	private String vocabularyDescription = "";

	
	public String getKana() {
		return kana;
	}
	
	/**
	 * Overwrites the compare form together with the value, so compareKana always comes from the
	 * most recently set kana.
	 */
	public Vocable setKana(String kana) {
		this.kana = kana;
		compareKana = VocabularyTools.createCompareTranslation(kana);
		return this;
	}

	public String getCompareKana() {
		return compareKana;
	}

	public String getKanji() {
		return kanji;
	}
	
	public Vocable setKanji(String kanji) {
		this.kanji = kanji;
		compareKanji = VocabularyTools.createCompareTranslation(kanji);
		return this;
	}

	public String getCompareKanji() {
		return compareKanji;
	}

	public String getRomaji() {
		return romaji;
	}
	
	public Vocable setRomaji(String romaji) {
		this.romaji = romaji;
		compareRomaji = VocabularyTools.createCompareTranslation(romaji);
		return this;
	}

	public String getCompareRomaji() {
		return compareRomaji;
	}

	public String getPronunciation() {
		return pronunciation;
	}
	
	public Vocable setPronunciation(String pronunciation) {
		this.pronunciation = pronunciation;
		return this;
	}

	public List<String> getTranslations() {
		return translations;
	}

	public Vocable addToTranslations(String translation) {
		translations.add(translation);
		String compareTranslation = VocabularyTools.createCompareTranslation(translation);
		compareTranslations.add(compareTranslation);
		return this;
	}
	
	public List<String> getCompareTranslations() {
		return compareTranslations;
	}

	public String getBareMp3() {
		return bareMp3;
	}
	
	public Vocable setBareMp3(String bareMp3) {
		this.bareMp3 = bareMp3;
		return this;
	}

	public String getMp3() {
		return mp3;
	}
	
	public Vocable setMp3(String mp3) {
		this.mp3 = mp3;
		return this;
	}

	public String getComment() {
		return comment;
	}
	
	public Vocable setComment(String comment) {
		this.comment = comment;
		return this;
	}

	public List<String> getSearchWords() {
		return searchWords;
	}
	
	/**
	 * Unlike the other setters, this does not return this, so it cannot be chained.
	 */
	public void setSearchWords(List<String> searchWords) {
		this.searchWords = searchWords;
	}

	public List<String> getPartsOfSpeech() {
		return partsOfSpeech;
	}
	
	public void setPartsOfSpeech(List<String> partsOfSpeech) {
		this.partsOfSpeech = partsOfSpeech;
	}
	
	public String getVocabularyDescription() {
		return vocabularyDescription;
	}
	
	public Vocable setVocabularyDescription(String vocabularyDescription) {
		this.vocabularyDescription = vocabularyDescription;
		return this;
	}
	
	
	public boolean kanaContains(SearchWordSelectionInputs inputs) {
		return singleWordContains(inputs, kana, compareKana);
	}
	
	public boolean kanjiContains(SearchWordSelectionInputs inputs) {
		return singleWordContains(inputs, kanji, compareKanji);
	}
	
	public boolean romajiContains(SearchWordSelectionInputs inputs) {
		return singleWordContains(inputs, romaji, compareRomaji);
	}
	
	public boolean pronunciationContains(SearchWordSelectionInputs inputs) {
		// Pronunciation has no stored compare form, so one is built on each search.
		String comparePronunciation = VocabularyTools.createCompareTranslation(pronunciation);
		return singleWordContains(inputs, pronunciation, comparePronunciation);
	}

	public boolean translationsContains(SearchWordSelectionInputs inputs) {
		return listOfWordsContains(inputs, translations, compareTranslations);
	}
	
	public boolean commentContains(SearchWordSelectionInputs inputs) {
		String compareComment = VocabularyTools.createCompareTranslation(comment);
		return singleWordContains(inputs, comment, compareComment);
	}
	
	public boolean searchWordsContains(SearchWordSelectionInputs inputs) {
		// Search words have no stored compare forms, so the two-argument overload builds them for
		// every call.
		return listOfWordsContains(inputs, searchWords);
	}
	
	public boolean partOfSpeechContains(SearchWordSelectionInputs inputs) {
		return listOfWordsContains(inputs, partsOfSpeech);
	}
	
	/**
	 * Checks the fields in order and stops at the first hit; bareMp3 and mp3 are not searched
	 * here.
	 */
	public boolean contains(SearchWordSelectionInputs inputs) {
		return kanaContains(inputs)
			|| kanjiContains(inputs)
			|| romajiContains(inputs)
			|| pronunciationContains(inputs)
			|| translationsContains(inputs)
			|| commentContains(inputs)
			|| searchWordsContains(inputs)
			|| partOfSpeechContains(inputs);
	}
	
	/**
	 * Picks one of four modes. Whole-word search uses raw text, lowercased when case-insensitive.
	 * Substring search strips punctuation and spaces when case-sensitive, and otherwise compares
	 * the stored compare form with the compare form of the query.
	 */
	private boolean singleWordContains(SearchWordSelectionInputs inputs, String original, String compareWord) {
		String searchText;
		String contextToSearch;
		
		// In whole-word mode the compare form is never used, so punctuation stays in the text and
		// can act as a word boundary.
		if (inputs.isWholeWordSearch()) {
			if (inputs.isCaseSensitiveSearch()) {
				searchText = inputs.getText();
				contextToSearch = original;
			} else {
				searchText = Text.toLowerCase(inputs.getText());
				contextToSearch = Text.toLowerCase(original);
			}
		} else {
			if (inputs.isCaseSensitiveSearch()) {
				searchText = VocabularyTools.removePuncuationMarksAndSpaces(inputs.getText());
				contextToSearch = VocabularyTools.removePuncuationMarksAndSpaces(original);
			} else {
				searchText = VocabularyTools.createCompareTranslation(inputs.getText());
				contextToSearch = compareWord;
			}
		}
		
		if (inputs.isWholeWordSearch()) {
			// The cheap substring test rules out most non-matches before a regex is compiled.
			if (contextToSearch.contains(searchText)) {
				// Pattern.quote treats regex characters in the query literally. Example: the query
				// "eat" is found by contains in "eating", but the pattern \beat\b fails because
				// "i" follows, so the result is false.
				String searchRegEx = "\\b" + Pattern.quote(searchText) + "\\b";
				Pattern searchPattern = Pattern.compile(searchRegEx);
				Matcher matcher = searchPattern.matcher(contextToSearch);
				return matcher.find();
			} else {
				return false;
			}
		} else {
			return contextToSearch.contains(searchText);
		}
	}
	
	/**
	 * Builds a compare form for each original in order, so the lists passed on always have equal
	 * sizes.
	 */
	private boolean listOfWordsContains(SearchWordSelectionInputs inputs, List<String> originals) {
		List<String> compareWords = new ArrayList<>();

		for (String original  : originals) {
			compareWords.add(VocabularyTools.createCompareTranslation(original));
		}
		
		return listOfWordsContains(inputs, originals, compareWords);
	}

	/**
	 * The two lists must be parallel: element i of compareWords is the compare form of element i
	 * of originals. Empty lists give false.
	 */
	private boolean listOfWordsContains(SearchWordSelectionInputs inputs, List<String> originals, List<String> compareWords) {
		if (originals.size() != compareWords.size()) {
			throw new IllegalArgumentException("Die beiden Listen haben verschieden viele Elemente!\n"
					+ "Originale Werte:\n" + CollectionsHelper.listListNice(originals)
					+ "Vergleichs-Werte:\n" + CollectionsHelper.listListNice(compareWords));
		}
		
		for (int i = 0; i < originals.size(); i++) {
			String original	= originals.get(i);
			String compareWord = compareWords.get(i);
			if (singleWordContains(inputs, original, compareWord))
				return true;
		}
		return false;
	}

	/**
	 * Tries the normalized text first and falls back to the raw text. The raw pass still matters
	 * for raw fields such as pronunciation and comment, which normalization might otherwise miss.
	 */
	public boolean contains(String text) {
		String compareText = VocabularyTools.createCompareTranslation(text);
		boolean contains = containsInternal(compareText);
		if (contains == false) {
			contains = containsInternal(text);
		}
		return contains;
	}

	/**
	 * Kana, kanji and romaji are matched only in their compare forms, while the other fields are
	 * matched raw. bareMp3 is searched here but mp3 is not.
	 */
	private boolean containsInternal(String text) {
		return compareKana.contains(text)
				|| compareKanji.contains(text)
				|| compareRomaji.contains(text)
				|| pronunciation.contains(text)
				|| translationsContainsInternal(text)
				|| bareMp3containsInternal(text)
				|| comment.contains(text)
				|| searchWordsContainsInternal(text)
				|| partOfSpeechContainsInternal(text);
	}

	/**
	 * Translations are tried in both raw and compare form, so either form of the query can hit.
	 */
	private boolean translationsContainsInternal(String text) {
		for (String translation : translations) {
			if (translation.contains(text))
				return true;
		}
		for (String compareTranslation : compareTranslations) {
			if (compareTranslation.contains(text))
				return true;
		}
		return false;
	}

	private boolean bareMp3containsInternal(String text) {
		return bareMp3.contains(text);
	}

	private boolean searchWordsContainsInternal(String text) {
		for (String searchWord : searchWords) {
			if (searchWord.contains(text))
				return true;
		}
		return false;
	}

	private boolean partOfSpeechContainsInternal(String text) {
		for (String partOfSpeech : partsOfSpeech) {
			if (partOfSpeech.contains(text))
				return true;
		}
		return false;
	}


	public boolean isVerb() {
		return partsOfSpeech.contains("Verb");
	}
	
	public boolean isVerbInWoerterbuchform() {
		// A dictionary-form verb needs both the "Verb" part of speech and the exact search word;
		// neither tag alone is enough.
		return isVerb() && searchWords.contains("W\u00f6rterbuchform");
	}
	
	public boolean isAdjective() {
		return partsOfSpeech.contains("Adjektiv");
	}
	
	public boolean isAdjectivInPositivePresence() {
		return isIAdjectivInPositivePresence() || isNaAdjectivInPositivePresence();
	}
	
	public boolean isIAdjectivInPositivePresence() {
		return isAdjective() && searchWords.contains("Positive Gegenwart I-Adjektiv");
	}
	
	public boolean isNaAdjectivInPositivePresence() {
		return isAdjective() && searchWords.contains("Positive Gegenwart Na-Adjektiv");
	}

	/**
	 * Returns true when any one search word appears in the sorted I-adjective list; the word must
	 * also be tagged "Adjektiv".
	 */
	public boolean isIAdjective() {
		if (!isAdjective())
			return false;
		
		for (String searchWords : searchWords) {
			if (AdjectiveSearchWords.SORTED_I_ADJEKTIVE_SEARCH_WORDS.contains(searchWords))
				return true;
		}
		return false;
	}
	
	public boolean isNaAdjective() {
		if (!isAdjective())
			return false;
		
		for (String searchWords : searchWords) {
			if (AdjectiveSearchWords.SORTED_NA_ADJEKTIVE_SEARCH_WORDS.contains(searchWords))
				return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "Vocable [\n    kana=" + kana + ", \n    kanji=" + kanji + ", \n    romaji=" + romaji + ", "
				+ "\n    pronunciation=" + pronunciation + ", \n    translations=" + translations
				+ ", \n    compareTranslations=" + compareTranslations + ", \n    bareMp3=" + bareMp3
				+ ", \n    mp3=" + mp3
				+ ", \n    comment=" + comment + ", \n    searchWords=" + searchWords + ", \n    partsOfSpeech="
				+ partsOfSpeech + ", \n    vocabularyDescription=" + vocabularyDescription + "\n]";
	}

	/**
	 * The header is indented four spaces less than the fields, with a floor of zero. Example:
	 * originalIndent 8 gives a header indent of 4 and field indent of 8, while 2 gives 0 and 2.
	 */
	public String toNiceString(int originalIndent) {
		StringBuilder result = new StringBuilder();
		
		int headerIntents = Math.max(0, originalIndent - 4);
		String headerInset = Text.multipleString(" ", headerIntents);
		String inset = Text.multipleString(" ", originalIndent);
		result.append(headerInset + "Vocable:\n");
		
		result.append(inset + "Kana                 : " + kana + "\n");
		result.append(inset + "Kanji                : " + kanji + "\n");
		result.append(inset + "romaji               : " + romaji + "\n");
		result.append(inset + "pronunciation        : " + pronunciation + "\n");
		// Exactly one translation is printed inline. Zero or several print a "translations :"
		// heading, and with zero no lines follow it.
		if (translations.size() == 1) {
			result.append(inset + "translation          : " + translations.get(0) + "\n");
		} else {
			result.append(inset + "translations :\n");
			for (String translation : translations) {
				result.append(inset + "    " + translation + "\n");
			}
		}
		result.append(inset + "bareMp3              : " + bareMp3 + "\n");
		result.append(inset + "mp3                  : " + mp3 + "\n");
		result.append(inset + "comment              : " + comment + "\n");
		// Parts of speech and search words print "-" when empty, unlike translations.
		if (partsOfSpeech.size() == 0) {
			result.append(inset + "partOfSpeech         : -\n");
		} else if (partsOfSpeech.size() == 1) {
			result.append(inset + "partOfSpeech          : " + partsOfSpeech.get(0) + "\n");
		} else {
			result.append(inset + "partOfSpeech :\n");
			for (String partOfSpeech : partsOfSpeech) {
				result.append(inset + "    " + partOfSpeech + "\n");
			}
		}
		if (searchWords.size() == 0) {
			result.append(inset + "searchWords          : -\n");
		} else if (searchWords.size() == 1) {
			result.append(inset + "searchWords          : " + searchWords.get(0) + "\n");
		} else {
			result.append(inset + "searchWords :\n");
			for (String searchWord : searchWords) {
				result.append(inset + "    " + searchWord + "\n");
			}
		}
		result.append(inset + "vocabularyDescription: " + vocabularyDescription + "\n");
		
		return result.toString();
	}
	
	
	public String getKanaInJapaneseQuotes() {
		return "\u300c" + kana + "\u300d";
	}
	
	public String getKanjiInJapaneseQuotes() {
		return "\u300c" + kanji + "\u300d";
	}

	/**
	 * Example: kanji 食べる, kana たべる and romaji taberu give 「食べる」 (「たべる」, taberu). With empty kanji
	 * or kanji equal to the kana, the result is 「たべる」 (taberu).
	 */
	public String getKanjiKanaRomajiWithJapaneseBraces() {
		String result =	"";
		boolean hasKanjiDifferentFromKana	= !kanji.isEmpty() && !kanji.equals(kana);
		
		if (hasKanjiDifferentFromKana) {
			result += getKanjiInJapaneseQuotes() + " (";
		}
		result += getKanaInJapaneseQuotes();
		if (hasKanjiDifferentFromKana) {
			result += ", ";
		} else {
			result += " (";
		}
		result += romaji + ")";
		
		return result;
	}

	public boolean hasIruEruEnd() {
		if (kana.length()	< 2)
			return false;
		String lastHiragana	=	kana.substring(kana.length() - 1, kana.length());
		if (!lastHiragana.equals(Hiragana.RU.getCharacter()))
			return false;
		String secondLastHiragana = kana.substring(kana.length() - 2, kana.length() - 1);
		List<Hiragana> hiraganaEndingWithIAndE = new ArrayList<>();
		hiraganaEndingWithIAndE.addAll(Hiragana.getHiraganaEndingWithI());
		hiraganaEndingWithIAndE.addAll(Hiragana.getHiraganaEndingWithE());
		for (Hiragana hiragana : hiraganaEndingWithIAndE) {
			if (secondLastHiragana.equals(hiragana.getCharacter()))
				return true;
		}
		return false;
	}
	
	public boolean endWithHiragana(Hiragana hiraganaEnd) {
		// Empty kana always gives false, which also keeps substring from failing with a negative
		// index.
		if (kana.length()	< 1)
			return false;
		String lastHiragana = kana.substring(kana.length() - 1, kana.length());
		return lastHiragana.equals(hiraganaEnd.getCharacter());
	}

	
	@Override
	public int hashCode() {
		// This uses the same fields as equals, so equal vocables hash equally. The compare forms
		// of kana, kanji and romaji are left out because they follow from their source fields.
		return Objects.hash(bareMp3, comment, compareTranslations, kana, kanji, mp3, partsOfSpeech, pronunciation,
				romaji, searchWords, translations, vocabularyDescription);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Vocable other = (Vocable) obj;
		return Objects.equals(bareMp3, other.bareMp3) && Objects.equals(comment, other.comment)
				&& Objects.equals(compareTranslations, other.compareTranslations) && Objects.equals(kana, other.kana)
				&& Objects.equals(kanji, other.kanji) && Objects.equals(mp3, other.mp3)
				&& Objects.equals(partsOfSpeech, other.partsOfSpeech)
				&& Objects.equals(pronunciation, other.pronunciation) && Objects.equals(romaji, other.romaji)
				&& Objects.equals(searchWords, other.searchWords) && Objects.equals(translations, other.translations)
				&& Objects.equals(vocabularyDescription, other.vocabularyDescription);
	}

}
