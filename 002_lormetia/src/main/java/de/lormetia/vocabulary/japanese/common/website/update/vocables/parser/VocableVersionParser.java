/*
 * Checks a vocabulary version string made of an eight-digit date, an underscore and a digit
 * sequence, and on success yields the date and the number. parse() must run before the getters.
 * Each call resets the results, and the first failing check stores a German reason and stops.
 */
package de.lormetia.vocabulary.japanese.common.website.update.vocables.parser;

import de.lormetia.basics.datetime.date.DateHelper;
import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.NumberString;

public class VocableVersionParser {

	private final String vocablesVersion;

	private boolean success;
	private String failReason;
	private String dateAsString;
	private ImmutualDate date;
	private int number;

	public VocableVersionParser(String vocablesVersion) {
		this.vocablesVersion = vocablesVersion;
	}

	public void parse() {
		init();

		// Only the first underscore splits the text, so everything after it, further underscores
		// included, belongs to the number part.
		int underscoreIndex = vocablesVersion.indexOf("_");
		if (underscoreIndex == -1) {
			fail("Da die Version '" + vocablesVersion + "' keinen Unterstrich enthält, wird sie nicht berücksichtigt.");
			return;
		}
		String date = vocablesVersion.substring(0, underscoreIndex);
		String number = vocablesVersion.substring(underscoreIndex + 1);

		// For instance "abc_3" fails here because its front part has three characters.
		if (date.length() != 8) {
			fail("Da der vordere Teil (" + date + ") der Version '" + vocablesVersion + "' nicht acht Zeichen lang ist, wird sie nicht berücksichtigt.");
			return;
		}
		if (!NumberString.isDigitSequence(date)) {
			fail("Da der vordere Teil (" + date + ") der Version '" + vocablesVersion + "' nicht nur aus Ziffern besteht, wird sie nicht berücksichtigt.");
			return;
		}
		if (!NumberString.isDigitSequence(number)) {
			fail("Da der hintere Teil (" + number + ") der Version '" + vocablesVersion + "' nicht nur aus Ziffern besteht, wird sie nicht berücksichtigt.");
			return;
		}

		// success stays true from init unless fail() ran; getDate relies on DateHelper to read the
		// eight digits as year, month and day.
		success = true;
		dateAsString = date;
		this.number = NumberString.parseInt(number);
		this.date = DateHelper.getDateFromYYYYMMDD(dateAsString);
	}

	private void init() {
		success = true;
		failReason = "";
		dateAsString = "";
		number = -1;
	}
	
	private void fail(String reason) {
		success = false;
		failReason = reason;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getFailReason() {
		return failReason;
	}

	public String getDateAsString() {
		return dateAsString;
	}
	
	public ImmutualDate getDate() {
		return date;
	}

	public int getNumber() {
		return number;
	}

}
