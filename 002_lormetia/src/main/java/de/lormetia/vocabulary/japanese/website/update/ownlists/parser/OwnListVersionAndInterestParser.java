/*
 * Turns a text block into interest-and-version entries, one per non-blank line in the form
 * name-interest-version. A call to parse() resets the state, splits the text into lines, drops
 * blank ones, and parses each line into an entry. A line that fails marks the whole run as failed
 * without stopping the loop. At the end, a failed run empties the list, so the caller gets either
 * every entry or none. Read isSuccess, getFailReason and the entry list only after parse(); before
 * that they hold Java field defaults (false, null, null).
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists.parser;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.basics.text.handling.BooleanHandling;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.OwnListInterestAndVersionEntry;

import java.util.ArrayList;
import java.util.List;

public class OwnListVersionAndInterestParser {
	private final String content;
	
	private List<String> lines;
	
	private boolean success;
	private String failReason;
	private List<OwnListInterestAndVersionEntry> ownListInterestAndVersionEntries;
	
	
	public OwnListVersionAndInterestParser(String content) {
		this.content = content;
	}

	
	public void parse() {
		init();
		
		splitContent();
		parseLines();
		
		removeAllEntriesIfErrorOccured();
	}

	/**
	 * Resets the result fields, so the same parser can run parse() again on its unchanged content.
	 */
	private void init() {
		success = true;
		failReason = "";
		ownListInterestAndVersionEntries = new ArrayList<OwnListInterestAndVersionEntry>();		
	}


	private void splitContent() {
		lines = Text.splitByLineBreaks(content);
		CollectionsHelper.removeEmptyAndOnlyWhitespaceStringsFromList(lines);
	}


	private void parseLines() {
		for (String line : lines) {
			OwnListInterestAndVersionEntry entry = parseLine(line);
			ownListInterestAndVersionEntries.add(entry);
		}		
	}


	/**
	 * Catches any exception so the loop in parseLines goes on. It then adds a placeholder entry
	 * with version -1, which is removed later because success is now false. With several bad
	 * lines, only the last reason is kept.
	 */
	private OwnListInterestAndVersionEntry parseLine(String line) {
		try {
			return tryToParseLine(line);
		}
		catch (Exception e) {
			fail("Die Zeile '" + line + "' lässt sich nicht parsen: " + e.getMessage());
			return new OwnListInterestAndVersionEntry("", false, -1);
		}
	}


	private OwnListInterestAndVersionEntry tryToParseLine(String line) {
		List<String> parts = Text.splitBySubtraction(line);
		// Needs exactly three parts, so a name that itself contains '-' is rejected. For example,
		// "Kanji-true-3" gives name "Kanji", interest from "true" and version 3.
		if (parts.size() != 3) {
			throw new RuntimeException("Die Zeile lässt sich nicht an '-' in drei Teile teilen.");				
		}
		String name = parts.get(0);
		String interestString = parts.get(1);
		String versionString = parts.get(2);
		boolean interest = BooleanHandling.stringToBoolean(interestString);
		// The digit check comes before parseInt, so a version such as "3a" or "-1" fails with its
		// own message.
		if (!NumberString.isDigitSequence(versionString)) {
			throw new RuntimeException("Die Version '" + versionString + "' in der Zeile besteht nicht nur aus Ziffern");
		}
		int version = NumberString.parseInt(versionString);
		return new OwnListInterestAndVersionEntry(name, interest, version);
	}


	private void removeAllEntriesIfErrorOccured() {
		if (!success) {
			ownListInterestAndVersionEntries.clear();
		}
	}


	private void fail(String failReason) {
		success = false;
		this.failReason = failReason;
	}
	
	
	public boolean isSuccess() {
		return success;
	}


	public String getFailReason() {
		return failReason;
	}


	public List<OwnListInterestAndVersionEntry> getOwnListInterestAndVersionEntries() {
		return ownListInterestAndVersionEntries;
	}
}
