/*
 * Supplies a Swing table with one row per hiragana in the given list, in eleven columns that mix
 * fixed symbol data with per-symbol test statistics. Each cell read looks up the symbol's internal
 * learning data again through the kana requester, so the table shows whatever that data holds when
 * it paints. The two row color methods expect model indices. The matching renderer calls them
 * after it converts view rows.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.table.hiragana;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.ui.dialog.table.TableHelper;

import java.awt.Color;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class HiraganaTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Columns run from 0 to 10 and must agree with the cases in getValueAt and getColumnClass.
	 */
	private static final int NUMBER_OF_COLUMNS = 11;

	private final List<Hiragana> hiraganaList;
	private final FumikoDataStructures dataStructures;

	public HiraganaTableModel(List<Hiragana> hiraganaList, FumikoDataStructures dataStructures) {
		this.hiraganaList = hiraganaList;
		this.dataStructures = dataStructures;
	}

	@Override
	public int getRowCount() {
		return hiraganaList.size();
	}

	@Override
	public int getColumnCount() {
		return NUMBER_OF_COLUMNS;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the "Details" column reports itself editable, and every other cell is read-only.
		return columnIndex == 10;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Hiragana hiragana = hiraganaList.get(rowIndex);
		InternalAdditionalKanaData internalData = 
				dataStructures.getInternalKanaDataRequester().getInternalDataForHiragana(hiragana);

		return
			switch (columnIndex) {
				// Row numbers start at 1 and come from the model index, so each number stays with
				// its symbol when the view is sorted.
				case 0 -> rowIndex + 1;
				case 1 -> hiragana.getCharacter();
				case 2 -> hiragana.getHepburn();
				case 3 -> hiragana.getSubType().getDescription();
				case 4 -> internalData.getTestCount();
				case 5 -> internalData.getCorrectTestCount();
				// Wrong answers are tests minus correct ones, so 12 tests with 9 correct show 3.
				case 6 -> internalData.getTestCount() - internalData.getCorrectTestCount();
				// An untested symbol yields null here instead of a stored date.
				case 7 -> TableHelper.dateOrEmpty(internalData.getLastTestDate(), internalData.getTestCount());
				case 8 -> TableHelper.dateOrEmpty(internalData.getLastCorrectTestDate(),
						internalData.getCorrectTestCount());
				// The monospace HTML span keeps the result characters aligned from row to row.
				case 9 -> TableHelper.createMonospaceHtml(internalData.getLastTenTestResultsAsStorageString());
				case 10 -> "Details";
				default -> throw new RuntimeException("Unzulässiger Spaltenindex '" + columnIndex + "'.");
			};
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return
				switch (columnIndex) {
					case 0, 4, 5, 6, 9 -> Integer.class;
					case 1, 2, 3 -> String.class;
					case 7, 8 -> ImmutualDate.class;
					default -> String.class;
				};
	}

	public Color determineRowForegroundColor(int modelIndex) {
		Hiragana hiragana = hiraganaList.get(modelIndex);
		InternalAdditionalKanaData internalData =
				dataStructures.getInternalKanaDataRequester().getInternalDataForHiragana(hiragana);
		Options options = dataStructures.getOptions();
		// Always true here, and a new VocableColors is built from the current options on every
		// call.
		boolean useFunnyColors = true;
		VocableColors colors = new VocableColors(options);
		return colors.determineKanaForegroundColor(internalData, useFunnyColors);
	}

	public Color determineRowBackgroundColor(int modelIndex) {
		// The lookup matches the foreground method, and modelIndex must also be a model index
		// here.
		Hiragana hiragana = hiraganaList.get(modelIndex);
		InternalAdditionalKanaData internalData =
				dataStructures.getInternalKanaDataRequester().getInternalDataForHiragana(hiragana);
		Options options = dataStructures.getOptions();
		boolean useFunnyColors = true;
		VocableColors colors = new VocableColors(options);
		return colors.determineKanaBackgroundColor(internalData, useFunnyColors);
	}

}
