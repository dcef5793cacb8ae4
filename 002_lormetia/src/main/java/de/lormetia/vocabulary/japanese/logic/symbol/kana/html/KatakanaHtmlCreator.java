/*
 * Supplies the Katakana of each KanaSubType as Kana objects for the base class, keeping the order
 * of getKanasWithSubtypes. That order decides where the base class starts a new table row.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.html;

import de.lormetia.vocabulary.japanese.data.symbol.Kana;
import de.lormetia.vocabulary.japanese.data.symbol.KanaSubType;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;

import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt die HTML-Seite mit den Tabellen der Katakana.
 */
public class KatakanaHtmlCreator extends KanaHtmlCreator {

	public KatakanaHtmlCreator() {
		super("Katakana");
	}

	@Override
	protected List<Kana> determineKanaWithSubType(KanaSubType subType) {
		List<Kana> kanaList = new ArrayList<>();
		for (Katakana katakana : Katakana.getKanasWithSubtypes(subType)) {
			kanaList.add(katakana.toKana());
		}
		return kanaList;
	}

}
