package de.lormetia.vocabulary.japanese.ui.dialog.kana.tools;

import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.KanaSubType;

/**
 * Hilfsmethoden für die Dialoge zur Abfrage der Hiragana und Katakana.
 */
public class KanaTestTools {

	/**
	 * Ermittelt aus den Optionen, ob die Unterart der Kana bei der Auswahl der abzufragenden Kana
	 * vorausgewählt ist.
	 */
	public static boolean determineSelected(Options options, KanaSubType type) {
		return switch (type) {
			case STANDARD -> options.isSelectStandardKanaForKanaTests();
			case WITH_DAKUTEN -> options.isSelectKanaWithDakutenForKanaTests();
			case WITH_HANDAKUTEN -> options.isSelectKanaWithHandakutenForKanaTests();
			case COMPOUND -> options.isSelectCompoundKanaForKanaTests();
			case COMPOUND_WITH_DAKUTEN -> options.isSelectCompoundKanaWithDakutenForKanaTests();
			case COMPOUND_WITH_HANDAKUTEN -> options.isSelectCompoundKanaWithHandakutenForKanaTests();
			case FOR_FOREIGN_WORDS -> options.isSelectKanaForForeignWordsForKanaTests();
			case SMALL -> options.isSelectSmallKanaForKanaTests();
		};
	}

}
