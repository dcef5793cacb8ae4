package de.lormetia.swing.ui.update.informer;

/**
 * Wird informiert, wenn eine Aktualisierung an einem anderen Tag läuft als die vorige.
 */
public interface UpdateAfterDayChangeInformer {

	/**
	 * Carries no date; an implementation that needs the new day must determine it itself.
	 */
	void informAboutUpdateAfterDayChange();

}
