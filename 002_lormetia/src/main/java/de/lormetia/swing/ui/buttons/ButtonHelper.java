/*
 * Static helpers for Swing buttons: a shared size, two shared hover listeners, colour inversion,
 * and a listener that runs different actions for left and right clicks. Each hover listener is a
 * single instance that can be added to many buttons, because it keeps no state and acts on
 * whatever component fired the event. Components that are not an AbstractButton are ignored. The
 * click helper creates a new listener for each button, since it tracks a press per button.
 */
package de.lormetia.swing.ui.buttons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class ButtonHelper {
    
    private ButtonHelper() {}; // Diese Klasse kann nur mit statischen Methoden genutzt werden
    
    /** Eine Standard-Groesse, die von vielen Buttons passend benutzt werden kann (Breite x Hoehe). */
    public final static Dimension BUTTON_DIMENSION = new Dimension(17, 17);
    
    /** Verleiht allen Buttons, die damit ausgestattet werden, einen Rand bei Mouse-Over. */
    public final static MouseListener BUTTON_MOUSE_LISTENER = getMouseListener();
    private static MouseListener getMouseListener() {
        MouseListener result = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (e.getComponent() instanceof AbstractButton abstractButton)
                    abstractButton.setBorderPainted(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (e.getComponent() instanceof AbstractButton abstractButton)
                    abstractButton.setBorderPainted(false);
            }
        };
        
        return result;
    }
    
    /**
     * Verleiht Buttons bei Mouse-Over einen Rand und vertauscht dabei jeweils den Grün- und den Blauanteil der
     * Vordergrundfarbe.
     */
    public final static MouseListener TOGGLE_BUTTON_MOUSE_LISTENER = getToggleMouseListener();
    private static MouseListener getToggleMouseListener() {
        MouseListener result = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (e.getComponent() instanceof AbstractButton abstractButton) {
                    abstractButton.setBorderPainted(true);
                    toggleColor(abstractButton);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (e.getComponent() instanceof AbstractButton abstractButton) {
                    abstractButton.setBorderPainted(false);
                    toggleColor(abstractButton);
                }
            }
            
            // Swaps green and blue and keeps red. Entering and exiting each swap once, so the
            // original colour comes back on exit: (200, 50, 10) becomes (200, 10, 50) and then
            // (200, 50, 10) again.
            private void toggleColor(AbstractButton abstractButton) {
                Color fgcolor = abstractButton.getForeground();
                int red = fgcolor.getRed();
                int green = fgcolor.getGreen();
                int blue = fgcolor.getBlue();
                int dummy = green;
                green = blue;
                blue = dummy;
                abstractButton.setForeground(new Color(red, green, blue));
            }
        };
        return result;
    }
    
    /**
     * Subtracts each channel from 255, e.g. (10, 200, 255) gives (245, 55, 0); alpha is not
     * carried over, so the result is opaque.
     */
    public static Color antiColor(Color p_data) {
        int r = 255 - p_data.getRed();
        int g = 255 - p_data.getGreen();
        int b = 255 - p_data.getBlue();
        return new Color(r, g, b);
      }

    /**
     * Fügt dem Button einen MouseListener hinzu, der bei einem Linksklick die eine und bei einem Rechtsklick die
     * andere Aktion ausführt.
     */
    public static void addLeftAndRightClickMouseListenerToButton(JButton button, Runnable actionLeft, Runnable actionRight) {
        button.addMouseListener(new MouseAdapter() {
            // True while a press may still end in a click; leaving the button clears it, so a
            // release outside runs no action, and entering again sets it.
            private boolean activated;

            @Override
            public void mousePressed(MouseEvent e) {
                // The model is set by hand so the button also looks pressed during a right press.
                button.getModel().setArmed(true);
                button.getModel().setPressed(true);
                activated = true;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                button.getModel().setArmed(false);
                button.getModel().setPressed(false);

                if (activated) {
                    // Any button other than the right one, the middle one included, runs the left
                    // action.
                    if (SwingUtilities.isRightMouseButton(e)) {
                        actionRight.run();
                    } else {
                        actionLeft.run();
                    }

                    activated = false;
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                activated = false;
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                activated = true;
            }

        });
    }
    
}
