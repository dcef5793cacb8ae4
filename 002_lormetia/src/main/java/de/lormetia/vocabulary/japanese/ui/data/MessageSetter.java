/*
 * Declares a single callback for passing a text message to a receiver.
 */
package de.lormetia.vocabulary.japanese.ui.data;

public interface MessageSetter {
	void setMessage(String message);
}
