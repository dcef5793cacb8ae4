/*
 * Filter step that returns integers used by MethodCombination as accepted-object indices.
 */
package de.lormetia.swing.ui.filter.method;

import java.util.List;

public interface Method<Data> {
	List<Integer> buildFilter(List<Data> objectToFilter);
}
