/*
 * Wraps a checked UnknownHostException in an unchecked exception and keeps it as the cause.
 */
package de.lormetia.html.download.exceptions;

import java.net.UnknownHostException;

public class UnknownHostRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UnknownHostRuntimeException(UnknownHostException e) {
		super(e);
	}
}
