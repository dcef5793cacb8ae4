package de.lormetia.basics.io.textfile;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

/**
 * Liest eine Textdatei vollständig Zeile für Zeile und übergibt jede Zeile
 * (ohne Zeilenumbruch) an einen Verarbeiter. Woher die Datei kommt, legen die
 * Unterklassen fest.
 */
public abstract class FullTextFileReader {

	private final String filename;
	private final Charset charset;
	private String lineDescription;
	private String progressTextStart;
	private boolean quiet;
	private boolean skipFirstLine;
	private boolean skipBlankLines;
	private int numberOfLinesReadToPrintProgress;
	private String skippedFirstLine;
	private int lineNumber;

	/**
	 * Konstruktor.
	 *
	 * @param filename
	 *            Der Name der Datei, wie die Unterklasse sie findet.
	 * @param charset
	 *            Der Zeichensatz der Datei.
	 */
	protected FullTextFileReader(String filename, Charset charset) {
		this.filename = filename;
		this.charset = charset;
		lineDescription = "Zeilen";
		progressTextStart = "Einlesen";
		quiet = false;
		skipFirstLine = false;
		skipBlankLines = false;
		// 0 means no progress output.
		numberOfLinesReadToPrintProgress = 0;
		skippedFirstLine = "";
		lineNumber = 0;
	}

	/** Legt fest, wie die Zeilen in den Meldungen heißen, etwa "Datensätze". */
	public void setLineDescription(String lineDescription) {
		this.lineDescription = lineDescription;
	}

	/** Legt den Anfang der Meldungen fest, etwa "Einlesen". */
	public void setProgressTextStart(String progressTextStart) {
		this.progressTextStart = progressTextStart;
	}

	/** Unterdrückt die Meldungen zu Beginn und am Ende des Lesens. */
	public void beQuiet() {
		quiet = true;
	}

	/**
	 * Die erste Zeile (etwa eine Titelzeile) wird nicht übergeben, sondern nur
	 * gemerkt (siehe getSkippedFirstLine()).
	 */
	public void skipFirstLine() {
		skipFirstLine = true;
	}

	/** Leere und nur aus Leerraum bestehende Zeilen werden nicht übergeben. */
	public void skipBlankLines() {
		skipBlankLines = true;
	}

	/**
	 * Nach je numberOfLines gelesenen Zeilen wird der Fortschritt ausgegeben,
	 * auch wenn beQuiet() aufgerufen wurde. Ohne diesen Aufruf wird kein
	 * Fortschritt ausgegeben.
	 */
	public void setNumberOfLinesReadToPrintProgress(int numberOfLines) {
		numberOfLinesReadToPrintProgress = numberOfLines;
	}

	/** Liest die Datei und übergibt jede Zeile an den Verarbeiter. */
	public void read(Consumer<String> lineHandler) {
		// Both values are reset so that each call to read starts with a fresh count and no old
		// first line.
		lineNumber = 0;
		skippedFirstLine = "";
		say(progressTextStart + " von " + filename + " ...");
		// The reader is closed even when the handler throws. Exceptions from the handler pass
		// through unwrapped.
		try (BufferedReader reader = openReader(charset)) {
			String line;
			while (null != (line = reader.readLine())) {
				// Every physical line is counted, including a skipped first line and blank lines,
				// so the final message counts them too.
				lineNumber++;
				handleLine(line, lineHandler);
				printProgress();
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Fehler beim Lesen der Datei '" + filename + "'.", e);
		}
		say(progressTextStart + " beendet, " + NumberString.taupu(lineNumber) + " " + lineDescription
				+ " gelesen.");
	}

	private void handleLine(String line, Consumer<String> lineHandler) {
		// The first line is held back even if it is blank.
		if (skipFirstLine && 1 == lineNumber) {
			skippedFirstLine = line;
		} else if (!(skipBlankLines && line.isBlank())) {
			lineHandler.accept(line);
		}
	}

	private void printProgress() {
		if (numberOfLinesReadToPrintProgress > 0 && lineNumber % numberOfLinesReadToPrintProgress == 0) {
			// Text.say is called directly so that beQuiet does not silence progress.
			Text.say(progressTextStart + ": " + NumberString.taupu(lineNumber) + " " + lineDescription
					+ " gelesen.");
		}
	}

	private void say(String message) {
		if (!quiet) {
			Text.say(message);
		}
	}

	/** Öffnet die Datei im angegebenen Zeichensatz zum Lesen. */
	protected abstract BufferedReader openReader(Charset charset) throws IOException;

	/**
	 * Liefert die beim Lesen übersprungene erste Zeile, oder einen leeren
	 * String, wenn keine übersprungen wurde.
	 */
	public String getSkippedFirstLine() {
		// "" also comes back for an empty file or an empty first line, so it cannot tell those
		// cases from no skipping.
		return skippedFirstLine;
	}

	/** Liefert die Nummer der zuletzt gelesenen Zeile (ab 1). */
	public int getLineNumber() {
		return lineNumber;
	}

	/** Liefert den Namen der Datei. */
	public String getFilename() {
		return filename;
	}

}
