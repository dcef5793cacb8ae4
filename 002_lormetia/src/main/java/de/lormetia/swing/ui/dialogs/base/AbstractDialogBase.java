/*
 * Wraps a Swing Window with the shared setup for the program's dialogs: colors, icon, layout,
 * size, position, a glass pane that blocks input during long work, key bindings and closing
 * behaviour. A subclass creates the concrete window, hands it over with setWindow, and later calls
 * fillDialog, which runs the populateDialog hook to add content and then sizes and places the
 * window. Almost every other method forwards to that window, so setWindow must come first or they
 * fail with a NullPointerException. Long work is announced with startLongTimeProcess and
 * endLongTimeProcess, which may be nested when the counter is enabled, and
 * runWithGlasspaneInOwnThread pairs them around work on a background thread.
 */
package de.lormetia.swing.ui.dialogs.base;

import de.lormetia.basics.logging.Logger;
import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.logic.Quitter;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.DialogHelper;
import de.lormetia.swing.ui.dialogs.base.additional.DialogCloser;
import de.lormetia.swing.ui.dialogs.base.additional.LocationGetter;
import de.lormetia.swing.ui.dialogs.base.additional.WindowRefresher;
import de.lormetia.swing.ui.elements.DisabledGlassPane;
import de.lormetia.swing.ui.handler.error.GlassPaneDeactivatingErrorHandler;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.listener.ClosingWindowListener;
import de.lormetia.swing.ui.text.html.HtmlDialog;
import de.lormetia.swing.ui.text.html.HtmlFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.net.URL;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class AbstractDialogBase implements DialogCloser, LongTimeProcessInformer, LocationGetter
{
    /**
     * Sentinel size meaning no fixed size; Dimension compares by value, so any (-1, -1) passed in
     * matches it.
     */
    protected static final Dimension IGNORE_DIMENSION = new Dimension(-1, -1);
    private final Point parentLocation;
    private final Image programImage;
    private final Dimension windowDimension;
    private final Colorizer colorizer;
    private final DisabledGlassPane glassPane;
    
    private Window window;
    
    /**
     * Set by setLocation; when true, fillDialog places the window at absoluteWindowLocation
     * instead of next to the parent point.
     */
    private boolean hasAbsoluteLocation;
    private Point absoluteWindowLocation;
    
    private boolean ignoreSize;
    /**
     * Minimum size that fillDialog applies only in the branch without a fixed size.
     */
    private int minWidth = 0;
    private int minHeight = 0;
    
    /**
     * Counts nested long-time processes; it changes only after useLongTimeProccessCounter has been
     * called.
     */
    private int longTimeProccessCounter = 0;
    private boolean useLongTimeProccessCounter = false;
    
    private boolean weUseAClosingWindowListener;
    /**
     * Cursor in place when the first long-time process started, restored when that process ends.
     */
    private Cursor saveCursor;
    private Quitter quitter;

    
    public AbstractDialogBase(Image programImage, Colorizer colorizer) 
    {
        this(new Point(0 , 0), programImage, IGNORE_DIMENSION, colorizer);
        // Called after this(...) because the delegated constructor resets ignoreSize to false.
        ignoreSize();
    }
    
    public AbstractDialogBase(
            Image programImage, Dimension windowDimension, Colorizer colorizer) 
    {
        this(new Point(0 , 0), programImage, windowDimension, colorizer);
    }
    
    public AbstractDialogBase(Point lastParentCoordinate, Image programImage, 
            Colorizer colorizer) 
    {
        this(lastParentCoordinate, programImage, IGNORE_DIMENSION, colorizer);
        ignoreSize();
    }
    
    public AbstractDialogBase(Point lastParentCoordinate, Image programImage,
            Dimension windowDimension, Colorizer colorizer) 
    {
        this.parentLocation = lastParentCoordinate;
        this.programImage = programImage;
        this.windowDimension = windowDimension;
        this.colorizer = colorizer;
        hasAbsoluteLocation = false;
        ignoreSize = false;
        minWidth = 0;
        minHeight = 0;
        weUseAClosingWindowListener = false;
        // The glass pane exists from construction but is attached to a window only in setWindow.
        glassPane = new DisabledGlassPane();
    }
    
    protected final void setWindow(Window window) 
    {
        this.window = window;
        // Ties the glass pane to the window, so setWindow must run before any long-time process
        // starts.
        glassPane.connectTo(window);    
    }
    
    protected final void fillDialog() 
    {
        // With a null colorizer nothing is recolored and Swing's default colors remain.
        setColors(window);
        if (null != programImage) {
            window.setIconImage(programImage);
        }
        
        window.setLayout(new BorderLayout());
        
        // Subclass content is added before sizing so that pack below measures it.
        populateDialog();

        // A fixed size is used only if ignoreSize was not called and a real size was given; for
        // example, 400x300 becomes the preferred size that the final pack honours. Otherwise the
        // stored minimum, 0x0 by default, is applied and pack picks a size from the content.
        if (!ignoreSize && !windowDimension.equals(IGNORE_DIMENSION)) {
            window.setPreferredSize(windowDimension);
        } else {
            // Achtung: Reihenfolge wichtig ("paint"-Ereignis?)
            window.setMinimumSize(new Dimension(minWidth, minHeight));
            window.pack();
        }
        // Runs on both branches, so without a fixed size the window is packed twice.
        window.pack();

        window.setLocation(calculateMyLocation());
    }

    protected abstract void populateDialog();

    /**
     * An absolute location from setLocation wins. Otherwise the window is offset from the parent
     * point by 150 to the right and 90 down: a parent at (100, 200) gives (250, 290), and the
     * default parent point (0, 0) gives (150, 90).
     */
    private Point calculateMyLocation() 
    {
        // TODO Was wenn Fenster am rechten Bildschirmrand?
        
        if (hasAbsoluteLocation) {
            return absoluteWindowLocation;
        }
        double x = parentLocation.getX() + 150;
        double y = parentLocation.getY() + 90;
        Point location = new Point();
        location.setLocation(x, y);
        return location;
    }
    
    protected final Color determineForeground() 
    {
        // Without a colorizer the fallback is black text here and a white background in
        // determineBackground.
        if (null != colorizer) {
            return colorizer.getForegroundColor();
        }
        return new Color(0, 0, 0);
    }
    
    protected final Color determineBackground() 
    {
        if (null != colorizer) {
            return colorizer.getBackgroundColor();
        }
        return new Color(255, 255, 255);
    }
    
    protected final void add(Component component, Object borderLayoutConstant) 
    {
        window.add(component, borderLayoutConstant);
    }
    
    @Override
    public final void closeDialog() 
    {
        // Removing the glass pane is queued on the event thread, while hiding and disposing happen
        // at once on the calling thread.
        deactivateGlassPane();
        window.setVisible(false);
        System.gc();
        window.dispose();
    }
    
    public void setVisible(boolean yesNo) 
    {
        window.setVisible(yesNo);
    }
    
    protected void refresh() 
    {
        window.revalidate();
        window.repaint();
    }
    
    /**
     * Erzeugt ein Objekt, mit dem die Anzeige neu gezeichnet werden kann.
     */
    protected WindowRefresher createRefresher()
    {
        // Calls refresh when run, not when created, so an overriding refresh is the one used.
        return () -> refresh();
    }
    
    protected Component getDialog() 
    {
        return window;
    }
    
    protected void setColors(Component component) 
    {
        if (colorizer != null) {
            colorizer.setColors(component);
        }
    }
    
    protected final Point getParentLocation() 
    {
        return parentLocation;
    }

    public final Image getProgramImage() 
    {
        return programImage;
    }
    
    protected final Colorizer getColorizer() 
    {
        return colorizer;
    }
    
    public void requestFocus() 
    {
        window.requestFocus();
    }
    
    public void setPreferredSize(Dimension preferredSize) 
    {
        window.setPreferredSize(preferredSize);
    }
    
    /**
     * Die Größe wird ignoriert, das Fenster bekommt automatisch eine sinnvolle
     * Größe.
     */
    protected void ignoreSize() 
    {
        ignoreSize = true;
    }
    
    protected void setMinimumSize(Dimension minimum) 
    {
        window.setMinimumSize(minimum);
        // Also stores the values so that a later fillDialog without a fixed size applies the same
        // minimum.
        minWidth = (int) minimum.getWidth();
        minHeight = (int) minimum.getHeight();
    }
    
    protected void setMinimumSize(int minWidth, int minHeight) 
    {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        window.setMinimumSize(new Dimension(minWidth, minHeight));
    }
    
    protected void setMinimumWidth(int minWidth) 
    {
        // Only stored; it takes effect when fillDialog next applies the minimum size.
        this.minWidth = minWidth;
    }
    
    protected void setMinimumHeight(int minHeight) 
    {
        this.minHeight = minHeight;
    }
    
    private void activateGlassPane(String message) 
    {
        // Queued on the event thread because callers may be on a worker thread. The message gets "
        // ..." appended, so "Loading" shows as "Loading ...".
        SwingUtilities.invokeLater(() -> glassPane.activate(message + " ..."));
    }

    private void deactivateGlassPane() 
    {
        SwingUtilities.invokeLater(() -> glassPane.deactivate());
    }
    
    @Override
    public synchronized void startLongTimeProcess(String disableText) 
    {
        // With the counter on, nested calls are counted and only the first, where the count
        // reaches 1, shows the glass pane and saves the cursor; start, start, end, end gives
        // counts 1, 2, 1, 0. Without the counter every call does so.
        if (useLongTimeProccessCounter) {
            longTimeProccessCounter++;
        }
        
        if (!useLongTimeProccessCounter || longTimeProccessCounter == 1) {
            activateGlassPane(disableText);
            // The cursor is read and changed directly on the calling thread, not through the event
            // queue.
            saveCursor = window.getCursor();
            window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
    }
    
    @Override
    public synchronized void endLongTimeProcess() 
    {
        if (useLongTimeProccessCounter) {
            longTimeProccessCounter--;
        }
        
        // The glass pane is removed and the cursor restored only when the count is back at 0, or
        // on every call when the counter is off.
        if (!useLongTimeProccessCounter || longTimeProccessCounter == 0) {
            deactivateGlassPane();
            // Restoring is queued on the event thread and reads saveCursor only when it runs.
            SwingUtilities.invokeLater(() -> {
                window.setCursor(saveCursor);
            });
        }
    }
    
    public void useLongTimeProccessCounter() 
    {
        // The flag is never cleared. Enable it before the first startLongTimeProcess so the starts
        // and ends stay paired.
        useLongTimeProccessCounter = true;
    }
    
    /**
     * Läuft in seinem eigenem Thread.
     */
    public void runWithGlasspaneInOwnThread(String disableText, Runnable longTimeRunner) 
    {
        // The process starts on the calling thread before the worker exists, so the glass pane is
        // requested before any work runs.
        startLongTimeProcess(disableText);
        new Thread(() -> {
            // No after-work is needed, so an empty runnable ends the chain.
            runWithGlasspaneInOwnThreadInOwnThreadPart(longTimeRunner, () -> {});
        }).start();
    }
    
    /**
     * Erster Runner läuft in seinem eigenem Thread. Zweiter Runner wird 
     * anschließend im Swing-Thread ausgeführt (für GUI-Arbeiten).
     */
    public void runWithGlasspaneInOwnThread(
            String disableText, Runnable longTimeRunner, Runnable afterWorkInTheEDTRunner) 
    {
        startLongTimeProcess(disableText);
        new Thread(() -> {
            runWithGlasspaneInOwnThreadInOwnThreadPart(longTimeRunner, afterWorkInTheEDTRunner);
        }).start();
    }

    /**
     * If longTimeRunner throws, the EDT part never runs, but the long-time process is still ended.
     */
    private void runWithGlasspaneInOwnThreadInOwnThreadPart(
            Runnable longTimeRunner, Runnable afterWorkInTheEDTRunner) 
    {
        try {
            longTimeRunner.run();
        } catch (RuntimeException e) {
            endLongTimeProcess();
            throw e;
        }
        // On success, ending the process and running the after-work are both handed to the event
        // thread.
        SwingUtilities.invokeLater(() -> {
            runWithGlasspaneInOwnThreadInEdtPart(afterWorkInTheEDTRunner);
        });
    }

    private void runWithGlasspaneInOwnThreadInEdtPart(
            Runnable afterWorkInTheEDTRunner) 
    {
        // This already runs on the event thread, but endLongTimeProcess queues its work, so the
        // after-work runs before the glass pane is actually removed and the cursor restored.
        endLongTimeProcess();
        afterWorkInTheEDTRunner.run();
    }
    
    public void setLocation(int x, int y) 
    {
        Point location = new Point(x, y);
        setLocation(location);
    }
    
    protected void setLocation(Point lastLocation) 
    {
        // Marks the location as absolute so that a later fillDialog keeps it instead of computing
        // one from the parent point.
        hasAbsoluteLocation = true;
        absoluteWindowLocation = lastLocation;
        window.setLocation(lastLocation);
    }
    
    @Override
    public Point getLocation() 
    {
        return window.getLocation();
    }

    protected void dispose() 
    {
        window.dispose();
    }
    
    public Component getWindowAsComponent() 
    {
        return window;
    }
    
    public Window getWindow() 
    {
        return window;
    }
    
    public void waitcursorOn() 
    {
        GuiTools.waitcursorOn(window);
    }
    
    public void waitcursorOff() 
    {
        GuiTools.waitcursorOff(window);
    }
    
    protected DisabledGlassPane getGlassPane() 
    {
        return glassPane;
    }
    
    public ErrorHandler createErrorHandler() 
    {
        // The handler receives the program image, this window and its glass pane.
        return createGlassPaneDeactivatingErrorHandler();
    }
    
    public GlassPaneDeactivatingErrorHandler createGlassPaneDeactivatingErrorHandler() 
    {
        return new GlassPaneDeactivatingErrorHandler(
                programImage, getWindowAsComponent(), glassPane);
    }
    
    public GlassPaneDeactivatingErrorHandler createErrorHandler(Logger logger)
    {
        return new GlassPaneDeactivatingErrorHandler(
                programImage, getWindowAsComponent(), glassPane, logger);
    }
    
    protected void pack() 
    {
        window.pack();
    }
    
    public void repaint() 
    {
        window.repaint();
    }
    
    public void validate() 
    {
        window.validate();
    }
    
    public void invalidate() 
    {
        window.invalidate();
    }
    
    public void revalidate() 
    {
        window.revalidate();
    }
    
    /**
     * Supplied by the concrete window class; every key-binding helper below binds on this root
     * pane.
     */
    public abstract JRootPane getRootPane();
    
    protected void setKeyBindingEscape(Runnable escapeAction) 
    {
        // Each helper builds a fresh BindKeysOnRootPane on the current root pane and delegates to
        // it; nothing is kept in this object.
        new BindKeysOnRootPane(getRootPane()).setKeyBindingEscape(escapeAction);
    }
    
    protected void setKeyBindingHome(Runnable homeAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingHome(homeAction);
    }
    
    protected void setKeyBindingEnd(Runnable endAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingEnd(endAction);
    }
    
    protected void setKeyBindingCtrlHome(Runnable ctrlHomeAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingCtrlHome(ctrlHomeAction);
    }
    
    protected void setKeyBindingCtrlEnd(Runnable ctrlEndAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingCtrlEnd(ctrlEndAction);
    }
    
    protected void setKeyBindingPageUp(Runnable pageUpAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingPageUp(pageUpAction);
    }
    
    protected void setKeyBindingPageDown(Runnable pageDownAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingPageDown(pageDownAction);
    }
    
    protected void setKeyBindingEnter(Runnable enterAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingEnter(enterAction);
    }
    
    protected void setKeyBindingCtrlEnter(Runnable ctrlEnterAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingCtrlEnter(ctrlEnterAction);
    }
    
    protected void setKeyBindingF1(Runnable f1Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF1(f1Action);
    }
    
    protected void setKeyBindingF2(Runnable f2Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF2(f2Action);
    }
    
    protected void setKeyBindingF3(Runnable f3Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF3(f3Action);
    }
    
    protected void setKeyBindingF4(Runnable f4Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF4(f4Action);
    }
    
    protected void setKeyBindingF5(Runnable f5Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF5(f5Action);
    }
    
    protected void setKeyBindingF6(Runnable f6Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF6(f6Action);
    }
    
    protected void setKeyBindingF7(Runnable f7Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF7(f7Action);
    }
    
    protected void setKeyBindingF8(Runnable f8Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF8(f8Action);
    }
    
    protected void setKeyBindingF9(Runnable f9Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF9(f9Action);
    }
    
    protected void setKeyBindingF10(Runnable f10Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF10(f10Action);
    }
    
    protected void setKeyBindingF11(Runnable f11Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF11(f11Action);
    }
    
    protected void setKeyBindingF12(Runnable f12Action) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingF12(f12Action);
    }
    
    protected void setKeyBindingLeft(Runnable leftAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingLeft(leftAction);
    }
    
    protected void setKeyBindingRight(Runnable rightAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingRight(rightAction);
    }
    
    protected void setKeyBindingUp(Runnable upAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingUp(upAction);
    }
    
    protected void setKeyBindingDown(Runnable downAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingDown(downAction);
    }
    
    protected void setKeyBindingCtrlLeft(Runnable ctrlLeftAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingCtrlLeft(ctrlLeftAction);
    }
    
    protected void setKeyBindingCtrlRight(Runnable ctrlRightAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingCtrlRight(ctrlRightAction);
    }
    
    protected void setKeyBindingCtrlUp(Runnable ctrlUpAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingCtrlUp(ctrlUpAction);
    }
    
    protected void setKeyBindingCtrlDown(Runnable ctrlDownAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingCtrlDown(ctrlDownAction);
    }
    
    protected void setKeyBindingAltLeft(Runnable altLeftAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingAltLeft(altLeftAction);
    }
    
    protected void setKeyBindingAltRight(Runnable altRightAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingAltRight(altRightAction);
    }
    
    protected void setKeyBindingAltUp(Runnable altUpAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingAltUp(altUpAction);
    }
    
    protected void setKeyBindingAltDown(Runnable altDownAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingAltDown(altDownAction);
    }
    
    protected void setKeyBindingTabulator(Runnable tabAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingTabulator(tabAction);
    }
    
    protected void setKeyBindingDelete(Runnable delAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingDelete(delAction);
    }
    
    protected void setKeyBindingInsert(Runnable insAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingInsert(insAction);
    }
    
    protected void setKeyBindingNumpadPlus(Runnable numpadPlusAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingNumpadPlus(numpadPlusAction);
    }
    
    protected void setKeyBindingNumpadMinus(Runnable numpadMinusAction) 
    {
        new BindKeysOnRootPane(getRootPane()).setKeyBindingNumpadMinus(numpadMinusAction);
    }
    
    protected final void addEscapeBehaviour() 
    {
        DialogHelper.addEscapeBehaviourForDialogBase(this);
    }
    
    protected void addClosingWindowListener(Quitter quitter) 
    {
        // ModalDialogBase also changes the close operation here, so the window is not disposed on
        // its own and closing goes through the quitter.
        window.addWindowListener(new ClosingWindowListener(quitter));
        this.quitter = quitter;
        weUseAClosingWindowListener = true;
    }
    
    public void closeOrCallQuitter() 
    {
        // With a closing listener the quitter decides what happens; otherwise the dialog is closed
        // directly.
        if (weUseAClosingWindowListener) {
            quitter.quit();
        } else {
            closeDialog();
        }
    }
    
    protected final void showHtmlViaUrl(String headline, URL url) 
    {
        // Built and shown on the calling thread, and placed from this dialog's current location.
        HtmlFrame htmlFrame = new HtmlFrame(headline, getProgramImage(), getLocation());
        htmlFrame.showHtml(url);
        htmlFrame.setVisible(true);
    }
    
    public final void showHtmlViaHtml(String headline, String html) 
    {
        // Unlike showHtmlViaUrl and showHtmlInDialog, this queues the work on the event thread, so
        // it returns before the frame appears.
        SwingUtilities.invokeLater(() -> showHtmlViaHtmlInEDT(headline, html));
    }

    private void showHtmlViaHtmlInEDT(String headline, String html) 
    {
        HtmlFrame htmlFrame = new HtmlFrame(headline, getProgramImage(), getLocation());
        htmlFrame.setText(html);
        htmlFrame.setVisible(true);
    }
    
    public final void showHtmlInDialog(String headline, String html) 
    {
        HtmlDialog htmlDialog = new HtmlDialog(headline, getProgramImage(), getLocation());
        htmlDialog.setText(html);
        htmlDialog.scrollScrollbarToMinimumLater();
        htmlDialog.setVisible(true);
    }
    
    public Dimension getSizeOfWindow() 
    {
        return window.getSize();
    }
}
