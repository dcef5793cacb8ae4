/*
 * Runs one kanji test in three steps that share state through fields. The parameter dialog fills
 * the choice fields, determineKanjiToTest builds kanjiToTest from them, and startRealTest hands
 * that list and the case settings to the KanjiTester dialog. goAhead is cleared by any step that
 * stops, and test() checks it before each following step. The static
 * determineNotTenTimesGoodTestedKanji works without an instance.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.test;

import de.lormetia.math.stochastic.RandomSample;
import de.lormetia.math.stochastic.RandomSampleWithoutPutBack;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.KanjiForTestSelectionMethod;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.KanjiTestParameterChooser;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.KanjiTester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Führt eine Abfrage von Kanji durch: fragt den Benutzer nach den Parametern, wählt die
 * abzufragenden Kanji aus und öffnet den Dialog zur Abfrage.
 */
public class KanjiTesterLogic {

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	/**
	 * Cleared by whichever step is cancelled or finds nothing to do. It is never set back to true
	 * within a run.
	 */
	private boolean goAhead;

	private List<Kanji> kanjiList;
	private int numberOfKanjiToTest;
	private boolean useOriginalKanjiOrder;
	private KanjiForTestSelectionMethod selectionMethod;
	private boolean germanMeaningCaseSensitivity;
	private boolean onLesungCaseSensitivity;
	private boolean kunLesungCaseSensitivity;
	private List<Kanji> kanjiToTest;

	public KanjiTesterLogic(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
	}

	/** Jeder Schritt läuft nur, solange kein vorheriger abgebrochen hat. */
	public void test() {
		// Reset so that a cancel in an earlier run does not block this one.
		goAhead = true;
		askTestParameters();
		if (goAhead) {
			determineKanjiToTest();
		}
		if (goAhead) {
			startRealTest();
		}
	}

	/** Eine leere Kanji-Menge ergibt nichts abzufragen, dann endet die Abfrage hier. */
	private void askTestParameters() {
		KanjiTestParameterChooser parametersChooser = new KanjiTestParameterChooser(dataStructures,
				uiObjects.getGuiLocation(), uiObjects.getProgramImage());
		parametersChooser.setVisible(true);
		// If the dialog was not applied, no field is read and the run stops.
		if (parametersChooser.isApplied()) {
			kanjiList = parametersChooser.getKanjiList();
			numberOfKanjiToTest = parametersChooser.getNumberOfKanjiToTest();
			useOriginalKanjiOrder = parametersChooser.isUseOriginalKanjiOrder();
			selectionMethod = parametersChooser.getSelectionMethod();
			germanMeaningCaseSensitivity = parametersChooser.isGermanMeaningCaseSensitivity();
			onLesungCaseSensitivity = parametersChooser.isOnLesungCaseSensitivity();
			kunLesungCaseSensitivity = parametersChooser.isKunLesungCaseSensitivity();
			if (kanjiList.isEmpty()) {
				GuiTools.informUser(uiObjects.getWindowAsComponent(), "Keine Kanji ausgewählt",
						"Die ausgewählten Kanji-Mengen enthalten keine Kanji, daher ist nichts abzufragen.");
				goAhead = false;
			}
		} else {
			goAhead = false;
		}
	}

	private void determineKanjiToTest() {
		switch (selectionMethod) {
			case RANDOM_BY_NUMBER -> determineKanjiToTestRandomByNumber();
			// A copy, so the shuffle below does not reorder the list taken from the chooser.
			case ALL -> kanjiToTest = new ArrayList<>(kanjiList);
			// Example: 5 kanji with 3 asked gives subList(2, 5), the last three; asking 8 gives
			// max(0, -3) = 0, so the whole list. The copy detaches the result from the view that
			// subList returns.
			case LAST_N -> kanjiToTest = new ArrayList<>(
					kanjiList.subList(Math.max(0, kanjiList.size() - numberOfKanjiToTest), kanjiList.size()));
			case NOT_TEN_TIMES_GOOD_TESTED -> kanjiToTest =
					determineNotTenTimesGoodTestedKanji(kanjiList, dataStructures);
			// Andere Auswahlmethoden bietet der Dialog nicht an.
			default -> goAhead = false;
		}
		// Applies to every method, so randomly drawn kanji may be shuffled once more after
		// sampling.
		if (goAhead && !useOriginalKanjiOrder) {
			Collections.shuffle(kanjiToTest);
		}
	}

	/**
	 * Zieht zufällig so viele Positionen, wie Kanji abgefragt werden sollen, höchstens aber alle;
	 * mit Originalreihenfolge bleiben die gezogenen Kanji in der Reihenfolge der Liste.
	 */
	private void determineKanjiToTestRandomByNumber() {
		// Example: 4 kanji with 10 asked draws only 4 positions, so every kanji is tested.
		int sizeOfSample = Math.min(kanjiList.size(), numberOfKanjiToTest);
		RandomSample positionsSample = new RandomSampleWithoutPutBack(1, kanjiList.size(), sizeOfSample);
		positionsSample.drawSample();
		List<Integer> positions = positionsSample.getSample();
		if (useOriginalKanjiOrder) {
			Collections.sort(positions);
		}
		kanjiToTest = new ArrayList<>();
		for (int position : positions) {
			// Positions run from 1 to the list size, hence the shift to a zero-based index.
			kanjiToTest.add(kanjiList.get(position - 1));
		}
	}

	private void startRealTest() {
		new KanjiTester(kanjiToTest, "Kanji abfragen", germanMeaningCaseSensitivity, onLesungCaseSensitivity,
				kunLesungCaseSensitivity, dataStructures, uiObjects, uiObjects.getGuiLocation()).setVisible(true);
	}

	/**
	 * Die Kanji der Liste, deren letzte zehn Abfragen nicht alle richtig beantwortet wurden, in der
	 * Reihenfolge der Liste.
	 */
	public static List<Kanji> determineNotTenTimesGoodTestedKanji(List<Kanji> kanjiList,
			FumikoDataStructures dataStructures) {
		List<Kanji> notTenTimesGoodTestedKanji = new ArrayList<>();
		for (Kanji kanji : kanjiList) {
			int lastCorrectTestsCount = dataStructures.getInternalKanjiDataRequester().getInternalDataForKanji(kanji)
					.getLastCorrectTestsCount();
			// Ten correct answers is the only count that leaves a kanji out; a kanji with nine out
			// of ten stays in the list.
			if (lastCorrectTestsCount < 10) {
				notTenTimesGoodTestedKanji.add(kanji);
			}
		}
		return notTenTimesGoodTestedKanji;
	}

}
