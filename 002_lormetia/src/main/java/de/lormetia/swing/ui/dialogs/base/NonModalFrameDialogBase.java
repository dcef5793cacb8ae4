package de.lormetia.swing.ui.dialogs.base;

import de.lormetia.swing.logic.Quitter;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * Gegenstück zu ModalDialogBase auf Basis eines JFrame: ein eigenständiges Fenster, das andere
 * Fenster des Programms nicht blockiert. Ohne Größe richtet sie sich nach dem Inhalt.
 */
public abstract class NonModalFrameDialogBase extends AbstractDialogBase
{
    private final JFrame frame;

    /**
     * Für ein Hauptfenster ohne übergeordnetes Fenster: es richtet sich nach dem Inhalt und steht
     * nahe der linken oberen Bildschirmecke.
     */
    public NonModalFrameDialogBase(Image programImage, String headline)
    {
        // The origin as the last position places the window near the top left corner of the
        // screen.
        this(new Point(0, 0), programImage, headline);
    }

    public NonModalFrameDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline)
    {
        // No size is passed here; ignoreSize afterwards makes the window follow its content
        // instead.
        this(lastMainWindowPosition, programImage, headline, IGNORE_DIMENSION, null);
        ignoreSize();
    }

    public NonModalFrameDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline,
            Dimension size)
    {
        this(lastMainWindowPosition, programImage, headline, size, null);
    }

    public NonModalFrameDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline,
            Dimension size,
            Colorizer colorizer)
    {
        super(lastMainWindowPosition, programImage, size, colorizer);

        // The frame is created only after the super call, because a field cannot be set before it.
        frame = new JFrame();
        // Schließen über die Titelleiste gibt nur dieses Fenster frei, nie das ganze Programm.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setTitle(headline);
        // Verbindet die Basisklasse mit dem Frame, alle gemeinsamen Methoden brauchen das zuerst.
        setWindow(frame);
    }

    /** Der Frame des Fensters, etwa um ihm eine Menüleiste zu geben. */
    public JFrame getFrame()
    {
        return frame;
    }

    /** Mit einem eigenen Beender entscheidet allein dieser, ob das Fenster beim Schließen zugeht. */
    @Override
    public void addClosingWindowListener(Quitter quitter)
    {
        // The base listener is registered first. Switching to DO_NOTHING_ON_CLOSE then stops the
        // title bar from disposing the frame before the quitter decides.
        super.addClosingWindowListener(quitter);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Final, so the root pane is always the frame's own one.
     */
    @Override
    public final JRootPane getRootPane()
    {
        return frame.getRootPane();
    }
}
