/*
 * Writes each message unchanged except for whitespace, one per line, to a file that is created
 * empty, without a timestamp, caller information or heading. Line breaks and tabs are removed or
 * turned into spaces first, and FileLogger's check confirms that none remain. create() builds the
 * file name, creates the logger and passes it to a LogEraser for that directory. The depth-based
 * log call and the line-number query always throw.
 */
package de.lormetia.basics.logging;

import de.lormetia.basics.datetime.Timestamp;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.logging.eraser.LogEraser;
import de.lormetia.basics.text.Text;

/**
 * Diese Klasse stellt einen Logger dar, der keine Logausgaben auf der Konsole tätigt und nur in Dateien
 * schreibt. Anders als der FileLogger enthält die Protokollierung nur die reine Nachricht pro Zeile.
 */
public class PlainMessageToFileLogger implements Logger {

    private final String logFileName;

    public PlainMessageToFileLogger(String logFileName) {
        this.logFileName = logFileName;
        FileHelper.createEmptyFile(logFileName);
    }

    @Override
    public void log(String message) {
        // Line breaks are removed first so that a multi-line message is written as one line
        // instead of failing the check below.
        String logMessage = Text.removeLineBreaks(message);
        logMessage = Text.tabToSpace(logMessage);
        FileLogger.checkNoLineBreaks(logMessage);
        FileHelper.appendLineToFile(logMessage, logFileName);
    }

    @Override
    public void log(String message, int methodDepth) {
        throw new RuntimeException("Der PlainMessageToFileLogger verwendet keinen Stacktrace!");
    }

    @Override
    public String getLogFileName() {
        return logFileName;
    }

    @Override
    public String getLogPath() {
        return FileHelper.getDirName(logFileName);
    }

    @Override
    public int getLastWrittenLineNumber() {
        throw new RuntimeException("Der PlainMessageToFileLogger merkt sich keine Zeilennummern!");
    }

    public static Logger create(String logFileBasicName, String logFileNameExtensionWithDot, String logPath) {
        // Unlike FileLogger.create, the directory is not created here and must already exist.
        FileLogger.checkIfPathExistsAndIsDirectory(logPath);
        // No underscore is added, so base "plain", extension ".txt" and path "logs" give "logs"
        // joined with "plain" + timestamp + ".txt".
        String logFileName = FileHelper.concatPathes(logPath, logFileBasicName + Timestamp.fullTimestamp() + logFileNameExtensionWithDot);
        PlainMessageToFileLogger logger = new PlainMessageToFileLogger(logFileName);
        new LogEraser(logPath, logFileBasicName, logFileNameExtensionWithDot, logger).erase();
        return logger;
    }
}
