package de.lormetia.swing.ui.filter.method.combination;

import java.util.ArrayList;

/**
 * Die Elemente einer Filterkombination in ihrer Reihenfolge: Filtermethoden, Klammern und
 * Operatoren.
 */
public class CombinationElementList<Data> extends ArrayList<CombinationElement<Data>> {
    /**
     * Fixed because ArrayList is serializable.
     */
    private static final long serialVersionUID = 1L;
}
