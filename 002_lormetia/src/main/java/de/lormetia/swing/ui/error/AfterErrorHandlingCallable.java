package de.lormetia.swing.ui.error;

/**
 * Ein Objekt, das nach einem Fehler noch aufgerufen werden soll.
 */
public interface AfterErrorHandlingCallable {

	/**
	 * Called only after the UI error has been handled.
	 */
	public void callMeAfterHandledUiError();

}
