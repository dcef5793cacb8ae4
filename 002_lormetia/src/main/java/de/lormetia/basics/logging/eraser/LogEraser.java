package de.lormetia.basics.logging.eraser;

import de.lormetia.basics.datetime.Timestamp;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.logging.Logger;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Löscht alte Logdateien eines Programms, so dass nur die neuesten erhalten
 * bleiben. Die Logdatei des übergebenen Loggers wird nie gelöscht.
 */
public class LogEraser {

	/** So viele Logdateien bleiben erhalten, die des Loggers eingeschlossen. */
	private static final int NUMBER_OF_LOG_FILES_TO_KEEP = 10;

	private final String logPath;
	private final Logger logger;
	private final Pattern logFileNamePattern;

	/**
	 * Konstruktor.
	 *
	 * @param logPath
	 *            Das Verzeichnis der Logdateien.
	 * @param logFileBasicName
	 *            Der Anfang der Namen der Logdateien vor dem Zeitstempel.
	 * @param logFileNameExtension
	 *            Das Ende der Namen der Logdateien nach dem Zeitstempel.
	 * @param logger
	 *            Der Logger, dessen Logdatei bleibt und der das Löschen protokolliert.
	 */
	public LogEraser(String logPath, String logFileBasicName, String logFileNameExtension, Logger logger) {
		this.logPath = logPath;
		this.logger = logger;
		// Zwischen Name, Zeitstempel und Endung darf je ein Unterstrich stehen.
		logFileNamePattern = Pattern.compile(Pattern.quote(logFileBasicName) + "_?" + Timestamp.FULL_TIMESTAMP_REGEX
				+ "_?" + Pattern.quote(logFileNameExtension));
	}

	/**
	 * Löscht die älteren Logdateien. Da der Zeitstempel im Namen steht, ist die
	 * Reihenfolge der Namen die zeitliche.
	 */
	public void erase() {
		// The filter sees plain names without directory, so the own file is compared by its bare
		// name.
		String ownLogFileName = FileHelper.getBareName(logger.getLogFileName());
		// matches() needs the whole name to fit the pattern, so files with other text around the
		// timestamp are never erased.
		List<String> logFiles = FileHelper.findInDir(logPath,
				(dir, name) -> !name.equals(ownLogFileName) && logFileNamePattern.matcher(name).matches());
		// One place is kept for the logger's own file, which logFiles never contains. With 14
		// other files, 14 - 9 = 5 are erased and 9 stay, 10 counting the own file. A count of zero
		// or below erases nothing.
		int numberOfFilesToErase = logFiles.size() - (NUMBER_OF_LOG_FILES_TO_KEEP - 1);
		// Starting at index 0 erases the oldest files only if findInDir lists the names in
		// ascending order.
		for (int index = 0; index < numberOfFilesToErase; index++) {
			String logFile = logFiles.get(index);
			FileHelper.deleteFile(logFile);
			logger.log("Alte Logdatei gelöscht: " + logFile);
		}
	}

}
