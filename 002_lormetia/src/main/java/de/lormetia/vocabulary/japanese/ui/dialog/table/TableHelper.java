/*
 * Shared cell helpers for the symbol tables: wrapping text in monospace HTML, and blanking dates
 * for symbols that have no tests.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.table;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;

public class TableHelper {

	public static String createMonospaceHtml(String content) {
		return "<html><span style=\"font-family:monospace\">" + content + "</span></html>";
	}

	/**
	 * Returns null when testCount is below 1 or when the date equals the not-seen marker;
	 * otherwise it returns the date unchanged.
	 */
	public static ImmutualDate dateOrEmpty(ImmutualDate date, int testCount) {
		if (testCount < 1 || InternalAdditionalVocableData.NOT_SEEN_DATE.equals(date)) {
			return null;
		}
		return date;
	}

}
