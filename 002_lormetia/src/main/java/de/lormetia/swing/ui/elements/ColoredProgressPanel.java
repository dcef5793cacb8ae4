/*
 * Shows a titled, colored progress bar with an info line, a count line and an optional stopwatch
 * line, and redraws them from the task counts passed to updateProgress. The constructor builds the
 * bar part and the text part and keeps references to their widgets, which updateProgress then
 * rewrites. A call with zero tasks done sets the bar maximum and the at-work color, and a call
 * where done equals to-do switches to the done color and text. Every stopwatch method checks
 * showWatch first, because without the watch its label is null.
 */
package de.lormetia.swing.ui.elements;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.elements.progress.ColoredProgressBar;
import de.lormetia.swing.ui.elements.watch.StopWatchLabel;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

public class ColoredProgressPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    private static final Color AT_WORK_COLOR = new Color(220, 142, 0);
    private static final Color DONE_COLOR = new Color(100, 200, 100);


    private String progressTitle;
    private String countPrefix;
    private String timerPrefix;
    private String actualElementPrefix;
    private String actualElementPrefixBeforeStart;
    private String actualElementWhenDone;

    private JProgressBar progressBar;
    private JLabel infoLabel;
    private StopWatchLabel stopWatchLabel;
    private JLabel countLabel;

    /**
     * Fixed in the constructor; when false, stopWatchLabel stays null and getRuntime returns "not
     * available".
     */
    private boolean showWatch;


    public ColoredProgressPanel(
                    final String progressTitle, final String countPrefix, final String timerPrefix,
                    final String actualElementPrefix, final String actualElementPrefixBeforeStart, final String actualElementWhenDone) {
        this(progressTitle, countPrefix, timerPrefix, actualElementPrefix, actualElementPrefixBeforeStart, actualElementWhenDone, true);
    }


    public ColoredProgressPanel(
                    final String progressTitle, final String countPrefix, final String timerPrefix,
                    final String actualElementPrefix, final String actualElementPrefixBeforeStart, final String actualElementWhenDone,
                    final boolean showWatch) {
        this.progressTitle = progressTitle;
        this.countPrefix = countPrefix;
        this.timerPrefix = timerPrefix;
        this.actualElementPrefix = actualElementPrefix;
        this.actualElementPrefixBeforeStart = actualElementPrefixBeforeStart;
        this.actualElementWhenDone = actualElementWhenDone;

        this.showWatch = showWatch;

        setLayout(new BorderLayout());
        add(createProgressBar(), BorderLayout.NORTH);
        add(createProgressbarInformations(), BorderLayout.CENTER);
    }


    private Component createProgressBar() {
        JPanel container = new JPanel();
        container.setLayout(new BorderLayout());
        container.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

        JLabel titleLabel = new JLabel(progressTitle);
        GuiTools.biggerFont(titleLabel, 5);
        container.add(titleLabel, BorderLayout.NORTH);

        // The range 0..100 is only provisional: the real maximum is set by the first
        // updateProgress call that reports zero tasks done, so that call must come before any
        // others.
        JProgressBar progressBarRaw = new ColoredProgressBar(0, 100);
        progressBarRaw.setValue(0);
        progressBarRaw.setStringPainted(false);
        progressBar = progressBarRaw;
        container.add(progressBarRaw, BorderLayout.CENTER);
        return container;
    }


    private Component createProgressbarInformations() {
        JPanel container = new JPanel();
        container.setLayout(new VerticalLayout(0, 3));

        JLabel infoLabelRaw = new JLabel(actualElementPrefixBeforeStart);
        GuiTools.biggerFont(infoLabelRaw, 5);
        container.add(infoLabelRaw);
        infoLabel = infoLabelRaw;

        // Starts as the prefix followed by "0", until updateProgress writes the "done / to do"
        // form.
        countLabel = new JLabel(countPrefix + "0");
        GuiTools.biggerFont(countLabel, 5);
        container.add(countLabel);
        countLabel.setBorder(new EmptyBorder(15, 0, 15, 0));

        // Both branches assign the field, so its null state matches showWatch exactly.
        if (showWatch) {
            stopWatchLabel = new StopWatchLabel(timerPrefix, "");
            GuiTools.biggerFont(stopWatchLabel, 5);
            container.add(stopWatchLabel);
        } else {
            stopWatchLabel = null;
        }
        return container;
    }


    public void updateProgress(final int numberOfTasksToDo, final int numberOfTasksDone, final String actualElement) {
        progressBar.setValue(numberOfTasksDone);
        // Each count is formatted by NumberString.taupu, giving text of the form prefix + done + "
        // / " + to do.
        countLabel.setText(countPrefix + NumberString.taupu(numberOfTasksDone) + " / "
                + NumberString.taupu(numberOfTasksToDo));

        // An empty element keeps the previous info text; actualElement must not be null, since
        // isEmpty would throw.
        if (!actualElement.isEmpty()) {
            infoLabel.setText(actualElementPrefix + FileHelper.getBareName(actualElement));
        }

        // The zero check comes first, so with 0 tasks to do the bar keeps the at-work color.
        // Example with 5 to do: done 0 sets maximum 5, the at-work color and the painted
        // percentage; done 5 turns the bar green, replaces the info text and stops the watch.
        if (0 == numberOfTasksDone) {
            progressBar.setForeground(AT_WORK_COLOR);
            progressBar.setMaximum(numberOfTasksToDo);
            progressBar.setStringPainted(true);
        } else if (numberOfTasksDone == numberOfTasksToDo) {
            progressBar.setForeground(DONE_COLOR);
            // Overwrites the element text that may have been set a few lines above in the same
            // call.
            infoLabel.setText(actualElementWhenDone);
            if (showWatch) {
                stopWatchLabel.stop();
            }
        }

        repaint();
    }


    public void stopStopWatch() {
        if (showWatch) {
            stopWatchLabel.stop();
        }
    }


    public String getRuntime() {
        if (showWatch) {
            return stopWatchLabel.getTime();
        } else {
            return "not available";
        }
    }


    public void startStopWatch() {
        if (showWatch) {
            stopWatchLabel.start();
        }
    }

}
