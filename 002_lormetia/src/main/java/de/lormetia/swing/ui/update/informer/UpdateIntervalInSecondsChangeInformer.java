package de.lormetia.swing.ui.update.informer;

/**
 * Wird informiert, wenn sich der Abstand zwischen zwei Aktualisierungen geändert hat.
 */
public interface UpdateIntervalInSecondsChangeInformer {

	/**
	 * Receives only the new interval in seconds; the previous one is not passed.
	 */
	void informAboutUpdateIntervalInSecondsChange(int updateIntervalInSeconds);

}
