/*
 * Supplies a Swing table with one row per kanji: fixed data such as meanings, readings and book
 * positions, then test statistics from the internal kanji data. An extra column with the
 * handwritten-notebook number appears or not depending on an option read at construction.
 * getColumnCount, isCellEditable, getValueAt and getColumnClass all branch on that single flag so
 * their indices stay in step. Each cell read fetches the kanji's learning data again from the
 * requester, and the row color methods take the model indices that the matching renderer supplies.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.table.kanji;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.ui.dialog.table.TableHelper;

import java.awt.Color;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class KanjiTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * There are 18 columns without the notebook number column, and the option adds a 19th, giving
	 * indices 0 to 18.
	 */
	private static final int NUMBER_OF_COLUMNS_WITHOUT_HANDWRITTEN_NUMBER = 18;
	
	private final List<Kanji> kanjiList;
	private final Options options;
	private final InternalKanjiDataRequester requester;
	/**
	 * This is read once here, so a later change to the option leaves this model's layout as it is
	 * until a new model is built.
	 */
	private final boolean showKanjiNumberInMyHandwrittenKanjiNotebooks; 
	
	public KanjiTableModel(List<Kanji> kanjiList, FumikoDataStructures dataStructures) {
		this.kanjiList = kanjiList;
		// The options are kept for the row color methods. The requester serves the per-kanji
		// learning data for every cell and every color lookup.
		this.options = dataStructures.getOptions();
		this.requester = dataStructures.getInternalKanjiDataRequester();
		this.showKanjiNumberInMyHandwrittenKanjiNotebooks =
				options.isShowKanjiNumberInMyHandwrittenKanjiNotebooks();
	}

	@Override
	public int getRowCount() {
		return kanjiList.size();
	}

	@Override
	public int getColumnCount() {
		int columnCount = NUMBER_OF_COLUMNS_WITHOUT_HANDWRITTEN_NUMBER;
		if (showKanjiNumberInMyHandwrittenKanjiNotebooks) {
			columnCount++;
		}
		return columnCount;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (showKanjiNumberInMyHandwrittenKanjiNotebooks) {
			// The two fixed-text action columns are editable, and each sits one index lower when
			// the notebook column is absent.
			return columnIndex == 10 || columnIndex == 18;
		} else {
			return columnIndex == 9 || columnIndex == 17;
		}
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Kanji kanji = kanjiList.get(rowIndex);
		InternalAdditionalKanjiData internalData =
				requester.getInternalDataForKanji(kanji);

		// Both layouts list the same columns. The notebook number at 7 moves every later column up
		// by one, so "Details" is 18 here and 17 below.
		if (showKanjiNumberInMyHandwrittenKanjiNotebooks) {
			return
				switch (columnIndex) {
					case 0 -> rowIndex + 1;
					case 1 -> kanji.getCharacter();
					case 2 -> Text.joinWithCommaAndBlank(kanji.getGermanMeanings());
					case 3 -> kanji.getNormalKanjiHiraganaWord();
					case 4 -> kanji.getNormalHiraganaWord();
					case 5 -> kanji.getNumberInKanjiAndKanaBook();
					case 6 -> kanji.getPageNumberInKanjiAndKanaBook();
					case 7 -> kanji.getNumberInMyHandwrittenKanjiNotebooks();
					case 8 -> Text.join(", ", kanji.getOnLesungen());
					case 9 -> Text.join(", ", kanji.getKunLesungen());
					case 10 -> "Vokabeln mit dem Kanji anzeigen";
					// The first-seen date is shown as stored, without the blanking applied to the
					// last-test dates.
					case 11 -> internalData.getFirstSeenDate();
					case 12 -> internalData.getTestCount();
					case 13 -> internalData.getCorrectTestCount();
					// Wrong answers are tests minus correct ones, so 20 tests with 15 correct show
					// 5.
					case 14 -> internalData.getTestCount() - internalData.getCorrectTestCount();
					// This is null when the kanji has no test yet or the stored date is the
					// not-seen marker.
					case 15 -> TableHelper.dateOrEmpty(internalData.getLastTestDate(), internalData.getTestCount());
					case 16 -> TableHelper.dateOrEmpty(internalData.getLastCorrectTestDate(),
							internalData.getCorrectTestCount());
					// The monospace HTML keeps the result characters aligned between rows.
					case 17 -> TableHelper.createMonospaceHtml(internalData.getLastTenTestResultsAsStorageString());
					case 18 -> "Details";
					default -> throw new RuntimeException("Unzulässiger Spaltenindex '" + columnIndex + "'.");
				};
		} else {
			return
				switch (columnIndex) {
					case 0 -> rowIndex + 1;
					case 1 -> kanji.getCharacter();
					case 2 -> Text.joinWithCommaAndBlank(kanji.getGermanMeanings());
					case 3 -> kanji.getNormalKanjiHiraganaWord();
					case 4 -> kanji.getNormalHiraganaWord();
					case 5 -> kanji.getNumberInKanjiAndKanaBook();
					case 6 -> kanji.getPageNumberInKanjiAndKanaBook();
					case 7 -> Text.join(", ", kanji.getOnLesungen());
					case 8 -> Text.join(", ", kanji.getKunLesungen());
					case 9 -> "Vokabeln mit dem Kanji anzeigen";
					case 10 -> internalData.getFirstSeenDate();
					case 11 -> internalData.getTestCount();
					case 12 -> internalData.getCorrectTestCount();
					case 13 -> internalData.getTestCount() - internalData.getCorrectTestCount();
					case 14 -> TableHelper.dateOrEmpty(internalData.getLastTestDate(), internalData.getTestCount());
					case 15 -> TableHelper.dateOrEmpty(internalData.getLastCorrectTestDate(),
							internalData.getCorrectTestCount());
					case 16 -> TableHelper.createMonospaceHtml(internalData.getLastTenTestResultsAsStorageString());
					case 17 -> "Details";
					// Index 18 belongs only to the notebook layout. getColumnCount returns 18
					// here, so requested indices stay below it.
					case 18 -> throw new RuntimeException(
							"Unzulässiger Spaltenindex ohne handwritten '" + columnIndex + "'.");
					default -> throw new RuntimeException("Unzulässiger Spaltenindex '" + columnIndex + "'.");
				};
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// This uses the same layout switch as getValueAt, and any index not listed falls back to
		// String.
		if (showKanjiNumberInMyHandwrittenKanjiNotebooks) {
			return
					switch (columnIndex) {
						case 0, 5, 6, 7, 12, 13, 14 -> Integer.class;
						// Column 17 is declared String to match its HTML content, while 18
						// falls back to String.
						case 1, 2, 3, 4, 8, 9, 17 -> String.class;
						case 11, 15, 16 -> ImmutualDate.class;
						default -> String.class;
					};
		} else {
			return
					switch (columnIndex) {
						// This is the shifted counterpart of the notebook layout, with the count
						// and date columns one index lower.
						case 0, 5, 6, 11, 12, 13 -> Integer.class;
						case 1, 2, 3, 4, 7, 8, 16 -> String.class;
						case 10, 14, 15 -> ImmutualDate.class;
						default -> String.class;
					};
		}
	}
	
	public Color determineRowForegroundColor(int modelIndex) {
		Kanji kanji = kanjiList.get(modelIndex);
		InternalAdditionalKanjiData internalData =
				requester.getInternalDataForKanji(kanji);
		// Colors are rebuilt on every call from the options captured at construction. modelIndex
		// must be a model index, which the renderer supplies after converting the view row.
		boolean useFunnyColors = true;
		VocableColors colors = new VocableColors(options);
		return colors.determineKanjiForegroundColor(internalData, useFunnyColors);
	}
	
	/**
	 * This uses the same lookup and returns the background color for the kanji's test history.
	 */
	public Color determineRowBackgroundColor(int modelIndex) {
		Kanji kanji = kanjiList.get(modelIndex);
		InternalAdditionalKanjiData internalData =
				requester.getInternalDataForKanji(kanji);
		boolean useFunnyColors = true;
		VocableColors colors = new VocableColors(options);
		return colors.determineKanjiBackgroundColor(internalData, useFunnyColors);
	}
}
