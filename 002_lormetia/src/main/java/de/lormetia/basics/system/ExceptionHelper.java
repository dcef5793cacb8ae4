package de.lormetia.basics.system;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helferlein für den Umgang mit Ausnahmen.
 */
public class ExceptionHelper {

	/**
	 * Erzeugt die Beschreibung der Ausnahme mit ihrem Stacktrace und denen
	 * ihrer Ursachen, so wie printStackTrace() sie ausgibt.
	 */
	public static String getDescriptionWithStackTrace(Throwable exception) {
		StringWriter stringWriter = new StringWriter();
		exception.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}

	/** Erzeugt den Klassennamen der Ausnahme und ihre Nachricht. */
	public static String getExceptionNameAndMessage(Throwable exception) {
		// A message of null appears as the text "null".
		return exception.getClass().getName() + ": " + exception.getMessage();
	}

}
