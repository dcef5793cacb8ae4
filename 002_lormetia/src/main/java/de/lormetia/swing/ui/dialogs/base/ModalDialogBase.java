/*
 * Supplies the concrete window for AbstractDialogBase as an application-modal JDialog that is
 * disposed on close and titled with the given headline. Each shorter constructor delegates to the
 * five-argument one. Those without a size pass IGNORE_DIMENSION and then call ignoreSize. A null
 * image or colorizer means no icon is set and no colors are applied. Subclasses still have to call
 * fillDialog to add their content.
 */
package de.lormetia.swing.ui.dialogs.base;

import de.lormetia.swing.logic.Quitter;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

public abstract class ModalDialogBase extends AbstractDialogBase 
{
    private final JDialog dialog;

    public ModalDialogBase(String headline)
    {
        this(new Point(0, 0), null, headline, IGNORE_DIMENSION, null);
        // ignoreSize follows this(...) because the base constructor resets the flag to false.
        ignoreSize();
    }
    
    public ModalDialogBase(String headline, Dimension windowSize) 
    {
        this(new Point(0, 0), null, headline, windowSize, null);
    }
    
    public ModalDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline) 
    {
        this(lastMainWindowPosition, programImage, headline, IGNORE_DIMENSION, null);
        ignoreSize();
    }
    
    public ModalDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline,
            Dimension size) 
    {
        this(lastMainWindowPosition, programImage, headline, size, null);
    }
    
    public ModalDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline,
            Colorizer colorizer) 
    {
        this(lastMainWindowPosition, programImage, headline, IGNORE_DIMENSION, colorizer);
        ignoreSize();
    }
    
    public ModalDialogBase(Point lastMainWindowPosition,
            Image programImage,
            String headline,
            Dimension size,
            Colorizer colorizer) 
    {
        super(lastMainWindowPosition, programImage, size, colorizer);
        
        // The dialog can only be created after super returns, so the window is still null while
        // the base constructor runs.
        dialog = new JDialog();
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Application modality makes showing the dialog block the caller until it is hidden, and
        // it blocks input to the program's other windows.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setTitle(headline);
        // Hands the dialog to the base class, which also attaches the glass pane to it.
        setWindow(dialog);
    }
    
    public void setUndecorated(boolean undecorated) 
    {
        dialog.setUndecorated(undecorated);
    }
    
    protected final void changeTitle(String headline) 
    {
        dialog.setTitle(headline);
        refresh();
    }
    
    public String getTitle() 
    {
        return dialog.getTitle();
    }
    
    public void setTitle(String headline) 
    {
        changeTitle(headline);
    }
    
    @Override
    public final JRootPane getRootPane() 
    {
        return dialog.getRootPane();
    }
    
    @Override
    public void addClosingWindowListener(Quitter quitter) 
    {
        super.addClosingWindowListener(quitter);
        // Set after the listener is added, so closing from the title bar does nothing on its own
        // and only the quitter decides.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }
    
    public JDialog getRealDialog() 
    {
        return dialog;
    }
    
    public void addMenu(JMenuBar menuBar) 
    {
        dialog.setJMenuBar(menuBar);
        dialog.validate();
    }
    
    public void setLocationRelativeToNothing() 
    {
        // Centers the dialog on the screen but does not mark the location as absolute, so a later
        // fillDialog would move it back next to the parent point.
        dialog.setLocationRelativeTo(null);
    }
}
