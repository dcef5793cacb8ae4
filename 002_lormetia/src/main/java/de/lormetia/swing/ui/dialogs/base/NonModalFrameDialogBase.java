package de.lormetia.swing.ui.dialogs.base;

import java.awt.Image;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * Gegenstück zu ModalDialogBase auf Basis eines JFrame: ein eigenständiges Fenster, das andere
 * Fenster des Programms nicht blockiert. Ohne Colorizer und mit einer Größe nach dem Inhalt.
 */
public abstract class NonModalFrameDialogBase extends AbstractDialogBase
{
    private final JFrame frame;

    public NonModalFrameDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline)
    {
        // Dieser Konstruktor der Basisklasse ruft auch ignoreSize auf.
        super(lastMainWindowPosition, programImage, null);

        frame = new JFrame();
        // Schließen über die Titelleiste gibt nur dieses Fenster frei, nie das ganze Programm.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setTitle(headline);
        // Verbindet die Basisklasse mit dem Frame, alle gemeinsamen Methoden brauchen das zuerst.
        setWindow(frame);
    }

    @Override
    public final JRootPane getRootPane()
    {
        return frame.getRootPane();
    }
}
