/*
 * Static forwarders with no state. Each overload passes its argument unchanged to the method of
 * the same name in the tools package.
 */
package de.lormetia.swing.ui.components.selections;

/**
 * Der frühere Ort von {@link de.lormetia.swing.ui.components.selections.tools.SelectionsHelper},
 * die Methoden reichen dorthin weiter.
 */
public class SelectionsHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private SelectionsHelper() {
    }

    public static void initSelectionAsEditor(StringSelection selection) {
        // The fully qualified name is required because the target class has the same simple name
        // as this one.
        de.lormetia.swing.ui.components.selections.tools.SelectionsHelper.initSelectionAsEditor(selection);
    }

    public static void initSelectionAsEditor(TextAreaSelection selection) {
        de.lormetia.swing.ui.components.selections.tools.SelectionsHelper.initSelectionAsEditor(selection);
    }

    public static void initSelectionAsViewer(StringSelection selection) {
        de.lormetia.swing.ui.components.selections.tools.SelectionsHelper.initSelectionAsViewer(selection);
    }

    public static void initSelectionAsViewer(TextAreaSelection selection) {
        de.lormetia.swing.ui.components.selections.tools.SelectionsHelper.initSelectionAsViewer(selection);
    }
}
