/*
 * Sets up a one-line and a multi-line selection as viewer and as editor and checks the flags of
 * their text components. It then shows how a selection stores a standard size for its text and for
 * its title separately and returns to it. Restoring without a stored size leaves the current size
 * untouched.
 */
package de.lormetia.swing.ui.components.selections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Wie die Helfer Selektionen als Editor oder Anzeige einrichten, und wie sich eine Selektion ihre
 * Standard-Schriftgröße merkt und dahin zurückkehrt.
 */
class SelectionsTest {

    @Test
    void viewerIsNeitherEditableNorFocusableAndEditorIsBoth() {
        StringSelection stringSelection = new StringSelection("Titel");
        TextAreaSelection areaSelection = new TextAreaSelection("Titel");

        de.lormetia.swing.ui.components.selections.tools.SelectionsHelper.initSelectionAsViewer(stringSelection);
        de.lormetia.swing.ui.components.selections.tools.SelectionsHelper.initSelectionAsViewer(areaSelection);
        assertViewer(textComponent(stringSelection.getPanel()));
        assertViewer(textComponent(areaSelection.getPanel()));

        // Der frühere Ort der Helfer wirkt genauso.
        SelectionsHelper.initSelectionAsEditor(stringSelection);
        SelectionsHelper.initSelectionAsEditor(areaSelection);
        assertEditor(textComponent(stringSelection.getPanel()));
        assertEditor(textComponent(areaSelection.getPanel()));

        // Switching an editor back to a viewer resets both flags.
        SelectionsHelper.initSelectionAsViewer(stringSelection);
        assertViewer(textComponent(stringSelection.getPanel()));
    }

    @Test
    void standardFontSizeIsRestoredOnlyAfterItWasStored() {
        StringSelection selection = new StringSelection("Titel");
        selection.setFontSize(11);
        selection.setLabelFontSize(12);

        selection.setToStandardFontSize();
        selection.setToStandardLabelFontSize();
        assertEquals(11, selection.getFontSize(), "ohne gemerkte Größe bleibt die Schrift");
        assertEquals(12, selection.getLabelFontSize());

        selection.storeAsStandardFontSize();
        selection.storeAsStandardLabelFontSize();
        // From the stored sizes 11 and 12, bigger by 5 and 3 gives 16 and 15.
        selection.biggerText(5);
        selection.biggerLabelText(3);
        assertEquals(16, selection.getFontSize());
        assertEquals(15, selection.getLabelFontSize());

        // Restoring the text size leaves the title at 15; each size has its own stored value.
        selection.setToStandardFontSize();
        assertEquals(11, selection.getFontSize());
        assertEquals(15, selection.getLabelFontSize(), "der Titel hat seine eigene gemerkte Größe");
        selection.setToStandardLabelFontSize();
        assertEquals(12, selection.getLabelFontSize());
        // The title label is the panel's first component, and its font shows the restored size.
        assertEquals(12, ((JLabel) selection.getPanel().getComponent(0)).getFont().getSize());
    }

    private static void assertViewer(JTextComponent text) {
        assertFalse(text.isEditable());
        assertFalse(text.isFocusable());
    }

    private static void assertEditor(JTextComponent text) {
        assertTrue(text.isEditable());
        assertTrue(text.isFocusable());
    }

    /**
     * Returns the first text component among the panel's direct children and fails the test if
     * there is none.
     */
    private static JTextComponent textComponent(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextComponent text) {
                return text;
            }
        }
        throw new AssertionError("kein Textfeld in der Selektion");
    }
}
