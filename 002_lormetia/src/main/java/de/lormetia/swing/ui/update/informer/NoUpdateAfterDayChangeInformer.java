package de.lormetia.swing.ui.update.informer;

/**
 * Steht für "niemand will vom Tageswechsel wissen": die Nachricht verfällt.
 */
public class NoUpdateAfterDayChangeInformer implements UpdateAfterDayChangeInformer {

	/**
	 * Can be passed wherever an informer is required, so callers need no null check.
	 */
	@Override
	public void informAboutUpdateAfterDayChange() {
		// Absichtlich nichts, es ist niemand zu informieren.
	}

}
