package de.lormetia.vocabulary.japanese.startup.ui;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Das Fenster während des Startups: es zeigt das Programmbild, die Namen aller Schritte mit ihrem
 * Zustand (wartet, läuft, gut, Warnungen, Fehler) und darunter die Nachrichten der Schritte.
 *
 * Die Schritte laufen nicht im Event-Dispatch-Thread, daher gelangen Änderungen der Anzeige über
 * SwingUtilities.invokeLater dorthin. Der gesammelte Text wird dagegen sofort festgehalten, damit
 * getSplashText direkt nach dem Startup alles enthält.
 */
public class SplashScreen extends NonModalFrameDialogBase implements SplashScreenable {

    private static final String TITLE = "Fumikos Vokabel-Trainer startet ...";
    private static final String TITLE_WHEN_CLOSABLE = "Fumikos Vokabel-Trainer ist gestartet, "
            + "dieses Fenster kann geschlossen werden";
    private static final Dimension SIZE = new Dimension(900, 700);
    private static final int PROGRAM_IMAGE_HEIGHT = 120;
    private static final int STATE_WIDTH = 20;

    private static final String WAITING_SYMBOL = "○";
    private static final String RUNNING_SYMBOL = "▶";
    private static final String GOOD_SYMBOL = "✔";
    private static final String WARNING_SYMBOL = "!";
    private static final String ERROR_SYMBOL = "✘";

    private static final Color WAITING_COLOR = Color.GRAY;
    private static final Color RUNNING_COLOR = Color.BLUE;
    private static final Color GOOD_COLOR = new Color(0, 140, 0);
    private static final Color WARNING_COLOR = new Color(220, 120, 0);
    private static final Color ERROR_COLOR = Color.RED;

    /**
     * stepNames fixes the display order; the map only serves lookup by name, so its own order does
     * not matter.
     */
    private final List<String> stepNames;
    private final Map<String, JLabel> stateLabelsByStepName;
    private final JTextArea messageArea;
    private final List<String> messages;

    /**
     * @param stepNames
     *            Die Namen der Schritte in der Reihenfolge, in der sie angezeigt werden. Mit genau
     *            diesen Namen melden die Schritte später ihren Zustand.
     * @param programImage
     *            Das Programmbild, es wird auch als Symbol des Fensters verwendet.
     */
    public SplashScreen(List<String> stepNames, Image programImage) {
        // Starts at 0,0; the window is centered once the dialog is filled.
        super(new Point(0, 0), programImage, TITLE, SIZE);
        this.stepNames = stepNames;
        stateLabelsByStepName = new HashMap<>();
        messageArea = new JTextArea();
        messages = new ArrayList<>();

        // Bis canClose() gerufen wird, lässt sich das Fenster nicht über die Titelleiste schließen.
        getFrame().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        fillDialog();
        // With null the window is centered on the screen.
        getWindow().setLocationRelativeTo(null);
    }

    @Override
    protected void populateDialog() {
        // A gap of 20 pixels between image and step list, and a margin of 10 pixels on every side.
        JPanel upperPart = new JPanel(new BorderLayout(20, 0));
        upperPart.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        upperPart.add(createProgramImageLabel(), BorderLayout.WEST);
        upperPart.add(createStepsPanel(), BorderLayout.CENTER);
        add(upperPart, BorderLayout.NORTH);

        messageArea.setEditable(false);
        GuiTools.setMonospacedFont(messageArea);
        add(GuiTools.createScrollPane(messageArea), BorderLayout.CENTER);
    }

    private JLabel createProgramImageLabel() {
        // Width -1 keeps the aspect ratio at height 120: a 300 x 200 image becomes 180 x 120.
        Image scaledImage = getProgramImage().getScaledInstance(-1, PROGRAM_IMAGE_HEIGHT, Image.SCALE_SMOOTH);
        return new JLabel(new ImageIcon(scaledImage));
    }

    private JPanel createStepsPanel() {
        // Zero rows and one column give one row per step name, however many there are.
        JPanel stepsPanel = new JPanel(new GridLayout(0, 1));
        for (String stepName : stepNames) {
            JLabel stateLabel = new JLabel(WAITING_SYMBOL, SwingConstants.CENTER);
            stateLabel.setForeground(WAITING_COLOR);
            // Gleich breit für alle Symbole, damit die Namen untereinander stehen.
            stateLabel.setPreferredSize(new Dimension(STATE_WIDTH, stateLabel.getPreferredSize().height));
            // Duplicate step names share one map entry, so only the last label with that name ever
            // changes its state.
            stateLabelsByStepName.put(stepName, stateLabel);

            JPanel stepPanel = new JPanel(new BorderLayout(8, 0));
            stepPanel.add(stateLabel, BorderLayout.WEST);
            stepPanel.add(new JLabel(stepName), BorderLayout.CENTER);
            stepsPanel.add(stepPanel);
        }
        return stepsPanel;
    }

    @Override
    public void startStep(String stepName) {
        showStepState(stepName, RUNNING_SYMBOL, RUNNING_COLOR);
    }

    @Override
    public void stepGood(String stepName) {
        showStepState(stepName, GOOD_SYMBOL, GOOD_COLOR);
    }

    @Override
    public void stepWarning(String stepName) {
        showStepState(stepName, WARNING_SYMBOL, WARNING_COLOR);
    }

    @Override
    public void stepError(String stepName) {
        showStepState(stepName, ERROR_SYMBOL, ERROR_COLOR);
    }

    /**
     * Ein Name, der nicht im Konstruktor übergeben wurde, führt zu einer NullPointerException.
     */
    private void showStepState(String stepName, String symbol, Color color) {
        // The lookup runs in the calling thread; only the label changes run on the event dispatch
        // thread.
        JLabel stateLabel = stateLabelsByStepName.get(stepName);
        SwingUtilities.invokeLater(() -> {
            stateLabel.setText(symbol);
            stateLabel.setForeground(color);
        });
    }

    @Override
    public void appendMessage(String message) {
        messages.add(message);
        SwingUtilities.invokeLater(() -> {
            messageArea.append(message + Text.LINE_BREAK);
            // Moving the caret to the end scrolls the area to the newest message.
            messageArea.setCaretPosition(messageArea.getDocument().getLength());
        });
    }

    /**
     * Erlaubt dem Benutzer, das Fenster über die Titelleiste zu schließen.
     */
    public void canClose() {
        SwingUtilities.invokeLater(() -> {
            getFrame().setTitle(TITLE_WHEN_CLOSABLE);
            // Closing then disposes this window instead of being ignored.
            getFrame().setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        });
    }

    /**
     * Liefert alle bisher angehängten Nachrichten, eine pro Zeile.
     */
    public String getSplashText() {
        // The messages appear in the order they were appended.
        return Text.joinWithLineBreak(messages);
    }

}
