/*
 * Modal dialog holding one progress panel. The setters configure the panel and return this for
 * chaining, createProgressPanel builds it, and createUi builds and shows the dialog on the event
 * thread. The progress methods are passed straight to the panel. closeUi waits briefly on the
 * caller's thread and then closes the dialog on the event thread.
 */
package de.lormetia.swing.ui.elements.progress;

import de.lormetia.basics.system.SystemTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ProgressDialog extends ModalDialogBase {
    /**
     * The zero-height label in the top area holds the dialog at least this wide.
     */
    private static final int DIALOG_WIDTH = 800;

    private final StandardColoredProgressPanel progressPanel;

    public ProgressDialog(String title, Point upperLeftCorner, Image windowIcon) {
        super(upperLeftCorner, windowIcon, title);
        // The closing listener is given an empty action.
        addClosingWindowListener(() -> {
        });
        progressPanel = new StandardColoredProgressPanel();
    }

    public ProgressDialog setProgressTitle(String progressTitle) {
        progressPanel.setProgressTitle(progressTitle);
        return this;
    }

    public ProgressDialog setCountPrefix(String countPrefix) {
        progressPanel.setCountPrefix(countPrefix);
        return this;
    }

    public ProgressDialog setTimerPrefix(String timerPrefix) {
        progressPanel.setTimerPrefix(timerPrefix);
        return this;
    }

    public ProgressDialog setActualElementPrefix(String actualElementPrefix) {
        progressPanel.setActualElementPrefix(actualElementPrefix);
        return this;
    }

    public ProgressDialog setActualElementPrefixBeforeStart(String actualElementPrefixBeforeStart) {
        progressPanel.setActualElementPrefixBeforeStart(actualElementPrefixBeforeStart);
        return this;
    }

    public ProgressDialog setActualElementWhenDone(String actualElementWhenDone) {
        progressPanel.setActualElementWhenDone(actualElementWhenDone);
        return this;
    }

    public ProgressDialog createProgressPanel() {
        progressPanel.createProgressPanel();
        return this;
    }

    /**
     * Returns at once; building and showing run later on the event thread, so this can be called
     * from a worker thread.
     */
    public void createUi() {
        SwingUtilities.invokeLater(() -> createUiInEdt());
    }

    private void createUiInEdt() {
        fillDialog();
        setVisible(true);
    }

    /**
     * The panel's component goes in the center, below the width-setting label.
     */
    @Override
    protected void populateDialog() {
        add(createDummyLabelForDialogWidth(), BorderLayout.NORTH);
        add(progressPanel.getComponent(), BorderLayout.CENTER);
    }

    private Component createDummyLabelForDialogWidth() {
        JLabel dummyLabel = new JLabel();
        dummyLabel.setPreferredSize(new Dimension(DIALOG_WIDTH, 0));
        return dummyLabel;
    }

    public void initNumberOfTasksToDo(int numberOfTasks) {
        progressPanel.initNumberOfTasksToDo(numberOfTasks);
    }

    public void startingWithTask() {
        progressPanel.startingWithTask();
    }

    public void aboutToExceuteOneTaskSoon(String additionalInfo) {
        progressPanel.aboutToExceuteOneTaskSoon(additionalInfo);

    }

    public void oneTaskDone(String afterwardsNoticeable) {
        progressPanel.oneTaskDone(afterwardsNoticeable);
    }

    public void quit() {
        progressPanel.quit();
    }

    /**
     * Sleeps 250 ms on the calling thread, then queues the close on the event thread.
     */
    public void closeUi() {
        SystemTools.sleep(250L);
        SwingUtilities.invokeLater(() -> closeUiInEdt());
    }

    private void closeUiInEdt() {
        closeDialog();
    }
}
