package de.lormetia.basics.io.exceptions;

import java.io.IOException;

/**
 * Verpackt eine IOException in eine unchecked Ausnahme.
 */
public class IORuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IORuntimeException(IOException cause) {
		// The message becomes the cause's toString().
		super(cause);
	}

}
