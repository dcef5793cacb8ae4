/*
 * Runs one katakana test session from a single call of test. init gathers the katakana not yet
 * answered correctly ten times. A parameter dialog then yields the user's list, count, order flag
 * and selection method, and the chosen method turns these into katakanaToTest, which is handed to
 * the tester dialog. Each stage runs only while goAhead is still true. goAhead is set true again
 * at every start, so the object can run several sessions in turn.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test;

import de.lormetia.math.stochastic.RandomSample;
import de.lormetia.math.stochastic.RandomSampleWithoutPutBack;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.InternalKanaDataRequester;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.KatakanaForTestSelectionMethod;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest.KatakanaTestParameterChooser;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest.KatakanaTester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KatakanaTesterLogic {

	private static final boolean DEBUG = false;

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private boolean goAhead;

	private List<Katakana> katakanaList;
	private int numberOfKatakanaToTest;
	private boolean useOriginalKatakanaOrder;
	private List<Katakana> katakanaToTest;
	private KatakanaForTestSelectionMethod selectionMethod;

	/**
	 * Filled anew in init on each call of test with every katakana, in enum order, whose
	 * last-correct-tests count is below 10. It is passed to the chooser and used directly by
	 * NOT_TEN_TIMES_GOOD_TESTED.
	 */
	private List<Katakana> notTenTimesGoodTestedKatakanaList;

	public KatakanaTesterLogic(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
	}

	public void test() {
		init();
		if (goAhead) {
			askTestParameters();
		}
		if (goAhead) {
			determineKatakanaToTest();
		}
		if (goAhead) {
			startRealTest();
		}
	}

	private void init() {
		goAhead = true;
		determineNotTenTimesGoodTestedKatakanaList();
	}

	private void determineNotTenTimesGoodTestedKatakanaList() {
		notTenTimesGoodTestedKatakanaList = new ArrayList<Katakana>();
		// The requester is fetched once and reused for every katakana in the loop.
		InternalKanaDataRequester internalKanaDataRequester = dataStructures.getInternalKanaDataRequester();
		for (Katakana katakana : Katakana.values()) {
			int lastCorrectTestsCount = internalKanaDataRequester.getInternalDataForKatakana(katakana)
					.getLastCorrectTestsCount();
			if (lastCorrectTestsCount < 10) {
				notTenTimesGoodTestedKatakanaList.add(katakana);
			}
		}
	}

	private void askTestParameters() {
		KatakanaTestParameterChooser parametersChooser = new KatakanaTestParameterChooser(dataStructures.getOptions(),
				notTenTimesGoodTestedKatakanaList, uiObjects.getGuiLocation(), uiObjects.getProgramImage());
		parametersChooser.setVisible(true);
		// The chooser's fields are read right after setVisible returns. An unapplied dialog leaves
		// the previous values in place and only clears goAhead.
		if (parametersChooser.isApplied()) {
			katakanaList = parametersChooser.getKatakanaList();
			numberOfKatakanaToTest = parametersChooser.getNumberOfKatakanaToTest();
			useOriginalKatakanaOrder = parametersChooser.isUseOriginalKatakanaOrder();
			selectionMethod = parametersChooser.getSelectionMethod();
			// The emptiness check applies to the chosen list whatever the method. So
			// NOT_TEN_TIMES_GOOD_TESTED, which does not read that list, is also stopped by it.
			if (katakanaList.isEmpty()) {
				GuiTools.informUser("Leer Menge an Katakana ausgewählt",
						"Sie haben eine leere Menge an abzufragenden Katakana ausgewählt, daher ist nichts abzufragen.");
				goAhead = false;
			}
		} else {
			goAhead = false;
		}
	}

	private void determineKatakanaToTest() {
		switch (selectionMethod) {
		case RANDOM_BY_NUMBER:
			determineKatakanoToTestRandomByNumber();
			break;
		case ALL:
			useAllKatakana();
			break;
		case LAST_N:
			useLastKatakana();
			break;
		case NOT_TEN_TIMES_GOOD_TESTED:
			useNotTenTimesGoodTestedKatakana();
			break;
		// A selection method not matched by any case stops the session silently.
		default:
			goAhead = false;
			break;
		}
	}

	private void determineKatakanoToTestRandomByNumber() {
		List<Integer> hirinList = createKatakanaPositionSample();
		fillKatakanaToTestWithKatakanaPositionSample(hirinList);
	}

	private List<Integer> createKatakanaPositionSample() {
		final int minimum = 1;
		final int maximum = katakanaList.size();
		// Caps the draw at the list length. For example, 20 katakana with 30 requested draw 20
		// positions, and 20 with 5 requested draw 5 positions between 1 and 20.
		final int sizeOfSample = Math.min(katakanaList.size(), numberOfKatakanaToTest);
		RandomSample katakanaPositionsSample = new RandomSampleWithoutPutBack(minimum, maximum, sizeOfSample);
		katakanaPositionsSample.drawSample();
		List<Integer> sampleList = katakanaPositionsSample.getSample();
		// Sorted positions keep the list's own order. For example, a draw of 7, 2, 5 becomes 2, 5,
		// 7 and picks indices 1, 4, 6. Without sorting, the random draw order stays.
		if (useOriginalKatakanaOrder) {
			Collections.sort(sampleList);
		}
		return sampleList;
	}

	private void fillKatakanaToTestWithKatakanaPositionSample(List<Integer> sampleList) {
		katakanaToTest = new ArrayList<Katakana>();
		for (int katakanaPosition : sampleList) {
			// The sample positions start at 1, the list indices at 0.
			int katakanaReadArrayPosition = katakanaPosition - 1;
			Katakana katakana = katakanaList.get(katakanaReadArrayPosition);
			katakanaToTest.add(katakana);
		}
	}

	private void useAllKatakana() {
		katakanaToTest = new ArrayList<Katakana>();
		katakanaToTest.addAll(katakanaList);
		if (!useOriginalKatakanaOrder) {
			Collections.shuffle(katakanaToTest);
		}
	}

	private void useLastKatakana() {
		katakanaToTest = new ArrayList<Katakana>();
		int katakanaCount = katakanaList.size();
		// Picks the last requested entries. For example, 46 katakana with 5 requested give indices
		// 41 to 45. A request above the list size drives the start below zero, and clamping it to
		// 0 tests every entry. A request of 0 yields an empty list.
		int firstIndexInKatakanaList = katakanaCount - numberOfKatakanaToTest;
		firstIndexInKatakanaList = Math.max(0, firstIndexInKatakanaList);
		int lastIndexInKatakanaList = katakanaCount - 1;
		for (int index = firstIndexInKatakanaList; index <= lastIndexInKatakanaList; index++) {
			Katakana katakana = katakanaList.get(index);
			katakanaToTest.add(katakana);
		}
		if (!useOriginalKatakanaOrder) {
			Collections.shuffle(katakanaToTest);
		}
	}

	private void useNotTenTimesGoodTestedKatakana() {
		// Uses the list built in init and ignores the user's chosen list and count; only the order
		// flag applies.
		katakanaToTest = new ArrayList<Katakana>();
		katakanaToTest.addAll(notTenTimesGoodTestedKatakanaList);
		if (!useOriginalKatakanaOrder) {
			Collections.shuffle(katakanaToTest);
		}
	}

	private void startRealTest() {
		new KatakanaTester(katakanaToTest, dataStructures, uiObjects).setVisible(true);
	}
}
