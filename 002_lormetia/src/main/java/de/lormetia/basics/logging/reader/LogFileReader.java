package de.lormetia.basics.logging.reader;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.logging.LogEntry;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Liest eine Logdatei, deren Zeilen aus sechs durch Tabulatoren getrennten
 * Feldern bestehen (Datum, Zeit, Klasse, Methode, Zeilennummer, Nachricht).
 * Auch die Titelzeile wird als Eintrag geliefert.
 */
public class LogFileReader {

	private static final int NUMBER_OF_FIELDS = 6;

	private final String logFileName;

	public LogFileReader(String logFileName) {
		this.logFileName = logFileName;
	}

	/** Liest alle Zeilen der Logdatei als Einträge ein. */
	public List<LogEntry> read() {
		List<LogEntry> entries = new ArrayList<>();
		int lineNumber = 0;
		for (String line : FileHelper.readFileToList(logFileName)) {
			lineNumber++;
			entries.add(createEntry(line, lineNumber));
		}
		return entries;
	}

	/** Tabulatoren in der Nachricht, dem letzten Feld, bleiben erhalten. */
	private LogEntry createEntry(String line, int lineNumber) {
		// Empty fields and whitespace stay as they are, so empty columns keep their places.
		List<String> fields = Text.splitByTabulatorNotConsumingWhitespace(line);
		// An empty line gives a single field and fails here. The line number reported counts from
		// 1.
		if (fields.size() < NUMBER_OF_FIELDS) {
			throw new RuntimeException("Die Zeile " + lineNumber + " der Logdatei '" + logFileName
					+ "' hat nur " + fields.size() + " statt " + NUMBER_OF_FIELDS + " Felder.");
		}
		// Everything from index 5 on is joined again: a message "a\tb" splits into seven fields
		// and comes back as "a\tb".
		String message = Text.joinWithTabulator(fields.subList(NUMBER_OF_FIELDS - 1, fields.size()));
		return new LogEntry(fields.get(0), fields.get(1), fields.get(2), fields.get(3), fields.get(4), message);
	}

}
