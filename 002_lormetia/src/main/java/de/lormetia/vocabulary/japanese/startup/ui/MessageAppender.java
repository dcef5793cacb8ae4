/*
 * Single-method callback type that receives each message string to append.
 */
package de.lormetia.vocabulary.japanese.startup.ui;

public interface MessageAppender {
	void appendMessage(String message);
}
