/*
 * Clicks a StarButton twice and paints it into an off-screen image after each state, comparing the
 * centre pixel with the star's colour to tell filled from hollow. A listener records the state it
 * sees during each click.
 */
package de.lormetia.swing.ui.buttons.painted.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Ein Klick wechselt den Zustand des Buttons, schon bevor seine Listener davon hören, und der
 * Stern wird danach gefüllt oder hohl gemalt.
 */
class PaintedStateButtonTest {

    private static final int SIZE = 40;

    @Test
    void eachClickTogglesTheStateAndTheStarIsFilledOnlyWhenElected() {
        StarButton star = new StarButton(Color.BLUE, 5);
        star.setSize(SIZE, SIZE);
        List<Boolean> seenByListener = new ArrayList<>();
        // The listener reads isElected during the event, so the recorded true then false shows the
        // state has already flipped when listeners run.
        star.addActionListener(event -> seenByListener.add(star.isElected()));

        // The centre of the star only takes the star colour when it is filled.
        assertNotEquals(Color.BLUE.getRGB(), centerPixel(star), "hohl, solange nicht angewählt");

        star.doClick();
        assertEquals(Color.BLUE.getRGB(), centerPixel(star), "gefüllt, wenn angewählt");

        star.doClick();
        assertNotEquals(Color.BLUE.getRGB(), centerPixel(star));
        assertEquals(List.of(true, false), seenByListener);
    }

    private static int centerPixel(StarButton star) {
        // Painting into an image of the button's size needs no visible window; the centre is at
        // (20, 20).
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        star.paint(graphics);
        graphics.dispose();
        return image.getRGB(SIZE / 2, SIZE / 2);
    }
}
