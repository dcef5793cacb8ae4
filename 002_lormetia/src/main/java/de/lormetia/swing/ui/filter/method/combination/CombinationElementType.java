package de.lormetia.swing.ui.filter.method.combination;

/**
 * Mögliche Arten von Elementen, aus denen Filtermethodenkombinationen aufgebaut werden können. Hierbei kann es sich um
 * Klammern, Konjunktionen, Disjunktionen, Negation oder um echte Filtermethoden handeln.
 */
enum CombinationElementType {
    /**
     * Öffnende Klammer.
     */
    BRACE_OPEN,

    /**
     * Schließende Klammer
     */
    BRACE_CLOSE,

    /**
     * Negation
     */
    NOT,

    /**
     * Schnittmenge oder Konjunktion
     */
    INTERSECTION,

    /**
     * Vereinigung oder Disjunktion
     */
    UNION,

    /**
     * Eine eigentliche Filtermethode.
     */
    METHOD
}
