/*
 * Holds the six text fields of one log line and turns them back into that line, joined with tabs
 * in the order date, time, class, method, line number, message.
 */
package de.lormetia.basics.logging;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;

/**
 * Ein Eintrag im Log: wann, wo (Klasse, Methode, Zeilennummer) und was.
 */
public class LogEntry {

	private final String date;
	private final String time;
	private final String className;
	private final String method;
	private final String lineNumber;
	private final String message;

	public LogEntry(String date, String time, String className, String method, String lineNumber,
			String message) {
		this.date = date;
		this.time = time;
		this.className = className;
		this.method = method;
		this.lineNumber = lineNumber;
		this.message = message;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getClassName() {
		return className;
	}

	public String getMethod() {
		return method;
	}

	public String getLineNumber() {
		return lineNumber;
	}

	public String getMessage() {
		return message;
	}

	/** Erzeugt die Zeile der Logdatei mit den Feldern durch Tabulatoren getrennt. */
	public String asLine() {
		// This field order is the order LogFileReader maps split fields back to. A tab inside the
		// message adds parts, so a message "a\tb" gives seven; the reader joins everything from
		// the sixth part on back into the message.
		return Text.joinWithTabulator(
				CollectionsHelper.buildListFrom(date, time, className, method, lineNumber, message));
	}

	@Override
	public String toString() {
		// Printing or concatenating an entry yields exactly its log-file line.
		return asLine();
	}

}
