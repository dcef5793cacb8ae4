/*
 * Gives the base class the Hiragana of one subtype at a time, converted to Kana, in the order
 * getKanasWithSubtypes returns them. create() asks once per KanaSubType and leaves out subtypes
 * that yield an empty list.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.html;

import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Kana;
import de.lormetia.vocabulary.japanese.data.symbol.KanaSubType;

import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt die HTML-Seite mit den Tabellen der Hiragana.
 */
public class HiraganaHtmlCreator extends KanaHtmlCreator {

	public HiraganaHtmlCreator() {
		super("Hiragana");
	}

	@Override
	protected List<Kana> determineKanaWithSubType(KanaSubType subType) {
		List<Kana> kanaList = new ArrayList<>();
		for (Hiragana hiragana : Hiragana.getKanasWithSubtypes(subType)) {
			kanaList.add(hiragana.toKana());
		}
		return kanaList;
	}

}
