/*
 * Shows warnings and errors without logging or a glass pane. Warnings appear as a JOptionPane
 * message and errors in an error dialog, both shown later on the event dispatch thread through
 * invokeLater. The no-argument constructor leaves the image and the parent frame null.
 */
package de.lormetia.swing.ui.handler.error;

import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.error.ErrorDialog;

import java.awt.Image;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SimpleErrorHandler implements ErrorHandler {
    private final Image programImage;
    private final JFrame parentFrame;

    public SimpleErrorHandler() {
        this(null, null);
    }

    public SimpleErrorHandler(Image programImage, JFrame parentFrame) {
        this.programImage = programImage;
        this.parentFrame = parentFrame;
    }

    @Override
    public void warning(String warning) {
        SwingUtilities.invokeLater(() -> warningInEDT(warning));
    }

    private void warningInEDT(String warning) {
        String warningWithNewlines = Text.addLineBreaks(warning, 80);
        JOptionPane.showMessageDialog(parentFrame, warningWithNewlines, "Warnung", JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public void error(String error) {
        error(error, null);
    }

    @Override
    public void error(String error, Exception exception) {
        // The dialog is built on the calling thread; only making it visible is deferred to the
        // event dispatch thread.
        final ErrorDialog dialog = new ErrorDialog(error, exception, programImage, calculateLocation());
        SwingUtilities.invokeLater(() -> errorInEDT(dialog));
    }

    private void errorInEDT(ErrorDialog dialog) {
        dialog.setVisible(true);
    }

    private Point calculateLocation() {
        // Without a parent frame the dialog is placed at (400, 150), using a new Point on each
        // call.
        if (parentFrame == null) {
            return new Point(400, 150);
        } else {
            return parentFrame.getLocation();
        }
    }
}
