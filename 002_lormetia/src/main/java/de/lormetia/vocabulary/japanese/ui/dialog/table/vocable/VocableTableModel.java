/*
 * Serves vocables to a Swing table, one row per list entry, with eighteen fixed columns. An
 * optional nineteenth column, switched on in the options, shows how many own lists hold the
 * vocable. Cells come either straight from the Vocable or from its internal test statistics. The
 * count, date and result columns pick the Japanese-to-German or the German-to-Japanese figures
 * according to the direction read once in the constructor. The same direction is used by the row
 * colour methods, which the renderer calls with model row indices. The list-count column is looked
 * up in the own lists for every cell request.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.table.vocable;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.dialog.table.TableHelper;

import java.awt.Color;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class VocableTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Columns 0 to 17 always exist; column 18 exists only while the option to show the number of
	 * lists is set.
	 */
	private static final int NUMBER_OF_COLUMNS_WITHOUT_NUMBER_OF_LISTS_COLUMN = 18;

	private final List<Vocable> vocables;
	private final FumikoDataStructures dataStructures;
	/**
	 * Derived once from the direction so that each statistics cell needs only a boolean check; the
	 * enum itself is kept for the colour methods.
	 */
	private final boolean translationJapaneseToGerman;
	private final TranslationDirection translationDirection;

	public VocableTableModel(final List<Vocable> vocables, final FumikoDataStructures dataStructures) {
		this.vocables = vocables;
		this.dataStructures = dataStructures;

		// The direction is read once, so this model keeps using it even if the options change
		// later, while the column count reads its option on every call.
		translationDirection = dataStructures.getOptions().getTranslationDirection();

		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			translationJapaneseToGerman = true;
		} else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
			translationJapaneseToGerman = false;
		} else {
			// Any other direction value, including null, makes construction fail, so a built model
			// always has a known direction.
			throw new RuntimeException("Unbekannte Abfragerichtung " + translationDirection);
		}
	}

	@Override
	public int getRowCount() {
		return vocables.size();
	}

	@Override
	public int getColumnCount() {
		int columnCount = NUMBER_OF_COLUMNS_WITHOUT_NUMBER_OF_LISTS_COLUMN;
		// The option is read on every call, so the column count follows the option as it currently
		// stands.
		if (dataStructures.getOptions().isShowNumberOfListsInLister()) {
			++columnCount;
		}
		return columnCount;
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		// Column 6 ("abspielen") and column 17 (a blank cell) are the only editable cells.
		return column == 6 || column == 17;
	}

	@Override
	public Object getValueAt(final int row, final int column) {
		final Vocable vocable = vocables.get(row);
		// The statistics are fetched for every cell, including the plain vocable columns that do
		// not use them.
		final InternalAdditionalVocableData internalDataForVocable
				= dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
		switch (column) {
			case 0:
				return row + 1;
			case 1:
				return vocable.getKana();
			case 2:
				return vocable.getKanji();
			case 3:
				return vocable.getRomaji();
			case 4:
				return vocable.getPronunciation();
			case 5:
				// Translations are joined with comma and blank, for example two translations give
				// "a, b".
				return Text.join(", ", vocable.getTranslations());
			case 6:
				return "abspielen";
			case 7:
				return vocable.getComment();
			case 8:
				return Text.joinWithCommaAndBlank(vocable.getSearchWords());
			case 9:
				return Text.joinWithCommaAndBlank(vocable.getPartsOfSpeech());
			case 10:
				return vocable.getVocabularyDescription();
			case 11:
				// The count columns, 11 and 12, report only the direction chosen at construction;
				// the other direction's figures are never shown.
				if (translationJapaneseToGerman) {
					return internalDataForVocable.getJapaneseToGermanTestCount();
				} else {
					return internalDataForVocable.getGermanToJapaneseTestCount();
				}
			case 12:
				if (translationJapaneseToGerman) {
					return internalDataForVocable.getCorrectJapaneseToGermanTestCount();
				} else {
					return internalDataForVocable.getCorrectGermanToJapaneseTestCount();
				}
			case 13:
				// The first-seen date is returned as it is, unlike columns 14 and 15, which go
				// through dateOrEmpty together with their counts.
				return internalDataForVocable.getFirstSeenDate();
			case 14:
				if (translationJapaneseToGerman) {
					return TableHelper.dateOrEmpty(internalDataForVocable.getLastJapaneseToGermanTestDate(),
							internalDataForVocable.getJapaneseToGermanTestCount());
				} else {
					return TableHelper.dateOrEmpty(internalDataForVocable.getLastGermanToJapaneseTestDate(),
							internalDataForVocable.getGermanToJapaneseTestCount());
				}
			case 15:
				if (translationJapaneseToGerman) {
					return TableHelper.dateOrEmpty(internalDataForVocable.getLastCorrectJapaneseToGermanTestDate(),
							internalDataForVocable.getCorrectJapaneseToGermanTestCount());
				} else {
					return TableHelper.dateOrEmpty(internalDataForVocable.getLastCorrectGermanToJapaneseTestDate(),
							internalDataForVocable.getCorrectGermanToJapaneseTestCount());
				}
			case 16:
				if (translationJapaneseToGerman) {
					return TableHelper.createMonospaceHtml(internalDataForVocable.getLastTenJapaneseToGermanTestResultsAsStorageString());
				} else {
					return TableHelper.createMonospaceHtml(internalDataForVocable.getLastTenGermanToJapaneseTestResultsAsStorageString());
				}
			case 17:
				// A single blank rather than an empty string.
				return " ";
			case 18:
				// The option is checked again, so column 18 shows a blank if it is asked for while
				// the option is off.
				if (dataStructures.getOptions().isShowNumberOfListsInLister()) {
					return createNumberOfTablesAndLernlistText(vocable);
				} else {
					return " ";
				}
			default:
				// Negative indices and indices from 19 up throw.
				throw new RuntimeException("Unzulässiger Spaltenindex '" + column + "'.");
		}
	}

	/**
	 * Counts all own lists that contain the vocable and appends a marker for the lists flagged as
	 * Lernliste.
	 */
	private String createNumberOfTablesAndLernlistText(final Vocable vocable) {
		final List<OwnList> ownListsWithVocable = dataStructures.getOwnLists().getOwnListsWithVocable(vocable);
		int lernlistCount = 0;
		for (final OwnList list : ownListsWithVocable) {
			if (list.isLernliste()) {
				++lernlistCount;
			}
		}
		final String lernlistExclamationMarks;
		// No Lernliste adds nothing, one adds "L" and two or more add "L!". For example, 3 lists
		// of which 2 are Lernlisten give "3L!", 1 list that is a Lernliste gives "1L", and 0 lists
		// give "0".
		if (lernlistCount == 0) {
			lernlistExclamationMarks = "";
		} else if (lernlistCount == 1) {
			lernlistExclamationMarks = "L";
		} else {
			lernlistExclamationMarks = "L!";
		}
		return Integer.toString(ownListsWithVocable.size()) + lernlistExclamationMarks;
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		// Column 18, the list count text, and any unlisted index fall to the default String.
		switch (column) {
		case 0:
			return Integer.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return String.class;
		case 4:
			return String.class;
		case 5:
			return String.class;
		case 6:
			return String.class;
		case 7:
			return String.class;
		case 8:
			return String.class;
		case 9:
			return String.class;
		case 10:
			return String.class;
		case 11:
			return Integer.class;
		case 12:
			return Integer.class;
		case 13:
			return ImmutualDate.class;
		case 14:
			return ImmutualDate.class;
		case 15:
			return ImmutualDate.class;
		case 16:
			return String.class;
		case 17:
			return String.class;
		default:
			return String.class;
		}
	}

	/**
	 * Colours use the direction captured at construction and a new VocableColors built from the
	 * current options.
	 */
	public Color determineRowForegroundColor(final int row) {
		final Vocable vocable = vocables.get(row);
		final InternalAdditionalVocableData internalDataForVocable
				= dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
		final Options options = dataStructures.getOptions();
		return new VocableColors(options).determineForegroundColor(internalDataForVocable, true, translationDirection);
	}

	public Color determineRowBackgroundColor(final int row) {
		final Vocable vocable = vocables.get(row);
		final InternalAdditionalVocableData internalDataForVocable
				= dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
		final Options options = dataStructures.getOptions();
		return new VocableColors(options).determineBackgroundColor(internalDataForVocable, true, translationDirection);
	}

}
