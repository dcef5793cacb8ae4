package de.lormetia.basics.logging;

import java.lang.invoke.MethodType;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Grundlage für Logger, die zu jeder Nachricht Datum, Uhrzeit, Klasse,
 * Methode und Zeilennummer der aufrufenden Stelle festhalten.
 */
public abstract class StructuredLogger implements Logger {

	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
	private static final MethodType LOG_WITH_DEPTH_TYPE = MethodType.methodType(void.class, String.class,
			int.class);

	private LogEntry lastLogEntry;
	private int numberOfLogEntries;

	/**
	 * Hält die Nachricht als neuen Eintrag fest (siehe getLastLogEntry()). Die
	 * Tiefe ist in der Schnittstelle Logger beschrieben; Methoden log(String,
	 * int) der Unterklassen, die diese hier aufrufen, werden nicht mitgezählt.
	 */
	@Override
	public synchronized void log(String message, int methodDepth) {
		StackWalker.StackFrame frame = determineSourceFrame(methodDepth);
		LocalDateTime now = LocalDateTime.now();
		lastLogEntry = new LogEntry(now.format(DATE_FORMAT), now.format(TIME_FORMAT), frame.getClassName(),
				frame.getMethodName(), Integer.toString(frame.getLineNumber()), message);
		// Counts only entries recorded here. The field writes run under the lock of this
		// synchronized method.
		numberOfLogEntries++;
	}

	private StackWalker.StackFrame determineSourceFrame(int methodDepth) {
		// The stream starts at determineSourceFrame, which skip(1) drops. dropWhile then removes
		// every log(String, int) frame of this class or a subclass, so the first frame left is the
		// caller at depth 0. A depth past the end of the stack throws IllegalArgumentException.
		// RETAIN_CLASS_REFERENCE is required for getDeclaringClass() and getMethodType().
		return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
				.walk(frames -> frames
						.skip(1)
						.dropWhile(StructuredLogger::isLogWithDepth)
						.skip(methodDepth)
						.findFirst())
				.orElseThrow(() -> new IllegalArgumentException(
						"Die Aufruftiefe " + methodDepth + " reicht über den Anfang des Aufrufstapels hinaus."));
	}

	private static boolean isLogWithDepth(StackWalker.StackFrame frame) {
		// Name and exact type (String, int) must both match, so frames of log(String) are not
		// dropped.
		return StructuredLogger.class.isAssignableFrom(frame.getDeclaringClass())
				&& frame.getMethodName().equals("log")
				&& frame.getMethodType().equals(LOG_WITH_DEPTH_TYPE);
	}

	/** Liefert den zuletzt festgehaltenen Eintrag, oder null, wenn es noch keinen gibt. */
	protected LogEntry getLastLogEntry() {
		return lastLogEntry;
	}

	/** Liefert die Anzahl der bisher festgehaltenen Einträge. */
	@Override
	public int getLastWrittenLineNumber() {
		return numberOfLogEntries;
	}

}
