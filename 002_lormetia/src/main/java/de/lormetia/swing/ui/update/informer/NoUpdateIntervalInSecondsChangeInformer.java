package de.lormetia.swing.ui.update.informer;

/**
 * Steht für "niemand will vom neuen Intervall wissen": die Nachricht verfällt.
 */
public class NoUpdateIntervalInSecondsChangeInformer implements UpdateIntervalInSecondsChangeInformer {

	/**
	 * Can be passed wherever an informer is required, so callers need no null check.
	 */
	@Override
	public void informAboutUpdateIntervalInSecondsChange(int updateIntervalInSeconds) {
		// Absichtlich nichts, es ist niemand zu informieren.
	}

}
