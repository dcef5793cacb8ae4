/*
 * Wraps a ColoredProgressPanel in two phases: chained setters collect the display texts,
 * createProgressPanel builds the panel from them, and only then may the component be fetched and
 * progress be reported. Each public progress method returns at once and posts its work to the
 * Swing event dispatch thread through SwingUtilities.invokeLater, so the two task counters are
 * only changed there. The usual order is initNumberOfTasksToDo, then startingWithTask, then
 * aboutToExceuteOneTaskSoon and oneTaskDone for each task, and finally quit, which stops the
 * stopwatch.
 */
package de.lormetia.swing.ui.elements.progress;

import de.lormetia.swing.ui.GuiTools;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class StandardColoredProgressPanel {
    /**
     * Set to true to make say print each state change with the name of the current thread.
     */
    private static final boolean DEBUG = false;

    private String progressTitle = "";
    private String countPrefix = "";
    private String timerPrefix = "";

    private String actualElementPrefix = "";
    private String actualElementPrefixBeforeStart = "";
    private String actualElementWhenDone = "";

    private ColoredProgressPanel progressPanel;
    /**
     * -1 until initNumberOfTasksToDo has run on the event dispatch thread; it is passed to the
     * panel unchanged until then.
     */
    private int numberOfTasksToDo = -1;
    private int numberOfTasksDone = 0;

    /**
     * Each setter only stores its text. The texts are read only when createProgressPanel
     * constructs the panel, so the guard throws once the panel exists.
     */
    public StandardColoredProgressPanel setProgressTitle(String progressTitle) {
        checkProgressBarIsNull("setProgressTitle()");
        this.progressTitle = progressTitle;
        return this;
    }

    public StandardColoredProgressPanel setCountPrefix(String countPrefix) {
        checkProgressBarIsNull("setCountPrefix()");
        this.countPrefix = countPrefix;
        return this;
    }

    public StandardColoredProgressPanel setTimerPrefix(String timerPrefix) {
        checkProgressBarIsNull("setTimerPrefix()");
        this.timerPrefix = timerPrefix;
        return this;
    }

    public StandardColoredProgressPanel setActualElementPrefix(String actualElementPrefix) {
        checkProgressBarIsNull("setActualElementPrefix()");
        this.actualElementPrefix = actualElementPrefix;
        return this;
    }

    public StandardColoredProgressPanel setActualElementPrefixBeforeStart(String actualElementPrefixBeforeStart) {
        checkProgressBarIsNull("setActualElementPrefixBeforeStart()");;
        this.actualElementPrefixBeforeStart = actualElementPrefixBeforeStart;
        return this;
    }

    public StandardColoredProgressPanel setActualElementWhenDone(String actualElementWhenDone) {
        checkProgressBarIsNull("setActualElementWhenDone()");
        this.actualElementWhenDone = actualElementWhenDone;
        return this;
    }

    /**
     * Guard for the setters: throws a RuntimeException naming the calling method once
     * createProgressPanel has run.
     */
    private void checkProgressBarIsNull(String message) {
        if (null != progressPanel) {
            throw new RuntimeException(message + " darf nur vor"
                    + " createProgressPanel()"
                    + " aufgerufen werden!");
        }
    }

    /**
     * Builds the panel from the texts gathered so far and stops its stopwatch at once, so no time
     * runs before startingWithTask.
     */
    public StandardColoredProgressPanel createProgressPanel() {
        progressPanel = new ColoredProgressPanel(progressTitle, countPrefix,
                timerPrefix, actualElementPrefix, actualElementPrefixBeforeStart,
                actualElementWhenDone);
        progressPanel.stopStopWatch();
        GuiTools.createTitle(progressPanel);
        return this;
    }

    /**
     * Counterpart guard for every call that needs the panel: throws while createProgressPanel has
     * not run yet.
     */
    private void checkProgressBarIsInitialized(String message) {
        if (null == progressPanel) {
            throw new RuntimeException(message + " darf erst"
                    + " nach createProgressPanel()"
                    + " aufgerufen werden!");
        }
    }

    public void initNumberOfTasksToDo(final int numberOfTasksToDo) {
        SwingUtilities.invokeLater(() -> initNumberOfTasksToDoInEdt(numberOfTasksToDo));
    }

    /**
     * Shows the total together with the current done count and a fixed not-yet-started text.
     */
    private void initNumberOfTasksToDoInEdt(final int numberOfTasksToDo) {
        this.numberOfTasksToDo = numberOfTasksToDo;
        say("initNumberOfTasksToDoInEdt: numberOfTasksToDo = " + numberOfTasksToDo);
        checkProgressBarIsInitialized("initNumberOfTasksToDo()");
        progressPanel.updateProgress(numberOfTasksToDo, numberOfTasksDone, "noch nicht angefangen");
    }

    public Component getComponent() {
        checkProgressBarIsInitialized("getComponent()");
        return progressPanel;
    }

    /**
     * The reset and the stopwatch start happen later on the event dispatch thread, in posting
     * order relative to the other calls.
     */
    public void startingWithTask() {
        SwingUtilities.invokeLater(() -> this.startingWithTaskInEdt());
    }

    private void startingWithTaskInEdt() {
        checkProgressBarIsInitialized("startingWithTask()");
        // Resetting to 0 makes a repeated start count from scratch instead of adding to an earlier
        // run.
        numberOfTasksDone = 0;
        updateProgress(actualElementPrefixBeforeStart);
        say("updateProgress: START");
        progressPanel.startStopWatch();
    }

    public void aboutToExceuteOneTaskSoon(final String text) {
        SwingUtilities.invokeLater(() -> aboutToExceuteOneTaskSoonInEdt(text));
    }

    /**
     * Shows the text of the upcoming task without changing either counter.
     */
    private void aboutToExceuteOneTaskSoonInEdt(final String text) {
        checkProgressBarIsInitialized("aboutToExceuteOneTaskSoon()");
        updateProgress(text);
    }

    public void oneTaskDone(final String text) {
        SwingUtilities.invokeLater(() -> oneTaskDoneInEdt(text));
    }

    /**
     * Increments before updating, so with 10 tasks to do the third call shows 3 of 10 next to the
     * text.
     */
    private void oneTaskDoneInEdt(final String text) {
        checkProgressBarIsInitialized("oneTaskDone()");
        numberOfTasksDone++;
        say("oneTaskDoneInEdt: numberOfTasksDone = " + numberOfTasksDone);
        updateProgress(text);
    }

    /**
     * Shared by the event-thread methods; it hands both counters and the text to the panel, for
     * example (10, 3, text).
     */
    private void updateProgress(final String text) {
        checkProgressBarIsInitialized("updateProgress()");
        progressPanel.updateProgress(numberOfTasksToDo, numberOfTasksDone, text);
        say("updateProgress: numberOfTasksToDo = " + numberOfTasksToDo + ", numberOfTasksDone = " + numberOfTasksDone);
    }

    public void quit() {
        SwingUtilities.invokeLater(this::quitInEdt);
    }

    /**
     * Only stops the stopwatch; the counters and the last shown text stay as they are.
     */
    private void quitInEdt() {
        progressPanel.stopStopWatch();
    }

    /**
     * Prints nothing unless DEBUG is true.
     */
    private static void say(final String message) {
        if (DEBUG) {
            System.out.println(Thread.currentThread().getName() + ": " + message);
        }
    }

}
