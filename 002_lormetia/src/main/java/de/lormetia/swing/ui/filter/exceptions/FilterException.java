/*
 * Unchecked exception thrown by the filter code for malformed combinations or input.
 */
package de.lormetia.swing.ui.filter.exceptions;

public class FilterException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FilterException(String message) {
		super(message);
	}

}
