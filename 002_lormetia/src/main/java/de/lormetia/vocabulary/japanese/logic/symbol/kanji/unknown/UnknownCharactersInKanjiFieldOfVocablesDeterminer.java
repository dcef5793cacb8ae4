/*
 * Collects the characters in the kanji field of all vocables of the given vocabularies that appear
 * in none of the known character lists (hiragana, katakana, kanji, punctuation, digits, romaji)
 * and are not matched by the space, Text.DIGITS or Text.PUNCTUATION checks. determine() must run
 * before getUnknownCharacters(), because it creates the result list. Each kanji field is split
 * into single-character strings by Text.textToCharactersListForComplexUtf8. Each unknown character
 * is kept once, and the result is sorted.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.unknown;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.data.symbol.Digits;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.data.symbol.Punctuation;
import de.lormetia.vocabulary.japanese.data.symbol.Romaji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ermittelt Zeichen in den Kanji-Hiragana-Zeichenketten der Vokabeln, die
 * weder bis jetzt bekannte Kanji noch Hiragana noch Katakana noch Romaji noch
 * Satzzeichen noch Zahlen noch das Leerzeichen sind.
 */
public class UnknownCharactersInKanjiFieldOfVocablesDeterminer {
	private final List<Vocabulary> vocabularies;
	/**
	 * Null until determine() has run, so getUnknownCharacters() returns null before that.
	 */
	private List<String> unknownCharacters;

	public UnknownCharactersInKanjiFieldOfVocablesDeterminer(
			List<Vocabulary> vocabularies) {
		this.vocabularies = vocabularies;
	}

	public void determine() {
		// A fresh list on every call, so running determine() again does not add to the results of
		// an earlier run.
		unknownCharacters = new ArrayList<String>();

		for (Vocabulary vocabulary : vocabularies) {
			for (Vocable vocable : vocabulary.getVocables()) {
				determine(vocable);
			}
		}

		CollectionsHelper.makeListDisjunct(unknownCharacters);
		// Sorted by the natural String order, which compares char values, so the result does not
		// depend on the order of vocabularies or vocables.
		Collections.sort(unknownCharacters);
	}

	private void determine(Vocable vocable) {
		List<String> characters = Text.textToCharactersListForComplexUtf8(vocable.getKanji());
		for (String character : characters) {
			// A character that is already recorded is skipped; a kanji found in ten vocables
			// therefore appears once.
			if (isUnknown(character) && !unknownCharacters.contains(character)) {
				unknownCharacters.add(character);
			}
		}
	}

	private boolean isUnknown(String character) {
		return !isKnown(character);
	}

	/**
	 * Searches each list in turn and returns at the first match. The lists are fetched again for
	 * every character, so the cost grows with the number of characters times the total list size.
	 */
	private boolean isKnown(String character) {
		for (String knownCharacter : Hiragana.getAllHiraganaAsStringList()) {
			if (character.equals(knownCharacter)) {
				return true;
			}
		}
		for (String knownCharacter : Katakana.getAllKatakanaAsStringList()) {
			if (character.equals(knownCharacter)) {
				return true;
			}
		}
		for (String knownCharacter : Kanji.getAllKanjiAsStringList()) {
			if (character.equals(knownCharacter)) {
				return true;
			}
		}
		for (String knownCharacter : Punctuation.getAllPunctuationAsStringList()) {
			if (character.equals(knownCharacter)) {
				return true;
			}
		}
		for (String knownCharacter : Digits.getAllDigitsAsStringList()) {
			if (character.equals(knownCharacter)) {
				return true;
			}
		}
		for (String knownCharacter : Romaji.getAllRomajiAsStringList()) {
			if (character.equals(knownCharacter)) {
				return true;
			}
		}
		
		// After the lists, the space, Text.DIGITS and Text.PUNCTUATION are checked by substring
		// containment, so any character contained in those strings counts as known.
		if (" ".contains(character)) {
			return true;
		}
		if (Text.DIGITS.contains(character)) {
			return true;
		}
		if (Text.PUNCTUATION.contains(character)) {
			return true;
		}
		if (character.equals(" ")) {
			return true;
		}
		
		return false;
	}

	public List<String> getUnknownCharacters() {
		return unknownCharacters;
	}
}
