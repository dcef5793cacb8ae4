/*
 * Checks the four move buttons of a VerticalMoveButtons panel against a three-place element stub.
 * Each click calls the stub's move method. The test then asks the buttons to recolour themselves
 * and compares enabled state and symbol colour with the element's new position. The buttons are
 * read from the panel in this order: to first, up, down, to last.
 */
package de.lormetia.swing.ui.move;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.lormetia.swing.ui.buttons.painted.PaintedButton;
import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Die vier Verschiebe-Buttons folgen der Position des Elements, sobald der Nutzer sie nach einer
 * Verschiebung neu einfärben lässt: am Anfang lassen sich nur die Buttons nach unten drücken, am
 * Ende nur die nach oben.
 */
class VerticalMoveButtonsTest {

    /**
     * Distinct colours let the test tell an enabled button's symbol from a disabled one's.
     */
    private static final Color MOVE = Color.GREEN;
    private static final Color DISABLED = Color.GRAY;

    @Test
    void buttonsFollowThePositionOfTheElementAndMoveIt() {
        Element element = new Element();
        VerticalMoveButtons moveButtons = new VerticalMoveButtons(element);
        moveButtons.setMoveButtonColor(MOVE);
        moveButtons.setDisabledColor(DISABLED);
        List<PaintedButton> buttons = buttons(moveButtons);

        // At position 0 only the two downward buttons are enabled.
        assertButtons(buttons, false, true);

        // Index 2 is "down": the element moves from 0 to 1. The test refreshes the buttons itself
        // before checking them.
        buttons.get(2).doClick();
        moveButtons.setUpAndDownButtonColorsAndEnabled();
        assertEquals(1, element.position, "nach unten");
        // Position 1 lies between the ends, so all four buttons are enabled.
        assertButtons(buttons, true, true);

        // Index 3 moves the element to LAST (2), which disables the upward pair.
        buttons.get(3).doClick();
        moveButtons.setUpAndDownButtonColorsAndEnabled();
        assertEquals(Element.LAST, element.position, "ans Ende");
        assertButtons(buttons, true, false);

        // Index 0 jumps back to position 0, which gives the same state as at the start.
        buttons.get(0).doClick();
        moveButtons.setUpAndDownButtonColorsAndEnabled();
        assertEquals(0, element.position, "an den Anfang");
        assertButtons(buttons, false, true);
    }

    /**
     * Reihenfolge der Buttons: an den Anfang, nach oben, nach unten, ans Ende.
     */
    private static void assertButtons(List<PaintedButton> buttons, boolean up, boolean down) {
        // Buttons 0 and 1 follow the "up" flag and 2 and 3 follow "down". An enabled button must
        // show the move colour and a disabled one the disabled colour.
        for (int index = 0; index < 4; index++) {
            boolean enabled = index < 2 ? up : down;
            assertEquals(enabled, buttons.get(index).isEnabled(), "Button " + index);
            assertEquals(enabled ? MOVE : DISABLED, buttons.get(index).getSymbolColor(), "Button " + index);
        }
    }

    /**
     * The panel must hold exactly the four buttons and nothing else. Any other component would
     * fail the cast or the size check.
     */
    private static List<PaintedButton> buttons(VerticalMoveButtons moveButtons) {
        List<PaintedButton> buttons = new ArrayList<>();
        for (var component : moveButtons.getPanel().getComponents()) {
            buttons.add((PaintedButton) component);
        }
        assertEquals(4, buttons.size());
        // The first button's symbol is vertical, which fixes the assumed order of the buttons.
        assertFalse(buttons.get(0).isHorizontal(), "an den Anfang zeigt nach oben");
        return buttons;
    }

    /** Ein Element in einer Liste mit drei Plätzen. */
    private static class Element implements VerticalMoveButtonsUser {
        /**
         * The positions run from 0 to LAST, which gives three places.
         */
        static final int LAST = 2;
        int position = 0;

        @Override
        public boolean canMoveButtonsUserMoveUp() {
            // Up is possible everywhere except at position 0. Down is possible everywhere except
            // at LAST.
            return position > 0;
        }

        @Override
        public boolean canMoveButtonsUserMoveDown() {
            return position < LAST;
        }

        @Override
        public void moveMoveButtonsUserToFirst() {
            position = 0;
        }

        @Override
        public void moveMoveButtonsUserUp() {
            position--;
        }

        @Override
        public void moveMoveButtonsUserDown() {
            position++;
        }

        @Override
        public void moveMoveButtonsUserToLast() {
            position = LAST;
        }
    }
}
