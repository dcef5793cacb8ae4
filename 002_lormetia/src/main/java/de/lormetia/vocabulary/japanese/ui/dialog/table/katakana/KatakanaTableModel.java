/*
 * Serves katakana rows to a Swing table, one row per list entry in list order, across eleven
 * columns. For each cell the model looks up that symbol's test statistics through the internal
 * kana data requester and returns either a symbol field, a count, a last-test date, the last ten
 * results or the fixed text "Details". The two colour methods compute a row's foreground and
 * background from the same statistics and the current options. The table renderer calls them with
 * model row indices. Nothing is cached, so every call reads the list and the statistics again.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.table.katakana;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.ui.dialog.table.TableHelper;

import java.awt.Color;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class KatakanaTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Must match the cases 0 to 10 in getValueAt; any index outside that range makes getValueAt
	 * throw.
	 */
	private static final int NUMBER_OF_COLUMNS = 11;

	private final List<Katakana> katakanaList;
	private final FumikoDataStructures dataStructures;

	public KatakanaTableModel(final List<Katakana> katakanaList, final FumikoDataStructures dataStructures) {
		this.katakanaList = katakanaList;
		this.dataStructures = dataStructures;
	}

	@Override
	public int getRowCount() {
		return katakanaList.size();
	}

	@Override
	public int getColumnCount() {
		return NUMBER_OF_COLUMNS;
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		// Only the "Details" column reports itself editable; all other cells are read-only.
		return column == 10;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// The statistics lookup runs on every cell request, even for columns 0 to 3 that do not
		// use it.
		final Katakana katakana = katakanaList.get(rowIndex);
		final InternalAdditionalKanaData internalDataForKatakana
				= dataStructures.getInternalKanaDataRequester().getInternalDataForKatakana(katakana);
		switch (columnIndex) {
		case 0:
			// One-based running number taken from the model row, so model row 0 shows 1 whatever
			// the view sort order.
			return rowIndex + 1;
		case 1:
			return katakana.getCharacter();
		case 2:
			return katakana.getHepburn();
		case 3:
			return katakana.getSubType().getDescription();
		case 4:
			return internalDataForKatakana.getTestCount();
		case 5:
			return internalDataForKatakana.getCorrectTestCount();
		case 6:
			// Wrong answers are derived rather than stored, for example 7 tests with 5 correct
			// gives 2.
			return internalDataForKatakana.getTestCount() - internalDataForKatakana.getCorrectTestCount();
		case 7:
			return TableHelper.dateOrEmpty(internalDataForKatakana.getLastTestDate(), internalDataForKatakana.getTestCount());
		case 8:
			return TableHelper.dateOrEmpty(internalDataForKatakana.getLastCorrectTestDate(), internalDataForKatakana.getCorrectTestCount());
		case 9:
			// The stored string of the last ten results is wrapped into monospaced HTML so the
			// result marks line up across rows.
			return TableHelper.createMonospaceHtml(internalDataForKatakana.getLastTenTestResultsAsStorageString());
		case 10:
			return "Details";
		default:
			throw new RuntimeException("Unzulässiger Spaltenindex '" + columnIndex + "'.");
		}
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		// Column 10 and any index without its own case fall through to String.
		switch (columnIndex) {
		case 0:
			return Integer.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return String.class;
		case 4:
			return Integer.class;
		case 5:
			return Integer.class;
		case 6:
			return Integer.class;
		case 7:
			return ImmutualDate.class;
		case 8:
			return ImmutualDate.class;
		case 9:
			return Integer.class;
		default:
			return String.class;
		}
	}

	/**
	 * A new VocableColors is built on each call from the current options, so changed options take
	 * effect on the next repaint.
	 */
	public Color determineRowForegroundColor(final int row) {
		final Katakana katakana = katakanaList.get(row);
		final InternalAdditionalKanaData internalDataForKatakana
		= dataStructures.getInternalKanaDataRequester().getInternalDataForKatakana(katakana);
		final Options options = dataStructures.getOptions();
		return new VocableColors(options).determineKanaForegroundColor(internalDataForKatakana, true);
	}

	public Color determineRowBackgroundColor(final int row) {
		final Katakana katakana = katakanaList.get(row);
		final InternalAdditionalKanaData internalDataForKatakana
		= dataStructures.getInternalKanaDataRequester().getInternalDataForKatakana(katakana);
		final Options options = dataStructures.getOptions();
		return new VocableColors(options).determineKanaBackgroundColor(internalDataForKatakana, true);
	}

}
