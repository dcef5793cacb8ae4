/*
 * Builds the main window as three columns. The left column shows the key legend, the middle one
 * the PentrisPanel field, and the right one the next-stone preview, the points label and a
 * highscore panel. Frame construction and key binding are queued on the AWT event thread from the
 * constructor. show() queues its work behind them, so packing happens after the frame exists.
 * createGui hands the created panels and labels to a GameLoopGui and registers it with the Logic,
 * which is how game state reaches the screen. Key strokes and the remaining Gui methods forward to
 * Logic or open modal-style dialogs on the frame.
 */
package de.lormetia.pentris.ui;

import de.lormetia.pentris.logic.GameType;
import de.lormetia.pentris.logic.Logic;
import de.lormetia.pentris.ui.dialogs.GameStartDialog;
import de.lormetia.pentris.ui.dialogs.QuitDialog;
import de.lormetia.pentris.ui.gameloop.GameLoopGui;
import de.lormetia.pentris.ui.resources.IconDefinitions;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.listener.ClosingWindowListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class PentrisGui implements Gui {

    /**
     * When this is true, the constructor widens the center column by 12 and raises the height by
     * 15.
     */
    public static final boolean WINDOWS_10 = true;

    private Logic logic;
    private Colorizer colorizer;
    private JFrame frame;
    private Image programImage;

    private int leftPartWidth;
    private int rightPartWidth;
    private int centerPartWidth;
    private int height;

    private PentrisPanel pentrisPanel;
    private NextStonePanel nextStonePanel;
    private JLabel pointsLabel;
    private JPanel highscorePanel;

    /**
     * Width works out as 200+409+206=815, and 827 with the flag. Height is 769, or 784 with the
     * flag. The center column leaves room around the 13×31=403 by 24×31=744 field.
     */
    public PentrisGui(Logic logic) {
        this.logic = logic;
        leftPartWidth = 200;
        rightPartWidth = 206;
        centerPartWidth = 409;
        height = 769;
        if (WINDOWS_10) {
            centerPartWidth += 12;
            height += 15;
        }
        colorizer = new PentrisColorizer();
        programImage = new IconDefinitions().createIconLoader().loadProgramIconImage();
        // The frame is built on the event thread rather than the calling thread. createGui must
        // run before setKeyBindings, because the bindings read frame.getRootPane().
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                createGui();
                setKeyBindings();
            }
        });
    }

    private void createGui() {
        frame = new JFrame();
        colorizer.setColors(frame);
        // With DO_NOTHING_ON_CLOSE the frame is not hidden or disposed when the close button is
        // used, so closing is left to the ClosingWindowListener added below.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setIconImage(programImage);
        frame.setLayout(new BorderLayout());
        frame.setResizable(false);
        frame.addWindowListener(new ClosingWindowListener(logic));
        String title = "Pentris " + logic.getVersion().getVersion() + " vom " + logic.getVersion().getDate();
        frame.setTitle(title);
        Dimension size = new Dimension(leftPartWidth + centerPartWidth + rightPartWidth, height);
        frame.setPreferredSize(size);
        frame.setLocation(300, 200);
        // The order matters. createCenterPart and createRightPart assign pentrisPanel,
        // nextStonePanel, pointsLabel and highscorePanel, and these fields are passed to
        // GameLoopGui on the next lines. Calling them later would pass nulls.
        frame.add(createLeftPart(), BorderLayout.WEST);
        frame.add(createCenterPart(), BorderLayout.CENTER);
        frame.add(createRightPart(), BorderLayout.EAST);
        GameLoopGui gameLoopGui = new GameLoopGui(frame, programImage, pentrisPanel, nextStonePanel, pointsLabel, highscorePanel, colorizer);
        logic.setGameLoopGui(gameLoopGui);
    }

    private Component createLeftPart() {
        JPanel leftPart = new JPanel();
        leftPart.setLayout(new VerticalLayout(10, 3));
        colorizer.setColors(leftPart);
        leftPart.setPreferredSize(new Dimension(leftPartWidth, height));
        JLabel headlineLabel = new JLabel("<html><h1>Tastenbelegung</h1></html>");
        colorizer.setColors(headlineLabel);
        leftPart.add(headlineLabel);
        List<String> keybindings = new ArrayList<>();
        // Each legend entry is one HTML label. The key name is bold at 13px, and after a line
        // break the description follows, indented by eight non-breaking spaces. The keys
        // themselves are bound in setKeyBindings, not read from this list.
        String keyStart = "<html>&nbsp;&nbsp;<b><span style=\"font-size:13px\">";
        String keyEnd = "</span></b><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        String htmlEnd = "</html>";
        keybindings.add(keyStart + "P, Pause" + keyEnd + "Pause" + htmlEnd);
        keybindings.add(keyStart + "Space" + keyEnd + "Stein fallen lassen" + htmlEnd);
        keybindings.add(keyStart + "Pause" + keyEnd + "Pause" + htmlEnd);
        keybindings.add(keyStart + "links" + keyEnd + "Stein nach links" + htmlEnd);
        keybindings.add(keyStart + "rechts" + keyEnd + "Stein nach rechts" + htmlEnd);
        keybindings.add(keyStart + "oben" + keyEnd + "Stein drehen" + htmlEnd);
        keybindings.add(keyStart + "unten" + keyEnd + "Stein eine Reihe nach unten" + htmlEnd);
        keybindings.add(keyStart + "F12" + keyEnd + "Grid an- bzw. ausschalten" + htmlEnd);
        for (String keybinding : keybindings) {
            JLabel keybindingLabel = new JLabel(keybinding);
            colorizer.setColors(keybindingLabel);
            leftPart.add(keybindingLabel);
        }
        return leftPart;
    }

    private Component createCenterPart() {
        JPanel centerPart = new JPanel();
        centerPart.setLayout(new BorderLayout());
        colorizer.setColors(centerPart);
        centerPart.setPreferredSize(new Dimension(centerPartWidth, height));
        // The panel receives the Logic's own field object, so it paints whatever state that object
        // holds at repaint time.
        pentrisPanel = new PentrisPanel(colorizer, logic.getField());
        centerPart.add(pentrisPanel, BorderLayout.CENTER);
        return centerPart;
    }

    private Component createRightPart() {
        JPanel rightPart = new JPanel();
        rightPart.setLayout(new BorderLayout());
        colorizer.setColors(rightPart);
        rightPart.setPreferredSize(new Dimension(rightPartWidth, height));
        JPanel rightPartUpperPart = new JPanel();
        rightPartUpperPart.setLayout(new VerticalLayout(10, 0));
        colorizer.setColors(rightPartUpperPart);
        JLabel nextStoneHeadlineLabel = new JLabel("<html><h1>Nächster Stein</h1></html>");
        colorizer.setColors(nextStoneHeadlineLabel);
        rightPartUpperPart.add(nextStoneHeadlineLabel);
        nextStonePanel = new NextStonePanel(colorizer);
        // The preview is 156×156: five cells of 31 pixels plus one pixel.
        nextStonePanel.setPreferredSize(new Dimension(156, 156));
        rightPartUpperPart.add(nextStonePanel);
        JLabel pointsHeadlineLabel = new JLabel("<html><h1>Punkte</h1></html>");
        colorizer.setColors(pointsHeadlineLabel);
        rightPartUpperPart.add(pointsHeadlineLabel);
        pointsLabel = new JLabel("0");
        colorizer.setColors(pointsLabel);
        rightPartUpperPart.add(pointsLabel);
        rightPart.add(rightPartUpperPart, BorderLayout.NORTH);
        // This panel starts empty. It sits in the CENTER slot, so it takes the height left below
        // the upper block.
        highscorePanel = new JPanel();
        highscorePanel.setLayout(new VerticalLayout(10, 3));
        colorizer.setColors(highscorePanel);
        rightPart.add(highscorePanel, BorderLayout.CENTER);
        return rightPart;
    }


    private void setKeyBindings() {
        JRootPane rootPane = frame.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component in the frame holds focus.
        // Each binding maps a KeyStroke to a name here and the same name to an action in the root
        // pane's ActionMap, so the two strings must match.
        InputMap inputMap = rootPane.getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW);
        setKeyBindingEscape(rootPane, inputMap);
        setKeyBindingP(rootPane, inputMap);
        setKeyBindingSpace(rootPane, inputMap);
        setKeyBindingLeft(rootPane, inputMap);
        setKeyBindingRight(rootPane, inputMap);
        setKeyBindingUp(rootPane, inputMap);
        setKeyBindingDown(rootPane, inputMap);
        setKeyBindingF12(rootPane, inputMap);
    }

    private void setKeyBindingEscape(JRootPane rootPane, InputMap inputMap) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(escapeKeyStroke, "ESCAPE");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape goes to logic.quit rather than to this class's quit, so any confirmation
                // or teardown is up to the Logic.
                logic.quit();
            }
        };
        rootPane.getActionMap().put("ESCAPE", closeAction);
    }

    private void setKeyBindingP(JRootPane rootPane, InputMap inputMap) {
        KeyStroke pauseKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, 0);
        inputMap.put(pauseKeyStrokeP, "PAUSE");
        // P and the Pause key share the name PAUSE, so both trigger the single action registered
        // below.
        KeyStroke pauseKeyStrokePause = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0);
        inputMap.put(pauseKeyStrokePause, "PAUSE");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                logic.pause();
            }
        };
        rootPane.getActionMap().put("PAUSE", closeAction);
    }

    private void setKeyBindingSpace(JRootPane rootPane, InputMap inputMap) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
        inputMap.put(escapeKeyStroke, "FREE FALL");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                logic.freeFall();
            }
        };
        rootPane.getActionMap().put("FREE FALL", closeAction);
    }

    private void setKeyBindingLeft(JRootPane rootPane, InputMap inputMap) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
        inputMap.put(escapeKeyStroke, "STEIN NACH LINKS");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                logic.moveStoneLeft();
            }
        };
        rootPane.getActionMap().put("STEIN NACH LINKS", closeAction);
    }

    private void setKeyBindingRight(JRootPane rootPane, InputMap inputMap) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        inputMap.put(escapeKeyStroke, "STEIN NACH RECHTS");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                logic.moveStoneRight();
            }
        };
        rootPane.getActionMap().put("STEIN NACH RECHTS", closeAction);
    }

    private void setKeyBindingUp(JRootPane rootPane, InputMap inputMap) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        inputMap.put(escapeKeyStroke, "STEIN DREHEN");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                logic.turnStone();
            }
        };
        rootPane.getActionMap().put("STEIN DREHEN", closeAction);
    }

    private void setKeyBindingDown(JRootPane rootPane, InputMap inputMap) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        inputMap.put(escapeKeyStroke, "STEIN NACH UNTEN");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                logic.dropStoneOneRow();
            }
        };
        rootPane.getActionMap().put("STEIN NACH UNTEN", closeAction);
    }

    private void setKeyBindingF12(JRootPane rootPane, InputMap inputMap) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0);
        inputMap.put(escapeKeyStroke, "GRID AN AUS");
        AbstractAction closeAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                logic.switchGrid();
            }
        };
        rootPane.getActionMap().put("GRID AN AUS", closeAction);
    }

    @Override
    public void show() {
        // This is queued as well, so when it is called after the constructor it runs after
        // createGui has built the frame.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /**
     * The user's choice is read from the dialog as soon as setVisible returns.
     */
    @Override
    public boolean askUserToQuit() {
        QuitDialog quitDialog = new QuitDialog(colorizer, frame, programImage);
        quitDialog.setVisible(true);
        return quitDialog.doQuit();
    }

    /**
     * The frame is hidden first and then disposed, which releases its native window resources.
     */
    @Override
    public void quit() {
        frame.setVisible(false);
        frame.dispose();
    }

    /**
     * The dialog's GameType is returned as soon as setVisible returns.
     */
    @Override
    public GameType askUserToStartANewGame() {
        GameStartDialog gameStartDialog = new GameStartDialog(colorizer, frame, programImage);
        gameStartDialog.setVisible(true);
        return gameStartDialog.getGameType();
    }

    @Override
    public void getToFront() {
        // Only asks for keyboard focus on the frame, which the window-wide key bindings need in
        // order to fire.
        frame.requestFocus();
    }

}
