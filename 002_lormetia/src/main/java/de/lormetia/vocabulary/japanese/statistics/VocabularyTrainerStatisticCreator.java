/*
 * Builds the trainer's statistics as one HTML page string. createStatisticReport starts a new
 * builder in a field, and appendRow and appendTestRows write their table rows into it, so these
 * helpers only work while a report is being built. The vocables are collected once and used for
 * both the vocable count row and the four test rows. Each row pairs a description header cell with
 * a number cell formatted by NumberString.taupu.
 */
package de.lormetia.vocabulary.japanese.statistics;

import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.html.generation.SwingHtmlBuilder;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt die Statistik des Vokabeltrainers als HTML-Seite: wie viele Vokabularien, Vokabeln,
 * eigene Listen und Kanji-Mengen es gibt und wie viele Vokabeln in jeder Übersetzungsrichtung
 * schon abgefragt und richtig übersetzt wurden.
 */
public class VocabularyTrainerStatisticCreator {

	private static final String TITLE = "Statistik des Vokabeltrainers";

	private final FumikoDataStructures dataStructures;

	/**
	 * Replaced on every createStatisticReport call, so each report starts from an empty page.
	 */
	private SwingHtmlBuilder builder;

	/**
	 * Die Objekte der Oberfläche braucht die Statistik selbst nicht.
	 */
	public VocabularyTrainerStatisticCreator(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		this.dataStructures = dataStructures;
	}

	public String createStatisticReport() {
		builder = new SwingHtmlBuilder().hideTopLinks()
				.appendHtml5HeadWithOwnExtendedCssUtf8(TITLE, "");
		builder.appendH1(TITLE);
		builder.appendOpeningTableWithBorderWidth(1);
		appendRow("Vokabularien", dataStructures.getVocabularies().size());
		// Collected once so the vocable count and the test rows are based on the same list.
		List<Vocable> vocables = collectVocables();
		appendRow("Vokabeln", vocables.size());
		appendRow("eigene Listen", dataStructures.getOwnLists().getOwnLists().size());
		appendRow("Kanji-Mengen", dataStructures.getKanjiSets().size());
		appendTestRows(vocables);
		builder.appendClosingTable();
		builder.appendFoot();
		return builder.toString();
	}

	/**
	 * Eine Vokabel, die in mehreren Vokabularien steht, wird mehrfach gezählt.
	 */
	private List<Vocable> collectVocables() {
		List<Vocable> vocables = new ArrayList<>();
		for (Vocabulary vocabulary : dataStructures.getVocabularies()) {
			vocables.addAll(vocabulary.getVocables());
		}
		return vocables;
	}

	private void appendTestRows(List<Vocable> vocables) {
		InternalDataRequester requester = dataStructures.getInternalDataRequester();
		// These count vocables, not tests: JapaneseToGerman test counts of 0, 2 and 5 for three
		// vocables give testedJapaneseToGerman 2.
		int testedJapaneseToGerman = 0;
		int correctJapaneseToGerman = 0;
		int testedGermanToJapanese = 0;
		int correctGermanToJapanese = 0;
		for (Vocable vocable : vocables) {
			// The internal data is looked up for every vocable, once per occurrence in the list.
			InternalAdditionalVocableData data = requester.getInternalDataForVocable(vocable);
			if (data.getJapaneseToGermanTestCount() > 0) {
				testedJapaneseToGerman++;
			}
			// This check is made separately from the tested check above, on its own counter.
			if (data.getCorrectJapaneseToGermanTestCount() > 0) {
				correctJapaneseToGerman++;
			}
			if (data.getGermanToJapaneseTestCount() > 0) {
				testedGermanToJapanese++;
			}
			if (data.getCorrectGermanToJapaneseTestCount() > 0) {
				correctGermanToJapanese++;
			}
		}
		// The rows appear in a fixed order: tested then correct for Japanese to German, then the
		// same pair for German to Japanese.
		appendRow("Vokabeln abgefragt von Japanisch nach Deutsch", testedJapaneseToGerman);
		appendRow("davon schon richtig übersetzt", correctJapaneseToGerman);
		appendRow("Vokabeln abgefragt von Deutsch nach Japanisch", testedGermanToJapanese);
		appendRow("davon schon richtig übersetzt", correctGermanToJapanese);
	}

	/**
	 * Needs builder to be set, which only createStatisticReport does.
	 */
	private void appendRow(String description, int number) {
		builder.appendOpeningTr();
		builder.appendLeftAlignedTh(description);
		builder.appendTd(NumberString.taupu(number));
		builder.appendClosingTr();
	}
}
