/*
 * Runs one hiragana test session. It collects the hiragana whose stored last-correct-tests count
 * is below ten, lets the user choose parameters in a dialog, builds the list to test by the chosen
 * selection method, and opens the tester dialog with that list. The goAhead flag is shared by the
 * steps of test and is reset when test starts. Any step that clears it, on cancel, an empty choice
 * or an unmatched method, skips every later step.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.test;

import de.lormetia.math.stochastic.RandomSample;
import de.lormetia.math.stochastic.RandomSampleWithoutPutBack;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.HiraganaForTestSelectionMethod;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.hiraganatest.HiraganaTestParameterChooser;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.hiraganatest.HiraganaTester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiraganaTesterLogic {

	private static final boolean DEBUG = false;

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private boolean goAhead;

	private List<Hiragana> hiraganaList;
	private int numberOfHiraganaToTest;
	private boolean useOriginalHiraganaOrder;
	private List<Hiragana> hiraganaToTest;
	private HiraganaForTestSelectionMethod selectionMethod;

	/**
	 * Rebuilt on every call of test. It holds each hiragana, in enum order, whose
	 * last-correct-tests count is under 10. The chooser receives it, and the
	 * NOT_TEN_TIMES_GOOD_TESTED method tests it as is.
	 */
	private List<Hiragana> notTenTimesGoodTestedHiraganaList;

	public HiraganaTesterLogic(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
	}

	public void test() {
		init();
		if (goAhead) {
			askTestParameters();
		}
		if (goAhead) {
			determineHiraganaToTest();
		}
		if (goAhead) {
			startRealTest();
		}
	}

	private void init() {
		goAhead = true;
		determineNotTenTimesGoodTestedHiraganaList();
	}

	private void determineNotTenTimesGoodTestedHiraganaList() {
		notTenTimesGoodTestedHiraganaList = new ArrayList<Hiragana>();
		for (Hiragana hiragana : Hiragana.values()) {
			int lastCorrectTestsCount = dataStructures.getInternalKanaDataRequester()
					.getInternalDataForHiragana(hiragana).getLastCorrectTestsCount();
			if (lastCorrectTestsCount < 10) {
				notTenTimesGoodTestedHiraganaList.add(hiragana);
			}
		}
	}

	private void askTestParameters() {
		HiraganaTestParameterChooser parametersChooser = new HiraganaTestParameterChooser(dataStructures.getOptions(),
				notTenTimesGoodTestedHiraganaList, uiObjects.getGuiLocation(), uiObjects.getProgramImage());
		parametersChooser.setVisible(true);
		// The chooser's choices are read as soon as setVisible returns. If the dialog was not
		// applied, nothing is stored and the session ends.
		if (parametersChooser.isApplied()) {
			hiraganaList = parametersChooser.getHiraganaList();
			numberOfHiraganaToTest = parametersChooser.getNumberOfHiraganaToTest();
			useOriginalHiraganaOrder = parametersChooser.isUseOriginalHiraganaOrder();
			selectionMethod = parametersChooser.getSelectionMethod();
			// Only the user's chosen list is checked here. So with NOT_TEN_TIMES_GOOD_TESTED, an
			// empty chosen list also stops the session, even though that method does not use the
			// list.
			if (hiraganaList.isEmpty()) {
				GuiTools.informUser("Leer Menge an Hiragana ausgewählt",
						"Sie haben eine leere Menge an abzufragenden Hiragana ausgewählt, daher ist nichts abzufragen.");
				goAhead = false;
			}
		} else {
			goAhead = false;
		}
	}

	private void determineHiraganaToTest() {
		switch (selectionMethod) {
		case RANDOM_BY_NUMBER:
			determineHiraganoToTestRandomByNumber();
			break;
		case ALL:
			useAllHiragana();
			break;
		case LAST_N:
			useLastHiragana();
			break;
		case NOT_TEN_TIMES_GOOD_TESTED:
			useNotTenTimesGoodTestedHiragana();
			break;
		// Any selection method without a case here ends the session with no test and no message.
		default:
			goAhead = false;
			break;
		}
	}

	private void determineHiraganoToTestRandomByNumber() {
		List<Integer> hirinList = createHiraganaPositionSample();
		fillHiraganaToTestWithHiraganaPositionSample(hirinList);
	}

	private List<Integer> createHiraganaPositionSample() {
		final int minimum = 1;
		final int maximum = hiraganaList.size();
		// The sample size is capped at the list size. For example, 5 hiragana with 8 requested
		// draw 5 positions, and 5 with 3 requested draw 3 positions from 1 to 5.
		final int sizeOfSample = Math.min(hiraganaList.size(), numberOfHiraganaToTest);
		RandomSample hiraganaPositionsSample = new RandomSampleWithoutPutBack(minimum, maximum, sizeOfSample);
		hiraganaPositionsSample.drawSample();
		List<Integer> sampleList = hiraganaPositionsSample.getSample();
		// Sorting puts the drawn positions back into list order, so 4, 1, 3 becomes 1, 3, 4, which
		// selects the hiragana at indices 0, 2 and 3. Unsorted, the draw order is the test order.
		if (useOriginalHiraganaOrder) {
			Collections.sort(sampleList);
		}
		return sampleList;
	}

	private void fillHiraganaToTestWithHiraganaPositionSample(List<Integer> sampleList) {
		hiraganaToTest = new ArrayList<Hiragana>();
		for (int hiraganaPosition : sampleList) {
			// The sample positions start at 1, the list indices at 0.
			int hiraganaReadArrayPosition = hiraganaPosition - 1;
			Hiragana hiragana = hiraganaList.get(hiraganaReadArrayPosition);
			hiraganaToTest.add(hiragana);
		}
	}

	private void useAllHiragana() {
		hiraganaToTest = new ArrayList<Hiragana>();
		hiraganaToTest.addAll(hiraganaList);
		if (!useOriginalHiraganaOrder) {
			Collections.shuffle(hiraganaToTest);
		}
	}

	private void useLastHiragana() {
		hiraganaToTest = new ArrayList<Hiragana>();
		int hiraganaCount = hiraganaList.size();
		// Takes the tail of the list. With 46 hiragana and 10 requested, the indices run from 36
		// to 45. With 50 requested, the start of -4 is raised to 0, so the whole list is tested.
		// With 0 requested, the loop does not run.
		int firstIndexInHiraganaList = hiraganaCount - numberOfHiraganaToTest;
		firstIndexInHiraganaList = Math.max(0, firstIndexInHiraganaList);
		int lastIndexInHiraganaList = hiraganaCount - 1;
		for (int index = firstIndexInHiraganaList; index <= lastIndexInHiraganaList; index++) {
			Hiragana hiragana = hiraganaList.get(index);
			hiraganaToTest.add(hiragana);
		}
		if (!useOriginalHiraganaOrder) {
			Collections.shuffle(hiraganaToTest);
		}
	}

	private void useNotTenTimesGoodTestedHiragana() {
		// Ignores both the chosen list and the requested number, and tests every hiragana found
		// below ten correct tests when init ran.
		hiraganaToTest = new ArrayList<Hiragana>();
		hiraganaToTest.addAll(notTenTimesGoodTestedHiraganaList);
		if (!useOriginalHiraganaOrder) {
			Collections.shuffle(hiraganaToTest);
		}
	}

	private void startRealTest() {
		new HiraganaTester(hiraganaToTest, dataStructures, uiObjects).setVisible(true);
	}
}
