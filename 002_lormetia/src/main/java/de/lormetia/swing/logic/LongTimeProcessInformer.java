package de.lormetia.swing.logic;

/**
 * Wird über Beginn und Ende eines länger dauernden Vorgangs informiert, etwa um die Oberfläche
 * währenddessen zu sperren.
 */
public interface LongTimeProcessInformer {

	/** Ein länger dauernder Vorgang beginnt, der Text beschreibt ihn für den Benutzer. */
	void startLongTimeProcess(String disableText);

	/** Der länger dauernde Vorgang ist beendet. */
	void endLongTimeProcess();

}
