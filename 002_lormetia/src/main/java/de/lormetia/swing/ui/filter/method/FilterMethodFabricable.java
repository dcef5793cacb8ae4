/*
 * Builds a Method for a Type, with or without a parameter string.
 */
package de.lormetia.swing.ui.filter.method;

public interface FilterMethodFabricable<Data, Type> {
	
	Method<Data> buildMethod(Type type);
	
	Method<Data> buildInputMethod(Type type, String paramterString);

}
