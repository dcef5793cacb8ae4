package de.lormetia.basics.caller;

/**
 * Ermittelt, wer eine Methode aufgerufen hat.
 */
public class CallerDeterminer {

	/**
	 * Liefert die Klasse, aus der die Methode (oder der Konstruktor) aufgerufen
	 * wurde, die diese Methode aufruft.
	 */
	public static Class<?> determineCallingClass() {
		// Frame 0 is this method and frame 1 its caller, so skipping two yields the caller's
		// caller.
		return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
				.walk(frames -> frames.skip(2).findFirst())
				.orElseThrow(() -> new IllegalStateException("Es gibt keinen Aufrufer."))
				.getDeclaringClass();
	}

}
