package de.lormetia.swing.ui.highlightingeditor.multiplereactor;

/**
 * Etwas, das auf Änderungen reagiert und dessen Reaktion sich ab- und wieder einschalten lässt,
 * etwa solange Felder aus dem Programm heraus gefüllt werden.
 */
public interface ChangeReactor {

	/**
	 * Counterpart of doNotReactOnChanges; it turns reacting back on.
	 */
	void reactOnChanges();

	void doNotReactOnChanges();

}
