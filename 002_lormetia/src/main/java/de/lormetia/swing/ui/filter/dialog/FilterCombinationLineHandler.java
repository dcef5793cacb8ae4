/*
 * Receives add and remove clicks from a row, with the clicked row passed along.
 */
package de.lormetia.swing.ui.filter.dialog;

public interface FilterCombinationLineHandler<Data, Type> {

    void removeLine(FilterCombinationLine<Data, Type> line);
    
    void addLine(FilterCombinationLine<Data, Type> line);
}
