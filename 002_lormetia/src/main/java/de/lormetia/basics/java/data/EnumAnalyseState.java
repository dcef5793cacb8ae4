package de.lormetia.basics.java.data;

/**
 * States of JavaEnumAnalyser; ALL_DEFINITIONS_CLOSED is final, all following lines are ignored.
 */
public enum EnumAnalyseState {
    /** Vor den Definiton, der erste Aufruf. */
    FIRST_NOT_FOUND,
    /** In den Definitionen, aber der Eintrag ist noch nicht abgeschlossen. Der Eintrag geht in der nächsten Zeile weiter. */
    DEFINITION_STARTED_BUT_NOT_CLOSED,
    /** In den Definitionen. Der Eintrag ist abgeschlossen, entweder mit Schluss-Klammer ')' oder direkt.*/
    DEFINITION_CLOSED,
    /** Nach den Definitionen. */
    ALL_DEFINITIONS_CLOSED
}
