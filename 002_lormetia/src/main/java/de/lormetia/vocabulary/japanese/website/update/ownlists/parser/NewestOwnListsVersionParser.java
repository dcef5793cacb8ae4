package de.lormetia.vocabulary.japanese.website.update.ownlists.parser;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.NewestOwnListVersionListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Liest den Inhalt der Datei mit den neusten Versionen der Gruppen eigener Listen von der
 * Webseite, eine Gruppe pro Zeile in der Form "Name : Version". Vor dem Abfragen der Ergebnisse
 * muss parse() aufgerufen werden.
 */
public class NewestOwnListsVersionParser {

	private final String content;

	private boolean success;
	private List<NewestOwnListVersionListEntry> newestOwnListVersionListEntries;

	public NewestOwnListsVersionParser(String content) {
		this.content = content;
	}

	/**
	 * Leere Zeilen werden übergangen. Lässt sich eine Zeile nicht lesen, ist das ganze Lesen
	 * gescheitert und die Liste der Einträge leer.
	 */
	public void parse() {
		// State is reset on every call, so parse() may run again. Before the first call,
		// isSuccess() is false and the entry list is null.
		success = true;
		newestOwnListVersionListEntries = new ArrayList<>();

		List<String> lines = Text.splitByLineBreaks(content);
		// Whitespace-only lines are dropped first, so a trailing line break does not fail the
		// parse.
		CollectionsHelper.removeEmptyAndOnlyWhitespaceStringsFromList(lines);
		for (String line : lines) {
			try {
				newestOwnListVersionListEntries.add(NewestOwnListVersionListEntry.createFromLine(line));
			} catch (Exception e) {
				// The loop goes on after a bad line, but the cleared list below means callers get
				// either all entries or none.
				success = false;
			}
		}

		if (!success) {
			newestOwnListVersionListEntries.clear();
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public List<NewestOwnListVersionListEntry> getNewestOwnListVersionListEntries() {
		return newestOwnListVersionListEntries;
	}

}
