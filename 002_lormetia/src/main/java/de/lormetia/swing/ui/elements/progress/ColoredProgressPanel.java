/*
 * Panel with a title and progress bar on top and, below, labels for the current element, a "done /
 * total" count and an optional stopwatch. updateProgress drives everything. Its call with nr 0
 * sets the bar's maximum and working color, and the call where nr reaches max switches to the done
 * color and text and stops the watch. Prefix texts are fixed at construction. When showWatch is
 * false, every watch method does nothing and getRuntime returns "not available".
 */
package de.lormetia.swing.ui.elements.progress;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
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

    /**
     * Orange bar while work is running, green once nr reaches max.
     */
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
    private boolean showWatch;

    public ColoredProgressPanel(String progressTitle, String countPrefix, String timerPrefix, String actualElementPrefix,
            String actualElementPrefixBeforeStart, String actualElementWhenDone) {
        this(progressTitle, countPrefix, timerPrefix, actualElementPrefix, actualElementPrefixBeforeStart,
                actualElementWhenDone, true);
    }

    public ColoredProgressPanel(String progressTitle, String countPrefix, String timerPrefix, String actualElementPrefix,
            String actualElementPrefixBeforeStart, String actualElementWhenDone, boolean showWatch) {
        super();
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
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        JLabel title = new JLabel(progressTitle);
        GuiTools.biggerFont(title, 5);
        panel.add(title, BorderLayout.NORTH);
        // The range 0..100 is only provisional; updateProgress replaces the maximum when it is
        // called with nr 0.
        final JProgressBar plansProgressBar = new ColoredProgressBar(0, 100);
        plansProgressBar.setValue(0);
        plansProgressBar.setStringPainted(false);
        progressBar = plansProgressBar;
        panel.add(plansProgressBar, BorderLayout.CENTER);
        return panel;
    }

    private Component createProgressbarInformations() {
        JPanel progressInfoPanel = new JPanel();
        progressInfoPanel.setLayout(new VerticalLayout(0, 3));

        JLabel infoLab = new JLabel(actualElementPrefixBeforeStart);
        GuiTools.biggerFont(infoLab, 5);
        progressInfoPanel.add(infoLab);
        infoLabel = infoLab;

        JLabel countLab = new JLabel(countPrefix + "0");
        GuiTools.biggerFont(countLab, 5);
        progressInfoPanel.add(countLab);
        countLab.setBorder(new EmptyBorder(15, 0, 15, 0));
        countLabel = countLab;

        // stopWatchLabel stays null without a watch; every later use is guarded by showWatch.
        if (showWatch) {
            StopWatchLabel timerLab = new StopWatchLabel(timerPrefix, "");
            GuiTools.biggerFont(timerLab, 5);
            progressInfoPanel.add(timerLab);
            stopWatchLabel = timerLab;
        } else
            stopWatchLabel = null;
        return progressInfoPanel;
    }

    /**
     * The bar's maximum is taken from max only when nr is 0, so the first call should pass 0;
     * until then the bar uses 100. Example: max 50 with nr 0, then nr 50, gives an orange bar,
     * then green with the done text. With max 0 and nr 0 only the first branch runs, so the done
     * state is never shown. A null fileName throws on isEmpty; an empty one keeps the previous
     * element text.
     */
    public void updateProgress(int max, int nr, String fileName) {
        progressBar.setValue(nr);
        countLabel.setText(countPrefix + NumberString.taupu(nr) + " / " + NumberString.taupu(max));
        if (!fileName.isEmpty())
            infoLabel.setText(actualElementPrefix + FileHelper.getBareName(fileName));
        if (nr == 0) {
            progressBar.setForeground(AT_WORK_COLOR);
            progressBar.setMaximum(max);
            progressBar.setStringPainted(true);
        } else if (nr == max) {
            progressBar.setForeground(DONE_COLOR);
            infoLabel.setText(actualElementWhenDone);
            if (showWatch)
                stopWatchLabel.stop();
        }
        repaint();
    }

    public void stopStopWatch() {
        if (showWatch)
            stopWatchLabel.stop();
    }

    /**
     * With a watch, the label's time text is returned whether or not the watch has been stopped.
     */
    public String getRuntime() {
        if (showWatch)
            return stopWatchLabel.getTime();
        return "not available";
    }

    public void startStopWatch() {
        if (showWatch)
            stopWatchLabel.start();
    }
}
