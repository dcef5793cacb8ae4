/*
 * Holds one debug message, whose fields are set once in the constructor and then only read.
 * GuiDebugSaver joins the fields into file lines, and CategoryPanel shows each of them as a table
 * column.
 */
package de.lormetia.swing.debug.data;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.datetime.time.ImmutualTime;

/**
 * Eine Debug-Meldung mit Zeitpunkt, Kategorie und der Stelle im Code, von der sie kam.
 */
public class DebugMessage {
	private final ImmutualDate date;
	private final ImmutualTime time;
	private final String category;
	private final String className;
	private final String methodName;
	/**
	 * The line number is kept as text, so it goes into table cells and file lines exactly as it
	 * was stored, with no conversion.
	 */
	private final String lineNumber;
	private final String text;

	public DebugMessage(final ImmutualDate date, final ImmutualTime time, final String category,
			final String className, final String methodName, final String lineNumber, final String text) {
		this.date = date;
		this.time = time;
		this.category = category;
		this.className = className;
		this.methodName = methodName;
		this.lineNumber = lineNumber;
		this.text = text;
	}

	public ImmutualDate getDate() {
		return date;
	}

	public ImmutualTime getTime() {
		return time;
	}

	public String getCategory() {
		return category;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getLineNumber() {
		return lineNumber;
	}

	public String getText() {
		return text;
	}
}
