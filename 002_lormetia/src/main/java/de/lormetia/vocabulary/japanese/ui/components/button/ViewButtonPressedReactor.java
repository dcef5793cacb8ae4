package de.lormetia.vocabulary.japanese.ui.components.button;

/**
 * Interface zur Information von (Unter)Komponenten über den Druck auf einem
 * ViewButton, hier über das Öffnen einer anderen View(komponente).
 *
 */
public interface ViewButtonPressedReactor {

	/**
	 * Eine andere View(komponente) wurde geöffnet.
	 */
	void otherViewOpened();

}
