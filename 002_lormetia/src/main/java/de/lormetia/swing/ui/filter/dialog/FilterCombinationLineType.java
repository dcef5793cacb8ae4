/*
 * The kinds a filter row can take; START means no kind has been chosen yet.
 */
package de.lormetia.swing.ui.filter.dialog;

public enum FilterCombinationLineType {

    START,
    METHOD,
    NEGATED_METHOD,
    PARAMISED_METHOD,
    NEGATED_PARAMISED_METHOD,
    INTERSECTION,
    UNION,
    BRACE_OPEN,
    NEGATED_BRACE_OPEN,
    BRACE_CLOSE
}
