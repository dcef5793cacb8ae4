/*
 * Reports warnings and errors in a Swing application. When a logger is set, each call logs the
 * text at once on the calling thread, then hands the display to the event dispatch thread with
 * invokeLater. There the glass pane is deactivated before the message or error dialog appears, and
 * after an error an optional runnable set through setReactOnError runs. The error dialog is built
 * on the calling thread, and subclasses can change it through createErrorDialog and
 * calculateLocation.
 */
package de.lormetia.swing.ui.handler.error;

import de.lormetia.basics.logging.Logger;
import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.basics.system.ExceptionHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.elements.DisabledGlassPane;
import de.lormetia.swing.ui.error.ErrorDialog;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GlassPaneDeactivatingErrorHandler implements ErrorHandler {
    private static final Point DEFAULT_PARENT_LOCATION = new Point(400, 150);

    private final Image programImage;
    private final Component parentComponent;
    private final DisabledGlassPane glassPane;
    protected final Logger logger;

    /**
     * Set only by setReactOnError, which returns this so that the call can be chained onto the
     * constructor.
     */
    private boolean weHaveSpecialReactOnError;
    private Runnable specialReactOnError;

    public GlassPaneDeactivatingErrorHandler(Image programImage, Component parentComponent,
            DisabledGlassPane glassPane) {
        // Without a logger, log does nothing and error dialogs get no logger attached.
        this(programImage, parentComponent, glassPane, null);
    }

    public GlassPaneDeactivatingErrorHandler(Image programImage, Component parentComponent, DisabledGlassPane glassPane,
            Logger logger) {
        this.programImage = programImage;
        this.parentComponent = parentComponent;
        this.glassPane = glassPane;
        this.logger = logger;
        weHaveSpecialReactOnError = false;
    }

    public GlassPaneDeactivatingErrorHandler setReactOnError(Runnable specialReactOnError) {
        weHaveSpecialReactOnError = true;
        this.specialReactOnError = specialReactOnError;
        return this;
    }

    @Override
    public void warning(String warning) {
        log("Warnung: " + warning);
        SwingUtilities.invokeLater(() -> warningInEDT(warning));
    }

    private void warningInEDT(String warning) {
        glassPane.deactivate();
        String warningWithNewlines = Text.addLineBreaks(warning, 80);
        JOptionPane.showMessageDialog(parentComponent, warningWithNewlines, "Warnung", JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public void error(String error) {
        error(error, null);
    }

    @Override
    public void error(String error, Exception exception) {
        final ErrorDialog dialog = createErrorDialog(error, exception);
        if (null != logger) {
            dialog.addLogger(logger);
        }
        log("Fehler: " + error + (null == exception ? "" : " - " + ExceptionHelper.getExceptionNameAndMessage(exception)));
        SwingUtilities.invokeLater(() -> errorInEDT(dialog));
    }

    protected ErrorDialog createErrorDialog(String error, Exception exception) {
        return new ErrorDialog(error, exception, programImage, calculateLocation());
    }

    private void errorInEDT(ErrorDialog dialog) {
        glassPane.deactivate();
        dialog.setVisible(true);
        // The runnable runs on the event dispatch thread after setVisible returns.
        if (weHaveSpecialReactOnError) {
            specialReactOnError.run();
        }
    }

    protected Point calculateLocation() {
        // Without a parent the dialog is placed at the fixed point (400, 150); otherwise it is
        // placed at the location of the parent component.
        if (parentComponent == null) {
            return DEFAULT_PARENT_LOCATION;
        } else {
            return parentComponent.getLocation();
        }
    }

    private void log(String logString) {
        if (null != logger) {
            logger.log(logString);
        }
    }
}
