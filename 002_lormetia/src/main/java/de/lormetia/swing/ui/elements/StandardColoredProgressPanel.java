/*
 * Builds a ColoredProgressPanel in two phases and feeds it task counts. The setters only store
 * texts and throw once the panel exists, because the panel copies the texts in its constructor.
 * After createProgressPanel, initNumberOfTasksToDo sets the total, and startingWithTask,
 * aboutToExceuteOneTaskSoon and oneTaskDone report progress. These three post their work to the
 * Swing event thread via invokeLater, so they may be called from any thread, and the counters they
 * change are updated there. Each posted step goes through updateProgress, which starts the
 * stopwatch while nothing is done and stops it when all tasks are done.
 */
package de.lormetia.swing.ui.elements;

import de.lormetia.swing.ui.GuiTools;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class StandardColoredProgressPanel {

    private String progressTitle;
    private String countPrefix;
    private String timerPrefix;
    private String actualElementPrefix;
    private String actualElementPrefixBeforeStart;
    private String actualElementWhenDone;

    private ColoredProgressPanel progressPanel;
    private int numberOfTasksToDo;
    private int numberOfTasksDone;

    public StandardColoredProgressPanel() {
        progressTitle = "";
        countPrefix = "";
        timerPrefix = "";
        actualElementPrefix = "";
        actualElementPrefixBeforeStart = "";
        actualElementWhenDone = "";

        // -1 marks "total not yet set"; since done starts at 0, isAllDone cannot be true before
        // initNumberOfTasksToDo.
        numberOfTasksToDo = -1;
        numberOfTasksDone = 0;
    }


    public StandardColoredProgressPanel setProgressTitle(final String progressTitle) {
        checkProgressBarIsNull("setProgressTitle()");
        this.progressTitle = progressTitle;
        return this;
    }


    public StandardColoredProgressPanel setCountPrefix(final String countPrefix) {
        checkProgressBarIsNull("setCountPrefix()");
        this.countPrefix = countPrefix;
        return this;
    }


    public StandardColoredProgressPanel setTimerPrefix(final String timerPrefix) {
        checkProgressBarIsNull("setTimerPrefix()");
        this.timerPrefix = timerPrefix;
        return this;
    }


    public StandardColoredProgressPanel setActualElementPrefix(final String actualElementPrefix) {
        checkProgressBarIsNull("setActualElementPrefix()");
        this.actualElementPrefix = actualElementPrefix;
        return this;
    }


    public StandardColoredProgressPanel setActualElementPrefixBeforeStart(final String actualElementPrefixBeforeStart) {
        checkProgressBarIsNull("setActualElementPrefixBeforeStart()");
        this.actualElementPrefixBeforeStart = actualElementPrefixBeforeStart;
        return this;
    }


    public StandardColoredProgressPanel setActualElementWhenDone(final String actualElementWhenDone) {
        checkProgressBarIsNull("setActualElementWhenDone()");
        this.actualElementWhenDone = actualElementWhenDone;
        return this;
    }


    private void checkProgressBarIsNull(final String methodName) {
        if (null != progressPanel) {
            throw new RuntimeException(methodName + " darf nur vor createProgressPanel() aufgerufen werden!");
        }
    }


    public StandardColoredProgressPanel createProgressPanel() {
        // The six-argument constructor is used, so the stopwatch is always shown and its start and
        // stop calls take effect.
        progressPanel = new ColoredProgressPanel(
                        progressTitle,
                        countPrefix,
                        timerPrefix,
                        actualElementPrefix,
                        actualElementPrefixBeforeStart,
                        actualElementWhenDone);
        // The watch is stopped right after construction; updateProgress starts it only once the
        // task count is zero.
        progressPanel.stopStopWatch();
        GuiTools.createTitle(progressPanel);
        return this;
    }


    private void checkProgressBarIsInitialized(final String methodName) {
        if (null == progressPanel) {
            throw new RuntimeException(methodName + " darf erst nach createProgressPanel() aufgerufen werden!");
        }
    }


    public void initNumberOfTasksToDo(final int numberOfTasksToDo) {
        this.numberOfTasksToDo = numberOfTasksToDo;
        checkProgressBarIsInitialized("initNumberOfTasksToDo()");
        // With nothing done yet, this call makes the panel set the bar maximum and the at-work
        // color. It goes straight to the panel, so the stopwatch is not touched here.
        progressPanel.updateProgress(numberOfTasksToDo, numberOfTasksDone, "noch nicht angefangen");
    }


    public Component getComponent() {
        checkProgressBarIsInitialized("getComponent()");
        return progressPanel;
    }


    public void startingWithTask() {
        // The state check runs later on the event thread, so a missing panel raises the exception
        // there, not in the caller.
        SwingUtilities.invokeLater(() -> startingWithTaskInEdt());
    }


    private void startingWithTaskInEdt() {
        checkProgressBarIsInitialized("startingWithTask()");
        // Resetting to 0 lets a run start over; the following updateProgress sees no task done and
        // starts the stopwatch.
        numberOfTasksDone = 0;
        updateProgress(actualElementPrefixBeforeStart);
    }


    public void aboutToExceuteOneTaskSoon(final String actualElement) {
        SwingUtilities.invokeLater(() -> aboutToExceuteOneTaskSoonInEdt(actualElement));
    }

    private void aboutToExceuteOneTaskSoonInEdt(final String actualElement) {
        checkProgressBarIsInitialized("aboutToExceuteOneTaskSoon()");
        updateProgress(actualElement);
    }


    public void oneTaskDone(final String actualElement) {
        SwingUtilities.invokeLater(() -> oneTaskDoneInEdt(actualElement));
    }

    private void oneTaskDoneInEdt(final String actualElement) {
        checkProgressBarIsInitialized("oneTaskDone()");
        // Incremented before updating: with 3 tasks, the third call makes done 3, so isAllDone is
        // true and the watch stops.
        numberOfTasksDone++;
        updateProgress(actualElement);
    }


    private void updateProgress(final String actualElement) {
        checkProgressBarIsInitialized("updateProgress()");
        progressPanel.updateProgress(numberOfTasksToDo, numberOfTasksDone, actualElement);

        // isAllDone is tested first, so with a total of 0 the watch is stopped rather than
        // started.
        if (isAllDone()) {
            progressPanel.stopStopWatch();
        } else if (isNotStarted()) {
            progressPanel.startStopWatch();
        }
    }


    private boolean isNotStarted() {
        return 0 == numberOfTasksDone;
    }


    private boolean isAllDone() {
        return numberOfTasksDone == numberOfTasksToDo;
    }


    /**
     * Needs createProgressPanel() to have been called; there is no check here, so before that
     * progressPanel is null and the call throws a NullPointerException.
     */
    public void quit() {
        progressPanel.stopStopWatch();
    }

}
