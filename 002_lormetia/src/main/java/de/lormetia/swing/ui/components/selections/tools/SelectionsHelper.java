package de.lormetia.swing.ui.components.selections.tools;

import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;

/**
 * Richtet Selektionen einheitlich ein: als Editor, in den der Benutzer schreibt, oder als
 * Anzeige, die er nur liest.
 */
public class SelectionsHelper {

    /**
     * Only static helpers, so no instances are created.
     */
    private SelectionsHelper() {
    }

    public static void initSelectionAsEditor(StringSelection selection) {
        // Focus is needed too: a selection that cannot take focus gets no keyboard input, so it
        // would be editable in name only.
        selection.setEditable(true);
        selection.setFocusable(true);
    }

    public static void initSelectionAsEditor(TextAreaSelection selection) {
        selection.setEditable(true);
        selection.setFocusable(true);
    }

    /**
     * Eine Anzeige nimmt auch keinen Fokus, Tastenbelegungen des Fensters bleiben so wirksam.
     */
    public static void initSelectionAsViewer(StringSelection selection) {
        selection.setEditable(false);
        // Both flags are reset, so an earlier editor setup is fully undone.
        selection.setFocusable(false);
    }

    public static void initSelectionAsViewer(TextAreaSelection selection) {
        selection.setEditable(false);
        selection.setFocusable(false);
    }
}
