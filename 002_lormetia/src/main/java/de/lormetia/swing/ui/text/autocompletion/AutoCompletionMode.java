/*
 * States of the completion extender: plain typing, or inserted completion awaiting commit.
 */
package de.lormetia.swing.ui.text.autocompletion;

public enum AutoCompletionMode {
	INSERT, 
	COMPLETION
}
