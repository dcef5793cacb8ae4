/*
 * Modal dialog that shows several progress panels, each registered under an identifier and shown
 * in registration order. An identifier must be added with addProgress before any setter or
 * progress call names it, or the lookup throws. createUi builds and shows the dialog on the event
 * thread. The progress calls are passed on to that identifier's panel. Only a closeUi call naming
 * the last-added identifier closes the dialog.
 */
package de.lormetia.swing.ui.elements.progress;

import de.lormetia.basics.system.SystemTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MultipleProgressDialog extends ModalDialogBase {
    /**
     * The zero-height label in the top area holds the dialog at least this wide.
     */
    private static final int DIALOG_WIDTH = 800;

    /**
     * The list keeps display order and the last-added identifier for closeUi; the map finds a
     * panel by identifier.
     */
    private final List<String> identifiers;
    private final Map<String, StandardColoredProgressPanel> progressPanelMap;

    public MultipleProgressDialog(String title, Point upperLeftCorner, Image windowIcon) {
        super(upperLeftCorner, windowIcon, title);
        addClosingWindowListener(() -> {
        });
        identifiers = new ArrayList<>();
        progressPanelMap = new HashMap<>();
    }

    /**
     * A repeated identifier throws, so each identifier maps to exactly one panel. The method
     * returns this so calls can be chained.
     */
    public MultipleProgressDialog addProgress(String identifier) {
        if (identifiers.contains(identifier) || progressPanelMap.containsKey(identifier))
            throw new IllegalArgumentException("Der Indentifier 'identifier' ist bereits bekannt.");
        identifiers.add(identifier);
        StandardColoredProgressPanel progressPanel = new StandardColoredProgressPanel();
        progressPanelMap.put(identifier, progressPanel);
        return this;
    }

    private StandardColoredProgressPanel getProgressPanel(String identifier) {
        if (!progressPanelMap.containsKey(identifier))
            throw new IllegalArgumentException("Der Indentifier 'identifier' ist unbekannt.");
        return progressPanelMap.get(identifier);
    }

    public MultipleProgressDialog setProgressTitle(String identifier, String progressTitle) {
        getProgressPanel(identifier).setProgressTitle(progressTitle);
        return this;
    }

    public MultipleProgressDialog setCountPrefix(String identifier, String countPrefix) {
        getProgressPanel(identifier).setCountPrefix(countPrefix);
        return this;
    }

    public MultipleProgressDialog setTimerPrefix(String identifier, String timerPrefix) {
        getProgressPanel(identifier).setTimerPrefix(timerPrefix);
        return this;
    }

    public MultipleProgressDialog setActualElementPrefix(String identifier, String actualElementPrefix) {
        getProgressPanel(identifier).setActualElementPrefix(actualElementPrefix);
        return this;
    }

    public MultipleProgressDialog setActualElementPrefixBeforeStart(String identifier, String actualElementPrefixBeforeStart) {
        getProgressPanel(identifier).setActualElementPrefixBeforeStart(actualElementPrefixBeforeStart);
        return this;
    }

    public MultipleProgressDialog setActualElementWhenDone(String identifier, String actualElementWhenDone) {
        getProgressPanel(identifier).setActualElementWhenDone(actualElementWhenDone);
        return this;
    }

    public MultipleProgressDialog createProgressPanel(String identifier) {
        getProgressPanel(identifier).createProgressPanel();
        return this;
    }

    /**
     * The dialog is built and shown later on the event thread, so this returns at once and can be
     * called from a worker thread.
     */
    public void createUi() {
        SwingUtilities.invokeLater(() -> createUiInEdt());
    }

    private void createUiInEdt() {
        fillDialog();
        setVisible(true);
    }

    @Override
    protected void populateDialog() {
        add(createDummyLabelForDialogWidth(), BorderLayout.NORTH);
        add(createProgressBarsPart(), BorderLayout.CENTER);
    }

    private Component createDummyLabelForDialogWidth() {
        JLabel dummyLabel = new JLabel();
        dummyLabel.setPreferredSize(new Dimension(DIALOG_WIDTH, 0));
        return dummyLabel;
    }

    private Component createProgressBarsPart() {
        JPanel parallelProgressPanel = new JPanel();
        // Columns are 0, so GridLayout derives them: 6 identifiers give 4 rows and (6+3)/4 = 2
        // columns. With no identifiers, rows and columns are both 0, and GridLayout throws
        // IllegalArgumentException.
        int numberOfRows = Math.min(4, identifiers.size());
        parallelProgressPanel.setLayout(new GridLayout(numberOfRows, 0, 3, 3));
        for (String identifier : identifiers)
            parallelProgressPanel.add(getProgressPanel(identifier).getComponent());
        return parallelProgressPanel;
    }

    public void initNumberOfTasksToDo(String identifier, int numberOfTasks) {
        getProgressPanel(identifier).initNumberOfTasksToDo(numberOfTasks);
    }

    public void startingWithTask(String identifier) {
        getProgressPanel(identifier).startingWithTask();
    }

    public void aboutToExceuteOneTaskSoon(String identifier, String additionalInfo) {
        getProgressPanel(identifier).aboutToExceuteOneTaskSoon(additionalInfo);

    }

    public void oneTaskDone(String identifier, String afterwardsNoticeable) {
        getProgressPanel(identifier).oneTaskDone(afterwardsNoticeable);
    }

    public void quit(String identifier) {
        getProgressPanel(identifier).quit();
    }

    /**
     * Calls naming other identifiers do nothing. The 250 ms sleep blocks the calling thread before
     * the close is queued on the event thread. With no identifiers registered, list access throws
     * IndexOutOfBoundsException.
     */
    public void closeUi(String identifier) {
        if (identifier.equals(identifiers.get(identifiers.size() - 1))) {
            SystemTools.sleep(250L);
            SwingUtilities.invokeLater(() -> closeUiInEdt());
        }
    }

    private void closeUiInEdt() {
        closeDialog();
    }
}
