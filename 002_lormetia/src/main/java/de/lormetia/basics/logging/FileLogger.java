/*
 * Logs messages only to a tab-separated file, one line per entry, whose first line is a column
 * heading. create() builds the timestamped file name, writes the heading, logs a start message and
 * hands the logger to a LogEraser for that directory and name pattern. Each log call records the
 * entry in StructuredLogger and then appends that entry's line to the current file.
 * switchLogPath() moves later output to a new file in another directory and announces the switch
 * in both the old file and the new one.
 */
package de.lormetia.basics.logging;

import de.lormetia.basics.datetime.Timestamp;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.logging.eraser.LogEraser;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Diese Klasse stellt einen Logger dar, der keine Logausgaben auf der Konsole tätigt und nur in Dateien
 * schreibt.
 */
public class FileLogger extends StructuredLogger {

    /**
     * Not final because switchLogPath() replaces it; every later write goes to the new name.
     */
    private String logFileName;
    private final List<String> columnHeaders;

    /**
     * Legt die übergebene Logdatei leer an.
     */
    FileLogger(String logFileName) {
        // The file is created empty here, so an existing file with that name is emptied before the
        // heading is written.
        this.logFileName = logFileName;
        FileHelper.createEmptyFile(logFileName);
        columnHeaders = new ArrayList<>();
        initColumnHeaders();
    }

    private void initColumnHeaders() {
        columnHeaders.add("Datum");
        columnHeaders.add("Zeit");
        columnHeaders.add("Klasse");
        columnHeaders.add("Methode");
        columnHeaders.add("Zeilennummer");
        columnHeaders.add("Nachricht");
    }

    /**
     * Führt einen Log in die Logdatei durch.
     */
    @Override
    public void log(String message) {
        // Both log overloads write through the synchronized overload below, so the file format is
        // the same whichever one is called.
        log(message, 1);
    }

    @Override
    public synchronized void log(String message, int methodDepth) {
        super.log(message, methodDepth);
        logInternal(getLastLogEntry().asLine());
    }

    /**
     * Schreibt die Titelzeile der Logdatei.
     */
    void logTitle() {
        logInternal(Text.joinWithTabulator(columnHeaders));
    }

    private synchronized void logInternal(String logMessage) {
        // Every entry must fit on one line, because the file is read as one tab-separated row per
        // entry.
        checkNoLineBreaks(logMessage);
        FileHelper.appendLineToFile(logMessage, logFileName);
    }

    static void checkNoLineBreaks(String logMessage) {
        if (Text.countLineBreaks(logMessage) > 0) {
            throw new RuntimeException("Zeilenumbrüche in Lognachricht!");
        }
    }

    /**
     * Veranlasst den Logger, seine Logdateien an einen neuen Ort zu schieben.
     * 
     * @param newLogPath Der Pfad wo die Logdatei künftig geschrieben werden soll.
     */
    public void switchLogPath(String newLogPath) {
        // All checks run before any message is logged or the field changes, so a rejected path
        // leaves the logger writing to its old file.
        checkIfPathExistsAndIsDirectory(newLogPath);
        String oldLogFileName = getLogFileName();
        String logFileBasicName = FileHelper.getBareName(oldLogFileName);
        String oldLogPath = FileHelper.getDirName(oldLogFileName);
        String newLogFileName = FileHelper.concatPathes(newLogPath, Timestamp.switchDateTimePartInName(logFileBasicName));
        // Guards against appending to a file that already holds other output.
        checkThatFileDoesNotExists(newLogFileName);
        log("Wechsel des Pfades der Logdateien von " + oldLogPath + " nach " + newLogPath + ".", 0);
        log("Alte Logdatei: " + oldLogFileName, 0);
        log("Neue Logdatei: " + newLogFileName, 0);
        // The three messages before this line go to the old file and the three after it go to the
        // new one, so both files record the switch.
        logFileName = newLogFileName;
        log("Im laufenden Programm wurde der Pfad der Logdateien von " + oldLogPath + " auf " + newLogPath + " geändert.", 0);
        log("Alte Logdatei: " + oldLogFileName, 0);
        log("Neue Logdatei: " + getLogFileName(), 0);
    }

    static void checkIfPathExistsAndIsDirectory(String logPath) {
        if (FileHelper.isNotADirectory(logPath)) {
            throw new IllegalArgumentException("Pfad '" + logPath + "' nicht gefunden!");
        }
    }

    private static void checkThatFileDoesNotExists(String fileName) {
        if (FileHelper.exists(fileName)) {
            throw new IllegalArgumentException("Datei '" + fileName + "' existiert bereits!");
        }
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
        // + 1, da die erste Zeile in der Datei die Überschriftenzeile ist
        return super.getLastWrittenLineNumber() + 1;
    }

    @Override
    public String toString() {
        return "FileLogger [logFileName=" + logFileName + "]";
    }

    public static FileLogger create(String logFileBasicName, String logFileNameExtensionWithDot, String logPath) {
        // The check after creating the directories still rejects a path that exists but is a
        // regular file.
        FileHelper.createDirectoryWithMissingSubdirectoriesIfNotExists(logPath);
        checkIfPathExistsAndIsDirectory(logPath);
        FileLogger logger = new FileLogger(createLogFileName(logFileBasicName, logFileNameExtensionWithDot, logPath));
        // The heading is written first so that it is the first line of the file, which
        // getLastWrittenLineNumber counts on.
        logger.logTitle();
        logger.log("Gestartet");
        // The eraser is given the finished logger, which already holds the heading and start line,
        // and runs before the logger is returned.
        new LogEraser(logPath, logFileBasicName, logFileNameExtensionWithDot, logger).erase();
        return logger;
    }

    static String createLogFileName(String logFileBasicName, String logFileSuffix, String logPath) {
        // An underscore is added only when missing, for both the base name and the suffix. For
        // base "app", suffix ".log" and path "logs", the result is "logs" joined with "app_" +
        // timestamp + ".log", while the suffix "log" becomes "_log".
        String basicName = logFileBasicName.endsWith("_") ? logFileBasicName : logFileBasicName + "_";
        String suffix = logFileSuffix.startsWith("_") || logFileSuffix.startsWith(".") ? logFileSuffix : "_" + logFileSuffix;
        return FileHelper.concatPathes(logPath, basicName + Timestamp.fullTimestamp() + suffix);
    }
}
